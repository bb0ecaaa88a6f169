/*
 * Shows the customer settings screen. onCreate colours the status bar first, then commits a new
 * settings fragment into coniainerSettings and adds it to the back stack. setUiColor catches every
 * exception, so a missing store, theme or base style, or a header colour that cannot be parsed,
 * leaves the default status bar instead of crashing. Back handling closes the activity once only
 * the settings entry is left.
 */
package com.welleza.app192862.Mvvm.views.activity.Settings

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.fragment.CustomerSettingsFragment
import com.welleza.app192862.R

class CustomerSettingsActivity : AppCompatActivity() {
    private var baseStyle: BaseStyle?=null


    var mFragment: Fragment? =null

    private fun getFragment(): Fragment? {

        return CustomerSettingsFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_settings)

        setUiColor()

        mFragment = getFragment()


        supportFragmentManager
                .beginTransaction()
                .replace(R.id.coniainerSettings, CustomerSettingsFragment.newInstance(),"SettingsFragment")
                .addToBackStack("SettingsFragment")
                .commit()


    }

    fun setUiColor(){
        try {
            // Every !! here throws inside the try, so any null in the chain ends the colouring
            // step without any visible effect.
            baseStyle = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style!!
            window.apply {

                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                // The colour string is passed to Color.parseColor unchanged. An invalid value
                // throws, and the catch below absorbs it.
                statusBarColor= Color.parseColor(baseStyle?.header_primary_color)

            }
        }
        catch (e: Exception){

        }


    }

    override fun onBackPressed() {

        // With one entry left, the only thing on the stack is the settings fragment, so the
        // activity is finished rather than left empty.
        if (supportFragmentManager.backStackEntryCount == 1) {

            finish()
        } else {
            super.onBackPressed()
        }
    }


}
