/*
 * Serializable holder of four optional product lists by category, each null when absent.
 */
package com.pelnemex.payment.bean

import java.io.Serializable

data class Products(
    val commercial: List<ProductItem>? = null,
    val extend_1: List<ProductItem>? = null,
    val extend_2: List<ProductItem>? = null,
    val personal: List<ProductItem>? = null
) : Serializable
