/*
 * Exercises the product list fragment under Robolectric from each place that opens it: the home
 * screen's category and sale sections, the ProductListScreen activity with a category extra, the
 * categories tab and the product search activity. Helpers find the newest list fragment on a host,
 * force its RecyclerView to lay out every row at once, and read names and prices from whichever
 * grid or list layout each row shows. Sort and filter go through a chooser screen that is tapped
 * and finished before the list screen is paused and resumed. Several tests change stored
 * preferences before launching a screen, so that order matters.
 */
package com.welleza.app192862

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.gson.JsonParser
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.activity.MainActivity.NewMainActivity
import com.welleza.app192862.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.welleza.app192862.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.welleza.app192862.Mvvm.views.activity.ProductSearch.CustomerProductSearchActivity
import com.welleza.app192862.Mvvm.views.fragment.BottomProductDetailsFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerHomeFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerPageDetailsCustomFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** The product lists as the app opens them: paging, row tap, sort, filter, search, list/grid, categories. */
@RunWith(RobolectricTestRunner::class)
class ProductListJobsTest : AppTest() {

    private val pref get() = NewSharedPreference.getInstance()

    /**
     * Clicks _btnacceptage on the screen that start() returns, which leads to NewMainActivity.
     * online() is called only once that activity exists.
     */
    private fun main(): NewMainActivity {
        start().findViewById<View>(R.id._btnacceptage).performClick()
        return (next() as NewMainActivity).also { online() }
    }

    /** The list screen on top of [host]. */
    private fun list(host: FragmentActivity) =
        host.supportFragmentManager.fragments.filterIsInstance<ProductListScreenFragment>().lastOrNull()

    /** The product rows the list's RecyclerView shows, all laid out at once. */
    private fun rows(host: FragmentActivity): List<View> {
        // Returns an empty list while there is no list fragment or view yet, so size checks read 0
        // instead of throwing.
        val rv = list(host)?.view?.findViewById<RecyclerView>(R.id._recyclerProducts) ?: return emptyList()
        // An exact height of 200000 pixels lets the RecyclerView bind every row at once. That
        // makes counts like 22 cover the whole list rather than the rows that fit on one screen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 200000)
        // Only children that contain _linearProductList count as product rows.
        return (0 until rv.childCount).map { rv.getChildAt(it) }.filter { it.findViewById<View>(R.id._linearProductList) != null }
    }

    /**
     * Each row holds both layouts. Whether _relativeGrid is visible decides if the grid ids or the
     * list ids are read.
     */
    private fun grid(row: View) = row.findViewById<View>(R.id._relativeGrid).visibility == View.VISIBLE
    private fun text(row: View, gridId: Int, listId: Int) =
        row.findViewById<TextView>(if (grid(row)) gridId else listId).text.toString()
    private fun names(host: FragmentActivity) = rows(host).map { text(it, R.id._textProductName, R.id._textProductName1) }
    private fun prices(host: FragmentActivity) = rows(host).map { text(it, R.id._textPrice, R.id._textPrice1) }

    /**
     * isBottom is stored as "1" before launch. The screen gets a Bundle under "extra" with the
     * title and category 10, and is returned only once all 22 of that category's products are
     * listed.
     */
    private fun categoryScreen(): org.robolectric.android.controller.ActivityController<ProductListScreen> {
        start()
        online()
        pref.putString("isBottom", "1")
        val extra = Bundle().apply { putString(Constants.TITLE, "Clothing"); putInt(Constants.CATEGORY_ID, 10) }
        val screen = Robolectric.buildActivity(ProductListScreen::class.java,
            Intent(RuntimeEnvironment.getApplication(), ProductListScreen::class.java).putExtra("extra", extra)).setup()
        idleUntil { names(screen.get()).size == 22 }
        return screen
    }

    /** Opens the sort or filter screen from the list, picks [option] there and comes back. */
    private fun pick(screen: org.robolectric.android.controller.ActivityController<ProductListScreen>, entry: Int, option: String) {
        // entry is sortLay or filterLay. Sort options sit in sort_recycler and filter options in
        // _linearFilterOptions, so whichever exists on the chooser is used.
        screen.get().findViewById<View>(entry).performClick()
        val chooser = next()
        val options = chooser.findViewById<View>(R.id.sort_recycler) ?: chooser.findViewById<LinearLayout>(R.id._linearFilterOptions)
        // Only the RecyclerView needs a manual measure and layout before its children exist.
        if (options is RecyclerView) { options.measure(0, 0); options.layout(0, 0, 320, 2000) }
        idleUntil { (options as android.view.ViewGroup).childCount > 0 }
        val all = (0 until (options as android.view.ViewGroup).childCount).map { options.getChildAt(it) as TextView }
        all.first { it.text.toString() == option }.performClick()
        // The chooser finishes on the tap. Pausing and resuming the list screen comes before any
        // list check.
        assertTrue(chooser.isFinishing)
        screen.pause().resume()
    }

    @Test
    fun categoryListPagesOnAndARowTapOpensTheProductOnceOrItsPage() {
        val main = main()
        idleUntil { main.supportFragmentManager.findFragmentByTag("home")?.view != null }
        (main.supportFragmentManager.findFragmentByTag("home") as CustomerHomeFragment).clickProductCategory("Clothing", 10)
        idleUntil { names(main).size == 22 }
        val names = names(main)
        assertEquals("Clothing", list(main)!!.requireView().findViewById<TextView>(R.id._tootlbarHeading).text.toString())
        // All 22 names are distinct, so rows from later pages do not repeat earlier ones.
        assertEquals(22, names.toSet().size)
        assertEquals("Cargo Shorts", names.first())
        assertEquals(listOf("Summer Dress", "Cotton T-Shirt"), names.takeLast(2))

        // Tapping row 1 must add exactly one details fragment, and its _productName must be that
        // row's name.
        rows(main)[1].findViewById<View>(R.id._linearProductList).performClick()
        idleUntil { main.supportFragmentManager.fragments.any { it is BottomProductDetailsFragment } }
        val details = main.supportFragmentManager.fragments.filterIsInstance<BottomProductDetailsFragment>()
        assertEquals(1, details.size)
        assertEquals(names[1], details[0].requireArguments().getString("_productName"))

        // With the store's web-view switch on, a row opens the product's page instead.
        pref.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool = 1
        rows(main)[0].findViewById<View>(R.id._linearProductList).performClick()
        idleUntil { main.supportFragmentManager.fragments.any { it is CustomerPageDetailsCustomFragment } }
        // The page link is the server's base URL plus site/product/ and the slug of row 0, Cargo
        // Shorts.
        assertEquals(server.baseUrl() + "site/product/cargo-shorts", main.supportFragmentManager.fragments
            .filterIsInstance<CustomerPageDetailsCustomFragment>().single().requireArguments().getString("link"))
        // The count of details fragments is still 1, so the web-view path adds no details
        // fragment.
        assertEquals(1, main.supportFragmentManager.fragments.count { it is BottomProductDetailsFragment })
    }

    @Test
    fun homeSaleSectionListsTheStoresSaleProducts() {
        val main = main()
        idleUntil { main.supportFragmentManager.findFragmentByTag("home")?.view != null }
        (main.supportFragmentManager.findFragmentByTag("home") as CustomerHomeFragment).clickHomeSaleProduct("sale_products", "On sale", "1")
        // The list is compared as a set, so order does not matter; exactly these ten products must
        // appear.
        val sale = setOf("Canvas Tote", "Green Tea", "Lavender Oil", "Denim Jacket", "Flannel Shirt", "Chino Trousers",
            "Crew Socks", "Oxford Shirt", "Slip-On Loafers", "Velvet Cushion")
        idleUntil { names(main).toSet() == sale }
        assertEquals("On sale", list(main)!!.requireView().findViewById<TextView>(R.id._tootlbarHeading).text.toString())
    }

    @Test
    fun sortByPriceDescendingReordersTheList() {
        val screen = categoryScreen()
        pick(screen, R.id.sortLay, "Sort by price (desc)")
        // After choosing price descending, the 22 products must still be shown with Graphic Tee
        // first. The prices, with "$" stripped, must already be in descending order.
        idleUntil { names(screen.get()).let { it.size == 22 && it.first() == "Graphic Tee" } }
        val prices = prices(screen.get()).map { it.removePrefix("$").toDouble() }
        assertEquals(prices.sortedDescending(), prices)
    }

    @Test
    fun aFilterNarrowsTheList() {
        val screen = categoryScreen()
        pick(screen, R.id.filterLay, "Red")
        // Filtering by Red leaves exactly these eleven of the 22 products.
        val red = setOf("Cotton T-Shirt", "Slim Jeans", "Wool Sweater", "Cargo Shorts", "Rain Coat", "Knit Cardigan",
            "Graphic Tee", "Summer Dress", "Pleated Skirt", "Bomber Jacket", "Yoga Leggings")
        idleUntil { names(screen.get()).toSet() == red }
    }

    @Test
    fun searchBoxListsMatchesOrSaysThereAreNoneAndABlankTermGetsTheMessage() {
        val screen = categoryScreen().get()
        val box = screen.findViewById<EditText>(R.id.searchEdittext)
        // Reads the visibility of the no-product panel afresh on each call.
        val none = { list(screen)!!.requireView().findViewById<View>(R.id._relativeNoProductFound).visibility }
        box.setText("shirt")
        // IME_ACTION_SEARCH acts like pressing search on the keyboard.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Every match contains "shirt", ignoring case, and Linen Shirt must be among them.
        idleUntil { names(screen).let { it.isNotEmpty() && it.all { n -> n.contains("shirt", true) } } }
        assertTrue("Linen Shirt" in names(screen))
        assertEquals(View.GONE, none())

        box.setText("zzqx")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // A term with no matches empties the list and shows the no-product panel.
        idleUntil { names(screen).isEmpty() && none() == View.VISIBLE }

        box.setText("")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // A blank term shows a SweetAlertDialog with search_text_cant_blank.
        val alert = ShadowDialog.getLatestDialog() as SweetAlertDialog
        assertTrue(alert.isShowing)
        assertEquals(screen.getString(R.string.search_text_cant_blank), alert.contentText)
    }

    @Test
    fun listGridSwitchChangesColumnsAndIsRemembered() {
        val screen = categoryScreen().get()
        val rv = { list(screen)!!.requireView().findViewById<RecyclerView>(R.id._recyclerProducts) }
        // The grid has two columns by default. Tapping _realtiveListImage sets the same
        // GridLayoutManager to one column and switches every row to its list layout.
        assertEquals(2, (rv().layoutManager as GridLayoutManager).spanCount)
        assertTrue(rows(screen).all { grid(it) })
        screen.findViewById<View>(R.id._realtiveListImage).performClick()
        assertEquals(1, (rv().layoutManager as GridLayoutManager).spanCount)
        assertTrue(rows(screen).none { grid(it) })

        // A fresh launch for another category also opens with one column, so the list choice
        // outlives the first screen.
        val again = categoryScreenAgain()
        assertEquals(1, (list(again)!!.requireView().findViewById<RecyclerView>(R.id._recyclerProducts).layoutManager as GridLayoutManager).spanCount)
        assertTrue(rows(again).none { grid(it) })
    }

    /**
     * Launches Shoes, category 11, without calling start() again, so the preferences set earlier
     * in the test still apply. It is returned once its five products show.
     */
    private fun categoryScreenAgain(): ProductListScreen {
        val extra = Bundle().apply { putString(Constants.TITLE, "Shoes"); putInt(Constants.CATEGORY_ID, 11) }
        val screen = launch(ProductListScreen::class.java,
            Intent(RuntimeEnvironment.getApplication(), ProductListScreen::class.java).putExtra("extra", extra))
        idleUntil { names(screen).size == 5 }
        return screen
    }

    @Test
    fun categoriesScreenListsTheStoreCategoriesAndATapOpensOne() {
        val main = main()
        // Selects the bottom navigation's third menu item, index 2, which is expected to show
        // _recyclerCategories.
        main.navigationView!!.selectedItemId = main.navigationView!!.menu.getItem(2).itemId
        lateinit var categories: RecyclerView
        idleUntil {
            // Returning false while the RecyclerView is missing makes the condition fail. Each try
            // also lays it out, so its children exist to be counted.
            categories = main.findViewById(R.id._recyclerCategories) ?: return@idleUntil false
            categories.measure(0, 0); categories.layout(0, 0, 320, 5000)
            categories.childCount > 0
        }
        val shown = (0 until categories.childCount).map { categories.getChildAt(it).findViewById<TextView>(R.id._textCategoryName).text.toString() }
        assertTrue(shown.containsAll(listOf("Clothing", "Shoes", "Accessories", "Home Decor")))
        // Tapping Shoes must open its list, with five products and the heading Shoes.
        categories.getChildAt(shown.indexOf("Shoes")).performClick()
        idleUntil { names(main).size == 5 }
        assertEquals("Shoes", list(main)!!.requireView().findViewById<TextView>(R.id._tootlbarHeading).text.toString())
    }

    @Test
    fun productSearchScreenListsMatchesAndATapOpensOne() {
        start()
        online()
        // The search activity gets iv_back set to "yes" inside its extra Bundle.
        val search = launch(CustomerProductSearchActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CustomerProductSearchActivity::class.java)
                .putExtra("extra", Bundle().apply { putString("iv_back", "yes") }))
        search.findViewById<EditText>(R.id.searchEdittext).setText("jacket")
        search.findViewById<View>(R.id._textSearchGo).performClick()
        // The results appear in a ProductListScreenFragment inside the search activity, so the
        // same row helpers apply.
        idleUntil { search.supportFragmentManager.fragments.any { it is ProductListScreenFragment } && names(search).size == 2 }
        assertEquals(setOf("Denim Jacket", "Bomber Jacket"), names(search).toSet())
        rows(search)[0].findViewById<View>(R.id._linearProductList).performClick()
        idleUntil { search.supportFragmentManager.fragments.any { it is BottomProductDetailsFragment } }
        assertEquals(names(search)[0], search.supportFragmentManager.fragments.filterIsInstance<BottomProductDetailsFragment>()
            .single().requireArguments().getString("_productName"))
    }

    @Test
    fun pricesFollowTheStoreSettingsAndOutOfStockItemsHideWhenTheStoreSaysSo() {
        start()
        online()
        // The settings are stored as a JSON array of objects with an id and a value. The test
        // waits for them, edits three values in place and writes the array back before launching
        // the list.
        idleUntil { pref.getString("responseSettingData").isNotEmpty() }
        val settings = JsonParser.parseString(pref.getString("responseSettingData")).asJsonArray
        val changed = mapOf("woocommerce_currency_pos" to "right_space", "woocommerce_price_num_decimals" to "1",
            "woocommerce_hide_out_of_stock_items" to "yes")
        // Only the ids present in changed are rewritten; all other settings keep their values.
        settings.forEach { s -> changed[s.asJsonObject["id"].asString]?.let { s.asJsonObject.addProperty("value", it) } }
        pref.putString("responseSettingData", settings.toString())
        pref.putString("isBottom", "1")
        val extra = Bundle().apply { putString(Constants.TITLE, "Clothing"); putInt(Constants.CATEGORY_ID, 10) }
        val screen = launch(ProductListScreen::class.java,
            Intent(RuntimeEnvironment.getApplication(), ProductListScreen::class.java).putExtra("extra", extra))
        // Hiding out-of-stock items removes two of the category's 22 products, leaving 20.
        idleUntil { names(screen).size == 20 }
        assertTrue("Wool Sweater" !in names(screen) && "Chino Trousers" !in names(screen))
        val jacket = rows(screen).first { text(it, R.id._textProductName, R.id._textProductName1) == "Denim Jacket" }
        // right_space with 1 decimal gives "36.0 $" for the sale price and "45.0 $" for the
        // regular price.
        assertEquals("36.0 $", text(jacket, R.id._textPrice, R.id._textPrice1))
        val regular = jacket.findViewById<TextView>(R.id._textDiscountPrice)
        assertEquals("45.0 $", regular.text.toString())
        // The regular price stays visible but is drawn with strike-through.
        assertTrue(regular.visibility == View.VISIBLE && regular.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
    }
}
