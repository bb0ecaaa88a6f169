/*
 * Hosts the customer profile screen: onCreate inflates the layout, puts a
 * CustomerMyProfileFragment into ContainerProfile as a back-stack entry tagged "MyProfile", then
 * tints the status bar from the selected store's theme. onBackPressed counts on that single entry
 * to decide when to close.
 */
package com.welleza.app192862.Mvvm.views.activity.MyProfile

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.fragment.CustomerMyProfileFragment
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

class CustomerMyProfileActivity : AppCompatActivity() {

    var mFragment: Fragment? = null

    private fun getFragment(): Fragment {
        return CustomerMyProfileFragment.newInstance()
    }

    private var baseStyle: BaseStyle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_my_profile)
        mFragment = getFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.ContainerProfile, CustomerMyProfileFragment.newInstance(), "MyProfile")
            .addToBackStack("MyProfile").commit()
        // Status bar colour follows the selected store's theme; failures are ignored
        try {
            val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore
            val theme = selectedNewStore!!.theme
            baseStyle = theme!!.base_style
            val window = this@CustomerMyProfileActivity.window
            // Android applies statusBarColor only with the bar-background flag set and status
            // translucency cleared.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // A null store or theme throws at the !! above, and an unparseable colour makes
            // parseColor throw; the empty catch then keeps the default colour.
            window.statusBarColor =
                Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        } catch (e: Exception) {
        }

    }

    override fun onBackPressed() {
        // Only the profile entry is left, and popping it would show an empty container, so the
        // activity finishes instead.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

}
