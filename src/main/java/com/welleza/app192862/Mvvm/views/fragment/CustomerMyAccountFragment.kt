/*
 * Shows the signed-in customer's name and e-mail from preferences and runs three server actions
 * through view models: change password, delete account and log out. Each action starts with
 * startCall, which clears the message and shows the spinner, and ends when the view model's
 * response observer calls showMessage or signOut. For password change and deletion, a loading
 * observer also shows a failure text if loading ends while the spinner is still visible. signOut
 * blanks the session keys in preferences and redraws through showState, which onResume also calls,
 * so returning from another screen shows what preferences hold then.
 */
package com.welleza.app192862.Mvvm.views.fragment

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.viewmodel.CustomerChangePasswordViewModel
import com.welleza.app192862.Mvvm.viewmodel.CustomerDeleteAccountViewModel
import com.welleza.app192862.Mvvm.viewmodel.CustomerUserDetailsViewModel
import com.welleza.app192862.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.welleza.app192862.Mvvm.views.activity.MyProfile.CustomerMyProfileActivity
import com.welleza.app192862.R

/**
 * The customer's account: their name and e-mail and the entries to their profile, a password
 * change, account deletion and sign-out. A guest is sent to sign-in (location "account") and,
 * back here, sees the guest state. Hosted by CustomerMyAccountActivity and by the main screen.
 */
class CustomerMyAccountFragment : Fragment() {
    /**
     * Kept so that showState, which also runs from onResume, and signOut can reach the views;
     * while it is null, showState does nothing.
     */
    private var rootView: View? = null
    private var _textMessage: TextView? = null
    private var _progressBar: ProgressBar? = null
    private var userViewModel: CustomerUserDetailsViewModel? = null
    private var passwordViewModel: CustomerChangePasswordViewModel? = null
    private var deleteViewModel: CustomerDeleteAccountViewModel? = null

    private val pref get() = NewSharedPreference.getInstance()
    /**
     * The session flag is the string "1" when signed in; signOut writes an empty string, which
     * reads as signed out.
     */
    private fun signedIn() = pref.getString(Constants.KEY_IS_LOGIN) == "1"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_customer_my_account, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rootView = view
        _textMessage = view.findViewById(R.id._textMessage)
        _progressBar = view.findViewById(R.id._progressBar)

        // The back arrow shows when the caller asks for it, in the arguments or the host's "extra".
        val args = arguments ?: requireActivity().intent.getBundleExtra("extra")
        val back = view.findViewById<View>(R.id.relateBack)
        back.visibility = if (args?.getString("iv_back") == "yes") View.VISIBLE else View.GONE
        back.setOnClickListener { requireActivity().onBackPressed() }

        userViewModel = ViewModelProvider(this).get(CustomerUserDetailsViewModel::class.java)
        userViewModel!!.loggedOut.observe(viewLifecycleOwner) { signOut() }
        passwordViewModel = ViewModelProvider(this).get(CustomerChangePasswordViewModel::class.java)
        passwordViewModel!!.passwordResponse.observe(viewLifecycleOwner) {
            showMessage(it.message ?: "")
            if (it.status == "success") {
                // The three password boxes are cleared only on status "success", so after a
                // rejected change the customer still sees what they typed.
                for (id in PASSWORD_FIELDS) view.findViewById<EditText>(id).setText("")
            }
        }
        // A visible spinner when loading turns false means no response observer ran for this call;
        // the same check guards the delete call below, since both share the one spinner.
        passwordViewModel!!.loading.observe(viewLifecycleOwner) { if (!it && waiting()) showMessage(getString(R.string.account_call_failed)) }
        deleteViewModel = ViewModelProvider(this).get(CustomerDeleteAccountViewModel::class.java)
        deleteViewModel!!.deleteAccount.observe(viewLifecycleOwner) {
            // Every delete response signs the customer out locally, then shows the server's
            // message.
            signOut()
            showMessage(it.message ?: "")
        }
        deleteViewModel!!.loading.observe(viewLifecycleOwner) { if (!it && waiting()) showMessage(getString(R.string.account_call_failed)) }

        view.findViewById<View>(R.id._textMyProfile).setOnClickListener {
            startActivity(Intent(requireActivity(), CustomerMyProfileActivity::class.java))
        }
        view.findViewById<View>(R.id._textChangePassword).setOnClickListener {
            val panel = view.findViewById<View>(R.id._linearChangePassword)
            panel.visibility = if (panel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        view.findViewById<View>(R.id._btnChangePassword).setOnClickListener {
            // Read in PASSWORD_FIELDS order, so that list decides which box is old, new and
            // confirm; the texts go to the view model untrimmed.
            val (old, new, confirm) = PASSWORD_FIELDS.map { view.findViewById<EditText>(it).text.toString() }
            startCall()
            passwordViewModel!!.fetchChngPassResponse(old, new, confirm)
        }
        view.findViewById<View>(R.id._textDeleteAccount).setOnClickListener {
            AlertDialog.Builder(requireActivity())
                .setMessage(R.string.account_delete_account_confirm)
                .setPositiveButton(R.string.account_delete_account) { _, _ ->
                    startCall()
                    // The request runs only from the dialog's positive button; cancel just closes
                    // the dialog.
                    deleteViewModel!!.fetchDeleteUser(pref.getString(Constants.userId))
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
        view.findViewById<View>(R.id._textSignOut).setOnClickListener {
            startCall()
            // Preferences are cleared only when loggedOut emits and calls signOut, not when the
            // button is pressed.
            userViewModel!!.logout(pref.getString(Constants.userId))
        }
        view.findViewById<View>(R.id._btnSignIn).setOnClickListener { openSignIn() }

        // Only on a fresh creation, so a guest screen restored from saved state does not reopen
        // sign-in each time it is rebuilt.
        if (!signedIn() && savedInstanceState == null) openSignIn()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from sign-in or the profile screen shows whatever
        // name, e-mail and login flag preferences now hold.
        showState()
    }

    private fun openSignIn() {
        // Written on both ways into sign-in, the automatic one and the button, so the value is set
        // whichever path opens the login screen.
        pref.putString(Constants.location, "account")
        startActivity(Intent(requireActivity(), NewCustomerLoginActivity::class.java))
    }

    /** The signed-in customer with their entries, or the guest with a way to sign in. */
    private fun showState() {
        val view = rootView ?: return
        val signedIn = signedIn()
        // First and last names are joined and trimmed; for example "Ann" and "" give "Ann", and
        // two empty names fall back to the e-mail.
        val name = (pref.getString(Constants.name) + " " + pref.getString(Constants.lname)).trim()
        view.findViewById<TextView>(R.id._textName).text =
            if (signedIn) name.ifEmpty { pref.getString(Constants.email) } else getString(R.string.account_guest)
        view.findViewById<TextView>(R.id._textEmail).text = if (signedIn) pref.getString(Constants.email) else ""
        view.findViewById<View>(R.id._linearSignedIn).visibility = if (signedIn) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id._btnSignIn).visibility = if (signedIn) View.GONE else View.VISIBLE
    }

    private fun signOut() {
        // Five session keys are overwritten with empty strings, not removed; the blank
        // KEY_IS_LOGIN is what makes signedIn() false.
        for (key in listOf(Constants.KEY_IS_LOGIN, Constants.userId, Constants.name, Constants.lname, Constants.email)) {
            pref.putString(key, "")
        }
        pref.putBoolean(Constants.IS_GUEST, true)
        _progressBar!!.visibility = View.GONE
        // The password panel is closed, so it is not already open if someone signs in again on
        // this screen.
        rootView!!.findViewById<View>(R.id._linearChangePassword).visibility = View.GONE
        showState()
    }

    private fun startCall() {
        _textMessage!!.text = ""
        _progressBar!!.visibility = View.VISIBLE
    }

    /** A call is on its way until its answer (or failure) hides the spinner. */
    private fun waiting() = _progressBar!!.visibility == View.VISIBLE

    private fun showMessage(text: String) {
        _progressBar!!.visibility = View.GONE
        _textMessage!!.text = text
    }

    companion object {
        /**
         * The order matters: the change-password button destructures these three texts by
         * position, and the success handler clears the same three boxes.
         */
        private val PASSWORD_FIELDS = listOf(R.id._editOldPassword, R.id._editNewPassword, R.id._editConfirmPassword)

        fun newInstance() = CustomerMyAccountFragment()
    }
}
