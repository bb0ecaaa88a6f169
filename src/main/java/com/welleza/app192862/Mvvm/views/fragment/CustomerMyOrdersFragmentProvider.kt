/*
 * Function object that returns the fragment it was constructed with on every call.
 */
package com.welleza.app192862.Mvvm.views.fragment

import androidx.fragment.app.Fragment

internal class CustomerMyOrdersFragmentProvider(private val fragment: Fragment) : () -> Fragment
{
      override fun invoke(): Fragment = fragment
}
