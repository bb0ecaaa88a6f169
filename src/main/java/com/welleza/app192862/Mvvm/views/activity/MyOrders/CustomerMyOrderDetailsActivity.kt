/*
 * Shows order details in a single fragment and colors the status bar from the selected store's
 * theme. onCreate places the fragment on the back stack as its only entry. onBackPressed uses that
 * count of one to finish the activity instead of popping the fragment off.
 */
package com.welleza.app192862.Mvvm.views.activity.MyOrders

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.fragment.CustomerOrderDetailsFragment
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

class CustomerMyOrderDetailsActivity : AppCompatActivity() {
    var baseStyle: BaseStyle? = null
    var mFragment: Fragment? = null

    private fun getFragment(): Fragment? {
        return CustomerOrderDetailsFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_my_order_details)

        mFragment = getFragment()
        supportFragmentManager.beginTransaction().replace(R.id.containerOrderDetails, CustomerOrderDetailsFragment.newInstance(), "OrderDetailsFragment")
            .addToBackStack("OrderDetailsFragment")
            .commit()

        baseStyle = NewSharedPreference.instance.selectedNewStore!!.theme!!.base_style
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // baseStyle!! also throws when the theme has no base style; with no try around this block,
        // any of these failures ends onCreate.
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color))
    }

    override fun onBackPressed() {
        // Above one entry, the default handling pops the top fragment instead.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
