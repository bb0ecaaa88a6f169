/*
 * Signs a customer in with a username and password, or through Google's account picker. The Google
 * path has three steps. The picker's one-time code goes to GoogleLoginViewModel, the returned
 * access token goes to CustomerLoginViewModel._customerRegister, and onLogin handles that reply.
 * The password path calls _customerRegister directly. On success, onLogin writes the login state
 * to preferences and decides where to go before finishing the activity. googlePending and the
 * spinner's visibility tell the loading observers whether a call ended without a reply.
 */
package com.welleza.app192862.Mvvm.views.fragment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.welleza.app192862.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerLoginResponse
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.viewmodel.CustomerLoginViewModel
import com.welleza.app192862.Mvvm.viewmodel.GoogleLoginViewModel
import com.welleza.app192862.Mvvm.views.activity.MainActivity.NewMainActivity
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

/**
 * The customer's sign-in form inside NewCustomerLoginActivity: username and password, or a Google
 * account, go to the store's login call. A signed-in customer is remembered in the preferences and
 * the screen returns where NewCustomerLoginActivity's Back rules lead.
 */
class CustomerSigninFragment : Fragment() {
    /**
     * These views are assigned in onViewCreated. The !! uses below rely on it having run.
     */
    private var _editUsername: EditText? = null
    private var _editPassword: EditText? = null
    private var _textMessage: TextView? = null
    private var _progressBar: ProgressBar? = null
    private var loginViewModel: CustomerLoginViewModel? = null
    private var googleViewModel: GoogleLoginViewModel? = null
    /**
     * Kept between the picker's result and Google's token reply, then passed to the store's login
     * call.
     */
    private var googleEmail = ""
    private var googleId = ""
    /** Google's answer is awaited; once it is in, the spinner waits on the store's sign-in. */
    private var googlePending = false

    /** Google's account picker answers with the account's e-mail, id and a one-time code. */
    private val googlePicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val data = it.data
        val code = data?.getStringExtra(EXTRA_SERVER_AUTH_CODE)
        // A cancelled picker and a missing or empty code both count as failure.
        if (it.resultCode != Activity.RESULT_OK || code.isNullOrEmpty()) {
            showMessage(getString(R.string.account_google_failed))
        } else {
            googleEmail = data.getStringExtra(EXTRA_EMAIL) ?: ""
            googleId = data.getStringExtra(EXTRA_ID) ?: ""
            _progressBar!!.visibility = View.VISIBLE
            googlePending = true
            // Exchanges the code for a token using the authorization_code grant and the client
            // values from string resources.
            googleViewModel!!.fetchGoogleLogin(
                "authorization_code", code, getString(R.string.account_google_client_id),
                getString(R.string.account_google_client_secret), getString(R.string.account_google_redirect_url)
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_customer_signin, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _editUsername = view.findViewById(R.id._editUsername)
        _editPassword = view.findViewById(R.id._editPassword)
        _textMessage = view.findViewById(R.id._textMessage)
        _progressBar = view.findViewById(R.id._progressBar)

        loginViewModel = ViewModelProvider(this).get(CustomerLoginViewModel::class.java)
        // onLogin hides the spinner, so by the time loading turns false the spinner is already
        // gone and no failure message appears.
        loginViewModel!!.customerLoginResponse.observe(viewLifecycleOwner) { onLogin(it) }
        // An answer hides the spinner first; with the spinner still up, the call failed.
        loginViewModel!!.loading.observe(viewLifecycleOwner) {
            if (!it && _progressBar!!.visibility == View.VISIBLE) showMessage(getString(R.string.account_call_failed))
        }
        googleViewModel = ViewModelProvider(this).get(GoogleLoginViewModel::class.java)
        googleViewModel!!.googleLoginResponse.observe(viewLifecycleOwner) {
            // Any reply clears the flag, so the loading observer below does not report a second
            // failure.
            googlePending = false
            if (it.access_token.isNullOrEmpty()) {
                showMessage(getString(R.string.account_google_failed))
            } else {
                // The Google sign-in uses the same call as the password form. It passes an empty
                // password, the Google id, "google" as the provider and the access token.
                loginViewModel!!._customerRegister(googleEmail, "", googleId, "google", it.access_token!!)
            }
        }
        googleViewModel!!.loading.observe(viewLifecycleOwner) {
            // The loading call ended and no token reply cleared the flag, so the exchange failed.
            if (!it && googlePending) {
                googlePending = false
                showMessage(getString(R.string.account_google_failed))
            }
        }

        view.findViewById<Button>(R.id._btnSignIn).setOnClickListener { signIn() }
        view.findViewById<View>(R.id._textForgotPassword).setOnClickListener {
            // The forgot-password form replaces this one in the container. Back returns here.
            parentFragmentManager.beginTransaction()
                .replace(R.id.container, CustomerForgotPasswordFragment.newInstance())
                .addToBackStack(null).commit()
        }
        view.findViewById<View>(R.id._btnGoogle).setOnClickListener {
            // The previous message is cleared before a new attempt.
            _textMessage!!.text = ""
            try {
                // The exception is thrown when no app on the device handles the Google sign-in
                // action.
                googlePicker.launch(Intent(GOOGLE_SIGN_IN))
            } catch (e: ActivityNotFoundException) {
                showMessage(getString(R.string.account_google_failed))
            }
        }
        setUiColor(view)
    }

    private fun signIn() {
        // Only the username is trimmed. "  ann " is sent as "ann", while spaces in the password
        // are kept.
        val username = _editUsername!!.text.toString().trim()
        val password = _editPassword!!.text.toString()
        if (username.isEmpty() || password.isEmpty()) {
            showMessage(getString(R.string.account_enter_credentials))
            return
        }
        _textMessage!!.text = ""
        // The spinner stays visible until either onLogin or the loading observer hides it.
        _progressBar!!.visibility = View.VISIBLE
        loginViewModel!!._customerRegister(username, password, "", "", "")
    }

    /** A reply with an id is a signed-in customer; anything else carries the server's refusal. */
    private fun onLogin(response: CustomerLoginResponse) {
        _progressBar!!.visibility = View.GONE
        // Without an id, the server's message is shown, or a generic failure text when the reply
        // has none.
        if (response.id == null) {
            showMessage(response.message ?: getString(R.string.account_signin_failed))
            return
        }
        val pref = NewSharedPreference.getInstance()
        // Marks the customer as logged in and no longer a guest, and stores their id, names and
        // e-mail for other screens to read.
        pref.putString(Constants.KEY_IS_LOGIN, "1")
        pref.putString(Constants.userId, response.id.toString())
        pref.putString(Constants.name, response.first_name ?: "")
        pref.putString(Constants.lname, response.last_name ?: "")
        pref.putString(Constants.email, response.email ?: "")
        pref.putBoolean(Constants.IS_GUEST, false)
        pref.putBoolean(Constants.IS_NOT_FIRSTITME, true)

        // Back to the cart or account (or bottom tab) that sent the customer, else the main screen.
        val location = pref.getString(Constants.location)
        // Each marker is cleared once used, so a later sign-in does not go back to the same place.
        // In those cases finishing the activity reveals the screen underneath.
        if (location == "cart" || location == "account") {
            pref.putString(Constants.location, "")
        } else if (pref.getString("bottom") == "bottom") {
            pref.putString("bottom", "")
        } else {
            // When no marker is set, the main screen is started before finish, so the customer
            // does not land on an empty task.
            startActivity(Intent(requireActivity(), NewMainActivity::class.java))
        }
        requireActivity().finish()
    }

    private fun showMessage(text: String) {
        // Every message also stops the spinner, so a failure never leaves it running.
        _progressBar!!.visibility = View.GONE
        _textMessage!!.text = text
    }

    private fun setUiColor(view: View) {
        // A missing theme, or a colour that cannot be parsed, ends the colouring at the failing
        // step. Colours applied before that step stay.
        try {
            val theme = NewSharedPreference.getInstance().selectedNewStore!!.theme!!
            val textColour = Color.parseColor(Helper.colorcodeverify(theme.loginsignup_screen?.login_signup_screen_text_color))
            view.findViewById<TextView>(R.id._textSigninHeading).setTextColor(textColour)
            view.findViewById<TextView>(R.id._textForgotPassword).setTextColor(textColour)
            val button = view.findViewById<Button>(R.id._btnSignIn)
            button.backgroundTintList = ColorStateList.valueOf(Color.parseColor(Helper.colorcodeverify(theme.base_style?.button_color)))
            button.setTextColor(Color.parseColor(Helper.colorcodeverify(theme.base_style?.button_text_color)))
        } catch (e: Exception) {
        }
    }

    companion object {
        /** Google's sign-in intent and the extras its answer carries. */
        const val GOOGLE_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN"
        const val EXTRA_EMAIL = "email"
        const val EXTRA_ID = "id"
        const val EXTRA_SERVER_AUTH_CODE = "serverAuthCode"

        fun newInstance() = CustomerSigninFragment()
    }
}
