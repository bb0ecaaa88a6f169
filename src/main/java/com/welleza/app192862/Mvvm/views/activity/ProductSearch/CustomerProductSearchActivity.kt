/*
 * Shows the product search screen. onCreate inflates the layout, puts a new search fragment into
 * the container and records it on the back stack, then tints the status bar from the selected
 * store's theme. Back handling finishes the activity once only that first entry is left, so
 * popping it never leaves an empty container on screen.
 */
package com.welleza.app192862.Mvvm.views.activity.ProductSearch

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.fragment.CustomerProductSearchFragment
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

import dagger.hilt.android.AndroidEntryPoint

/** Hosts the product search; the product lists it opens are Hilt fragments, so this is an entry point. */
@AndroidEntryPoint(AppCompatActivity::class)
class CustomerProductSearchActivity : Hilt_CustomerProductSearchActivity() {

    var mFragment: Fragment? =null
    private var baseStyle: BaseStyle?=null

    private fun getFragment(): Fragment? {

        return CustomerProductSearchFragment.newInstance()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_product_search)

        mFragment = getFragment()

        supportFragmentManager
                .beginTransaction()
                .replace(R.id.container,CustomerProductSearchFragment.newInstance(),"ProductSearch")
                .addToBackStack("ProductSearch")
                .commit()

        // The !! checks throw NullPointerException if no store is selected or it has no theme;
        // base_style itself may still be null. By this point the fragment transaction is already
        // committed.
        baseStyle=NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style

        //set Ui
        window.apply {

        // The bar background must be drawn by the window and translucent status cleared, or the
        // statusBarColor set below is not shown.
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // The header colour goes through Helper.colorcodeverify first. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        statusBarColor= Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        }
    }

    override fun onBackPressed() {

        // A count of 1 means only the search fragment added in onCreate remains, so the whole
        // screen closes instead of popping it.
        if (supportFragmentManager.backStackEntryCount == 1) {

            finish()
        } else {
            super.onBackPressed()
        }
    }
}
