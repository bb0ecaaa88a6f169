/*
 * One form switches between sign-in and sign-up. Each submit, and each account returned by the
 * Facebook or Google picker, goes to PortalSignInSignUpViewModel with the device's IPv4 address
 * and, for the form and Facebook sign-ups, the locale's country. Results come back through the
 * view model's LiveData: storeDataModel decides success, forgetPasswordDataModel only shows its
 * message, and loading drives the progress bar. Status 1 stores the portal token and session flag
 * and opens Portal_MyApps_Activity; any other status shows the server's message. The signUp flag
 * is the only mode state and is not saved across recreation.
 */
package com.welleza.app192862.Mvvm.views.activity.PortalActivity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.welleza.app192862.Mvvm.views.fragment.CustomerSigninFragment
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.SignUpResponse
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.viewmodel.PortalSignInSignUpViewModel
import com.welleza.app192862.R

import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Locale

/**
 * Portal sign-in of demo builds: signs a portal user in, or up (form, Facebook or Google account),
 * or asks for a password reset. Once signed in it records the portal session and opens My Apps.
 */
class Portal_Login_Activity : AppCompatActivity() {

    private lateinit var viewModel: PortalSignInSignUpViewModel
    private lateinit var name: EditText
    private lateinit var email: EditText
    private lateinit var password: EditText
    private lateinit var progress: ProgressBar
    /**
     * false means sign-in mode; switchMode flips it, and the submit handler reads it.
     */
    private var signUp = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_portal_login)
        name = findViewById(R.id._portalName)
        email = findViewById(R.id._portalEmail)
        password = findViewById(R.id._portalPassword)
        progress = findViewById(R.id._portalProgress)
        val title = findViewById<TextView>(R.id._portalTitle)
        val submit = findViewById<Button>(R.id._portalSubmit)
        val switchMode = findViewById<TextView>(R.id._portalSwitchMode)

        viewModel = ViewModelProvider(this).get(PortalSignInSignUpViewModel::class.java)
        viewModel.storeDataModel.observe(this) { signedIn(it) }
        viewModel.forgetPasswordDataModel.observe(this) {
            progress.visibility = View.GONE
            toast(it.message)
        }
        // Success leaves loading true (the data arriving ends the wait); only an error clears it.
        viewModel.loading.observe(this) { progress.visibility = if (it) View.VISIBLE else View.GONE }

        submit.setOnClickListener {
            if (signUp) {
                // The name field is passed both first and third; every field value is trimmed by
                // text().
                viewModel.signUp(text(name), text(email), text(name), text(password), userIp(), country())
            } else {
                viewModel.signInData(text(email), text(password), userIp(), "1")
            }
        }
        switchMode.setOnClickListener {
            signUp = !signUp
            // In sign-in mode the name field is only hidden, so it keeps what was typed.
            name.visibility = if (signUp) View.VISIBLE else View.GONE
            title.setText(if (signUp) R.string.portal_sign_up_title else R.string.portal_sign_in_title)
            submit.setText(if (signUp) R.string.portal_sign_up else R.string.portal_sign_in)
            switchMode.setText(if (signUp) R.string.portal_to_sign_in else R.string.portal_to_sign_up)
        }
        findViewById<View>(R.id._portalForgotPassword).setOnClickListener {
            // Only the email field is sent; the spinner hides again when forgetPasswordDataModel
            // delivers.
            viewModel.forgetPassword(text(email))
        }
        findViewById<View>(R.id._portalFacebook).setOnClickListener {
            startActivityForResult(Intent(FACEBOOK_SIGN_IN), RC_FACEBOOK)
        }
        findViewById<View>(R.id._portalGoogle).setOnClickListener {
            startActivityForResult(Intent(GOOGLE_SIGN_IN), RC_GOOGLE)
        }
    }

    /** The account the Facebook or Google account picker returns signs the user up (or in). */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker, or one that returns no data, does nothing. Missing extras become ""
        // rather than null.
        if (resultCode != RESULT_OK || data == null) return
        val id = data.getStringExtra("id") ?: ""
        val mail = data.getStringExtra("email") ?: ""
        val person = data.getStringExtra("name") ?: ""
        val image = data.getStringExtra("image") ?: ""
        val token = data.getStringExtra("token") ?: ""
        when (requestCode) {
            RC_FACEBOOK -> viewModel.faceBookSignUp(mail, image, person, id, token, userIp(), country())
            // For Google the account id is passed twice, fifth and last, and no country is sent.
            RC_GOOGLE -> viewModel.googleignUp(person, image, userIp(), mail, id, token, id)
        }
    }

    private fun signedIn(response: SignUpResponse) {
        progress.visibility = View.GONE
        if (response.status == 1) {
            val pref = NewSharedPreference.getInstance()
            pref.putString(Constants.PORTAL_TOKEN, response.token ?: "")
            pref.putBoolean(Constants.IS_PORTAL_SESSION, true)
            val intent = Intent(this, Portal_MyApps_Activity::class.java)
            // finish removes this screen as well, so Back from My Apps does not lead back to the
            // sign-in form.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        } else {
            toast(response.message)
        }
    }

    private fun toast(message: String?) {
        // A null or empty message is not shown, so a failure without text gives no feedback beyond
        // the spinner hiding.
        if (!message.isNullOrEmpty()) Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    private fun text(field: EditText) = field.text.toString().trim()

    /**
     * The default locale's country code, for example "US"; it is "" when the locale has no
     * country.
     */
    private fun country(): String = Locale.getDefault().country

    /** The device's first IPv4 address, sent with each sign-in and sign-up ("" when there is none). */
    private fun userIp(): String = try {
        // Loopback addresses are skipped and the first match follows getNetworkInterfaces' order.
        // Any exception, including a null enumeration, gives "".
        NetworkInterface.getNetworkInterfaces().toList().flatMap { it.inetAddresses.toList() }
            .firstOrNull { !it.isLoopbackAddress && it is Inet4Address }?.hostAddress ?: ""
    } catch (e: Exception) {
        ""
    }

    companion object {
        /** The account pickers of the Facebook and Google sign-in services. */
        const val FACEBOOK_SIGN_IN = "com.welleza.app192862.action.FACEBOOK_SIGN_IN"
        /**
         * The same action that the customer sign-in fragment uses for Google.
         */
        const val GOOGLE_SIGN_IN = CustomerSigninFragment.GOOGLE_SIGN_IN
        /**
         * These request codes only tell the two picker results apart in onActivityResult.
         */
        private const val RC_FACEBOOK = 64206
        private const val RC_GOOGLE = 9001
    }
}
