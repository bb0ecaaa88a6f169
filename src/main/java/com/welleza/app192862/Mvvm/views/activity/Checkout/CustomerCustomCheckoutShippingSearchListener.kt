/*
 * Search listener that filters the checkout's shipping adapter on each query change and shows the
 * list.
 */
package com.welleza.app192862.Mvvm.views.activity.Checkout

import android.view.View
import android.widget.ListView
import androidx.appcompat.widget.SearchView

class CustomerCustomCheckoutShippingSearchListener(
        private val checkout: CustomerCustomCheckout,
        private val listView: ListView) : SearchView.OnQueryTextListener {

    override fun onQueryTextChange(newText: String?): Boolean {
        // Uses shippingAdapter rather than adapter, and throws if it is still null when typing
        // begins.
        checkout.shippingAdapter!!.filter.filter(newText)
        listView.visibility = View.VISIBLE
        // Returning false keeps the SearchView's default handling.
        return false
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }


}
