package com.pelnemex.payment.bean

import com.google.gson.annotations.SerializedName

/** The app API's WeChat Pay info for a transaction: the fields of the WeChat OpenSDK's PayReq. */
data class WechatPayBean(var data: DataBean? = null) {
    data class DataBean(var pay_info: PayInfoBean? = null, var transactionId: String? = null) {
        /**
         * package is a Kotlin keyword, so the field is named packageX and SerializedName maps it
         * to the JSON key "package".
         */
        data class PayInfoBean(
            var appid: String? = null,
            var partnerid: String? = null,
            var prepayid: String? = null,
            var noncestr: String? = null,
            var timestamp: String? = null,
            @SerializedName("package") var packageX: String? = null,
            var sign: String? = null
        )
    }
}
