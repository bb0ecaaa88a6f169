/*
 * Resolves the ViewModelStore of the owner that ownerProducer returns, at each call.
 */
package com.welleza.app192862.Mvvm.views.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class CustomerMyOrdersStoreOwnerProducer(private val ownerProducer: () -> Any?) : () -> ViewModelStore
{
    // The cast is unchecked, so an owner that is not a ViewModelStoreOwner throws
    // ClassCastException.
    override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
