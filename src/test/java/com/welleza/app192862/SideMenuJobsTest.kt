/*
 * Drives the main screen's side menu and bottom bar through Robolectric clicks against the stub
 * store. main() goes from the launcher through the consent form's Accept to NewMainActivity, and
 * waits for the "home" fragment's view. openMenu() presses the hamburger, and top() idles the main
 * looper before reading what homeContainer holds. rows() and tap() find menu rows by the text of a
 * label view, so every check goes by visible titles. Each test edits the store settings reached
 * through the preference singleton before opening the menu again, so each opening reflects the
 * settings current at that moment.
 */
package com.welleza.app192862

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.welleza.app192862.Mvvm.adapter.BlogList.BlogTermListAdapter
import com.welleza.app192862.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.BottomMenuItem
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.custom_pro_menus
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.utils.NoInternetActivityNew
import com.welleza.app192862.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import com.welleza.app192862.Mvvm.views.activity.MainActivity.NewMainActivity
import com.welleza.app192862.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.welleza.app192862.Mvvm.views.activity.SideMenu.CustomerSideMenuFromBottomNaviagtionActivity
import com.welleza.app192862.Mvvm.views.fragment.CustomerBlogPaggereFregment
import com.welleza.app192862.Mvvm.views.fragment.CustomerBottomPostsAndTaxnomyFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerBlogDetailsFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerProductDetailsFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerAllPagesFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerBlogSearchFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerBlogCategoryFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerMyOrdersFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerCartFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerHomeFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerMyAccountFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerPageDetailsCustomFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerPageDetailsFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerPostTypeFregment
import com.welleza.app192862.Mvvm.views.fragment.CustomerProductCategoryFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerProductSearchFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerSettingsFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerSideMenuFromBottomNaviagtionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The side menu's lists and taps, and the bottom bar's slots, on the main screen over the stub store. */
@RunWith(RobolectricTestRunner::class)
class SideMenuJobsTest : AppTest() {

    private val pref get() = NewSharedPreference.getInstance()
    /**
     * Read anew on each use from the selected store. Tests assign fields on this object, and
     * screens opened afterwards see the new values. A store without a theme or app settings fails
     * here with a NullPointerException.
     */
    private val settings get() = pref.selectedNewStore!!.theme!!.app_settings!!
    private val app get() = RuntimeEnvironment.getApplication()

    /** The main screen as the app reaches it: launcher, consent form, Accept. */
    private fun main(connected: Boolean = true): NewMainActivity {
        // connected = false skips online(), leaving the network off for tests that need the
        // offline path first.
        if (connected) online()
        // The language code is stored before start(), so the launcher already has it.
        pref.putString(Constants.languageCode, "en")
        start().findViewById<View>(R.id._btnacceptage).performClick()
        val main = next() as NewMainActivity
        // The home fragment is tagged "home"; waiting for its view means its layout, including the
        // hamburger, exists before any test clicks it.
        idleUntil { main.supportFragmentManager.findFragmentByTag("home")?.view != null }
        return main
    }

    /** The fragment on top of homeContainer once pending transactions ran. */
    private fun top(main: NewMainActivity): Fragment {
        // Idling 100 ms on the main looper runs pending fragment transactions and posted work, so
        // findFragmentById returns the newly committed fragment rather than the old one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return main.supportFragmentManager.findFragmentById(R.id.homeContainer)!!
    }

    /** Opens the side menu with the home screen's hamburger. */
    private fun openMenu(main: NewMainActivity): CustomerSideMenuFromBottomNaviagtionFragment {
        main.findViewById<View>(R.id.relateHamburger).performClick()
        return top(main) as CustomerSideMenuFromBottomNaviagtionFragment
    }

    private fun Fragment.list(id: Int): RecyclerView = requireView().findViewById(id)

    /** The shown rows of one of the side menu's lists. */
    private fun rows(recycler: RecyclerView, text: Int = R.id._menuItemName): List<String> {
        // Only attached children are read, and rows hidden with a visibility other than VISIBLE
        // are dropped. Rows scrolled off screen or gone are therefore absent from the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }.filter { it.visibility == View.VISIBLE }
            .map { it.findViewById<TextView>(text).text.toString() }
    }

    private fun tap(recycler: RecyclerView, title: String, text: Int = R.id._menuItemName) {
        // Uses the first row whose label text matches exactly; no match throws
        // NoSuchElementException. The click goes to the label's direct parent, not to the label
        // itself.
        val label = (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById<TextView>(text) }
            .first { it.text.toString() == title }
        (label.parent as View).performClick()
    }

    @Suppress("UNCHECKED_CAST")
    private fun posts(list: Fragment): List<String> {
        val adapter = list.requireView().findViewById<RecyclerView>(R.id.postListRecycler).adapter
        // If the list wraps its paging adapter in a ConcatAdapter, the first PagingDataAdapter
        // inside it is used; otherwise the adapter itself is taken as the paging adapter.
        val paged = if (adapter is ConcatAdapter) adapter.adapters.first { it is PagingDataAdapter<*, *> } else adapter
        // snapshot() holds only the items loaded so far, so callers wait with idleUntil for the
        // expected count before comparing.
        return (paged as PagingDataAdapter<BlogListResponseModel, *>).snapshot().items.map { it.title!!.rendered!! }
    }

    /**
     * status defaults to 1, the shown state; item_title repeats the name, which rows() and tap()
     * match on.
     */
    private fun proItem(type: String, name: String, slug: String = "", postType: String = "", id: String = "", restBase: String = "", status: Int = 1) =
        custom_pro_menus(item_type = type, item_name = name, item_title = name, status = status, slug = slug,
            post_type = postType, individual_selected_item_id = id, rest_base = restBase)

    @Test
    fun sideMenuShowsTheStoreMenuByMenuTypeFreshOrCached() {
        val main = main(connected = false)
        val wordpress = listOf("About us", "News", "Clothing", "Spring collection is here", "Breakfast", "Contact")

        // The store's menu ("default") needs the network: offline the menu sends to the offline screen.
        openMenu(main)
        // Opening the menu offline adds no menu and starts NoInternetActivityNew, read here from
        // the application's started activities.
        assertEquals(NoInternetActivityNew::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // Online with nothing cached: the menu named by default_menus is fetched, shown and cached.
        online()
        var menu = openMenu(main)
        // The default menu mixes item kinds: pages, a post category, a product category, a post, a
        // term of another taxonomy and a link. The later tests tap each of these.
        idleUntil { rows(menu.list(R.id._recyclerMenu)) == wordpress }
        // The fetched menu is cached as JSON under "_menuData"; the next step replaces that cache
        // to show it is used.
        assertTrue(pref.getString("_menuData").contains("Spring collection is here"))
        // In default mode the category and page lists stay empty; only _recyclerMenu is filled.
        assertEquals(listOf<String>(), rows(menu.list(R.id._recyclerMenuCategory)) + rows(menu.list(R.id._recyclerMenuData)))

        // A cached menu is shown as it is, without asking the store again.
        pref.putString("_menuData", """[{"title":"Cached entry","type":"custom","object":"custom","url":"x"}]""")
        // The cache now holds one custom entry, and exactly that row shows, with nothing merged
        // from the store.
        menu = openMenu(main)
        assertEquals(listOf("Cached entry"), rows(menu.list(R.id._recyclerMenu)))

        // "custom": the store's product categories and the pages custom_menu_pages includes.
        settings.menu!!.menu_type = "custom"
        menu = openMenu(main)
        // The two lists load separately, so the wait needs both to be filled before either is
        // compared.
        idleUntil { rows(menu.list(R.id._recyclerMenuData)).isNotEmpty() && rows(menu.list(R.id._recyclerMenuCategory)).isNotEmpty() }
        assertEquals(listOf("Uncategorized", "Teas", "Oils", "Candles", "Clothing", "Shoes", "Accessories", "Home Decor"),
            rows(menu.list(R.id._recyclerMenuCategory)))
        assertEquals(listOf("About us", "Shipping policy"), rows(menu.list(R.id._recyclerMenuData)))
        assertEquals(listOf<String>(), rows(menu.list(R.id._recyclerMenu)))
        assertTrue(pref.getString("_menuCategoryData").contains("Home Decor"))

        // "custom_pro": only the configuration's own items with status 1, no other list.
        settings.menu!!.menu_type = "custom_pro"
        // The "Hidden" item has status 0. The expected rows ["My cart", "Start"] show it dropped
        // while the others keep their configured order.
        settings.menu!!.custom_pro_menus = arrayListOf(proItem("cart", "My cart"), proItem("orders", "Hidden", status = 0), proItem("home", "Start"))
        menu = openMenu(main)
        assertEquals(listOf("My cart", "Start"), rows(menu.list(R.id._defaultFromrecyclerMenu), R.id._menuItemDefault))
        // Besides being empty, each of the other three lists is set to GONE in custom_pro mode.
        for (list in listOf(R.id._recyclerMenu, R.id._recyclerMenuCategory, R.id._recyclerMenuData))
            assertEquals(View.GONE, menu.requireView().findViewById<View>(list).visibility)
    }

    @Test
    fun sideMenuActivityHostsTheMenuAndOpensItsRowsOverIt() {
        main()
        // The activity host needs main() first, since its menu reads the store the main screen
        // loaded; its menu fragment is tagged "MenuFragment".
        val host = launch(CustomerSideMenuFromBottomNaviagtionActivity::class.java)
        val menu = host.supportFragmentManager.findFragmentByTag("MenuFragment")!!
        idleUntil { rows(menu.list(R.id._recyclerMenu)).isNotEmpty() }
        // Idles without a time limit, unlike top(); the host's fragment is then read from its own
        // homeContainer.
        fun shown(): Fragment {
            shadowOf(Looper.getMainLooper()).idle()
            return host.supportFragmentManager.findFragmentById(R.id.homeContainer)!!
        }
        tap(menu.list(R.id._recyclerMenu), "About us")
        assertTrue(shown() is CustomerPageDetailsFragment)
        tap(menu.list(R.id._recyclerMenu), "Clothing")
        assertTrue(shown() is ProductListScreenFragment)
        menu.requireView().findViewById<View>(R.id._linearblog).performClick()
        assertTrue(shown() is CustomerBlogPaggereFregment)
    }

    @Test
    fun pageItemOpensThePageNativelyOrInTheWebViewAsTheStoreSays() {
        val main = main()
        val menu = openMenu(main)
        idleUntil { rows(menu.list(R.id._recyclerMenu)).isNotEmpty() }

        // cms_settings.enable_web_view_interface_bool "0": the native page, handed the menu item's page.
        tap(menu.list(R.id._recyclerMenu), "About us")
        // About us maps to page id "2" with its site link, and "isBottom" is set to "1" for a
        // side-menu page.
        val page = top(main) as CustomerPageDetailsFragment
        assertEquals("2", page.requireArguments().getString("page_id"))
        assertEquals(server.baseUrl() + "site/about-us/", page.requireArguments().getString("link"))
        assertEquals("1", pref.getString("isBottom"))

        // "1": the page's link in the web view.
        settings.cms_settings!!.enable_web_view_interface_bool = "1"
        tap(menu.list(R.id._recyclerMenu), "About us")
        val web = top(main) as CustomerPageDetailsCustomFragment
        assertEquals(server.baseUrl() + "site/about-us/", web.requireArguments().getString("link"))

        // An included page (menu type "custom") follows the same switch.
        settings.menu!!.menu_type = "custom"
        // Switching to "custom" needs a fresh openMenu, since the lists are chosen when the menu
        // is built.
        val custom = openMenu(main)
        idleUntil { rows(custom.list(R.id._recyclerMenuData)).isNotEmpty() }
        tap(custom.list(R.id._recyclerMenuData), "Shipping policy")
        assertEquals(server.baseUrl() + "site/shipping-policy/", (top(main) as CustomerPageDetailsCustomFragment).requireArguments().getString("link"))
        settings.cms_settings!!.enable_web_view_interface_bool = "0"
        tap(custom.list(R.id._recyclerMenuData), "Shipping policy")
        // Shipping policy is page id "3"; the same item opens the native screen once the flag
        // returns to "0".
        assertEquals("3", (top(main) as CustomerPageDetailsFragment).requireArguments().getString("page_id"))
    }

    @Test
    fun postCategoryTermChildAndLinkItemsOpenTheirScreens() {
        val main = main()
        val menu = openMenu(main)
        idleUntil { rows(menu.list(R.id._recyclerMenu)).isNotEmpty() }

        tap(menu.list(R.id._recyclerMenu), "News")
        // A post category item opens the blog pager with its category id, here "4", under
        // CATEGORIES_ID.
        assertEquals("4", (top(main) as CustomerBlogPaggereFregment).requireArguments().getString(Constants.CATEGORIES_ID))
        tap(menu.list(R.id._recyclerMenu), "Contact")
        // A link item ("Contact") goes to the web view page with its URL, not to a native screen.
        assertEquals(server.baseUrl() + "site/contact/", (top(main) as CustomerPageDetailsCustomFragment).requireArguments().getString("link"))

        // A child item shows under its parent's arrow and opens like its parent.
        val parent = menu.requireView().findViewById<RecyclerView>(R.id._recyclerMenu).getChildAt(0)
        // Child 0 is the first row (About us). Its arrow reveals a nested _recyclerMenu inside the
        // row, holding Shipping policy.
        parent.findViewById<View>(R.id._dataItemArrow).performClick()
        val children = parent.findViewById<RecyclerView>(R.id._recyclerMenu)
        assertEquals(listOf("Shipping policy"), rows(children))
        tap(children, "Shipping policy")
        assertEquals("3", (top(main) as CustomerPageDetailsFragment).requireArguments().getString("page_id"))

        // A post opens the post screen under its own title.
        tap(menu.list(R.id._recyclerMenu), "Spring collection is here")
        // The post is shown in a newly started activity, whose title arrives asynchronously, hence
        // the wait.
        val post = next()
        idleUntil { post.findViewById<TextView>(R.id.blogTitle).text.toString() == "Spring collection is here" }

        // A term of another post type's taxonomy: that type's posts of the term.
        tap(menu.list(R.id._recyclerMenu), "Breakfast")
        // Breakfast is a term of the recipes taxonomy; its posts load in a
        // CustomerBlogListActivity through a blog pager fragment, two recipes here.
        val recipes = (next() as CustomerBlogListActivity).supportFragmentManager.fragments.first { it is CustomerBlogPaggereFregment }
        idleUntil { posts(recipes).size == 2 }
        assertEquals(setOf("Porridge with berries", "Pancakes"), posts(recipes).toSet())
    }

    @Test
    fun productCategoryOpensItsProductList() {
        val main = main()
        val menu = openMenu(main)
        idleUntil { rows(menu.list(R.id._recyclerMenu)).isNotEmpty() }
        tap(menu.list(R.id._recyclerMenu), "Clothing")
        val list = top(main) as ProductListScreenFragment
        // Clothing carries category id 10 and its title, and the product list marks "isBottom" as
        // "8".
        assertEquals(10, list.requireArguments().getInt(Constants.CATEGORY_ID))
        assertEquals("Clothing", list.requireArguments().getString(Constants.TITLE))
        assertEquals("8", pref.getString("isBottom"))

        // The product list's hamburger opens the side menu over it.
        list.requireView().findViewById<View>(R.id.relateHamburger).performClick()
        // The product list has its own hamburger, which puts a side menu back on top of
        // homeContainer.
        assertTrue(top(main) is CustomerSideMenuFromBottomNaviagtionFragment)

        // A custom menu category does the same.
        settings.menu!!.menu_type = "custom"
        // In custom mode the product categories come from the store. Shoes, the sixth entry, maps
        // to id 11.
        val custom = openMenu(main)
        idleUntil { rows(custom.list(R.id._recyclerMenuCategory)).isNotEmpty() }
        tap(custom.list(R.id._recyclerMenuCategory), "Shoes")
        val shoes = top(main) as ProductListScreenFragment
        assertEquals(11, shoes.requireArguments().getInt(Constants.CATEGORY_ID))
        assertEquals("Shoes", shoes.requireArguments().getString(Constants.TITLE))
    }

    @Test
    fun headerTakesTheStoreColoursAndShowsRowsByTheStoreSwitches() {
        val main = main()
        // The colour is set after main() but before openMenu, so the header reads it when the menu
        // is built.
        pref.selectedNewStore!!.theme!!.base_style!!.header_primary_color = "#D81B60"
        var view = openMenu(main).requireView()
        assertEquals(Color.parseColor("#D81B60"), (view.findViewById<View>(R.id._relativeMenuBackground).background as ColorDrawable).color)
        assertEquals("Version " + Constants.APP_CODE_VERSION, view.findViewById<TextView>(R.id._textVersionName).text.toString())
        // With the stub store's defaults, blog, share, e-mail, call, user image and account rows
        // all show, and the settings row is GONE.
        val shown = listOf(R.id._linearblog, R.id._relativeShare, R.id._relativeEmail, R.id._relativeCall, R.id._imageUser, R.id.mainLaymyaccount)
        assertTrue(shown.all { view.findViewById<View>(it).visibility == View.VISIBLE })
        assertEquals(View.GONE, view.findViewById<View>(R.id.mainLaysetting).visibility)

        // Blog off, sharing off, no e-mail, sign-in module off: those rows go, the settings row shows.
        settings.menu!!.custom_menu_blogs!!.enable = false
        settings.general_settings!!.app_share_allowed_bool = 0
        settings.app_business_details!!.business_contact_email = ""
        settings.general_settings!!.disable_login_signup_module = 1
        view = openMenu(main).requireView()
        for (row in listOf(R.id._linearblog, R.id._relativeShare, R.id._relativeEmail, R.id._imageUser))
            assertEquals(View.GONE, view.findViewById<View>(row).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.mainLaysetting).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id._relativeCall).visibility)
    }

    @Test
    fun headerRowsOpenTheirScreens() {
        val main = main()
        val bar = main.navigationView!!.menu

        // The close row takes the menu away again.
        var menu = openMenu(main)
        // Closing leaves the home fragment on top and adds no fragment tagged "FirstFragmentHome".
        menu.requireView().findViewById<View>(R.id._relateSkip).performClick()
        assertTrue(top(main) is CustomerHomeFragment)
        assertNull(main.supportFragmentManager.findFragmentByTag("FirstFragmentHome"))

        menu = openMenu(main)
        val view = menu.requireView()
        view.findViewById<View>(R.id._linearblog).performClick()
        // The header's blog row opens the pager under the section label "Blogs", not a category of
        // its own.
        assertEquals("Blogs", (top(main) as CustomerBlogPaggereFregment).requireArguments().getString(Constants.SECTION_NAME_LABEL))

        // Account: the store has a profile slot, which is checked.
        view.findViewById<View>(R.id.mainLaymyaccount).performClick()
        // "iv_back" is "yes" here even though the bar's account slot is checked, and "FromBottom"
        // becomes "1".
        assertEquals("yes", (top(main) as CustomerMyAccountFragment).requireArguments().getString("iv_back"))
        assertTrue(bar.findItem(R.id.action_account).isChecked)
        assertEquals("1", pref.getString("FromBottom"))

        // Settings: no settings slot, so the screen shows its own back arrow.
        view.findViewById<View>(R.id._imageSetting).performClick()
        // With no bottom slot for settings, "FromBottom" is "0" instead.
        assertEquals("yes", (top(main) as CustomerSettingsFragment).requireArguments().getString("iv_back"))
        assertEquals("0", pref.getString("FromBottom"))

        val contact = settings.app_business_details!!
        view.findViewById<View>(R.id._relativeCall).performClick()
        // Call and e-mail start intents with tel: and mailto: URIs built from the stored business
        // phone and address.
        assertEquals("tel:" + contact.business_contact_phone, shadowOf(app).nextStartedActivity.dataString)
        view.findViewById<View>(R.id._relativeEmail).performClick()
        assertEquals("mailto:" + contact.business_contact_email, shadowOf(app).nextStartedActivity.dataString)
        view.findViewById<View>(R.id._relativeShare).performClick()
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The share intent arrives wrapped as EXTRA_INTENT of a chooser; its text is the store's
        // base URL plus "share".
        assertEquals(server.baseUrl() + "share", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun customProItemsOpenTheirScreensAndThePostTypeAndTaxonomyLists() {
        val main = main()
        settings.menu!!.menu_type = "custom_pro"
        // Pairs each item with the screen class expected in homeContainer after its tap. The
        // post_type and taxonomy entries depend on slug and id: a page or product id opens its
        // details, product_cat opens a product list, and category opens the category screen.
        val routes = listOf(
            proItem("profile", "Me") to CustomerMyAccountFragment::class.java,
            proItem("settings", "Prefs") to CustomerSettingsFragment::class.java,
            proItem("post_categories", "Topics") to CustomerBlogCategoryFragment::class.java,
            proItem("product_categories", "Departments") to CustomerProductCategoryFragment::class.java,
            proItem("orders", "Orders") to CustomerMyOrdersFragment::class.java,
            proItem("cart", "Bag") to CustomerCartFragment::class.java,
            // As a store sends an item that names no slug, post type or item id.
            custom_pro_menus(item_type = "orders", item_name = "My orders", status = 1) to CustomerMyOrdersFragment::class.java,
            proItem("product_search", "Find") to CustomerProductSearchFragment::class.java,
            proItem("post_search", "Find posts") to CustomerBlogSearchFragment::class.java,
            proItem("pages", "Pages") to CustomerAllPagesFragment::class.java,
            proItem("post_type", "All posts", slug = "post", postType = "posts", restBase = "posts") to CustomerPostTypeFregment::class.java,
            proItem("post_type", "One page", slug = "page", postType = "page", id = "2") to CustomerPageDetailsFragment::class.java,
            proItem("post_type", "One product", slug = "product", postType = "product", id = "11") to CustomerProductDetailsFragment::class.java,
            proItem("taxonomy", "Clothes", slug = "product_cat", id = "10") to ProductListScreenFragment::class.java,
            proItem("taxonomy", "Post topics", slug = "category") to CustomerBlogCategoryFragment::class.java,
            proItem("taxonomy", "Cotton", slug = "post_tag", id = "20") to CustomerPostTypeFregment::class.java,
            proItem("search", "Find by slug", slug = "post") to CustomerBlogSearchFragment::class.java,
            proItem("home", "Start") to CustomerHomeFragment::class.java)
        // Kept out of routes because these items need waiting or further clicks; they are appended
        // after the routes and checked one by one below.
        val post = proItem("post_type", "One post", slug = "post", postType = "posts", id = "12", restBase = "posts")
        settings.menu!!.custom_pro_menus = ArrayList(routes.map { it.first } + post + listOf(proItem("main_menu", "Menu"), proItem("post_type", "Recipes", slug = "recipes", postType = "recipes", restBase = "recipes"),
            proItem("taxonomy", "Recipe types", slug = "recipe_cat"), proItem("search", "Find recipes", slug = "recipes", restBase = "recipes")))
        val menu = openMenu(main)
        val list = menu.list(R.id._defaultFromrecyclerMenu)
        val text = R.id._menuItemDefault

        for ((item, screen) in routes) {
            tap(list, item.item_name!!, text)
            // The item name is the assertion message, so a failure names the row that opened the
            // wrong screen.
            assertEquals(item.item_name, screen, top(main).javaClass)
        }
        // One post: its details, loaded by the id the item names.
        tap(list, "One post", text)
        // Item id 12 is loaded by id, and the title "Five morning habits" confirms which post
        // arrived.
        val details = top(main) as CustomerBlogDetailsFragment
        idleUntil { details.requireView().findViewById<TextView>(R.id.blogTitle).text.toString() == "Five morning habits" }

        // A post type without one item: that type's items.
        tap(list, "Recipes", text)
        // With no id, a post type with its own rest base opens the shared list screen with all
        // three recipes.
        val recipes = top(main) as CustomerBottomPostsAndTaxnomyFragment
        idleUntil { posts(recipes).size == 3 }
        assertEquals(setOf("Porridge with berries", "Pancakes", "Vegetable soup"), posts(recipes).toSet())

        // A taxonomy without one term: its terms, and the posts of the first.
        tap(list, "Recipe types", text)
        // The terms list and the posts list share one fragment; the posts first shown belong to
        // the first term.
        val types = top(main) as CustomerBottomPostsAndTaxnomyFragment
        val terms = types.requireView().findViewById<RecyclerView>(R.id.postListTerms)
        idleUntil { posts(types).isNotEmpty() }
        assertEquals(2, (terms.adapter as BlogTermListAdapter).itemCount)
        assertEquals(setOf("Porridge with berries", "Pancakes"), posts(types).toSet())
        // Scrolling and idling binds the second term's holder, since
        // findViewHolderForAdapterPosition returns null for unbound positions.
        terms.scrollToPosition(1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        terms.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idleUntil { posts(types) == listOf("Vegetable soup") }

        // A search item: the type's items under a search box.
        tap(list, "Find recipes", text)
        // A search item reuses the same list screen with the search box visible, and shows every
        // item before any query is entered.
        val search = top(main) as CustomerBottomPostsAndTaxnomyFragment
        assertEquals(View.VISIBLE, search.requireView().findViewById<View>(R.id.postListSearch).visibility)
        idleUntil { posts(search).size == 3 }
        search.requireView().findViewById<EditText>(R.id.postListSearch).apply { setText("soup") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idleUntil { posts(search) == listOf("Vegetable soup") }

        // main_menu: a new side menu in place of what the container shows.
        tap(list, "Menu", text)
        // Both calls to top() idle, then compare the new side menu with the one opened earlier;
        // equality would mean no new menu was added.
        assertTrue(top(main) is CustomerSideMenuFromBottomNaviagtionFragment && top(main) != menu)
    }

    @Test
    fun bottomSlotOpensItsItemThroughTheMenuRoutesAndChecksItself() {
        val main = main()
        val bar = main.navigationView!!
        // Clicks a bar item by view id, checks the bar selected it, then returns the fragment
        // shown.
        fun slot(id: Int): Fragment {
            main.findViewById<View>(id).performClick()
            assertEquals(id, bar.selectedItemId)
            return top(main)
        }
        assertEquals(listOf("Home", "Search", "Categories", "Cart", "Account"), (0 until 5).map { bar.menu.getItem(it).title.toString() })
        // The slot icons are replaced asynchronously by bitmaps, so the wait is for all five to be
        // BitmapDrawable.
        idleUntil { (0 until 5).all { bar.menu.getItem(it).icon is BitmapDrawable } }

        assertTrue(slot(R.id.action_search) is CustomerProductSearchFragment)
        assertTrue(slot(R.id.action_category) is CustomerProductCategoryFragment)
        assertTrue(slot(R.id.action_cart) is CustomerCartFragment)
        assertTrue(slot(R.id.action_account) is CustomerMyAccountFragment)
        // After the account slot, "bottom" is stored under the "bottom" key.
        assertEquals("bottom", pref.getString("bottom"))
        // Home clears what lies over the home screen.
        assertTrue(slot(R.id.action_home) is CustomerHomeFragment)
        // The home slot clears the back stack to zero entries and sets "isBottom" to "5".
        assertEquals(0, main.supportFragmentManager.backStackEntryCount)
        assertEquals("5", pref.getString("isBottom"))

        // A slot of the products post type: their list, which Back leaves for home (FromBottom "3").
        val items = settings.app_bottom_menu!!.bottom_menu_items as MutableList<BottomMenuItem>
        // Index 1 is the Search slot. Replacing its item while the bar keeps the same view ids
        // shows that the slot reads its item at click time.
        items[1] = BottomMenuItem(item_type = "post_type", item_title = "Shop", slug = "product", post_type = "product", status = 1)
        assertTrue(slot(R.id.action_search) is CustomerPostTypeFregment)
        assertEquals("3", pref.getString("FromBottom"))

        // A main_menu slot opens the side menu, which then has no close row.
        items[2] = BottomMenuItem(item_type = "main_menu", item_title = "Menu", status = 1)
        // Slot 2 now holds main_menu; the menu it opens hides the close row, since there is
        // nothing under it to return to.
        val menu = slot(R.id.action_category) as CustomerSideMenuFromBottomNaviagtionFragment
        assertEquals(View.GONE, menu.requireView().findViewById<View>(R.id._relateSkip).visibility)
    }

    @Test
    fun backClosesTheMenuOrTheMainScreenWhenABottomSlotHoldsTheMenu() {
        val main = main()
        openMenu(main)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(top(main) is CustomerHomeFragment)
        assertFalse(main.isFinishing)

        (settings.app_bottom_menu!!.bottom_menu_items as MutableList<BottomMenuItem>)[2] = BottomMenuItem(item_type = "main_menu", item_title = "Menu", status = 1)
        // With slot 2 holding the menu, Back with the menu open finishes the main screen instead
        // of returning home.
        openMenu(main)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
