/*
 * Hosts the account fragment and colors the status bar from the selected store's theme. The
 * fragment is committed onto the back stack in onCreate, giving one entry. onBackPressed finishes
 * the activity at that count rather than popping the last fragment and leaving the container
 * blank.
 */
package com.welleza.app192862.Mvvm.views.activity.MyAccount

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.fragment.CustomerMyAccountFragment
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

class CustomerMyAccountActivity : AppCompatActivity() {
    var mFragment: Fragment? = null

    private var baseStyle: BaseStyle? = null
    private fun getFragment(): Fragment? {
        return CustomerMyAccountFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_activity_customer_my_account)

        mFragment = getFragment()
        supportFragmentManager.beginTransaction().replace(R.id.container, CustomerMyAccountFragment.newInstance(), "CustomerMyAccount")
            .addToBackStack("CustomerMyAccount")
            .commit()


        // Nothing in this theming step is wrapped in try, so a missing store or theme, or a color
        // string that parseColor rejects, ends onCreate with an exception.
        baseStyle = NewSharedPreference.instance.selectedNewStore!!.theme!!.base_style
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
