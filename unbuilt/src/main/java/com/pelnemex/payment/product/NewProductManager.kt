/*
 * Loads a cached Products object when constructed and copies each of its four category lists into
 * its own mutable list. The cache is read once, in the initializer, and applyProducts is the only
 * code shown that changes the lists. The companion object creates one instance lazily under
 * synchronization.
 */
package com.pelnemex.payment.product

import app.config.AppConfig
import com.pelnemex.common.storage.FileCacheManager
import com.pelnemex.payment.bean.ProductItem
import com.pelnemex.payment.bean.Products
import java.util.Observable

class NewProductManager : Observable() {

    private val extend1Items = mutableListOf<ProductItem>()
    private val extend2Items = mutableListOf<ProductItem>()
    private val personalItems = mutableListOf<ProductItem>()
    private val commercialItems = mutableListOf<ProductItem>()

    init {
        // The cast to Products? lets a null cache result through, but a non-null object of another
        // type throws ClassCastException during construction.
        applyProducts(
            FileCacheManager.get(
                AppConfig.appContext,
                "product.cache"
            ) as Products?
        )
    }

    private fun applyProducts(body: Products?) {
        // A missing cache leaves all four lists empty.
        if (body == null) return
        val personal = body.personal
        val commercial = body.commercial
        val extend1: List<ProductItem>? = body.extend_1
        val extend2: List<ProductItem>? = body.extend_2

        // Each category is replaced only when present: a null list keeps the old contents, while
        // an empty list clears them.
        if (personal != null) {
            personalItems.clear()
            personalItems.addAll(personal)

        }

        if (commercial != null) {
            commercialItems.clear()
            commercialItems.addAll(commercial)
        }

        if (extend1 != null) {
            extend1Items.clear()
            extend1Items.addAll(extend1)
        }

        if (extend2 != null) {
            extend2Items.clear()
            extend2Items.addAll(extend2)
        }
    }

    companion object {
        private val instance: NewProductManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NewProductManager()
        }
    }
}
