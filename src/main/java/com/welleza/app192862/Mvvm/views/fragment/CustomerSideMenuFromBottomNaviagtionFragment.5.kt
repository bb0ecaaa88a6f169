package com.welleza.app192862.Mvvm.views.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.welleza.app192862.Mvvm.presenter.DefaultMenuClick
import com.welleza.app192862.Mvvm.presenter.MenuClickICategoryInterface
import com.welleza.app192862.Mvvm.presenter.MenuClickIncludeInterface
import com.welleza.app192862.Mvvm.presenter.MenuClickInterface
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.utils.wacApp
import com.welleza.app192862.R

class CustomerSideMenuFromBottomNaviagtionFragment : Fragment(R.layout.nav_header_main), MenuClickInterface, MenuClickIncludeInterface, View.OnClickListener, MenuClickICategoryInterface, DefaultMenuClick {

    private var _menuItemNamesetting : TextView ?= null
    private var _imageSetting : ImageView?= null
    private var _imageUser : ImageView? = null
    private var _menuItemNameMyAccont : TextView ?= null
    private var _imageMyApps : ImageView ?= null
    private var _menuItemNameMyApps : TextView ?= null
    private var _relativeCall : RelativeLayout ?= null
    private var _relativeShare : RelativeLayout ?= null
    private var _relativeEmail : RelativeLayout ?= null
    private var _linearblog : RelativeLayout?= null
    private var _textVersionName : TextView ?= null
    private var baseStyle : BaseStyle?= null
    private var mainLaysetting : LinearLayout?= null
    private var mainLaymyaccount : LinearLayout?= null
    private var mainLayMyApps : LinearLayout?= null
    private var powered_text : TextView ?=null
    private var poweredLin : RelativeLayout ?= null


    /**
     * Applies side-menu visibility and labels from the selected store's theme. Each group has its
     * own try, so a null anywhere in one settings chain (thrown by !!) skips only that group and
     * the later groups still run.
     */
    private fun defalutMenuCondition() {
        if (wacApp.IS_DEMO == true) { // for demo
            mainLayMyApps!!.visibility = View.GONE
            _imageMyApps!!.visibility = View.VISIBLE
            _menuItemNameMyApps!!.text = getString(R.string.my_apps_side_menu)
        } else {
            mainLayMyApps!!.visibility = View.GONE
            _imageMyApps!!.visibility = View.GONE
        }


        try {
            // The blog entry shows only when enable is exactly true, and a null enable hides it. A
            // missing node higher up the chain throws, which leaves the entry's visibility
            // unchanged.
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_blogs!!.enable == true) {
                _linearblog!!.visibility = View.VISIBLE
            } else {
                _linearblog!!.visibility = View.GONE
            }
        }catch (e : Exception){

        }


        try {
            // white_label_feature is read with ?., so a missing add-on gives null. Null is not
            // equal to 0, so it takes the else branch instead of throwing.
            val whiteLabelFeature = NewSharedPreference.instance.selectedNewStore!!.theme!!.subscription_add_ons!!.white_label_feature?.status == 0
            if (whiteLabelFeature == true) {
                poweredLin!!.visibility = View.GONE
                powered_text!!.text = getString(R.string.powered_by)
            }else{
                poweredLin!!.visibility = View.GONE

            }
        } catch (e : Exception){

        }

        // The flag is compared as text, so only a value that prints as "0" takes the account
        // branch. Any other value takes the settings branch below.
        try {
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.
                    general_settings!!.disable_login_signup_module!!.toString() == "0") {
                // Service types "4" and "5" skip this block and go to the store_authorization
                // check.
                if (NewSharedPreference.instance.selectedNewStore!!.service_type.toString() != "4"
                    && NewSharedPreference.instance.selectedNewStore!!.service_type.toString() != "5") {
                    mainLaymyaccount!!.visibility = View.VISIBLE
                    _imageUser!!.visibility = View.VISIBLE

                    mainLaysetting!!.visibility = View.GONE
                    _imageSetting!!.visibility = View.VISIBLE

                    try {
                        val firstName = NewSharedPreference.instance.getString(Constants.name)
                        val lastName = NewSharedPreference.instance.getString(Constants.lname)
                        // The name greeting applies only to guest sessions with a non-empty first
                        // name. Everyone else gets the plain account label.
                        if (NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)) {
                            if (!firstName.isNullOrEmpty()) {
                                _menuItemNameMyAccont!!.text = getString(R.string.hi) + " " + firstName + " " + lastName
                            } else {
                                _menuItemNameMyAccont!!.text = getString(R.string.myAccount)
                            }
                        } else {
                            _menuItemNameMyAccont!!.text = getString(R.string.myAccount)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // This runs after the greeting block, so the label ends up as header_app_name.
                    // A null baseStyle throws here, and the outer catch skips the share, email and
                    // call checks that follow.
                    _menuItemNameMyAccont!!.text = baseStyle!!.header_app_name!!.toString()

                } else if (NewSharedPreference.instance.selectedNewStore!!.store_authorization.toString() == "2") {
                    mainLaymyaccount!!.visibility = View.VISIBLE
                    _imageUser!!.visibility = View.VISIBLE

                    mainLaysetting!!.visibility = View.GONE


                    try {
                        val firstName = NewSharedPreference.instance.getString(Constants.name)
                        val lastName = NewSharedPreference.instance.getString(Constants.lname)
                        if (NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)) {
                            if (!firstName.isNullOrEmpty()) {
                                _menuItemNameMyAccont!!.text = getString(R.string.hi) + " " + firstName + " " + lastName
                            } else {
                                _menuItemNameMyAccont!!.text = getString(R.string.myAccount)
                            }
                        } else {
                            _menuItemNameMyAccont!!.text = getString(R.string.myAccount)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    _menuItemNameMyAccont!!.text = baseStyle!!.header_app_name!!.toString()

                } else {
                    mainLaymyaccount!!.visibility = View.VISIBLE
                    _imageUser!!.visibility = View.VISIBLE

                    mainLaysetting!!.visibility = View.GONE
                    _imageSetting!!.visibility = View.VISIBLE
                }
            }
            else {

                mainLaysetting!!.visibility = View.VISIBLE
                _imageSetting!!.visibility = View.VISIBLE
                _imageUser!!.visibility = View.GONE


                // Hide the side menu settings entry when the bottom menu already shows it
                try {
                    // Only active items (status 1) whose item_type contains "settings" hide the
                    // entry. A missing bottom-menu list is swallowed and leaves the settings entry
                    // visible.
                    for (i in NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!) {
                        if (i.status == 1) {
                            if (i.item_type.contains("settings")) {
                                mainLaysetting!!.visibility = View.GONE
                            }
                        }
                    }
                }catch (ex : Exception){

                }

                // If baseStyle is null this throws into the outer catch, after the visibilities
                // above are already applied.
                _menuItemNamesetting!!.text = baseStyle!!.header_app_name!!.toString()

            }
        } catch (e : Exception){

        }

        try {
            // Sharing is hidden only when the flag prints as "0".
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.app_share_allowed_bool!!.toString() == "0"){
                _relativeShare!!.visibility = View.GONE
            }else{
                _relativeShare!!.visibility = View.VISIBLE
            }

            // Only an exactly empty string hides the email row. Any other value, including
            // whitespace, shows it.
            if(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_business_details!!.business_contact_email.toString() == ""){
                _relativeEmail!!.visibility = View.GONE
            }else{
                _relativeEmail!!.visibility = View.VISIBLE
            }

            if(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_business_details!!.business_contact_phone.toString() == ""){
                _relativeCall!!.visibility = View.GONE
            }else{
                _relativeCall!!.visibility = View.VISIBLE
            }
            // An exception in any check above skips this line, so the version text keeps whatever
            // visibility it had before.
            _textVersionName!!.visibility = View.VISIBLE
        }catch(ex : Exception){

        }
    }

}
