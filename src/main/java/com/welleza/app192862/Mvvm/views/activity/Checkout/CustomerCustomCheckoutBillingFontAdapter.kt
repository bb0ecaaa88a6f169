/*
 * Adapter for the checkout screen that shows strings as multiple-choice rows, with each label set
 * in the typeface given at construction.
 */
package com.welleza.app192862.Mvvm.views.activity.Checkout

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class CustomerCustomCheckoutBillingFontAdapter(
        checkout: CustomerCustomCheckout,
        private val font: Typeface, list: List<String>) : ArrayAdapter<String>(checkout, android.R.layout.simple_list_item_multiple_choice, list) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The base adapter inflates or recycles the row and fills text1, so setting the font here
        // on every call also covers recycled rows.
        val view = super.getView(position, convertView, parent)
        val textView = view.findViewById<View>(android.R.id.text1) as TextView
        textView.typeface = font
        return view
    }


}
