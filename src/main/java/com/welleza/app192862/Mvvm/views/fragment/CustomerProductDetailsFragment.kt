package com.welleza.app192862.Mvvm.views.fragment

import androidx.fragment.app.Fragment

/**
 * The product details screen where only the product's id is known: the side menu adds it with
 * the id in preference Constants.itemId, and the product-details hosts show it (their intent's
 * var_id or "extra" bundle). BottomProductDetailsFragment does the work.
 */
class CustomerProductDetailsFragment : BottomProductDetailsFragment() {
    companion object {
        fun newInstance(): Fragment = CustomerProductDetailsFragment()
    }
}
