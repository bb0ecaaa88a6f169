/*
 * Passes each related-products emission of an Rx stream straight to
 * BottomProductDetailsFragment.onProductsLoaded, with the fragment and nine Ref holders given at
 * construction, bypassing any host activity.
 */
package com.welleza.app192862.Mvvm.views.fragment

import io.reactivex.functions.Consumer

import kotlin.jvm.internal.Ref

class BottomProductDetailsFragmentRelatedProductsConsumer(private val section: Ref.ObjectRef<*>, private val fragment: BottomProductDetailsFragment,
    private val row: Ref.ObjectRef<*>, private val currencyPosition: Ref.ObjectRef<*>,
    private val decimals: Ref.ObjectRef<*>, private val productId: Ref.ObjectRef<*>,
    private val inflater: Ref.ObjectRef<*>, private val containerId: Ref.ObjectRef<*>,
    private val manager: Ref.ObjectRef<*>, private val heading: Ref.ObjectRef<*>) : Consumer<Any> {
    override fun accept(products: Any) {
        // The emission is cast to List<*>, so the stream must emit a list for the fragment to be
        // reached.
        BottomProductDetailsFragment.onProductsLoaded(section, fragment, row, currencyPosition, decimals, productId, inflater, containerId, manager, heading, products as List<*>)
    }
}
