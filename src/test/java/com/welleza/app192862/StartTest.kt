/*
 * First-run tests: on a fresh run start() opens the consent form, and accepting it opens the main
 * screen with five navigation items. A later start() in the same test goes straight to the main
 * screen, because the accept click stored the consent. Closing the form finishes it and leaves
 * consentCheck empty.
 */
package com.welleza.app192862

import android.widget.TextView
import com.welleza.app192862.Mvvm.utils.NewConstants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.activity.ConsentForm.NewConsentFormActvity
import com.welleza.app192862.Mvvm.views.activity.MainActivity.NewMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {

    @Test
    fun firstRunAsksConsentThenMainScreenAndLaterLaunchesGoStraightThere() {
        val consent = start() as NewConsentFormActvity
        assertEquals("Your privacy", consent.findViewById<TextView>(R.id._textagecontent).text.toString())
        consent.findViewById<TextView>(R.id._btnacceptage).performClick()

        val main = next() as NewMainActivity
        val menu = main.navigationView!!.menu
        assertEquals(listOf("Home", "Search", "Categories", "Cart", "Account"),
            (0 until menu.size()).map { menu.getItem(it).title.toString() })
        assertTrue(start() is NewMainActivity)
    }

    @Test
    fun closeLeavesWithoutRecordingConsent() {
        val consent = start() as NewConsentFormActvity
        consent.findViewById<android.view.View>(R.id._relateCloseApp).performClick()
        assertTrue(consent.isFinishing)
        // An empty value means no consent was recorded, so the next start still asks for it.
        assertEquals("", NewSharedPreference.getInstance().getString(NewConstants.consentCheck))
    }
}
