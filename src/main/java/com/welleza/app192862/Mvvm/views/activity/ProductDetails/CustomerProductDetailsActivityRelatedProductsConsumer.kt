/*
 * Passes each related-products emission of an Rx stream, with the activity and the nine Ref
 * holders fixed at construction, to CustomerProductDetailsActivity.onProductsLoaded. That method
 * does nothing unless the fragment in R.id.container is a BottomProductDetailsFragment.
 */
package com.welleza.app192862.Mvvm.views.activity.ProductDetails

import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

/** Rx Consumer that hands the loaded related products to CustomerProductDetailsActivity.onProductsLoaded. */
class CustomerProductDetailsActivityRelatedProductsConsumer(
    val section: Ref.ObjectRef<Any?>,
    val activity: CustomerProductDetailsActivity,
    val row: Ref.ObjectRef<Any?>,
    val currencyPosition: Ref.ObjectRef<Any?>,
    val decimals: Ref.ObjectRef<Any?>,
    val productId: Ref.ObjectRef<Any?>,
    val inflater: Ref.ObjectRef<Any?>,
    val containerId: Ref.ObjectRef<Any?>,
    val manager: Ref.ObjectRef<Any?>,
    val heading: Ref.ObjectRef<Any?>
) : Consumer<Any?> {
    override fun accept(products: Any?) {
        // Any emission that is not a List fails this cast before the activity is reached.
        CustomerProductDetailsActivity.onProductsLoaded(section, activity, row, currencyPosition, decimals, productId, inflater, containerId, manager, heading, products as List<*>)
    }
}
