/*
 * Hosts the menu opened from the bottom navigation. onCreate inflates the cart layout, commits a
 * new menu fragment into its container with the back-stack name "MenuFragment", and then colours
 * the status bar from the selected store's theme. The theme lookup runs after the fragment commit,
 * and the !! checks in that lookup crash the screen if no store or theme is stored. Back handling
 * finishes the activity when only the menu entry remains.
 */
package com.welleza.app192862.Mvvm.views.activity.SideMenu

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.fragment.CustomerCartFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerSideMenuFromBottomNaviagtionFragment
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper
import dagger.hilt.android.AndroidEntryPoint

// A Hilt entry point: the menu's routes add Hilt fragments (product and blog lists) into homeContainer.
@AndroidEntryPoint(AppCompatActivity::class)
class CustomerSideMenuFromBottomNaviagtionActivity : Hilt_CustomerSideMenuFromBottomNaviagtionActivity() {

    var mFragment: Fragment? =null

    /**
     * This value is read from preferences in onCreate and is used only for the status bar colour.
     */
    var baseStyle: BaseStyle?=null


    private fun getFragment(): Fragment? {

        return CustomerCartFragment.newInstance()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_cart)


        mFragment = getFragment()

        supportFragmentManager
                .beginTransaction()
                .replace(R.id.container,CustomerSideMenuFromBottomNaviagtionFragment.newIntance(),"MenuFragment")
                .addToBackStack("MenuFragment")
                .commit()

        // This throws if no store is selected or the store has no theme. A null base_style passes
        // through, and the safe call below then hands null to colorcodeverify.
        baseStyle=NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style
        //Set UI
        window.apply {

            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // The header colour is passed through Helper.colorcodeverify before parsing.
            // Color.parseColor throws on any string it cannot read.
            statusBarColor= Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        }
    }

    override fun onBackPressed() {

        // An entry count of 1 means only the menu fragment is on the stack, so the activity closes
        // instead of showing a blank container.
        if (supportFragmentManager.backStackEntryCount == 1) {

            finish()
        } else {
            super.onBackPressed()
        }
    }

}
