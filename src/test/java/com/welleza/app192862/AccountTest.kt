/*
 * Robolectric tests of the account, profile and settings screens, run against the stub store
 * server that AppTest starts once for the whole class. Each test drives the screens through
 * AppTest's launch, next and idleUntil, typing into fields and clicking views, then waits on the
 * shown message or on saved preferences. Sign-in state, user id, email and language code live in
 * the NewSharedPreference singleton, which the screens and the assertions both read. Server data
 * persists between tests, so a test that changes an account's password or deletes it uses an
 * account no other test signs in with.
 */
package com.welleza.app192862

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.welleza.app192862.Mvvm.views.activity.MyAccount.CustomerMyAccountActivity
import com.welleza.app192862.Mvvm.views.activity.MyProfile.CustomerMyProfileActivity
import com.welleza.app192862.Mvvm.views.activity.Settings.CustomerSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class AccountTest : AppTest() {
    /**
     * A getter, so each use calls getInstance() again, after start() has brought the app up.
     */
    private val pref get() = NewSharedPreference.getInstance()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Waits only for the message to be non-empty, so a caller expecting a second message must
     * clear the old one first, as change does.
     */
    private fun Activity.message(): String {
        idleUntil { text(R.id._textMessage).isNotEmpty() }
        return text(R.id._textMessage)
    }

    private fun Activity.type(vararg fields: Pair<Int, String>) {
        for ((id, value) in fields) findViewById<EditText>(id).setText(value)
    }

    /**
     * Fills the fields and clicks sign-in without waiting. Callers then wait either for the screen
     * to finish (accepted) or for a message (refused).
     */
    private fun submit(login: Activity, user: String, password: String) {
        login.type(R.id._editUsername to user, R.id._editPassword to password)
        login.findViewById<View>(R.id._btnSignIn).performClick()
    }

    /** Signs in on the sign-in screen as the account screen opens it, and waits for it to return. */
    private fun signIn(user: String, password: String) {
        start()
        // Stores the same location value the account screen sets when it sends a guest to sign in
        // (checked in the first test), so the sign-in screen acts as if opened from the account.
        pref.putString(Constants.location, "account")
        val login = launch(NewCustomerLoginActivity::class.java)
        submit(login, user, password)
        // The sign-in screen finishes once the store accepts the credentials. Wrong credentials
        // leave it open, and idleUntil then fails after its timeout.
        idleUntil { login.isFinishing }
    }

    /**
     * Opens a new account screen each time; it learns who is signed in from the preferences.
     */
    private fun account() = launch(CustomerMyAccountActivity::class.java)

    @Test
    fun aGuestIsSentToSignInAndBackOnTheAccountSeesTheirNameAndEmail() {
        start()
        // Uses buildActivity directly instead of launch so the controller is kept and the screen
        // can be paused and resumed later.
        val account = Robolectric.buildActivity(CustomerMyAccountActivity::class.java).setup()
        assertEquals(account.get().getString(R.string.account_guest), account.get().text(R.id._textName))
        val login = next() as NewCustomerLoginActivity
        assertEquals("account", pref.getString(Constants.location))
        submit(login, "jane", "secret1")
        idleUntil { login.isFinishing }
        // Pausing and resuming makes the account screen read the signed-in user again.
        account.pause().resume()
        assertEquals("Jane Doe", account.get().text(R.id._textName))
        assertEquals("jane@example.com", account.get().text(R.id._textEmail))
    }

    @Test
    fun anEditedPhoneNumberIsSavedAndComesBackOnTheNextLoad() {
        signIn("jane", "secret1")
        val profile = launch(CustomerMyProfileActivity::class.java)
        // Waits until the phone from the store has been filled in, so the typed number is entered
        // after loading has finished.
        idleUntil { profile.text(R.id._editPhone).isNotEmpty() }
        profile.type(R.id._editPhone to "+33 4 99 99 99 99")
        profile.findViewById<View>(R.id._btnSave).performClick()
        assertEquals(profile.getString(R.string.account_profile_saved), profile.message())

        // A new screen loads the profile from the store again, so seeing the new number shows the
        // save reached the server.
        val again = launch(CustomerMyProfileActivity::class.java)
        idleUntil { again.text(R.id._editPhone).isNotEmpty() }
        assertEquals("+33 4 99 99 99 99", again.text(R.id._editPhone))
    }

    @Test
    fun countryListsStartWithTheAddressCountryElseTheStoreCountry() {
        fun countries(profile: Activity, id: Int): List<String> {
            // The list is read only once the screen has set the spinner's adapter, which happens
            // after the store answers.
            val spinner = profile.findViewById<Spinner>(id)
            idleUntil { spinner.adapter != null }
            return (0 until spinner.adapter.count).map { spinner.adapter.getItem(it).toString() }
        }
        signIn("jane", "secret1")
        val jane = launch(CustomerMyProfileActivity::class.java)
        assertEquals(listOf("France", "Germany", "United Kingdom", "United States", "Antarctica"), countries(jane, R.id._spinnerBillingCountry))
        // Signs in as another user without signing out first, then checks a different spinner on
        // that user's profile.
        signIn("tom", "tompass")
        val tom = launch(CustomerMyProfileActivity::class.java)
        assertEquals(listOf("United States", "Germany", "France", "United Kingdom", "Antarctica"), countries(tom, R.id._spinnerShippingCountry))
    }

    @Test
    fun aWrongCurrentPasswordIsRefusedAndTheRightOneChangesIt() {
        // This account is used only here, since the changed password stays on the shared server
        // for later tests.
        signIn("max", "maxpass")
        val account = account()
        account.findViewById<View>(R.id._textChangePassword).performClick()
        fun change(old: String, new: String): String {
            // Clears the previous message so message() waits for the answer to this attempt.
            account.findViewById<TextView>(R.id._textMessage).text = ""
            account.type(R.id._editOldPassword to old, R.id._editNewPassword to new, R.id._editConfirmPassword to new)
            account.findViewById<View>(R.id._btnChangePassword).performClick()
            return account.message()
        }
        assertEquals("Your current password is incorrect.", change("wrong", "maxpass2"))
        assertEquals("Your password has been changed.", change("maxpass", "maxpass2"))
        // This sign-in succeeds only if the new password took effect at the store.
        signIn("max", "maxpass2")
    }

    @Test
    fun deletingTheAccountRemovesItAtTheStoreAndSignsOut() {
        signIn("ana", "anapass")
        val account = account()
        account.findViewById<View>(R.id._textDeleteAccount).performClick()
        // Confirms the deletion in the dialog the click opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals("The account of ana@example.com was deleted.", account.message())
        // An empty login flag is what the app treats as signed out.
        assertEquals("", pref.getString(Constants.KEY_IS_LOGIN))
        assertEquals(View.VISIBLE, account.findViewById<View>(R.id._btnSignIn).visibility)

        val login = launch(NewCustomerLoginActivity::class.java)
        submit(login, "ana", "anapass")
        // Signing in again is refused by the store, which shows the account was removed there and
        // not only on the device.
        assertEquals("Unknown username ana.", login.message())
    }

    @Test
    fun signingOutClearsTheSignedInStateAndShowsTheGuest() {
        signIn("jane", "secret1")
        val account = account()
        account.findViewById<View>(R.id._textSignOut).performClick()
        // Sign-out clears the preferences after the click, so the test waits for the login flag
        // before checking the rest.
        idleUntil { pref.getString(Constants.KEY_IS_LOGIN).isEmpty() }
        assertEquals("", pref.getString(Constants.userId))
        assertEquals("", pref.getString(Constants.email))
        assertEquals(account.getString(R.string.account_guest), account.text(R.id._textName))
        assertEquals(View.GONE, account.findViewById<View>(R.id._linearSignedIn).visibility)
    }

    @Test
    fun choosingALanguageStoresItsCodeAndSettingsShowIt() {
        start()
        val settings = Robolectric.buildActivity(CustomerSettingsActivity::class.java).setup()
        assertEquals("English", settings.get().text(R.id._textLanguage))
        settings.get().findViewById<View>(R.id._linearLanguage).performClick()
        val languages = next()
        val list = languages.findViewById<LinearLayout>(R.id._linearLanguages)
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text == "Français" }.performClick()
        // The stored code includes a region, while the settings screen shows the language's own
        // name.
        assertEquals("fr-FR", pref.getString(Constants.languageCode))
        assertTrue(languages.isFinishing)
        settings.pause().resume()
        assertEquals("Français", settings.get().text(R.id._textLanguage))
    }
}
