/*
 * Hosts the product list by putting ProductListScreenFragment into the layout's container on first
 * creation and coloring the status bar from the selected store's theme. Back presses close the
 * activity once no deeper fragment is stacked. As a Hilt entry point, it can receive injected
 * dependencies.
 */
package com.welleza.app192862.Mvvm.views.activity.ProductActivity

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.Theme
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class ProductListScreen : Hilt_ProductListScreen() {


    var baseStyle: BaseStyle? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.product_list_screen_activity)

        // Only on first creation: after a recreation the fragment manager restores the fragment
        // itself, and replacing it again would discard that restored instance and its state.
        // commitNow attaches the fragment synchronously before the theme code runs.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ProductListScreenFragment.newInstance())
                .commitNow()
        }

        // If the store, its theme or the color lookup fails, the exception is swallowed and the
        // status bar keeps its default color. baseStyle stays null when the store or theme is
        // missing.
        try {
            val dataStore = NewSharedPreference.getInstance().selectedNewStore
            val theme: Theme = dataStore!!.theme!!
            baseStyle = theme.base_style


            window.apply {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
            }
        }catch (e:Exception){}

    }


    override fun onBackPressed() {
        // When at most a single back stack entry remains, the activity closes instead of popping
        // that entry (the list itself is not on the back stack).
        if (supportFragmentManager.backStackEntryCount <= 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
