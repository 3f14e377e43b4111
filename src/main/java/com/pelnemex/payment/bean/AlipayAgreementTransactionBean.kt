package com.pelnemex.payment.bean

/** The app API's agreement transaction for an Alipay subscription and its signed parameters. */
data class AlipayAgreementTransactionBean(var status: Int = 0, var message: String? = null, var data: DataBean? = null) {
    /**
     * The field names are the API's JSON keys. Any field is null when its key is absent.
     */
    data class DataBean(var transactions: TransactionsBean? = null, var sign_params: String? = null) {
        data class TransactionsBean(var transaction_id: String? = null)
    }
}
