package com.welleza.app192862

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welleza.app192862.Mvvm.views.activity.MainActivity.NewMainActivity
import com.welleza.app192862.Mvvm.views.fragment.CustomerSideMenuFromBottomNaviagtionFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainScreenTest : AppTest() {

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun main(): NewMainActivity {
        start().findViewById<View>(R.id._btnacceptage).performClick()
        return next() as NewMainActivity
    }

    @Test
    fun mainScreenShowsTheHomeDashboardSections() {
        val main = main()
        val headings = listOf("Shop by category", "Featured products", "On sale", "New arrivals", "From the blog")
        idleUntil { texts(main.window.decorView).containsAll(headings) }
    }

    @Test
    fun homeHamburgerOpensTheSideMenuOverHome() {
        val main = main()
        idleUntil { main.supportFragmentManager.findFragmentByTag("home")?.view != null }
        main.findViewById<View>(R.id.relateHamburger).performClick()
        idleUntil { main.supportFragmentManager.findFragmentByTag("FirstFragmentHome")?.isAdded == true }
        assertTrue(main.supportFragmentManager.findFragmentByTag("FirstFragmentHome") is CustomerSideMenuFromBottomNaviagtionFragment)
    }
}
