/*
 * Tests open the app's blog lists, post-type lists, blog categories and taxonomy terms on the stub
 * store, the way home and the side menu start them. Blog list screens get their settings through a
 * "blogs" bundle, while PostTypeActivity reads its settings from NewSharedPreference. Rows are
 * read only once they are laid out, and the full paged contents come from the adapters' snapshots.
 * Taps are checked through the intent they start or the fragment they show. Some tests change the
 * post settings of the selected store in memory, which changes where a later tap leads.
 */
package com.welleza.app192862

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welleza.app192862.ContentScreens.settle
import com.welleza.app192862.ContentScreens.shown
import com.welleza.app192862.ContentScreens.startInEnglish
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.activity.BlogCategory.CustomerBlogCategoryActivity
import com.welleza.app192862.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import com.welleza.app192862.Mvvm.views.activity.BlogDetails.CustomerCustomBlogDetailsActivity
import com.welleza.app192862.Mvvm.views.activity.BlogList.BlogListViewModel
import com.welleza.app192862.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import com.welleza.app192862.Mvvm.views.activity.PostType.PostTypeActivity
import com.welleza.app192862.Mvvm.views.fragment.CustomerBlogListPaggerFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerBlogPaggereFregment
import com.welleza.app192862.Mvvm.views.fragment.CustomerPostTypeFregment
import com.welleza.app192862.Mvvm.views.fragment.BottomProductDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import kotlinx.coroutines.job

/** Blog lists, post-type lists, blog categories and taxonomy terms as the app opens them, on the stub store. */
@RunWith(RobolectricTestRunner::class)
class PostListJobsTest : AppTest() {

    /**
     * Fetches the preference singleton on each use.
     */
    private val pref get() = NewSharedPreference.getInstance()

    /**
     * Each test opens its screens on the English store.
     */
    @Before
    fun loadStore() = startInEnglish()

    /** CustomerBlogListActivity as home and the side menu start it, with the "blogs" bundle. */
    private fun blogList(vararg extras: Pair<String, Any>): CustomerBlogListActivity {
        val bundle = Bundle()
        // Booleans go into the bundle as booleans and every other value is cast to String. Any
        // other type would throw.
        extras.forEach { (key, value) -> if (value is Boolean) bundle.putBoolean(key, value) else bundle.putString(key, value as String) }
        val app = RuntimeEnvironment.getApplication()
        return launch(CustomerBlogListActivity::class.java, Intent(app, CustomerBlogListActivity::class.java).putExtra("blogs", bundle))
    }

    /** The post titles the list's rows show, once its first page is in. */
    private fun titles(list: RecyclerView): List<String> {
        // Waits for the first row, then lets layout settle so the other visible rows are bound
        // before the titles are read.
        idleUntil { rows(list).isNotEmpty() }
        settle()
        return rows(list).map { it.findViewById<TextView>(R.id.cBlogName).text.toString() }
    }

    /**
     * Only children that contain ll_mainlayout count as post rows; any other child is skipped.
     */
    private fun rows(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.ll_mainlayout) != null }

    /**
     * Clicks the first laid-out row with that title and throws if none is on screen.
     */
    private fun tap(list: RecyclerView, title: String) =
        rows(list).first { it.findViewById<TextView>(R.id.cBlogName).text.toString() == title }
            .findViewById<View>(R.id.ll_mainlayout).performClick()

    private fun Activity.posts() = findViewById<RecyclerView>(R.id.postListRecycler)

    /** The posts the blog list has loaded so far. */
    private fun AppCompatActivity.loaded() =
        (supportFragmentManager.findFragmentByTag("BlogListFragment") as CustomerBlogPaggereFregment).paggingPostAdapter.snapshot().items

    @Test
    fun blogSectionListsTheStorePostsAndPagesOn() {
        val screen = blogList(Constants.SECTION_NAME_LABEL to "Latest posts", Constants.STICKY to false)
        val list = screen.posts()
        assertEquals("Latest posts", screen.findViewById<TextView>(R.id.postListTitle).text.toString())
        assertEquals(listOf("Summer skin care", "Five morning habits"), titles(list).take(2))
        // Scrolling to the last row makes the list fetch following pages. settle runs inside the
        // wait so each load can finish, until all 28 posts are in.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        idleUntil { settle(); screen.loaded().size == 28 }
        assertEquals("Spring collection is here", screen.loaded().last().title!!.rendered)

        // Sticky only: the two sticky posts.
        val sticky = blogList(Constants.SECTION_NAME_LABEL to "Featured", Constants.STICKY to true)
        assertEquals(listOf("Summer sale", "Spring collection is here"), titles(sticky.posts()))

        // The title bar's arrow leaves the list screen.
        sticky.findViewById<View>(R.id.postListBack).performClick()
        assertTrue(sticky.isFinishing)
    }

    @Test
    fun postTypeListsItsPostsAsTheSideMenuStoresIt() {
        // The screen is launched with no extras, so its slug, REST base, name and post type must
        // be in the preferences first. itemId is left empty.
        pref.putString(Constants.slug, "recipes")
        pref.putString(Constants.rest_base, "recipes")
        pref.putString(Constants.item_name, "Recipes")
        pref.putString(Constants.post_type, "recipes")
        pref.putString(Constants.itemId, "")
        val screen = launch(PostTypeActivity::class.java)
        assertEquals("Recipes", screen.findViewById<TextView>(R.id.postListTitle).text.toString())
        // Compared as a set, because the test does not fix the order of the posts.
        assertEquals(setOf("Porridge with berries", "Pancakes", "Vegetable soup"), titles(screen.posts()).toSet())
    }

    @Test
    fun theProductTypeListsProductsAndATapOpensTheProduct() {
        // With these flags and the "product" type, the screen lists products through its product
        // adapter instead of posts.
        pref.putString("FromMenu", "1")
        pref.putString("FromBottom", "1")
        pref.putString(Constants.slug, "product")
        pref.putString(Constants.rest_base, "products")
        pref.putString(Constants.item_name, "Shop")
        pref.putString(Constants.post_type, "product")
        val screen = launch(PostTypeActivity::class.java)
        val list = screen.posts()
        idleUntil { (0 until list.childCount).any { list.getChildAt(it).findViewById<View>(R.id._linearProductList) != null } }
        settle()
        val products = (screen.supportFragmentManager.fragments[0] as CustomerPostTypeFregment).pagginProductAdapter.snapshot().items
        assertTrue(products.size >= 20)
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<View>(R.id._linearProductList) != null }
            .findViewById<View>(R.id._linearProductList).performClick()
        // Over the list, in the screen's homeContainer.
        val details = shown(screen) as BottomProductDetailsFragment
        // The first laid-out product row is the adapter's first item, so the details fragment's
        // "_productId" argument must equal that item's id.
        assertEquals(products[0].id.toString(), details.requireArguments().getString("_productId"))
    }

    @Test
    fun aPostTapOpensItNativelyOrInTheWebViewAsTheStoreSays() {
        val list = blogList(Constants.SECTION_NAME_LABEL to "Latest posts", Constants.STICKY to false).posts()
        titles(list)
        tap(list, "Summer skin care")
        // started() gives the intent of the screen the tap started. Its extras carry the slug, the
        // post's category list as the string "[1]", and the post id.
        val native = started()
        assertEquals(CustomerBlogDetailsActivity::class.java.name, native.component!!.className)
        val extra = native.getBundleExtra("extra")!!
        assertEquals("Summer skin care", extra.getString("slug"))
        assertEquals("[1]", extra.getString("categoryId"))
        assertEquals("11", extra.getString("_blogId"))

        // Unlike the page setting, which is a string, this post-setting flag is an int. Setting it
        // to 1 sends taps to the web-view screen with the post's link.
        pref.selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool = 1
        tap(list, "Five morning habits")
        val web = started()
        assertEquals(CustomerCustomBlogDetailsActivity::class.java.name, web.component!!.className)
        assertEquals(server.baseUrl() + "site/five-morning-habits/", web.getBundleExtra("extra")!!.getString("link"))

        // A store without post settings: the image and the row open the post natively.
        pref.selectedNewStore!!.theme!!.app_settings!!.post_settings = null
        rows(list).first { it.findViewById<TextView>(R.id.cBlogName).text.toString() == "Summer skin care" }
            .findViewById<View>(R.id.cBlogImage).performClick()
        assertEquals(CustomerBlogDetailsActivity::class.java.name, started().component!!.className)
        tap(list, "Summer skin care")
        assertEquals(CustomerBlogDetailsActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun blogGridShowsTheStickyPostsInTwoColumnsAndOpensATappedOne() {
        val screen = blogList(Constants.SECTION_NAME_LABEL to "Latest posts", Constants.STICKY to false)
        // commitNow swaps the grid fragment into the container at once, so its RecyclerView can be
        // looked up right away.
        screen.supportFragmentManager.beginTransaction()
            .replace(R.id.coniainer, CustomerBlogListPaggerFragment.newInstance()).commitNow()
        val grid = screen.findViewById<RecyclerView>(R.id.recyclerPostPaggingList)
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals(listOf("Summer sale", "Spring collection is here"), titles(grid))
        // Four fake seconds with no toast show that no error message appeared while the grid was
        // loading.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertNull(ShadowToast.getLatestToast())
        tap(grid, "Summer sale")
        assertEquals("Summer sale", started().getBundleExtra("extra")!!.getString("slug"))
    }

    @Test
    fun theBlogGridCollectsOnceAfterItsViewComesBackFromTheBackStack() {
        val screen = blogList(Constants.SECTION_NAME_LABEL to "Latest posts", Constants.STICKY to false)
        val grid = CustomerBlogListPaggerFragment.newInstance()
        screen.supportFragmentManager.beginTransaction().replace(R.id.coniainer, grid).commitNow()
        titles(screen.findViewById(R.id.recyclerPostPaggingList))
        // Replacing the grid with an empty fragment on the back stack destroys the grid's view.
        // Pressing back gives the grid a new view.
        screen.supportFragmentManager.beginTransaction().replace(R.id.coniainer, Fragment()).addToBackStack(null).commit()
        settle()
        pressBack(screen)
        assertEquals(listOf("Summer sale", "Spring collection is here"), titles(screen.findViewById(R.id.recyclerPostPaggingList)))
        // Active child jobs are counted in both the fragment's scope and the new view's scope. The
        // total must be exactly one: the collector from the first view must not keep running next
        // to a new one.
        val collectors = listOf(grid.lifecycleScope, grid.viewLifecycleOwner.lifecycleScope)
            .sumOf { scope -> scope.coroutineContext.job.children.count { it.isActive } }
        assertEquals(1, collectors)
    }

    @Test
    fun aBlogCategoryTapOpensItsPosts() {
        // The category screen takes its settings in a bundle under "categories", not "blogs".
        val bundle = Bundle().apply {
            putString(Constants.SECTION_NAME_LABEL, "Blog categories"); putString(Constants.SECTION_NAME, "Blog categories"); putString("iv_back", "yes")
        }
        val screen = launch(CustomerBlogCategoryActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CustomerBlogCategoryActivity::class.java).putExtra("categories", bundle))
        val list = screen.posts()
        idleUntil { list.childCount > 0 }
        settle()
        // Each category row is a bare TextView.
        val names = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("Skin care", "Fitness", "Food", "News", "Guides"), names)
        list.getChildAt(names.indexOf("Guides")).performClick()
        val guides = next() as AppCompatActivity
        assertEquals("Guides", guides.findViewById<TextView>(R.id.postListTitle).text.toString())
        assertEquals("A new logo", titles(guides.posts()).first())
        // The Guides list loads eight posts, and each is tagged only with category 5.
        assertEquals(8, guides.loaded().size)
        assertTrue(guides.loaded().all { it.categories == listOf(5) })
    }

    @Test
    fun aTaxonomyListsItsTermsPosts() {
        // The side menu's custom-taxonomy item (Breakfast of recipe_cat) opens the blog list of that term.
        val breakfast = blogList(Constants.SECTION_NAME_LABEL to "Breakfast", Constants.STICKY to false,
            Constants.CATEGORIES_ID to "30", "page_id" to "30", "rest_base" to "recipes", "object" to "recipe_cat")
        // Only the two breakfast recipes come back for term 30.
        assertEquals(setOf("Pancakes", "Porridge with berries"), titles(breakfast.posts()).toSet())

        // A taxonomy's terms, then one term's posts.
        val model = BlogListViewModel()
        model.fetchTaxonomyCategoryList("recipe_cat")
        idleUntil { model.taxonomyTagsResponseModel.value != null }
        assertEquals(listOf("Breakfast", "Dinner"), model.taxonomyTagsResponseModel.value!!.map { it.name })
        // The query joins the REST base and the taxonomy name to the id of the second term,
        // Dinner, which has only one recipe.
        model.fetchTaxonomyList("recipes?recipe_cat=" + model.taxonomyTagsResponseModel.value!![1].id)
        idleUntil { model.taxonomyResponseModel.value != null }
        assertEquals(listOf("Vegetable soup"), model.taxonomyResponseModel.value!!.map { it.title!!.rendered })
    }
}
