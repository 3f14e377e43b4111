package com.pelnemex.payment.bean

/**
 * Both flags use 0 for no and 1 for yes.
 */
data class ExperienceProductStatus(
    val status: Int, //是否开启体验流程(0 否，1 是)
    val is_buy: Int, //是否已经体验过(0 否，1 是)
)
