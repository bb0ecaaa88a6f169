/*
 * Supplies the default ViewModel factory, preferring the one from the owner that ownerProducer
 * returns and falling back to the fragment's own factory.
 */
package com.welleza.app192862.Mvvm.views.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

internal class CustomerMyOrdersFactoryProducer(private val ownerProducer: () -> Any?, private val fragment: Fragment) : () -> ViewModelProvider.Factory
{
      // ownerProducer runs on every call, and an owner that has no default factory sends it to the
      // fragment's factory.
      override fun invoke(): ViewModelProvider.Factory = ((ownerProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory) ?: fragment.defaultViewModelProviderFactory
}
