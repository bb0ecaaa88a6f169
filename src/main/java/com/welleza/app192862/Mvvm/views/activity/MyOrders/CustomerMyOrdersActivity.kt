/*
 * Hosts the my-orders fragment in one container and themes the status bar from the selected store.
 * The activity is a Hilt entry point, so it extends Hilt_CustomerMyOrdersActivity and Hilt can
 * inject into it and into hosted fragments that are themselves entry points. onCreate commits the
 * fragment as the back stack's single entry, and onBackPressed closes the activity at that count.
 */
package com.welleza.app192862.Mvvm.views.activity.MyOrders

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.fragment.CustomerMyOrdersFragment
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class CustomerMyOrdersActivity : Hilt_CustomerMyOrdersActivity() {

    var mFragment: Fragment? = null


    private var baseStyle: BaseStyle? = null
    private fun getFragment(): Fragment? {
        return CustomerMyOrdersFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_my_orders)

        mFragment = getFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.containerMyOrders, CustomerMyOrdersFragment.newInstance(), "MyOrders")
            .addToBackStack("MyOrders")
            .commit()
        // The whole theming step sits inside try here, so a missing store or theme or an
        // unparseable color leaves the default status bar and the activity keeps running.
        try {
            baseStyle = NewSharedPreference.instance.selectedNewStore!!.theme!!.base_style
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        } catch (e: Exception) {
        }
    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
