/*
 * Holds a server reply: an optional experience status, a message and a numeric status.
 */
package com.pelnemex.payment.bean

data class ExperienceProductBean(
    val data: ExperienceProductStatus? = null,
    val message: String? = "",
    val status: Int = 0,
)
