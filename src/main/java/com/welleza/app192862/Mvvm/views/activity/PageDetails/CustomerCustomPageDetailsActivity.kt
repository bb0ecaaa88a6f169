/*
 * Shows a custom page screen. A CustomerPageDetailsCustomFragment goes into the container view
 * only on a fresh start, and the status bar takes the selected store's header colour on every
 * creation. The back handler finishes the activity rather than popping the last fragment.
 */
package com.welleza.app192862.Mvvm.views.activity.PageDetails

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.fragment.CustomerPageDetailsCustomFragment
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

class CustomerCustomPageDetailsActivity : AppCompatActivity() {

    var mFragment: Fragment? = null

    private var baseStyle: BaseStyle? = null

    private fun getFragment(): Fragment {
        return CustomerPageDetailsCustomFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_custom_page_details)
        // After a configuration change the FragmentManager restores the fragment from saved state,
        // so replacing it again would build a second copy.
        if (savedInstanceState == null) addFragment()
        setUiColor()
    }

    private fun addFragment() {
        mFragment = getFragment()
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                CustomerPageDetailsCustomFragment.newInstance(),
                "PageDetailsCustomFragment"
            )
            .addToBackStack("PageDetailsCustomFragment").commit()
    }

    private fun setUiColor() {

        // Any failure is swallowed and the status bar keeps its default colour, whether it is a
        // missing store or theme at the !! checks or a colour that parseColor rejects.
        try {
            val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore
            val theme = selectedNewStore!!.theme
            baseStyle = theme!!.base_style
            val window = this@CustomerCustomPageDetailsActivity.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor =
                Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        } catch (e: Exception) {
        }

    }

    override fun onBackPressed() {
        // A count of 1 means only this screen's fragment is on the stack, and popping it would
        // show an empty container.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
