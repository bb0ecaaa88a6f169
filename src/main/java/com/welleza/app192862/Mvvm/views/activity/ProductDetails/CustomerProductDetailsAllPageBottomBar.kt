/*
 * Hosts a single CustomerProductDetailsFragment in R.id.container and tints the status bar from
 * the selected store's theme. onCreate adds the fragment only on a fresh start, and setUiColor
 * reads the theme from NewSharedPreference. The selected store and its theme are asserted
 * non-null, so a missing store throws during onCreate. When only one back-stack entry remains, a
 * back press finishes the activity instead of popping the fragment.
 */
package com.welleza.app192862.Mvvm.views.activity.ProductDetails

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.fragment.CustomerProductDetailsFragment
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

class CustomerProductDetailsAllPageBottomBar : AppCompatActivity() {
    private var baseStyle: BaseStyle? = null
    var mFragment: Fragment? = null
    private fun getFragment(): Fragment {
        return CustomerProductDetailsFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_blog_details)

        // On recreation the fragment manager restores the fragment and back stack itself, so
        // adding again here would stack a duplicate.
        if (savedInstanceState == null) addFragment()
        setUiColor()
    }

    private fun addFragment() {
        mFragment = getFragment()
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, CustomerProductDetailsFragment.newInstance(), "BlogDetailsFragment")
            .addToBackStack("BlogDetailsFragment")
            .commit()

    }

    private fun setUiColor() {
        val newSharedPreference = NewSharedPreference.getInstance()
        val selectedNewStore = newSharedPreference.selectedNewStore!!
        val theme = selectedNewStore.theme!!
        baseStyle = theme.base_style
        val window = this.window
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // finally change the color
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }

    override fun onBackPressed() {
        val fm = supportFragmentManager
        // The fragment from addFragment is the single back-stack entry, so popping it would leave
        // an empty container; the activity finishes instead.
        if (fm.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()

        }
    }

}
