/*
 * Serializable price tier with bounds and price as nullable, empty-defaulting strings.
 */
package com.pelnemex.payment.bean

import java.io.Serializable

data class QuantityRangePrice(
    val max: String? = "",
    val min: String? = "",
    val price: String? = "",
    val price_text: String? = ""
) : Serializable
