/*
 * Robolectric tests drive the customer sign-in screen against the stub store. Each test opens the
 * screen, fills the form with submit and then checks one of three things: the activity that opens
 * next, the values stored in the shared preferences, or the text that message() waits for. Some
 * steps point a stored endpoint at an address that cannot answer, to show that a failed call stops
 * the progress bar and leaves the screen open. The demo flag is put back in finally, so later
 * tests see a normal build.
 */
package com.welleza.app192862

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.utils.wacApp
import com.welleza.app192862.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.welleza.app192862.Mvvm.views.activity.MainActivity.NewMainActivity
import com.welleza.app192862.Mvvm.views.fragment.CustomerSigninFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.GoogleAccountPicker

@RunWith(RobolectricTestRunner::class)
class SigninTest : AppTest() {
    /**
     * A getter rather than a stored value, so each read asks NewSharedPreference.getInstance()
     * again.
     */
    private val pref get() = NewSharedPreference.getInstance()

    /** The sign-in screen once the launcher has stored the store and its endpoints. */
    private fun signInScreen(): NewCustomerLoginActivity {
        start()
        return launch(NewCustomerLoginActivity::class.java)
    }

    private fun Activity.submit(user: String, password: String) {
        findViewById<EditText>(R.id._editUsername).setText(user)
        findViewById<EditText>(R.id._editPassword).setText(password)
        findViewById<View>(R.id._btnSignIn).performClick()
    }

    /**
     * Waits only for the view to be non-empty. A caller that submits twice must clear the view
     * first, or it gets the old text back at once.
     */
    private fun Activity.message(): String {
        val view = findViewById<TextView>(R.id._textMessage)
        idleUntil { view.text.isNotEmpty() }
        return view.text.toString()
    }

    @Test
    fun rightPasswordSignsInRemembersTheCustomerAndOpensTheMainScreen() {
        val login = signInScreen()
        login.submit("jane", "secret1")
        assertTrue(next() is NewMainActivity)
        assertTrue(login.isFinishing)
        // "1" means signed in; after a wrong password this key stays "".
        assertEquals("1", pref.getString(Constants.KEY_IS_LOGIN))
        assertEquals("7", pref.getString(Constants.userId))
        assertEquals("Jane", pref.getString(Constants.name))
        assertEquals("jane@example.com", pref.getString(Constants.email))
        assertFalse(pref.getBoolean(Constants.IS_GUEST))
    }

    @Test
    fun wrongPasswordShowsTheStoresRefusalAndAnUnreachableStoreEndsTheWait() {
        val login = signInScreen()
        login.submit("jane", "wrong")
        // The stub store builds this refusal from the username that was sent, and the screen shows
        // it word for word.
        assertEquals("The password you entered for jane is incorrect.", login.message())
        assertEquals("", pref.getString(Constants.KEY_IS_LOGIN))
        assertFalse(login.isFinishing)

        // Nothing listens on port 1: the call fails without an answer.
        pref.putString(Constants.getLoginApi, "http://127.0.0.1:1/login")
        // Cleared so that message() waits for the new outcome and not the refusal above.
        login.findViewById<TextView>(R.id._textMessage).text = ""
        login.submit("jane", "secret1")
        assertEquals(login.getString(R.string.account_call_failed), login.message())
        // GONE shows that the wait ended even though no reply came.
        assertEquals(View.GONE, login.findViewById<View>(R.id._progressBar).visibility)
        assertFalse(login.isFinishing)
    }

    @Test
    fun forgotPasswordShowsTheStoresAnswerAndBackBringsTheFormBack() {
        val login = signInScreen()
        login.findViewById<View>(R.id._textForgotPassword).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        fun ask(email: String): String {
            login.findViewById<TextView>(R.id._textMessage).text = ""
            login.findViewById<EditText>(R.id._editEmail).setText(email)
            login.findViewById<View>(R.id._btnSend).performClick()
            return login.message()
        }
        assertEquals("A new password was sent to jane@example.com.", ask("jane@example.com"))
        // The stub answers an unknown address with status 200 and the refusal in the body, so the
        // screen takes its text from the body and not from the status.
        assertEquals("There is no account with the e-mail address x@example.com.", ask("x@example.com"))
        // A failed call ends the wait too.
        pref.putString(Constants.customerForgetPasswordApi, server.baseUrl() + "missing")
        assertEquals(login.getString(R.string.account_forgot_failed), ask("jane@example.com"))
        assertEquals(View.GONE, login.findViewById<View>(R.id._progressBar).visibility)

        login.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(login.supportFragmentManager.findFragmentById(R.id.container) is CustomerSigninFragment)
    }

    @Test
    fun googleAccountSignsInThroughTheTokenExchange() {
        val login = signInScreen()
        login.findViewById<View>(R.id._btnGoogle).performClick()
        // The Google button starts the picker intent; Robolectric records it instead of running
        // it.
        val picker = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(CustomerSigninFragment.GOOGLE_SIGN_IN, picker.action)
        // Hands back the account from the stub's google_accounts as the picker's result; the
        // sign-in then goes through the token exchange.
        shadowOf(login).receiveResult(picker, Activity.RESULT_OK, GoogleAccountPicker.choose("jane@example.com"))
        assertTrue(next() is NewMainActivity)
        assertEquals("7", pref.getString(Constants.userId))
    }

    @Test
    fun backOpensTheMainScreenOnlyWhenGuestsMayBrowse() {
        signInScreen().onBackPressed()
        assertTrue(next() is NewMainActivity)

        // With guest browsing set to 0, back must only finish the screen. The store is written
        // back so the next launch reads the changed setting.
        val store = pref.selectedNewStore!!
        store.theme!!.app_settings!!.general_settings!!.guest_browsing_allowed_bool = 0
        pref.selectedNewStore = store
        val login = launch(NewCustomerLoginActivity::class.java)
        login.onBackPressed()
        assertTrue(login.isFinishing)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun signInFromTheCartReturnsThereAndMyAppsShowsOnlyInDemoBuilds() {
        start()
        pref.putString(Constants.location, "cart")
        val login = launch(NewCustomerLoginActivity::class.java)
        assertEquals(View.GONE, login.findViewById<View>(R.id._floatingMyApps).visibility)
        login.submit("jane", "secret1")
        // Finishing waits on the sign-in reply, so the test idles until it happens.
        idleUntil { login.isFinishing }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertEquals("", pref.getString(Constants.location))

        wacApp.IS_DEMO = true
        try {
            val demo = launch(NewCustomerLoginActivity::class.java)
            assertEquals(View.VISIBLE, demo.findViewById<View>(R.id._floatingMyApps).visibility)
        } finally {
            wacApp.IS_DEMO = false
        }
    }
}
