/*
 * Tests of the portal reached from the customer login: the demo-only My apps button, portal
 * sign-in, sign-up and password reset, the paged and searchable list of the user's apps, switching
 * to a picked app's store, and sign-out. Helpers fill and submit the portal form and take the next
 * started activity. toastAfter captures the toast a click produces, and pickAccount feeds a stub
 * account picker's result back to the screen. wacApp.IS_DEMO is a global flag that tests change,
 * and the @After resets it. IS_PORTAL_SESSION in the preferences records whether a portal session
 * is open.
 */
package com.welleza.app192862

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.welleza.app192862.Mvvm.adapter.PortalAppsList.PortalAppSearchListAdapter
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.utils.wacApp
import com.welleza.app192862.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.welleza.app192862.Mvvm.views.activity.LauncherActivity
import com.welleza.app192862.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import com.welleza.app192862.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.FacebookSignIn
import stubs.GoogleAccountPicker

@RunWith(RobolectricTestRunner::class)
class PortalTest : AppTest() {
    /**
     * The getter fetches the singleton on each access.
     */
    private val pref get() = NewSharedPreference.getInstance()

    @After
    fun storeBuild() {
        // Turns the demo flag back off after each test, so a test that sets it does not leak it
        // into the next one.
        wacApp.IS_DEMO = false
    }

    private fun list(apps: Activity) = apps.findViewById<RecyclerView>(R.id._portalAppList)

    /**
     * Reads the adapter's own list, so it counts loaded apps, not just the visible rows.
     */
    private fun names(apps: Activity) = (list(apps).adapter as PortalAppSearchListAdapter).apps.map { it.app_name }

    private fun fill(login: Activity, email: String, password: String) {
        login.findViewById<EditText>(R.id._portalEmail).setText(email)
        login.findViewById<EditText>(R.id._portalPassword).setText(password)
    }

    /**
     * Assumes the credentials are accepted; otherwise the cast of the next activity fails.
     */
    private fun signIn(email: String, password: String): Activity {
        val login = launch(Portal_Login_Activity::class.java)
        fill(login, email, password)
        login.findViewById<View>(R.id._portalSubmit).performClick()
        return next() as Portal_MyApps_Activity
    }

    /** Clicks and returns the toast the screen then shows. */
    private fun toastAfter(view: View): String {
        // The reset makes sure a toast from an earlier step is not returned as this click's
        // result.
        ShadowToast.reset()
        view.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    /** Taps a sign-in service's button on a new sign-in screen; its account picker answers with account. */
    private fun pickAccount(button: Int, account: Intent) {
        val login = launch(Portal_Login_Activity::class.java)
        login.findViewById<View>(button).performClick()
        // The result is delivered for the exact intent the button started, as a picker returning
        // RESULT_OK with the chosen account.
        shadowOf(login).receiveResult(shadowOf(login).nextStartedActivityForResult.intent, Activity.RESULT_OK, account)
        // Clears the queue of started activities so the picker is not what the caller's next()
        // returns.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
    }

    @Test
    fun myAppsButtonOfDemoBuildsSignsInAndListsTheUsersAppsPageByPage() {
        assertFalse(wacApp.IS_DEMO)
        // Outside demo builds, the customer login hides the My apps button.
        assertEquals(View.GONE, launch(NewCustomerLoginActivity::class.java).findViewById<View>(R.id._floatingMyApps).visibility)

        wacApp.IS_DEMO = true
        launch(NewCustomerLoginActivity::class.java).findViewById<View>(R.id._floatingMyApps).performClick()
        val login = next() as Portal_Login_Activity
        fill(login, "owner@example.com", "demo1234")
        login.findViewById<View>(R.id._portalSubmit).performClick()
        val apps = next() as Portal_MyApps_Activity
        assertTrue(pref.getBoolean(Constants.IS_PORTAL_SESSION))
        // The first page holds ten apps.
        idleUntil { names(apps).size == 10 }
        assertEquals("Bloom Florist", names(apps)[0])

        // Scrolling to the tenth entry, the last one loaded, requests the next page. That brings
        // the total to 12.
        list(apps).scrollToPosition(9)
        idleUntil { names(apps).size == 12 }
        assertEquals("Maple Furniture", names(apps)[11])
    }

    @Test
    fun searchNarrowsTheListByName() {
        val apps = signIn("owner@example.com", "demo1234")
        idleUntil { names(apps).size == 10 }
        // setQuery without submitting is enough: the list filters as the text changes.
        apps.findViewById<SearchView>(R.id._portalSearch).setQuery("lumen", false)
        idleUntil { names(apps) == listOf("Cafe Lumen", "Lumen Lamps") }
        // Clearing the query restores the unfiltered first page of ten.
        apps.findViewById<SearchView>(R.id._portalSearch).setQuery("", false)
        idleUntil { names(apps).size == 10 }
    }

    @Test
    fun pickingAnAppRestartsTheAppOnThatAppsStore() {
        // This account owns a single app.
        val apps = signIn("maria@example.com", "maria1234")
        idleUntil { list(apps).findViewHolderForAdapterPosition(0) != null }
        assertEquals(listOf("Nova Pets"), names(apps))
        list(apps).findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // Picking an app restarts through LauncherActivity. The second next() takes the screen the
        // launcher starts; after that, the preferences hold the picked app's client id and store
        // theme.
        assertTrue(next() is LauncherActivity)
        next()
        assertEquals("ams-nova", pref.getString(Constants.AMS_CLIENT_ID))
        assertEquals("Nova Pets", pref.selectedNewStore!!.theme!!.base_style!!.header_app_name)
    }

    @Test
    fun signOutEndsThePortalSessionAndReturnsToSignIn() {
        val apps = signIn("owner@example.com", "demo1234")
        idleUntil { names(apps).isNotEmpty() }
        apps.findViewById<View>(R.id._portalSignOut).performClick()
        assertTrue(next() is Portal_Login_Activity)
        assertFalse(pref.getBoolean(Constants.IS_PORTAL_SESSION))
    }

    @Test
    fun refusalsShowTheServersMessage() {
        val login = launch(Portal_Login_Activity::class.java)
        fill(login, "owner@example.com", "wrong")
        // A wrong password shows the server's message as a toast, and no portal session is
        // recorded.
        assertEquals("These credentials do not match our records.", toastAfter(login.findViewById(R.id._portalSubmit)))
        assertFalse(pref.getBoolean(Constants.IS_PORTAL_SESSION))

        // The mode switch turns the form into sign-up, which also uses the name field. The email
        // is already registered, so the server refuses it.
        login.findViewById<View>(R.id._portalSwitchMode).performClick()
        login.findViewById<EditText>(R.id._portalName).setText("Dana")
        assertEquals("The email has already been taken.", toastAfter(login.findViewById(R.id._portalSubmit)))

        // Password reset reads only the email field, so the password is left blank.
        fill(login, "nobody@example.com", "")
        assertEquals("We can't find a user with that e-mail address.", toastAfter(login.findViewById(R.id._portalForgotPassword)))
        fill(login, "owner@example.com", "")
        assertEquals("We have e-mailed your password reset link.", toastAfter(login.findViewById(R.id._portalForgotPassword)))
        // None of the refusals or the reset moves on to another screen.
        assertTrue(shadowOf(login).nextStartedActivity == null)
    }

    @Test
    fun signUpByFormFacebookOrGoogleOpensMyApps() {
        val form = launch(Portal_Login_Activity::class.java)
        form.findViewById<View>(R.id._portalSwitchMode).performClick()
        form.findViewById<EditText>(R.id._portalName).setText("Lee New")
        fill(form, "lee@example.com", "lee12345")
        form.findViewById<View>(R.id._portalSubmit).performClick()
        assertTrue(next() is Portal_MyApps_Activity)
        // Signing in again with the new credentials shows that the sign-up created a working
        // account on the stub.
        signIn("lee@example.com", "lee12345")

        pickAccount(R.id._portalFacebook, FacebookSignIn.pick())
        assertTrue(next() is Portal_MyApps_Activity)

        // The Google picker returns the demo owner's account, so the list shows that owner's first
        // page of ten apps.
        pickAccount(R.id._portalGoogle, GoogleAccountPicker.choose("owner@example.com"))
        val apps = next() as Portal_MyApps_Activity
        idleUntil { names(apps).size == 10 }
    }
}
