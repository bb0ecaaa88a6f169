/*
 * Sends a password-recovery request for the typed e-mail through CustomerForgetPasswordViewModel
 * and shows the outcome in one text line. A send click clears the message, shows the spinner and
 * calls _recoverPassword. The forgetResponse observer then prints the server's message and hides
 * the spinner through showMessage. The spinner's visibility doubles as the in-flight flag that the
 * loading observer reads to tell a failed call from an answered one.
 */
package com.welleza.app192862.Mvvm.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.welleza.app192862.Mvvm.viewmodel.CustomerForgetPasswordViewModel
import com.welleza.app192862.R

/**
 * Asks the store to send a new password to the customer's e-mail and shows its answer. Back
 * (NewCustomerLoginActivity) brings the sign-in form back.
 */
class CustomerForgotPasswordFragment : Fragment() {
    private var _textMessage: TextView? = null
    private var _progressBar: ProgressBar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_customer_forgot_password, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _textMessage = view.findViewById(R.id._textMessage)
        _progressBar = view.findViewById(R.id._progressBar)
        val email = view.findViewById<EditText>(R.id._editEmail)

        val viewModel = ViewModelProvider(this).get(CustomerForgetPasswordViewModel::class.java)
        viewModel.forgetResponse.observe(viewLifecycleOwner) { showMessage(it.message ?: "") }
        // Loading ends after the answer, which hides the spinner; with the spinner still up, the call failed.
        viewModel.loading.observe(viewLifecycleOwner) { if (!it && _progressBar!!.visibility == View.VISIBLE) showMessage(getString(R.string.account_forgot_failed)) }

        view.findViewById<View>(R.id._btnSend).setOnClickListener {
            // Trimmed, so an address of only spaces counts as empty and gets the hint instead of a
            // request.
            val address = email.text.toString().trim()
            if (address.isEmpty()) {
                showMessage(getString(R.string.account_email_hint))
            } else {
                _textMessage!!.text = ""
                // Set before the call on purpose: the loading observer reports failure only while
                // the spinner is visible, so without this a call that failed would end with no
                // message.
                _progressBar!!.visibility = View.VISIBLE
                viewModel._recoverPassword(address)
            }
        }
    }

    /**
     * Every outcome in this file ends here, the server's message, the failure text and the
     * empty-address hint, and hiding the spinner marks the call as finished.
     */
    private fun showMessage(text: String) {
        _progressBar!!.visibility = View.GONE
        _textMessage!!.text = text
    }

    companion object {
        fun newInstance() = CustomerForgotPasswordFragment()
    }
}
