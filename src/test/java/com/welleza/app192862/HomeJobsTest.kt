/*
 * Runs the home dashboard on the main activity as the launcher and consent form open it. It checks
 * which sections show, what their rows and "more" links open, pull to refresh, the toolbar's
 * search, cart and heading, the cart badge, social links and the banner ad. mainController starts
 * the launcher, taps accept on the consent form and builds the main activity from the intent that
 * was started. The extension helpers read the home fragment's views after measuring and laying out
 * the whole window, so RecyclerView rows exist. opens clicks, waits for a newly added fragment,
 * hands it to a check, pops it and waits for home again, so several taps can be chained in one
 * test.
 */
package com.welleza.app192862

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.ads.AdView
import com.google.gson.Gson
import com.welleza.app192862.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.AdPlacement
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.utils.wacApp
import com.welleza.app192862.Mvvm.viewmodel.DashboardViewModel
import com.welleza.app192862.Mvvm.views.activity.MainActivity.NewMainActivity
import com.welleza.app192862.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import com.welleza.app192862.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.welleza.app192862.Mvvm.views.fragment.BottomProductDetailsFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerBlogCategoryFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerBlogDetailsCustomFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerBlogDetailsFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerBlogPaggereFregment
import com.welleza.app192862.Mvvm.views.fragment.CustomerBlogSearchFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerCartFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerHomeFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerPageDetailsFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerProductSearchFragment
import com.welleza.app192862.RoomDatabase.AppDataBase
import com.welleza.app192862.RoomDatabase.CartTableEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.concurrent.Executors

/** The home dashboard's jobs, on the main screen as the launcher opens it, against the stub store. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest : AppTest() {

    /**
     * Looked up on every access, so each use reads the current stored instance.
     */
    private val pref get() = NewSharedPreference.getInstance()
    /**
     * Eleven headings in the expected on-screen order. Tests compare headings() with this list
     * exactly, so a missing, extra or reordered section fails.
     */
    private val all = listOf("Shop by category", "Featured products", "On sale", "New arrivals", "Your cart", "Pages",
        "From the blog", "Latest posts", "Popular posts", "Blog categories", "Visit our site")

    /** Launcher, consent accepted, then the main screen the consent form starts. */
    private fun mainController(): ActivityController<NewMainActivity> {
        // Accepting consent starts the main screen; started() supplies that intent, and it is
        // built and set up here.
        start().findViewById<View>(R.id._btnacceptage).performClick()
        return Robolectric.buildActivity(NewMainActivity::class.java, started()).setup()
    }

    /**
     * The cast fails if the "home" tag holds any other fragment type.
     */
    private fun NewMainActivity.home() = supportFragmentManager.findFragmentByTag("home") as CustomerHomeFragment
    /**
     * The last entry of the fragment list is taken to be the one on top.
     */
    private fun NewMainActivity.top(): Fragment = supportFragmentManager.fragments.last()
    private fun NewMainActivity.view(id: Int): View = home().requireView().findViewById(id)

    /** The visible section headings, top to bottom (each laid out so the rows exist). */
    private fun NewMainActivity.headings(): List<String> {
        // The window is laid out at 1080 by 1920, so RecyclerViews attach their rows before they
        // are read.
        val d = window.decorView
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        d.layout(0, 0, 1080, 1920)
        // There are thirteen heading slots. Only visible ones are kept, in slot order, so disabled
        // sections drop out of the result.
        val ids = listOf(R.id._text1, R.id._text2, R.id._text3, R.id._text4, R.id._text5, R.id._text6, R.id._text7,
            R.id._text8, R.id._text9, R.id._text10, R.id._text11, R.id._text12, R.id._text13)
        return ids.map { view(it) as TextView }.filter { it.visibility == View.VISIBLE }.map { it.text.toString() }
    }

    /** The one row of section slot n (its entries and "more"). */
    private fun NewMainActivity.section(list: Int): View {
        // Called only for its layout side effect, so the row below exists.
        headings()
        // Each section list holds one child row, which contains the section's entries and its
        // "more" view.
        return (view(list) as RecyclerView).getChildAt(0)
    }

    /**
     * Entry i is child i of the inner list, so only laid-out entries can be reached.
     */
    private fun NewMainActivity.entry(list: Int, i: Int): View =
        section(list).findViewById<RecyclerView>(R.id._sectionList).getChildAt(i)

    /** Taps v, waits for what it opens over home, checks it, and goes back to home. */
    private fun NewMainActivity.opens(v: View, check: (Fragment) -> Unit) {
        // Remembering the depth makes the wait below succeed only once the tap has pushed a new
        // entry.
        val before = supportFragmentManager.backStackEntryCount
        v.performClick()
        idleUntil { supportFragmentManager.backStackEntryCount > before && top().isAdded }
        check(top())
        // Popping immediately and then waiting for home keeps the next opens call starting from
        // the same state.
        supportFragmentManager.popBackStackImmediate()
        idleUntil { home().isVisible }
    }

    /** Pulls the home down, as the swipe gesture does. */
    private fun NewMainActivity.pull(): SwipeRefreshLayout {
        // Setting refreshing first mimics the gesture's state before the callback runs.
        val swipe = view(R.id._swipeRefresh) as SwipeRefreshLayout
        swipe.isRefreshing = true
        // The refresh listener is read from the private mListener field by reflection and invoked
        // directly. The lookup throws NoSuchFieldException if the library has no such field.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        return swipe
    }

    /**
     * Fetches the dashboard through a new view model and waits for its LiveData value, giving the
     * sections as the server currently serves them.
     */
    private fun fresh(): List<DashboardResponseModel> {
        val viewModel = DashboardViewModel()
        viewModel.fetchDashBoardData()
        idleUntil { viewModel.dashboardResponseModel.value != null }
        return viewModel.dashboardResponseModel.value!!
    }

    @Test
    fun firstRunShowsTheEnabledSectionsInPositionOrderWithTheirItems() {
        val main = mainController().get()
        idleUntil { main.headings() == all }
        // The first load is cached in preferences under "responseDashBoardData".
        assertTrue(pref.getString("responseDashBoardData").contains("Featured products"))
        assertEquals(View.GONE, main.view(R.id.shimmer_view_container).visibility)
        // Slot 13's list stays hidden even though all eleven headings show.
        assertEquals(View.GONE, main.view(R.id.recyclerView13).visibility)
        assertEquals(View.VISIBLE, main.view(R.id._view3).visibility)
        val featured = main.section(R.id.recyclerView3).findViewById<RecyclerView>(R.id._sectionList)
        assertEquals("Green Tea", featured.getChildAt(0).findViewById<TextView>(R.id._itemName).text.toString())
    }

    @Test
    fun cachedOneSectionHomeIsRedrawnFromFreshDataOnPullToRefreshAfterATap() {
        // Builds a stale cache in which only the section at position 3 is enabled, relabelled "Old
        // picks". Storing it before launch makes the home first draw from it.
        val stale = fresh().map { it.copy(enable = if (it.position == 3) 1 else 0, label = if (it.position == 3) "Old picks" else it.label) }
        pref.putString("responseDashBoardData", Gson().toJson(stale))
        val main = mainController().get()
        idleUntil { main.headings() == listOf("Old picks") }
        // With a single section, _view3 is hidden; it becomes visible again once all sections
        // show.
        assertEquals(View.GONE, main.view(R.id._view3).visibility)
        main.opens(main.section(R.id.recyclerView3).findViewById(R.id._sectionMore)) { assertTrue(it is ProductListScreenFragment) }
        // Returning from the list keeps the cached single section; only the pull below replaces
        // it.
        assertEquals(listOf("Old picks"), main.headings())
        val swipe = main.pull()
        idleUntil { main.headings() == all }
        // The refresh indicator is cleared once the fresh sections are drawn.
        assertFalse(swipe.isRefreshing)
        assertEquals(View.VISIBLE, main.view(R.id._view3).visibility)
        // A second pull sets refreshing again, then clears it when the load finishes.
        main.pull()
        assertTrue(swipe.isRefreshing)
        idleUntil { !swipe.isRefreshing }
        val nested = main.view(R.id.nested)
        // Scrolled 300 px down, swipe is disabled; back at the top, it is enabled again.
        nested.scrollTo(0, 300)
        assertFalse(swipe.isEnabled)
        nested.scrollTo(0, 0)
        assertTrue(swipe.isEnabled)
    }

    @Test
    fun productSectionTapsOpenTheSectionListTheProductAndTheCategory() {
        val main = mainController().get()
        idleUntil { main.headings() == all }
        main.opens(main.section(R.id.recyclerView3).findViewById(R.id._sectionMore)) {
            assertTrue(it is ProductListScreenFragment)
            assertEquals("featured_products", it.requireArguments().getString(Constants.sectionName))
            assertEquals("Featured products", it.requireArguments().getString(Constants.SECTION_NAME_LABEL))
            // The featured section's list URL carries "featured=1", and the sale section's carries
            // "on_sale=1".
            assertTrue(pref.getString(Constants.finalUrl).contains("featured=1"))
        }
        main.opens(main.section(R.id.recyclerView4).findViewById(R.id._sectionMore)) {
            assertEquals("sale_products", it.requireArguments().getString(Constants.sectionName))
            // The sale "more" tap also records "_saleproduct" under "_productClickOnDashBoard".
            assertEquals("_saleproduct", pref.getString("_productClickOnDashBoard"))
            assertTrue(pref.getString(Constants.finalUrl).contains("on_sale=1"))
        }
        main.opens(main.entry(R.id.recyclerView4, 0)) {
            assertTrue(it is BottomProductDetailsFragment)
            assertEquals("OpenProduct", it.tag)
            // The product details are shown with the "OpenProduct" tag, and the home fragment is
            // hidden rather than removed.
            assertTrue(main.home().isHidden)
        }
        // The second category entry is expected to be "Oils" with id 22, passed as an Int
        // argument.
        main.opens(main.entry(R.id.recyclerView2, 1)) {
            assertTrue(it is ProductListScreenFragment)
            assertEquals("Oils", it.requireArguments().getString(Constants.TITLE))
            assertEquals(22, it.requireArguments().getInt(Constants.CATEGORY_ID))
        }
    }

    @Test
    fun pricesShowTheCurrencyAndAProductAddedFromItsDetailsIsListedInTheCartSection() {
        val main = mainController().get()
        idleUntil { main.headings() == all }
        val detail = { list: Int, i: Int -> main.entry(list, i).findViewById<TextView>(R.id._itemDetail).text.toString() }
        // The first featured price and the first sale price show with the currency symbol: "$8.00"
        // and "$15.00".
        assertEquals(listOf("$8.00", "$15.00"), listOf(detail(R.id.recyclerView3, 0), detail(R.id.recyclerView4, 0)))
        main.entry(R.id.recyclerView3, 0).performClick()
        // Waits until the details fragment has loaded its product, so add to cart has something to
        // add.
        idleUntil { (main.top() as? BottomProductDetailsFragment)?.product != null }
        val details = main.top().requireView()
        details.findViewById<View>(R.id._buttonAddToCart).performClick()
        idleUntil { details.findViewById<TextView>(R.id.cartMarker).text.toString() == "1" }
        details.findViewById<View>(R.id.relateBack).performClick()
        // After going back, the cart section must hold exactly one entry, shown as "1 × $8.00".
        idleUntil { main.home().isVisible && main.section(R.id.recyclerView6).findViewById<RecyclerView>(R.id._sectionList).childCount == 1 }
        assertEquals("Green Tea", main.entry(R.id.recyclerView6, 0).findViewById<TextView>(R.id._itemName).text.toString())
        assertEquals("1 × $8.00", detail(R.id.recyclerView6, 0))
    }

    @Test
    fun contentSectionTapsOpenPostsPagesLinksBlogListsAndTheCart() {
        val main = mainController().get()
        idleUntil { main.headings() == all }
        main.opens(main.entry(R.id.recyclerView9, 0).findViewById(R.id._blogImage)) { assertTrue(it is CustomerBlogDetailsFragment) }
        main.opens(main.section(R.id.recyclerView9).findViewById(R.id._sectionMore)) {
            assertTrue(it is CustomerBlogPaggereFregment)
            // The latest posts "more" link opens the paged blog list with STICKY false.
            assertFalse(it.requireArguments().getBoolean(Constants.STICKY))
        }
        main.opens(main.entry(R.id.recyclerView7, 0).findViewById(R.id._linearPages)) {
            assertTrue(it is CustomerPageDetailsFragment)
            assertEquals("About us", it.requireArguments().getString("slug"))
        }
        // An entry of slot 12 opens the web view fragment with the link under "link".
        main.opens(main.entry(R.id.recyclerView12, 0)) {
            assertTrue(it is CustomerBlogDetailsCustomFragment)
            assertEquals(server.baseUrl() + "site/about", it.requireArguments().getString("link"))
        }
        main.opens(main.section(R.id.recyclerView11).findViewById(R.id._sectionMore)) { assertTrue(it is CustomerBlogCategoryFragment) }
        main.opens(main.entry(R.id.recyclerView11, 0)) {
            assertTrue(it is CustomerBlogPaggereFregment)
            // A blog category entry passes its shown name as the list's section label.
            assertEquals(main.entry(R.id.recyclerView11, 0).findViewById<TextView>(R.id._itemName).text.toString(),
                it.requireArguments().getString(Constants.SECTION_NAME_LABEL))
        }
        main.opens(main.section(R.id.recyclerView6).findViewById(R.id._sectionMore)) { assertTrue(it is CustomerCartFragment) }
    }

    @Test
    fun phoneBackFromAPostAListOrAProductOverTheHomeShowsTheHomeAgain() {
        val main = mainController().get()
        idleUntil { main.headings() == all }
        // Each tap is a lambda, so its view is found again after every return, since the rows are
        // laid out anew.
        val taps = listOf<() -> View>({ main.entry(R.id.recyclerView9, 0).findViewById(R.id._blogImage) },
            { main.section(R.id.recyclerView9).findViewById(R.id._sectionMore) }, { main.entry(R.id.recyclerView4, 0) })
        for (tap in taps) {
            tap().performClick()
            idleUntil { main.supportFragmentManager.backStackEntryCount == 1 && main.top().isAdded }
            // Back goes through the dispatcher and must pop the fragment without finishing the
            // activity.
            main.onBackPressedDispatcher.onBackPressed()
            assertFalse(main.isFinishing)
            idleUntil { main.supportFragmentManager.backStackEntryCount == 0 && main.home().isVisible }
        }
    }

    @Test
    fun tryAgainOnTheOfflineScreenOnceOnlineOpensTheMainScreenWithItsHome() {
        // A tap on this toolbar icon is expected to start the offline screen, which next()
        // returns.
        mainController().get().view(R.id.relateHamburger).performClick()
        val offline = next()
        // Once online() has run, try again must start a main activity whose home draws all
        // sections.
        online()
        offline.findViewById<View>(R.id._textTryAgain).performClick()
        val main = next() as NewMainActivity
        idleUntil { main.supportFragmentManager.findFragmentByTag("home")?.view != null && main.headings() == all }
    }

    @Test
    fun toolbarSearchFollowsTheStoreSwitchAndCartOpensTheCartSlot() {
        val controller = mainController()
        val main = controller.get()
        idleUntil { main.headings() == all }
        main.opens(main.view(R.id.relativeSearch)) {
            assertTrue(it is CustomerProductSearchFragment)
            // Product search opens with "iv_back" set to "yes".
            assertEquals("yes", it.requireArguments().getString("iv_back"))
        }
        // With product search off and post search on, the same toolbar view opens the blog search
        // instead.
        pref.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search = 0
        pref.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search = 1
        main.opens(main.view(R.id.relativeSearch)) { assertTrue(it is CustomerBlogSearchFragment) }
        main.opens(main.view(R.id.relateCart)) {
            assertTrue(it is CustomerCartFragment)
            // Opening the cart from the toolbar also checks the cart item in the bottom
            // navigation.
            assertTrue(main.navigationView!!.menu.findItem(R.id.action_cart).isChecked)
        }
        pref.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search = 0
        // With both searches off, the search view is hidden only after pause and resume.
        controller.pause().resume()
        assertEquals(View.GONE, main.view(R.id.relativeSearch).visibility)
    }

    @After
    fun storeBuild() { wacApp.IS_DEMO = false }

    @Test
    fun headingOpensThePortalSignInInDemoBuildsOnly() {
        val store = mainController().get()
        // Outside the demo build, the toolbar heading is disabled.
        assertFalse(store.view(R.id.text_toolbar_Heading).isEnabled)
        wacApp.IS_DEMO = true
        // A new main activity is built after the flag is set; in it, a heading tap starts the
        // portal sign-in and finishes the main screen.
        val main = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        idleUntil { main.supportFragmentManager.findFragmentByTag("home")?.view != null }
        main.view(R.id.text_toolbar_Heading).performClick()
        assertEquals(Portal_Login_Activity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun cartBadgeCountsTheCartTableRowsAndHidesAtZero() {
        val dao = AppDataBase.getAppDatabase(RuntimeEnvironment.getApplication())!!.roomDao()
        val db = Executors.newSingleThreadExecutor()
        // Two cart rows are inserted on a background executor, each with quantity "3".
        listOf("1", "2").forEach { id ->
            db.submit { dao.insert(CartTableEntity(0, id, "", "Tea $id", "", "5", "", "", "false", "false", "instock", "false",
                "3", "", "0", "", "5", "0", "publish", "false", "simple", "0", "5", "0", "")) }.get()
        }
        val controller = mainController()
        val main = controller.get()
        val marker = { main.view(R.id.cartMarker) as TextView }
        // The badge shows "2", the number of rows and not the total quantity of 6.
        idleUntil { marker().visibility == View.VISIBLE && marker().text.toString() == "2" }
        db.submit { dao.deleteAll() }.get()
        // After the table is emptied, pause and resume recount the rows and hide the badge at
        // zero.
        controller.pause().resume()
        idleUntil { marker().visibility == View.GONE }
    }

    @Test
    fun socialIconsOpenTheirLinksAndTheBannerAdTakesItsPlace() {
        // The ad and link settings are changed after consent but before next() returns the main
        // activity, so the home reads them when it is built.
        start().findViewById<View>(R.id._btnacceptage).performClick()
        val ads = pref.selectedNewStore!!.theme!!.app_monetization!!.android!!
        ads.dashboard_page_toggle = 1
        // A single placement at "bottom", so only the bottom container should get an AdView.
        ads.dashboard_page_ads = listOf(AdPlacement("bottom", "ca-app-pub-3940256099942544/6300978111"))
        pref.selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.google = "https://plus.google.com/welleza"
        val main = next() as NewMainActivity
        idleUntil { main.headings() == all }
        val bottom = main.view(R.id.adViewBottom) as ViewGroup
        assertTrue(bottom.getChildAt(0) is AdView)
        val swipe = main.pull()
        idleUntil { !swipe.isRefreshing }
        // After a refresh the bottom container still has one child, so the ad is not added twice,
        // and the top container stays empty.
        assertEquals(1, bottom.childCount)
        assertEquals(0, (main.view(R.id.adViewTop) as ViewGroup).childCount)
        // The other social icon is expected hidden.
        assertEquals(View.GONE, main.view(R.id.twitter).visibility)
        // Each icon must start an ACTION_VIEW intent with exactly its link; the second link is the
        // one set in this test.
        for ((icon, link) in listOf(R.id.instagram to "https://www.instagram.com/welleza", R.id.googlePlus to "https://plus.google.com/welleza")) {
            main.view(icon).performClick()
            val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened?.action)
            assertEquals(link, opened.dataString)
        }
    }
}
