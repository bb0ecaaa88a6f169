/*
 * Shows a consent screen whose colours, background, texts and status bar come from values stored
 * in NewSharedPreference and the selected store's theme. Accepting saves the consent flag and
 * opens either the main screen or the customer login screen; closing only finishes this screen.
 * onCreate binds the views in initview and then styles them in getValueByPrefrence. onResume reads
 * the stored language code, applies its locale and binds the views again through initview. The
 * back button is ignored, so the user has to accept or close.
 */
package com.welleza.app192862.Mvvm.views.activity.ConsentForm

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewConstants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.welleza.app192862.Mvvm.views.activity.MainActivity.NewMainActivity
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper
import com.welleza.app192862.Utils.loadImageDownload
import java.util.Locale

class NewConsentFormActvity : AppCompatActivity() {
    var _textagecontent: TextView? = null
    var _textagedesc: TextView? = null
    var _btnacceptage: TextView? = null
    var _relateCloseApp: RelativeLayout? = null
    var _textcloseapp: TextView? = null
    var background_image: ImageView? = null
    var child_sign_in: RelativeLayout? = null
    var parent_layout: RelativeLayout? = null
    var _backGroundImageUrl = ""
    var _logoImageUrl = ""
    /**
     * Full opaque alpha on the 0..255 scale used by Drawable.setAlpha, used to scale the stored
     * opacity percent.
     */
    var maxAlpha = 255
    var opacityValue = 0.0
    /**
     * first and second hold the parts of the stored language code split on "-", and lan holds the
     * whole code.
     */
    var first: String? = null
    var second: String? = null
    var lan: String? = null
    private var baseStyle: BaseStyle? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initview must run before getValueByPrefrence, because the styling code dereferences the
        // bound views with !!.
        setContentView(R.layout.new_activity_new_consent_form_actvity)
        initview()
        getValueByPrefrence()


    }

    private fun initview() {
        _relateCloseApp = findViewById(R.id._relateCloseApp)
        parent_layout = findViewById(R.id.parent_layout)
        child_sign_in = findViewById(R.id.child_sign_in)
        _textcloseapp = findViewById(R.id.textcloseapp)
        _textagecontent = findViewById(R.id._textagecontent)
        _textagedesc = findViewById(R.id._textagedesc)
        _btnacceptage = findViewById(R.id._btnacceptage)
        background_image = findViewById(R.id.background_image)
        _btnacceptage!!.setOnClickListener {
            // The consent flag is saved before any navigation, so it is stored even if the routing
            // below throws.
            NewSharedPreference.getInstance().putString(NewConstants.consentCheck,"1")
           try {
               // If the store's login-first setting is 1, service 2 goes to the main screen, and
               // otherwise the IS_NOT_FIRSTITME flag picks main or login. Any other setting goes
               // straight to main. A null anywhere in this chain lands in the outer catch, and the
               // screen stays open.
               if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen == 1) {
                   try {
                       if (NewSharedPreference.getInstance().selectedNewStore!!.service==2){
                           startActivity(Intent(this, NewMainActivity::class.java))
                           finish()
                       }else if (NewSharedPreference.getInstance()
                               .getBoolean(Constants.IS_NOT_FIRSTITME)
                       ) {
                           startActivity(Intent(this, NewMainActivity::class.java))
                           finish()
                       } else {
                           startActivity(Intent(this, NewCustomerLoginActivity::class.java))
                           finish()
                       }
                   } catch (e: Exception) {
                       // Fallback when the service check throws: it decides on IS_NOT_FIRSTITME
                       // alone.
                       if (NewSharedPreference.getInstance()
                               .getBoolean(Constants.IS_NOT_FIRSTITME)
                       ) {
                           startActivity(Intent(this, NewMainActivity::class.java))
                           finish()
                       } else {
                           startActivity(Intent(this, NewCustomerLoginActivity::class.java))
                           finish()
                       }
                   }

               } else {

                   startActivity(Intent(this, NewMainActivity::class.java))
                   finish()
               }
           }catch (e:Exception){  }
        }
        _relateCloseApp!!.setOnClickListener {
            finish()
        }
        Log.e("ISGUESTConsent", NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST).toString())

    }
    private fun getValueByPrefrence() {
        try {
            baseStyle = NewSharedPreference.getInstance().selectedNewStore?.theme?.base_style
            // The image URL is built as AwsUrl/UserId/LoginScreenAppId/ followed by
            // LoginScreenBackground and LoginBackGroundImage, with no separator between the last
            // two.
            if (NewSharedPreference.getInstance().getString("LoginBackGroundImage") != "") {
                _backGroundImageUrl =
                    NewSharedPreference.getInstance().getString("AwsUrl") + "/" +
                            NewSharedPreference.getInstance().getString("UserId") + "/" +
                            NewSharedPreference.getInstance().getString("LoginScreenAppId") + "/" +
                            NewSharedPreference.getInstance().getString("LoginScreenBackground") +
                            NewSharedPreference.getInstance().getString("LoginBackGroundImage")
                Log.e("login background", _backGroundImageUrl);

                background_image!!.loadImageDownload( _backGroundImageUrl)
            } else {
                // An empty stored colour falls back to black.
                if (NewSharedPreference.getInstance().getString("LoginBackGroundColor") == ""){
                    parent_layout!!.setBackgroundColor(Color.parseColor("#000000"))

                }else {
                    parent_layout!!.setBackgroundColor(
                        Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance()
                        .getString("LoginBackGroundColor")))
                    )
                }

            }
            if (NewSharedPreference.getInstance().getString("LoginOpacityColor") != "" && NewSharedPreference.getInstance()
                    .getString("LoginOpacityColor") != null
            ) {
                if (NewSharedPreference.getInstance().getString("LoginOpacityColor") != "") {
                    child_sign_in!!.setBackgroundColor(
                        Color.parseColor(
                            NewSharedPreference.getInstance().getString("LoginOpacityColor")
                        )
                    )
                    // Scale the opacity percent to a 0..255 alpha value
                    opacityValue =
                        (maxAlpha * Integer.parseInt(
                            NewSharedPreference.getInstance().getString("LoginOpacityPercent")
                        ) / 100).toDouble()
                    // Formatting with "%.0f" and parsing back gives a whole double such as 102.0.
                    // Its string "102.0" has ".0" removed so that parseInt receives "102".
                    val variable = String.format("%.0f", opacityValue)
                    val output = variable.toDouble()
                    Log.e("Opacity", output.toString())

                    child_sign_in!!.background.alpha =
                        Integer.parseInt((output.toString().replace(".0", "")))
                }
            } else {
                // With no opacity colour stored, the background image itself is dimmed to 62%
                // instead of tinting the overlay.
                background_image!!.alpha=0.62f

            }

            // Both consent texts use the theme's login/signup text colour. A missing theme or
            // loginsignup_screen throws here, and the catch skips every step after it.
            _textagecontent!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.loginsignup_screen!!.login_signup_screen_text_color.toString())))
            _textagedesc!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.loginsignup_screen!!.login_signup_screen_text_color.toString())))
            _textcloseapp!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("PrimaryColor"))))
            _btnacceptage!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getString("ButtonTextColor"))))
            _btnacceptage!!.background?.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().getString("ButtonColor")
                    )
                )
            )
            _textagecontent!!.text =
                NewSharedPreference.getInstance().getString("ConsentFormTitle")
            _textagedesc!!.text =
                NewSharedPreference.getInstance().getString("ConsentFormDescription")
            _btnacceptage!!.setText(R.string.accept)
            _textcloseapp!!.setText(R.string.closeapp)
            _relateCloseApp!!.background?.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().getString("ButtonColor")
                    )
                )
            )
            // The close button keeps the button tint but only 61 of 255 alpha, so it looks fainter
            // than the accept button.
            _relateCloseApp!!.background.alpha =
                61
            val window: Window = this.getWindow()
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and FLAG_TRANSLUCENT_STATUS cleared
            // for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.setStatusBarColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().getString("HeaderPrimaryColor")
                    )
                )
            )

        } catch (e: Exception) {

        }
    }

    /**
     * The system back action is swallowed, so the only ways out are the accept and close buttons.
     */
    override fun onBackPressed() {
        return
    }
    /**
     * Sets the JVM default locale and updates this activity's resource configuration. It then
     * calls initview again to rebind the views and their click listeners.
     */
    private fun applyLanguage(activity: Activity, language: String) {
        val locale = Locale(language)
        val config: Configuration
        val dm = activity.resources.displayMetrics
        Locale.setDefault(locale)
        config = activity.resources.configuration
        config.setLocale(locale)
        activity.resources.updateConfiguration(config, dm)
        initview()
    }
    override fun onResume() {
        super.onResume()
        try {
            // A code such as "en-US" gives first "en" and second "US". A code with no "-", such as
            // "en", makes parts[1] throw, and the catch sets first to the whole code.
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val parts = lan!!.split("-")
            first = parts[0]
            second = parts[1]
        }catch (e:Exception){
            first=lan
        }
        applyLanguage(
            this,
            first!!
        )
    }
}
