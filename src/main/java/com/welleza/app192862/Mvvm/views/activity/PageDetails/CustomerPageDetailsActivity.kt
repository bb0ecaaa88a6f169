/*
 * Shows the standard page details screen. A CustomerPageDetailsFragment is added to
 * containerPageDetails only when there is no saved state, and the status bar takes the theme's
 * header colour. Back finishes the activity once one stack entry remains.
 */
package com.welleza.app192862.Mvvm.views.activity.PageDetails

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.fragment.CustomerPageDetailsFragment
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

class CustomerPageDetailsActivity : AppCompatActivity() {

    var mFragment: Fragment? = null


    private fun getFragment(): Fragment {
        return CustomerPageDetailsFragment.newInstance()
    }


    private var baseStyle: BaseStyle? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_page_details)
        // Skipped on recreation because the FragmentManager restores the existing fragment.
        if (savedInstanceState == null) addFragment()
        setUiColor()
    }

    private fun addFragment() {
        mFragment = getFragment()
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.containerPageDetails,
                CustomerPageDetailsFragment.newInstance(),
                "PageDetailsFragment"
            )
            .addToBackStack("PageDetailsFragment").commit()

    }

    private fun setUiColor() {

        // Requires a selected store with a theme and a parseable header colour. Otherwise the !!
        // checks or parseColor throw out of onCreate, since nothing here catches them.
        val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore
        val theme = selectedNewStore!!.theme
        baseStyle = theme!!.base_style
        val window = this@CustomerPageDetailsActivity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor =
            Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }


    override fun onBackPressed() {
        // Finishing at one entry keeps the user from backing into an empty container.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

}
