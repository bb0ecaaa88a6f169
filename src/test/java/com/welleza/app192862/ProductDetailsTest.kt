/*
 * Drives the product details fragment under Robolectric in its three hosts. It is added into
 * NewMainActivity's homeContainer the way the lists do it, and it is also the container fragment
 * of CustomerProductDetailsActivity and of CustomerProductDetailsAllPageBottomBar. Most tests
 * reach it through openDetails, then find views by id, click them, and gate on the fragment's
 * product, variations or cart marker before asserting. Cart effects are checked by reading the
 * Room cart table off the main thread. Chooser screens opened by a click are fetched with next()
 * and closed by tapping a row, after which the host is paused and resumed before prices are read.
 */
package com.welleza.app192862

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.welleza.app192862.Mvvm.views.activity.CartListActivity.CartListActivity
import com.welleza.app192862.Mvvm.views.activity.MainActivity.NewMainActivity
import com.welleza.app192862.Mvvm.views.activity.ProductActivity.VariationListFromBottom
import com.welleza.app192862.Mvvm.views.activity.ProductActivity.VariationListNew
import com.welleza.app192862.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import com.welleza.app192862.Mvvm.views.activity.ProductDetails.CustomerProductDetailsAllPageBottomBar
import com.welleza.app192862.Mvvm.views.activity.ProductDetails.ProductImageDetails
import com.welleza.app192862.Mvvm.views.fragment.BottomProductDetailsFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerCartFragment
import com.welleza.app192862.Mvvm.views.fragment.BottomProductDetailsFragment.Companion.formatPrice
import com.welleza.app192862.RoomDatabase.AppDataBase
import com.welleza.app192862.RoomDatabase.CartTableEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class ProductDetailsTest : AppTest() {

    /** The 21 arguments the lists give for the stub's Canvas Tote (on sale, 8 in stock). */
    private val tote = mapOf(
        "_productId" to "12", "_productSalePrice" to "15", "_productPrice" to "15", "_taxStatus" to "taxable",
        "_onSale" to "true", "_manageStock" to "true", "_productAmsPrice" to "15", "_productName" to "Canvas Tote",
        "_productShortDescription" to "<p>Carries everything.</p>", "_relatedProductId" to "[13, 14]", "_skuCode" to "CT-02",
        "_mainDescription" to "<p>A sturdy canvas bag.</p>", "_regularPrice" to "20", "_stockStatus" to "instock",
        "_rating" to "4.50", "_productType" to "simple", "_amsDiscountPercent" to "25", "_stockQty" to "8",
        "_backorder" to "no", "_ratingCount" to "2", "_productImage" to "tote.png")

    /**
     * Null until the first openDetails call in a test. Later calls reuse it, so a second product
     * is stacked on the same activity's back stack, and tests use host!! only after openDetails.
     */
    private var host: ActivityController<*>? = null

    /** Adds the details screen to the main screen's container as the lists do, once the store is loaded. */
    private fun openDetails(args: Map<String, String>): BottomProductDetailsFragment {
        // start() and the activity setup run only for the first product a test opens. A second
        // openDetails call in the same test adds another fragment to the activity that already
        // exists.
        if (host == null) {
            start()
            host = Robolectric.buildActivity(NewMainActivity::class.java).setup()
        }
        // bundleOf takes the map's pairs as varargs, so every argument arrives as a String under
        // the same keys as in tote.
        val fragment = BottomProductDetailsFragment().apply { arguments = bundleOf(*args.toList().toTypedArray()) }
        (host!!.get() as NewMainActivity).supportFragmentManager.beginTransaction()
            .add(R.id.homeContainer, fragment, "OpenProduct").addToBackStack(null).commit()
        // No argument carries a slug, so a non-null slug shows the fragment has filled in the
        // product beyond what it was given. Assertions made earlier would see only the arguments.
        idleUntil { fragment.product?.slug != null }
        return fragment
    }

    /**
     * These helpers look up views through requireView(), so they throw if the fragment has no view
     * yet.
     */
    private fun BottomProductDetailsFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()
    private fun BottomProductDetailsFragment.shown(id: Int) = requireView().findViewById<View>(id).visibility == View.VISIBLE
    private fun BottomProductDetailsFragment.rows(id: Int) = requireView().findViewById<LinearLayout>(id)

    /**
     * Room rejects queries on the main thread by default, so the query runs on a separate
     * single-thread executor and get() blocks until the rows are returned.
     */
    private fun cartRows(): List<CartTableEntity> = Executors.newSingleThreadExecutor().submit<List<CartTableEntity>> {
        AppDataBase.getAppDatabase(RuntimeEnvironment.getApplication()).roomDao().products
    }.get()

    /** Clicks a row, or the view [id] in it. */
    private fun RecyclerView.clickRow(position: Int, id: Int = View.NO_ID) {
        // Under Robolectric a RecyclerView has no laid-out children until it is measured and laid
        // out. Without this, findViewHolderForAdapterPosition returns null and the !! throws.
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 2000)
        // With the default NO_ID the whole row is clicked; otherwise the view with that id inside
        // the row is clicked.
        findViewHolderForAdapterPosition(position)!!.itemView.let { if (id == View.NO_ID) it else it.findViewById(id) }.performClick()
    }

    @Test
    fun detailsShowTheProductWithStorePricesReviewsAndRelatedProducts() {
        val details = openDetails(tote)
        assertEquals("Canvas Tote", details.text(R.id._textProductName))
        // The product is on sale, so the sale price 15 is the main price and the regular price 20
        // is shown second. The label shows the _amsDiscountPercent passed in: 25, which equals (20
        // - 15) / 20.
        assertEquals("$15.00", details.text(R.id._textPrice))
        assertEquals("$20.00", details.text(R.id._textDiscountPrice))
        assertEquals("25%", details.text(R.id.saleLabel))
        assertEquals("In stock", details.text(R.id._textStockStatus))
        assertEquals("A sturdy canvas bag.", details.text(R.id._textDescription))

        // Reviews and related products appear after the product itself, so both row containers are
        // waited for before counting.
        idleUntil { details.rows(R.id._linearReviews).childCount > 0 && details.rows(R.id._linearRelated).childCount > 0 }
        val reviewers = (0 until details.rows(R.id._linearReviews).childCount)
            .map { details.rows(R.id._linearReviews).getChildAt(it).findViewById<TextView>(R.id._textReviewer).text.toString() }
        assertEquals(listOf("Ben", "Ana"), reviewers)
        idleUntil { details.text(R.id._textAverageRating).isNotEmpty() }
        // The average keeps the two decimals of the rating and appends the rating count in
        // parentheses.
        assertEquals("4.50 out of 5 (2)", details.text(R.id._textAverageRating))

        val related = details.rows(R.id._linearRelated)
        assertEquals(listOf("Wool Scarf", "Leather Belt"),
            (0 until related.childCount).map { related.getChildAt(it).findViewById<TextView>(R.id._textRelatedName).text.toString() })
        // Tapping the second related row stacks a new details fragment on the same manager. It is
        // found as the last fragment once its slug matches.
        related.getChildAt(1).performClick()
        val manager = details.parentFragmentManager
        idleUntil { (manager.fragments.last() as? BottomProductDetailsFragment)?.product?.slug == "leather-belt" }
        val belt = manager.fragments.last() as BottomProductDetailsFragment
        // The belt is not on sale: its price gets the thousands separator and two decimals, and no
        // regular price is shown.
        assertEquals("$1,234.50", belt.text(R.id._textPrice))
        assertFalse(belt.shown(R.id._textDiscountPrice))
    }

    @Test
    fun choosingOptionsPicksTheVariationAndItGoesIntoTheCart() {
        // The product is opened by var_id with no product arguments. The fragment fills itself in,
        // and variations.isNotEmpty() is the gate before any option can be chosen.
        start()
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomerProductDetailsActivity::class.java)
            .putExtra("var_id", "11").putExtra("type", "menu")
        val controller = Robolectric.buildActivity(CustomerProductDetailsActivity::class.java, intent).setup()
        val details = controller.get().supportFragmentManager.findFragmentById(R.id.container) as BottomProductDetailsFragment
        idleUntil { details.variations.isNotEmpty() }
        assertEquals("Linen Shirt", details.text(R.id._textProductName))
        assertEquals("$28.00", details.text(R.id._textPrice))

        // Taps the attribute row at index attribute, which opens VariationListNew. Tapping an
        // option row finishes the picker, and the host is paused and resumed before the fragment's
        // prices are read.
        fun choose(attribute: Int, option: Int) {
            details.rows(R.id._linearAttributes).getChildAt(attribute).performClick()
            val picker = next() as VariationListNew
            picker.findViewById<RecyclerView>(R.id.recycler_variation).clickRow(option)
            assertTrue(picker.isFinishing)
            controller.pause().resume()
        }
        // Adding while the options are still unchosen is refused with this toast.
        details.requireView().findViewById<View>(R.id._buttonAddToCart).performClick()
        assertEquals("Please choose Size", ShadowToast.getTextOfLatestToast())

        // Choosing option 1 of attribute 1 alone moves the price to 32. Then option 1 of attribute
        // 0 completes a variation on sale at 25 down from 35.
        choose(attribute = 1, option = 1)
        assertEquals("$32.00", details.text(R.id._textPrice))
        choose(attribute = 0, option = 1)
        assertEquals("$25.00", details.text(R.id._textPrice))
        assertEquals("$35.00", details.text(R.id._textDiscountPrice))

        details.requireView().findViewById<View>(R.id._buttonAddToCart).performClick()
        // cartMarker reads 1 here and still reads 1 after a second add to the same row in the next
        // test, so it counts rows, not units.
        idleUntil { details.text(R.id.cartMarker) == "1" }
        val row = cartRows().single()
        // The row keeps the parent product 11 and the variation 113, the chosen options as text,
        // quantity 1 and the variation's sale price.
        assertEquals(listOf("11", "113", "Color: White, Size: L", "1", "25"),
            listOf(row.productID, row.variationId, row.productVariation, row.productQuantity, row.ProductPrice))
    }

    @Test
    fun theDetailsHostClosesOnBackAfterARotation() {
        start()
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomerProductDetailsAllPageBottomBar::class.java).putExtra("var_id", "12")
        // recreate() rebuilds the activity as a rotation would. The container fragment found
        // afterwards must still load the product from var_id.
        val host = Robolectric.buildActivity(CustomerProductDetailsAllPageBottomBar::class.java, intent).setup().recreate().get()
        val details = host.supportFragmentManager.findFragmentById(R.id.container) as BottomProductDetailsFragment
        idleUntil { details.product?.slug != null }
        assertEquals("Canvas Tote", details.text(R.id._textProductName))
        // A single back press after the rotation finishes the host.
        pressBack(host)
        assertTrue(host.isFinishing)
    }

    @Test
    fun addToCartStoresTheQuantityAndAddsToAnExistingRow() {
        val details = openDetails(tote)
        // One plus makes the quantity 2. The first add stores a row with 2. The second add of the
        // same product merges into that row, giving 4 instead of creating a second row.
        details.requireView().findViewById<View>(R.id._textPlus).performClick()
        val add = details.requireView().findViewById<View>(R.id._buttonAddToCart)
        add.performClick()
        idleUntil { details.text(R.id.cartMarker) == "1" }
        add.performClick()
        idleUntil { cartRows().single().ProductQuantity == "4" }
        val row = cartRows().single()
        // A simple product is stored with variation id 0, and its sale price, regular price and
        // on-sale flag come from the arguments.
        assertEquals(listOf("12", "0", "Canvas Tote", "15", "20", "true"),
            listOf(row.ProductID, row.variationId, row.ProductNanme, row.AmsPriceToDisplay, row.regular_price, row.ProductOnsale))
        // Still 1 after the merge, because the number of rows did not change.
        assertEquals("1", details.text(R.id.cartMarker))
    }

    @Test
    fun stockHoldsAddingAVariationChangeAndTheCartsPlus() {
        // The later add(1) expects one cart row in total, so this click on product 103, opened
        // with only its id, must store nothing.
        val mint = openDetails(mapOf("_productId" to "103"))
        mint.requireView().findViewById<View>(R.id._buttonAddToCart).performClick()

        // The shirt's fragment is stacked on the same host while the mint fragment stays beneath
        // it.
        val shirt = openDetails(mapOf("_productId" to "11"))
        idleUntil { shirt.variations.isNotEmpty() }
        // Size is attribute row 1. From this host the picker is VariationListFromBottom, not the
        // VariationListNew used by CustomerProductDetailsActivity.
        fun size(option: Int) {
            shirt.rows(R.id._linearAttributes).getChildAt(1).performClick()
            (next() as VariationListFromBottom).findViewById<RecyclerView>(R.id.recycler_variation).clickRow(option)
            host!!.pause().resume()
        }
        fun add(rows: Int) {
            shirt.requireView().findViewById<View>(R.id._buttonAddToCart).performClick()
            idleUntil { cartRows().size == rows }
        }
        size(0)
        // Three plus clicks take the quantity from 1 to 4. Switching to another size resets it to
        // 1, so the quantity set for one variation is not carried to the next.
        repeat(3) { shirt.requireView().findViewById<View>(R.id._textPlus).performClick() }
        assertEquals("4", shirt.text(R.id._textQuantity))
        size(1)
        assertEquals("1", shirt.text(R.id._textQuantity))
        add(1)
        size(0)
        add(2)
        // Two different variations give two rows, each with quantity 1: size 1 gave 112 and size 0
        // gave 111.
        assertEquals(listOf("112" to "1", "111" to "1"), cartRows().map { it.variationId to it.ProductQuantity })

        // relateCart opens the cart list screen. Its fragment's rows are waited for before the
        // RecyclerView is clicked.
        shirt.requireView().findViewById<View>(R.id.relateCart).performClick()
        val cart = (next() as CartListActivity).supportFragmentManager.findFragmentById(R.id.container) as CustomerCartFragment
        idleUntil { cart.rows.size == 2 }
        val list = cart.requireView().findViewById<RecyclerView>(R.id._recyclerCart)
        // Both rows get a plus click, but only the second, variation 111, reaches 2; the first,
        // variation 112, stays at 1.
        list.clickRow(0, R.id._textCartPlus)
        list.clickRow(1, R.id._textCartPlus)
        idleUntil { cartRows()[1].ProductQuantity == "2" }
        assertEquals("1", cartRows()[0].ProductQuantity)
    }

    @Test
    fun galleryOpensOnTheProductsImagesAndTheBottomPickerAnswersTheFragment() {
        // Overriding the id, name and type on the tote arguments turns them into the variable
        // shirt. The shirt's own images then replace tote.png.
        val details = openDetails(tote + mapOf("_productId" to "11", "_productName" to "Linen Shirt", "_productType" to "variable"))
        val pager = details.requireView().findViewById<ViewPager2>(R.id._viewPagerImages)
        (pager.getChildAt(0) as RecyclerView).clickRow(0)
        val gallery = next() as ProductImageDetails
        assertEquals(listOf("shirt-front.png", "shirt-back.png"),
            gallery.intent.getStringArrayListExtra("imageArray")!!.map { it.substringAfterLast('/') })
        assertEquals(2, gallery.findViewById<ViewPager2>(R.id.view_pagerIMageDetails).adapter!!.itemCount)
        // Tapping the second thumbnail in the bottom strip moves the big pager to page 1.
        gallery.findViewById<RecyclerView>(R.id._relativebottom).clickRow(1)
        assertEquals(1, gallery.findViewById<ViewPager2>(R.id.view_pagerIMageDetails).currentItem)

        idleUntil { details.variations.isNotEmpty() }
        // The choice from the bottom picker reaches the fragment after the host is paused and
        // resumed: size option 0 prices the shirt at 30.
        details.rows(R.id._linearAttributes).getChildAt(1).performClick()
        (next() as VariationListFromBottom).findViewById<RecyclerView>(R.id.recycler_variation).clickRow(0)
        host!!.pause().resume()
        assertEquals("$30.00", details.text(R.id._textPrice))
    }

    @Test
    fun aSubmittedReviewIsListedAndAnIncompleteOneIsRefused() {
        val details = openDetails(tote + mapOf("_productId" to "14", "_productName" to "Leather Belt"))
        // Product 14 starts with no reviews, so the no-reviews text is the gate.
        idleUntil { details.shown(R.id._textNoReviews) }
        val submit = details.requireView().findViewById<View>(R.id._buttonSubmitReview)
        submit.performClick()
        // With no rating and empty fields, the submit is refused with a toast.
        assertEquals("Please give a rating and fill in every field", ShadowToast.getTextOfLatestToast())

        details.requireView().findViewById<RatingBar>(R.id._ratingBarReview).rating = 4f
        listOf(R.id._editReviewerName to "Eve", R.id._editReviewerEmail to "eve@example.com", R.id._editReview to "Soft and strong.")
            .forEach { (id, text) -> details.requireView().findViewById<EditText>(id).setText(text) }
        submit.performClick()
        // The posted review becomes the only row, and the average is recomputed from it alone: one
        // 4-star review gives "4.00 out of 5 (1)".
        idleUntil { details.rows(R.id._linearReviews).childCount == 1 }
        val row = details.rows(R.id._linearReviews).getChildAt(0)
        assertEquals("Soft and strong.", row.findViewById<TextView>(R.id._textReview).text.toString())
        idleUntil { details.text(R.id._textAverageRating) == "4.00 out of 5 (1)" }
        assertFalse(details.shown(R.id._textNoReviews))
    }

    @Test
    fun pricesFollowTheStoreSettingsAndOutOfStockCannotBeAdded() {
        // formatPrice(amount, position, decimals) puts the symbol before or after the amount, adds
        // a space for the _space positions, and uses the given number of decimals. For example,
        // 1234.5 with 2 decimals gives 1,234.50, and an empty amount gives an empty string.
        assertEquals("$1,234.50", formatPrice("1234.5", "left", "2"))
        assertEquals("1,234.50$", formatPrice("1234.5", "right", "2"))
        assertEquals("$ 15", formatPrice("15", "left_space", "0"))
        assertEquals("15.000 $", formatPrice("15", "right_space", "3"))
        assertEquals("", formatPrice("", "left", "2"))

        val scarf = openDetails(tote + mapOf("_productId" to "13", "_productName" to "Wool Scarf", "_onSale" to "false",
            "_productPrice" to "18", "_productAmsPrice" to "18", "_stockStatus" to "outofstock", "_stockQty" to "0"))
        // The scarf is out of stock and not on sale, so only the regular price shows, with no sale
        // label, and the add button is disabled.
        assertEquals("$18.00", scarf.text(R.id._textPrice))
        assertEquals("Out of stock", scarf.text(R.id._textStockStatus))
        assertFalse(scarf.shown(R.id._textDiscountPrice) || scarf.shown(R.id.saleLabel))
        assertFalse(scarf.requireView().findViewById<View>(R.id._buttonAddToCart).isEnabled)
    }
}
