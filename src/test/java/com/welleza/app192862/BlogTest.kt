/*
 * Drives the blog post screen and the blog search screen under Robolectric against the stub
 * server, then reads the shown views back to check titles, dates, bodies and which related posts
 * appear. The @Before method runs startInEnglish for every test, so the stored store configuration
 * and the English language code are in place before any screen opens. openSummerPost builds the
 * post's intent extras the way the blog cards do. related and tapRelated read and click rows of
 * the related list. rows collects only a RecyclerView's laid-out children, so the assertions see
 * what is actually attached rather than the adapter's full item count.
 */
package com.welleza.app192862

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welleza.app192862.ContentScreens.open
import com.welleza.app192862.ContentScreens.settle
import com.welleza.app192862.ContentScreens.shown
import com.welleza.app192862.ContentScreens.startInEnglish
import com.welleza.app192862.ContentScreens.text
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import com.welleza.app192862.Mvvm.views.activity.BlogSearch.CustomerBlogSearchActivity
import com.welleza.app192862.Mvvm.views.fragment.CustomerBlogDetailsCustomFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerBlogDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A blog post with its related posts, and the blog search. */
@RunWith(RobolectricTestRunner::class)
class BlogTest : AppTest() {

    /**
     * Without the "en" code, month names come out short, and the "June 1, 2024" date assertion
     * depends on the full form.
     */
    @Before
    fun loadStore() = startInEnglish()

    /** The post "Summer skin care" (category 1), started as the blog cards start it. */
    private fun openSummerPost(rotated: Boolean = false) = open(CustomerBlogDetailsActivity::class.java, "extra",
        "blogs" to site("summer-skin-care"), "type" to "Blog", "_blogId" to "11", "slug" to "Summer skin care",
        "body" to "<p>Light creams and plenty of water keep you fresh in the heat.</p>", "categoryId" to "[1]",
        "image" to server.baseUrl() + "images/featured/summer-skin-care.png", "date" to "2024-06-01T09:00:00", rotated = rotated)

    @Test
    fun postShowsItsContentAndTheRelatedPostsWithoutItself() {
        // The shown title, date and body come from the extras passed in: "2024-06-01T09:00:00" is
        // expected to render as "June 1, 2024", with the <p> tags stripped from the body.
        val post = openSummerPost()
        assertEquals("Summer skin care", post.text(R.id.blogTitle))
        assertEquals("June 1, 2024", post.text(R.id.blogDate))
        assertEquals("Light creams and plenty of water keep you fresh in the heat.", post.text(R.id.blogBody))
        // Only the two other posts are expected here, because related() drops any row whose
        // _rvSecond view is not visible, and that is the row of the post being read.
        assertEquals(listOf("Five morning habits", "Choosing a sunscreen"), related(post.findViewById(R.id.relatedList)))
    }

    @Test
    fun backClosesThePostAfterARotation() {
        // rotated = true makes open() recreate the activity after setup, so the title check shows
        // the extras survive the recreation.
        val post = openSummerPost(rotated = true)
        assertEquals("Summer skin care", post.text(R.id.blogTitle))
        // After the recreation, back must still end the activity itself.
        pressBack(post)
        assertTrue(post.isFinishing)
    }

    @Test
    fun aRelatedPostOpensNativelyOrInTheWebViewAsTheStoreSays() {
        val post = openSummerPost()
        val list = post.findViewById<RecyclerView>(R.id.relatedList)
        // Called only to wait and settle, so the rows exist before tapRelated searches them by
        // title.
        related(list)
        // post_settings.enable_web_view_interface_bool 0: natively, with the large image
        // ("Image_src" is not "1").
        tapRelated(list, "Five morning habits")
        // shown() runs pending transactions first, so the last fragment is the one the tap put on
        // top.
        val next = shown(post) as CustomerBlogDetailsFragment
        assertEquals("Five morning habits", next.text(R.id.blogTitle))
        // With the web view flag at 0, the native fragment receives the large image URL, not the
        // featured image URL from the extras.
        assertEquals(server.baseUrl() + "images/large/five-morning-habits.png", next.requireArguments().getString("image"))

        // Changes the flag on the stored store object in place; the next tap reads it, so the same
        // list now opens the web view fragment.
        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool = 1
        tapRelated(list, "Choosing a sunscreen")
        val web = shown(post) as CustomerBlogDetailsCustomFragment
        // lastLoadedUrl from the WebView shadow is the address the fragment loaded, here
        // site("choosing-a-sunscreen"), which includes the trailing slash.
        assertEquals(site("choosing-a-sunscreen"), shadowOf(web.requireView().findViewById<WebView>(R.id.contentWebView)).lastLoadedUrl)
    }

    @Test
    fun searchListsTheMatchingPostsAndATapOpensOne() {
        // "iv_back" set to "yes" matches the extras callers pass to the search screen.
        val search = open(CustomerBlogSearchActivity::class.java, "extra", "iv_back" to "yes")
        val list = search.findViewById<RecyclerView>(R.id.searchList)
        search.findViewById<EditText>(R.id.searchInput).setText("skin")
        // Waits for results, then settle() lets the rows lay out so titles() finds child views.
        idleUntil { list.adapter!!.itemCount > 0 }
        settle()
        assertEquals(listOf("Summer skin care", "Choosing a sunscreen"), titles(list, R.id.searchTitle))

        // Child 1 is the second laid-out row; the title assertion below confirms it is "Choosing a
        // sunscreen".
        list.getChildAt(1).performClick()
        val post = shown(search) as CustomerBlogDetailsFragment
        // Waits for the body text, because the body arrives after the fragment is shown.
        idleUntil { post.text(R.id.blogBody) == "Pick a broad-spectrum sunscreen for sensitive skin." }
        assertEquals("Choosing a sunscreen", post.text(R.id.blogTitle))

        // A query that matches nothing must empty the adapter and show the empty view.
        search.findViewById<EditText>(R.id.searchInput).setText("nothing like this")
        idleUntil { search.findViewById<View>(R.id.searchEmpty).visibility == View.VISIBLE }
        assertEquals(0, list.adapter!!.itemCount)
    }

    /**
     * For example, "summer-skin-care" gives baseUrl + "site/summer-skin-care/".
     */
    private fun site(slug: String) = server.baseUrl() + "site/$slug/"

    /** The related posts shown, once loaded (the post being read stays hidden). */
    private fun related(list: RecyclerView): List<String> {
        // Relies on itemCount, which includes the hidden row of the post being read, so it only
        // signals that loading finished.
        idleUntil { list.adapter!!.itemCount > 0 }
        settle()
        return rows(list).filter { it.findViewById<View>(R.id._rvSecond).visibility == View.VISIBLE }
            .map { it.findViewById<TextView>(R.id._blogNames).text.toString() }
    }

    /**
     * first() throws NoSuchElementException when no laid-out row carries the title. The click goes
     * to the _rvRelatedBlog view, not to the row itself.
     */
    private fun tapRelated(list: RecyclerView, title: String) =
        rows(list).first { it.findViewById<TextView>(R.id._blogNames).text.toString() == title }
            .findViewById<View>(R.id._rvRelatedBlog).performClick()

    private fun titles(list: RecyclerView, id: Int) = rows(list).map { it.findViewById<TextView>(id).text.toString() }

    /**
     * Reads children by index, so any row not attached to the list is missed.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }
}
