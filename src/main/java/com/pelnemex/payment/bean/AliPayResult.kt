package com.pelnemex.payment.bean

/** The Alipay SDK's answer to payV2: its result status ("9000" paid, "6001" cancelled) and result. */
class AliPayResult(rawResult: Map<String, String>?) {
    /**
     * Null when the SDK gave no map or the map has no such key.
     */
    val resultStatus: String? = rawResult?.get("resultStatus")
    val result: String? = rawResult?.get("result")
}
