/*
 * Robolectric tests open the store's page screens with ContentScreens.open, which takes the screen
 * class, the bundle key and its extras, and can rotate the screen. They check either text views or
 * the URL the Robolectric web view shadow last loaded. Links are built on the stub server's base
 * URL. Some tests edit the selected store held in NewSharedPreference in memory, which changes how
 * later taps and screens behave.
 */
package com.welleza.app192862

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welleza.app192862.ContentScreens.open
import com.welleza.app192862.ContentScreens.settle
import com.welleza.app192862.ContentScreens.shown
import com.welleza.app192862.ContentScreens.startInEnglish
import com.welleza.app192862.ContentScreens.text
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.activity.AllPages.CustomerAllPagesActivity
import com.welleza.app192862.Mvvm.views.activity.BlogDetails.CustomerCustomBlogDetailsActivity
import com.welleza.app192862.Mvvm.views.activity.Chat.CustomerOthersChat
import com.welleza.app192862.Mvvm.views.activity.Chat.CustomerTawktoActivity
import com.welleza.app192862.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.welleza.app192862.Mvvm.views.activity.PageDetails.CustomerPageDetailsActivity
import com.welleza.app192862.Mvvm.views.activity.WebViwActivity.CustomerSideMenuWebViewActivity
import com.welleza.app192862.Mvvm.views.activity.YourwebViewTouch
import com.welleza.app192862.Mvvm.views.fragment.CustomerPageDetailsCustomFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerPageDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Pages (native, web view, the list of all pages) and the chat and side-menu web screens. */
@RunWith(RobolectricTestRunner::class)
class PagesTest : AppTest() {

    /**
     * Runs before each test, so every screen opens on the English store.
     */
    @Before
    fun loadStore() = startInEnglish()

    @Test
    fun nativePageShowsTitleDateAndBodyGiven() {
        // The title arrives HTML-escaped and the body as HTML. The screen decodes "&amp;", strips
        // the tags and rewrites the ISO timestamp as month name, day and year.
        val page = open(CustomerPageDetailsActivity::class.java, "extra", "link" to link("about-us"),
            "slug" to "About &amp; us", "body" to "<p>Hello <b>there</b></p>", "date" to "2024-03-05T10:00:00", "page_id" to "2")
        assertEquals("About & us", page.text(R.id.pageTitle))
        assertEquals("March 5, 2024", page.text(R.id.pageDate))
        assertEquals("Hello there", page.text(R.id.pageBody))
    }

    @Test
    fun nativePageWithoutBodyIsLoadedById() {
        // With only page_id and no body, the screen fetches page 3 itself. The test waits on the
        // body because it arrives asynchronously.
        val page = open(CustomerPageDetailsActivity::class.java, "extra", "page_id" to "3")
        idleUntil { page.text(R.id.pageBody) == "Orders ship within two working days." }
        assertEquals("Shipping policy", page.text(R.id.pageTitle))
        assertEquals("February 10, 2024", page.text(R.id.pageDate))
    }

    @Test
    fun webViewScreensLoadTheirLink() {
        // Both screens use the same contentWebView id and the YourwebViewTouch client, so one loop
        // checks both.
        for (cls in listOf(CustomerCustomPageDetailsActivity::class.java, CustomerCustomBlogDetailsActivity::class.java)) {
            val web = open(cls, "extra", "link" to link("contact")).findViewById<WebView>(R.id.contentWebView)
            assertEquals(link("contact"), shadowOf(web).lastLoadedUrl)
            assertTrue(shadowOf(web).webViewClient is YourwebViewTouch)
            // A tapped link is left to the web view, which loads it.
            assertFalse(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, tap(link("about-us"))))
        }
    }

    @Test
    fun pageScreensCloseOnBackAfterARotation() {
        // Each screen is recreated by rotation before back is pressed, so the back handling must
        // survive recreation.
        val screens = listOf(
            open(CustomerPageDetailsActivity::class.java, "extra", "page_id" to "3", rotated = true),
            open(CustomerCustomPageDetailsActivity::class.java, "extra", "link" to link("contact"), rotated = true),
            open(CustomerAllPagesActivity::class.java, "all_pages", "iv_back" to "yes", rotated = true))
        // Waiting for the native page's title keeps its fetch from still running when back is
        // pressed.
        idleUntil { screens[0].text(R.id.pageTitle) == "Shipping policy" }
        // The filter keeps the names of screens that are not finishing after back. An empty list
        // means every screen closed.
        assertEquals(emptyList<String>(), screens.filter { pressBack(it); !it.isFinishing }.map { it.javaClass.simpleName })
    }

    @Test
    fun allPagesListsTheStorePagesAndOpensATapNativelyOrInTheWebViewAsTheStoreSays() {
        val screen = open(CustomerAllPagesActivity::class.java, "all_pages", "iv_back" to "yes")
        val list = screen.findViewById<RecyclerView>(R.id.pagesList)
        // The adapter filling up does not mean rows are laid out; settle lets layout run before
        // the children are read in order.
        idleUntil { list.adapter!!.itemCount > 0 }
        settle()
        assertEquals(listOf("About us", "Shipping policy", "Contact"),
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id._textPageTitleName).text.toString() })

        // cms_settings.enable_web_view_interface_bool "0": the page opens natively over the list.
        list.getChildAt(1).performClick()
        // shown returns the fragment now displayed over the list. With the flag at "0" it is the
        // native page fragment.
        val native = shown(screen) as CustomerPageDetailsFragment
        assertEquals("Shipping policy", native.text(R.id.pageTitle))

        // "1": the page's link opens in the web view.
        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool = "1"
        // The list is not reopened, so the web-view flag must be read when a row is tapped.
        list.getChildAt(0).performClick()
        val web = shown(screen) as CustomerPageDetailsCustomFragment
        assertEquals(link("about-us"), shadowOf(web.requireView().findViewById<WebView>(R.id.contentWebView)).lastLoadedUrl)
    }

    @Test
    fun chatAndSideMenuWebScreensLoadTheUrlTheyAreGiven() {
        val url = link("chat")
        // These chat screens take the URL under "URL". The side-menu screen below takes "url"
        // directly on a plain intent.
        val chat = open(CustomerOthersChat::class.java, "extra", "URL" to url)
        assertEquals("Chat with us", chat.text(R.id.tootlbarHeading))
        assertEquals(url, shadowOf(chat.findViewById<WebView>(R.id.others)).lastLoadedUrl)
        val tawkto = open(CustomerTawktoActivity::class.java, "extra", "URL" to url)
        assertEquals(url, shadowOf(tawkto.findViewById<WebView>(R.id.tawkto)).lastLoadedUrl)
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomerSideMenuWebViewActivity::class.java).putExtra("url", url)
        val side = launch(CustomerSideMenuWebViewActivity::class.java, intent)
        assertEquals(url, shadowOf(side.findViewById<WebView>(R.id._webViewCustomerTermsAndCondition)).lastLoadedUrl)
        // A store without a theme: the chat still opens, in its layout's colours.
        NewSharedPreference.getInstance().selectedNewStore!!.theme = null
        val plain = open(CustomerTawktoActivity::class.java, "extra", "URL" to url)
        assertEquals(url, shadowOf(plain.findViewById<WebView>(R.id.tawkto)).lastLoadedUrl)
    }

    /**
     * Builds a page link under the stub server's base URL, ending in a slash.
     */
    private fun link(slug: String) = server.baseUrl() + "site/$slug/"

    /** The request a web view hands its client when a link in the page is tapped. */
    private fun tap(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        // Flagged as a main-frame GET with a user gesture, the same as a real tap on a link.
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
