package com.pelnemex.payment.bean

/** The app API's answer to creating the transactions of an order. */
data class TransactionBean(var data: DataBean? = null) {
    /**
     * Null when the answer has no transactions key.
     */
    data class DataBean(var transactions: List<TransactionsBean>? = null) {
        data class TransactionsBean(var transaction_id: String? = null)
    }
}
