package com.welleza.app192862.Mvvm.views.fragment

import io.reactivex.functions.Consumer

import kotlin.jvm.internal.Ref

/**
 * Rx Consumer that passes each emitted list, with the fragment and nine held references, to
 * BottomProductDetailsFragment.onProductsLoaded.
 */
class BottomProductDetailsFragmentLambda29(private val firstRef: Ref.ObjectRef<*>, private val fragment: BottomProductDetailsFragment,
    private val secondRef: Ref.ObjectRef<*>, private val thirdRef: Ref.ObjectRef<*>,
    private val fourthRef: Ref.ObjectRef<*>, private val fifthRef: Ref.ObjectRef<*>,
    private val sixthRef: Ref.ObjectRef<*>, private val seventhRef: Ref.ObjectRef<*>,
    private val eighthRef: Ref.ObjectRef<*>, private val ninthRef: Ref.ObjectRef<*>) : Consumer<Any> {
    override fun accept(obj: Any) {
        // Any emitted item that is not a List throws ClassCastException here.
        BottomProductDetailsFragment.onProductsLoaded(firstRef, fragment, secondRef, thirdRef, fourthRef, fifthRef, sixthRef, seventhRef, eighthRef, ninthRef, obj as List<*>)
    }
}
