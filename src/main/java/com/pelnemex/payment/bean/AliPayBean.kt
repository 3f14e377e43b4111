package com.pelnemex.payment.bean

/** The app API's Alipay pay info for a transaction: the order string that the Alipay SDK pays. */
data class AliPayBean(var data: DataBean? = null) {
    /**
     * The field names are the API's JSON keys, in mixed snake and camel case, as written.
     */
    data class DataBean(var pay_info: PayInfoBean? = null, var transactionId: String? = null) {
        data class PayInfoBean(var orderInfo: String? = null)
    }
}
