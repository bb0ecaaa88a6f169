/*
 * Hosts the customer all-pages screen: onCreate inflates a layout with a container, puts
 * CustomerAllPagesFragment into it on first creation and tints the status bar from the selected
 * store's theme. That fragment goes on the back stack, and onBackPressed relies on this to know
 * when it is the last screen left.
 */
package com.welleza.app192862.Mvvm.views.activity.AllPages

import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.fragment.CustomerAllPagesFragment
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

class CustomerAllPagesActivity : AppCompatActivity() {
    private var baseStyle: BaseStyle? = null
    var mFragment: Fragment? = null

    private fun getFragment(): Fragment {
        return CustomerAllPagesFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_all_pages)

        mFragment = getFragment()

        // Runs only on first creation, because after a recreation the fragment manager restores
        // the fragment itself and adding it again would stack a second copy.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(R.id.container, CustomerAllPagesFragment.newInstance(), "CustomerAllPages").addToBackStack("CustomerAllPages").commit()

        setUiColor()
    }

    private fun setUiColor() {
        // Any failure is swallowed and the status bar keeps its current colour, whether a missing
        // store or theme throws at a !! or parseColor rejects the colour string.
        try {
            val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore
            baseStyle = selectedNewStore!!.theme!!.base_style

            val window: Window = this
                .window
            window.addFlags(
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            )

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.parseColor(
                Helper.colorcodeverify(baseStyle?.header_primary_color)
            )
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onBackPressed() {
        // With only the initial fragment left, popping it would leave the container empty, so the
        // activity closes instead.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
