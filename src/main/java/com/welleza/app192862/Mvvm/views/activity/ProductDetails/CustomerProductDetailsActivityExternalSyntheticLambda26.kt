package com.welleza.app192862.Mvvm.views.activity.ProductDetails

import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

// Дополнительные лямбды для CustomerProductDetailsActivity

class CustomerProductDetailsActivityExternalSyntheticLambda26(
    val `f$0`: Ref.ObjectRef<Any?>,
    val `f$1`: CustomerProductDetailsActivity,
    val `f$2`: Ref.ObjectRef<Any?>,
    val `f$3`: Ref.ObjectRef<Any?>,
    val `f$4`: Ref.ObjectRef<Any?>,
    val `f$5`: Ref.ObjectRef<Any?>,
    val `f$6`: Ref.ObjectRef<Any?>,
    val `f$7`: Ref.ObjectRef<Any?>,
    val `f$8`: Ref.ObjectRef<Any?>,
    val `f$9`: Ref.ObjectRef<Any?>
) : Consumer<Any?> {
    /**
     * Hands the emitted item and the ten captured values, in the same order, to onProductsLoaded.
     * The item must be a List, or the cast throws.
     */
    override fun accept(obj: Any?) {
        CustomerProductDetailsActivity.onProductsLoaded(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`, obj as List<*>)
    }
}
