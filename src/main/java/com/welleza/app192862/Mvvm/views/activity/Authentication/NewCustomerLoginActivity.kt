/*
 * Hosts the customer sign-in flow. onCreate draws the layout edge to edge, sets up a demo-only
 * shortcut button back to the portal, reads the stored location, puts CustomerSigninFragment into
 * the container and tints the status bar from the selected store's theme. Back presses never reach
 * the default handling. Instead, customBackPress decides what Back does from the fragment on
 * screen, the stored location, a stored "bottom" marker and the store's guest-browsing setting: it
 * closes the activity, opens NewMainActivity, or returns from forgot-password to sign-in.
 */
package com.welleza.app192862.Mvvm.views.activity.Authentication

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewConstants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.utils.wacApp
import com.welleza.app192862.Mvvm.views.activity.MainActivity.NewMainActivity
import com.welleza.app192862.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import com.welleza.app192862.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.welleza.app192862.Mvvm.views.fragment.CustomerForgotPasswordFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerSigninFragment
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper
import com.google.android.material.floatingactionbutton.FloatingActionButton

class NewCustomerLoginActivity : AppCompatActivity() {
    var mFragment: Fragment? = null
    var _floatingMyApps: FloatingActionButton? = null
    private var baseStyle: BaseStyle? = null
    private var location: String? = null

    private fun getFragment(): Fragment {
        return CustomerSigninFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the layout extend under the system bars, and the flag on the next line asks for
        // dark status-bar icons.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setContentView(R.layout.activity_customer_login)

        _floatingMyApps = findViewById(R.id._floatingMyApps)
        _floatingMyApps!!.setAlpha(0.7f)

        // The shortcut shows only when wacApp.IS_DEMO is true, and if reading it throws the button
        // stays hidden.
        try {
            if (wacApp.IS_DEMO) {
                _floatingMyApps!!.setVisibility(View.VISIBLE)
            } else {
                _floatingMyApps!!.setVisibility(View.GONE)
            }
        } catch (e: Exception) {
            _floatingMyApps!!.setVisibility(View.GONE)
        }

        _floatingMyApps!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Vibrates for 80 ms, then opens the portal's app list when a portal session is
                // stored, or the portal login otherwise. Either way this activity finishes, and
                // CLEAR_TOP closes whatever sits above an existing copy of the target in the task.
                val v =
                    (getSystemService(VIBRATOR_SERVICE)) as Vibrator
                v.vibrate(80)
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
                    val intent =
                        Intent(
                            this@NewCustomerLoginActivity,
                            Portal_MyApps_Activity::class.java
                        )
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                    finish()
                } else {
                    val intent =
                        Intent(
                            this@NewCustomerLoginActivity,
                            Portal_Login_Activity::class.java
                        )
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                    finish()
                }
            }
        })

        try {
            // Read once here; customBackPress compares it with "cart" and "account" to choose
            // where Back goes.
            location = NewSharedPreference.getInstance().getString(Constants.location)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        addFrag()

        setUiColor()
    }

    fun setUiColor() {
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

    fun addFrag() {
        // A sign-in fragment is committed as a fresh instance tagged customerSignInFrag and put on
        // the back stack. Any other fragment would replace the container without a back-stack
        // entry.
        mFragment = getFragment()
        if (mFragment is CustomerSigninFragment) {
            supportFragmentManager.beginTransaction().replace(
                R.id.container,
                CustomerSigninFragment.newInstance(),
                NewConstants.customerSignInFrag
            ).addToBackStack(NewConstants.customerSignInFrag).commit()
        } else {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.container, mFragment!!).commit()
        }
    }

    /**
     * super is never called, so system Back does not pop the fragment back stack, and
     * customBackPress handles every case.
     */
    override fun onBackPressed() {
        customBackPress()
    }

    fun customBackPress() {
        val fragmentManager: FragmentManager = supportFragmentManager
        val fragment: Fragment? = fragmentManager.findFragmentById(R.id.container)
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)

        // On sign-in, coming from "cart" or "account" clears the stored location and closes the
        // activity.
        if (fragment is CustomerSigninFragment) {
            if (location!! == "cart") {
                NewSharedPreference.getInstance().putString(Constants.location, "")
                finish()
            } else if (location!! == "account") {
                NewSharedPreference.getInstance().putString(Constants.location, "")
                finish()
            } else {
                var showMainActivity = false
                // A stored "bottom" value is consumed, reset to empty, and the activity only
                // closes.
                if (NewSharedPreference.getInstance().getString("bottom") == "bottom") {
                    //simply finishing the activity
                    NewSharedPreference.getInstance().putString("bottom", "")
                    finish()
                } else {
                    // A guest_browsing_allowed_bool of 1 opens NewMainActivity before closing, and
                    // any other value just closes (for example, 0 finishes with nothing new
                    // started). A missing store, theme or setting throws inside the try and counts
                    // as allowed, so NewMainActivity opens.
                    try {
                        val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore
                        val theme = selectedNewStore!!.theme
                        val model = theme!!.app_settings!!.general_settings
                        val guest_browsing_allowed_bool = model!!.guest_browsing_allowed_bool
                        showMainActivity = if (guest_browsing_allowed_bool!! == 1) {
                            true
                        } else {
                            false
                        }
                    } catch (e: java.lang.Exception) {
                        showMainActivity = true
                    }
                    if (showMainActivity) {
                        startActivity(Intent(this@NewCustomerLoginActivity, NewMainActivity::class.java))
                        finish()
                    } else {
                        finish()
                    }
                }
            }
        } else if (fragment is CustomerForgotPasswordFragment) {
            // From forgot-password, Back does not pop: a new sign-in fragment replaces it and is
            // added to the back stack again.
            supportFragmentManager.beginTransaction().replace(
                R.id.container,
                CustomerSigninFragment.newInstance(),
                NewConstants.customerSignInFrag
            ).addToBackStack(
                NewConstants.customerSignInFrag
            ).commit()
        } else {
            // Any other fragment, or an empty container, closes the activity.
            finish()
        }
    }
}
