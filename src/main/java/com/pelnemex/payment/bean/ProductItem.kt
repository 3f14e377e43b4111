package com.pelnemex.payment.bean

import java.io.Serializable

/**
 * One product of a [Products] group; nothing in the code reads its fields yet.
 */
class ProductItem : Serializable
