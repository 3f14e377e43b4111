package com.pelnemex.payment.bean

/** The app API's answer to putting a transaction's result: transaction_status 1 is paid. */
data class TransactionResult(var status: Int = 0, var data: DataBean? = null) {
    data class DataBean(var transaction: TransactionBean? = null) {
        /**
         * Stays 0 when the key is absent, so only an explicit 1 counts as paid.
         */
        data class TransactionBean(var transaction_status: Int = 0)
    }
}
