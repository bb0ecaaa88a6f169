/*
 * Drives the cart and checkout screens against the Room cart table and the stub server. Rows are
 * written straight into the database, the cart fragment is opened the way the home opens it, and
 * quantity, removal, coupons, the billing form and payment choices are exercised through clicks.
 * Toasts, dialogs and the table contents are checked afterwards. onDb runs each database call on a
 * separate single-thread executor and blocks on its result, keeping Room work off the test's main
 * thread. checkout() chains into openCart(): it adds a row, opens the cart, taps checkout, fills
 * the billing form and picks the country, and pay() then selects a method and places the order.
 */
package com.welleza.app192862

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welleza.app192862.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.welleza.app192862.Mvvm.views.activity.Cart.CustomerCartActivity
import com.welleza.app192862.Mvvm.views.activity.CartListActivity.CartListActivity
import com.welleza.app192862.Mvvm.views.activity.Checkout.CustomerAdditionalFieldsActivity
import com.welleza.app192862.Mvvm.views.activity.Checkout.CustomerCustomCheckout
import com.welleza.app192862.Mvvm.views.activity.PaymentWebview.CustomerPaymentWebviewActivity
import com.welleza.app192862.Mvvm.views.fragment.CustomerCartFragment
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class CartCheckoutTest : AppTest() {

    /**
     * get() blocks until work finishes; anything work throws comes back wrapped in an
     * ExecutionException.
     */
    private fun <T> onDb(work: () -> T): T = Executors.newSingleThreadExecutor().submit<T> { work() }.get()
    private fun dao() = AppDataBase.getAppDatabase(RuntimeEnvironment.getApplication()).roomDao()

    /** Stores a cart row as the product screen writes it. */
    private fun addRow(id: String, name: String, price: String, quantity: Int) = onDb {
        // Only id, name, price and quantity vary. The price is repeated in two later slots, and
        // the other positional strings are fixed, among them "instock", "publish" and "simple".
        dao().insert(CartTableEntity(0, id, "", name, "", price, "", "", "false", "false", "instock", "false",
            quantity.toString(), "", "0", "", price, "0", "publish", "false", "simple", "0", price, "0", ""))
    }

    /** Opens the cart as the home does (extra {iv_back}) once the store is loaded. */
    private fun openCart(): CustomerCartFragment {
        // The store has to be loaded first; the cart is then launched with the same "extra" bundle
        // the home passes.
        start()
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomerCartActivity::class.java)
            .putExtra("extra", Bundle().apply { putString("iv_back", "yes") })
        val cart = launch(CustomerCartActivity::class.java, intent).supportFragmentManager.findFragmentById(R.id.container) as CustomerCartFragment
        // Waits until the fragment has read its rows from the table.
        idleUntil { cart.rows.isNotEmpty() }
        return cart
    }

    private fun CustomerCartFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()
    /**
     * Measures and lays out the list at 1000 by 2000, so view holders exist for the requested
     * position. The !! throws if that position was still not laid out.
     */
    private fun CustomerCartFragment.row(position: Int): View {
        val list = requireView().findViewById<RecyclerView>(R.id._recyclerCart)
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun cartListsTheRowsAndQuantityAndRemovalChangeTheTotal() {
        // With the next row, the subtotal is 2 × 15 + 1234.5 = 1264.5, shown as "$1,264.50" with a
        // grouping comma.
        addRow("12", "Canvas Tote", "15", 2)
        addRow("14", "Leather Belt", "1234.5", 1)
        val cart = openCart()
        assertTrue(cart.requireView().findViewById<View>(R.id.relateBack).visibility == View.VISIBLE)
        assertEquals("Canvas Tote", cart.row(0).findViewById<TextView>(R.id._textCartName).text.toString())
        assertEquals("$1,264.50", cart.text(R.id._textSubtotal))
        assertEquals("$1,264.50", cart.text(R.id._textTotal))

        // Plus on the tote makes 3 × 15 + 1234.5 = 1279.5.
        cart.row(0).findViewById<View>(R.id._textCartPlus).performClick()
        idleUntil { cart.text(R.id._textTotal) == "$1,279.50" }
        // Removing the belt leaves 3 × 15 = 45.
        cart.row(1).findViewById<View>(R.id._textCartRemove).performClick()
        idleUntil { cart.text(R.id._textTotal) == "$45.00" }
        // The table then holds only the tote with quantity "3", so both the quantity change and
        // the removal were written through.
        assertEquals(listOf("3"), onDb { dao().products }.map { it.productQuantity })

        // Removing the last row empties the list and shows the empty-cart view.
        cart.row(0).findViewById<View>(R.id._textCartRemove).performClick()
        idleUntil { cart.rows.isEmpty() }
        assertEquals(View.VISIBLE, cart.requireView().findViewById<View>(R.id._textEmptyCart).visibility)
    }

    @Test
    fun aValidCouponLowersTheTotalAndOthersAreRefused() {
        addRow("12", "Canvas Tote", "15.45", 1)
        val cart = openCart()
        fun apply(code: String) {
            cart.requireView().findViewById<EditText>(R.id._editCoupon).setText(code)
            cart.requireView().findViewById<View>(R.id._buttonApplyCoupon).performClick()
        }
        // Three codes are refused, each with its own toast, and the total stays $15.45 afterwards.
        apply("nope")
        idleUntil { ShadowToast.getTextOfLatestToast() == "Coupon \"nope\" does not exist!" }
        apply("spring")
        idleUntil { ShadowToast.getTextOfLatestToast() == "This coupon has expired." }
        apply("five")
        idleUntil { ShadowToast.getTextOfLatestToast() == "The minimum spend for this coupon is $20.00." }
        assertEquals("$15.45", cart.text(R.id._textTotal))

        apply("SAVE10")
        // 10 % of 15.45 is 1.545, rounded to 1.55, so the total is 15.45 − 1.55 = 13.90.
        idleUntil { cart.text(R.id._textTotal) == "$13.90" }
        assertEquals("-$1.55", cart.text(R.id._textDiscount)) // 10 % of 15.45 in whole cents, half a cent up
        // The total is restored at once, without waiting.
        cart.requireView().findViewById<View>(R.id._buttonRemoveCoupon).performClick()
        assertEquals("$15.45", cart.text(R.id._textTotal))
    }

    /** From the cart to a filled-in checkout (the store's fields, Germany as country). */
    private fun checkout(): CustomerCustomCheckout {
        // Two totes at 15 give the $30.00 order total asserted after checkout().
        addRow("12", "Canvas Tote", "15", 2)
        val cart = openCart()
        cart.requireView().findViewById<View>(R.id._buttonCheckout).performClick()
        val checkout = next() as CustomerCustomCheckout
        // Both the billing form and the payment radio buttons must exist before the fields can be
        // filled or a method picked.
        idleUntil { checkout.billingForm != null && checkout.findViewById<RadioGroup>(R.id._radioPayment).childCount > 0 }
        val form = checkout.billingForm!!
        // Email is left out on purpose; the first test checks that the order is refused without
        // it.
        mapOf("first_name" to "Ada", "last_name" to "Lovelace", "address_1" to "1 Main St", "city" to "Berlin",
            "postcode" to "10115", "phone" to "123").forEach { (name, value) -> form.setText(name, value) }
        // The country field's index in form.fields is also its child index in _linearBilling.
        // Clicking its _textChoice opens the country list.
        form.fields.indexOfFirst { it.name == "country" }.let { checkout.findViewById<android.widget.LinearLayout>(R.id._linearBilling).getChildAt(it) }
            .findViewById<View>(R.id._textChoice).performClick()
        val countries = checkout.findViewById<ListView>(R.id._listBilling)
        val names = (0 until countries.count).map { countries.getItemAtPosition(it) as String }
        assertFalse("Antarctica" in names)
        // Germany is picked by its position in the list; values() later reports it as "DE".
        countries.performItemClick(null, names.indexOf("Germany"), 0)
        return checkout
    }

    /**
     * first() throws if no radio button's text equals the method.
     */
    private fun pay(checkout: CustomerCustomCheckout, method: String) {
        val group = checkout.findViewById<RadioGroup>(R.id._radioPayment)
        (0 until group.childCount).map { group.getChildAt(it) as TextView }.first { it.text == method }.performClick()
        checkout.findViewById<View>(R.id._buttonPlaceOrder).performClick()
    }

    @Test
    fun checkoutWithTheStoresFieldsPlacesAGuestOrderAndEmptiesTheCart() {
        val checkout = checkout()
        assertEquals("$30.00", checkout.findViewById<TextView>(R.id._textOrderTotal).text.toString())
        pay(checkout, "Cash on delivery")
        // With email empty, placing the order only produces a toast naming the missing field.
        assertEquals("Please fill in Email address", ShadowToast.getTextOfLatestToast())

        // The additional fields screen saves its first field and finishes, returning to the same
        // checkout.
        checkout.findViewById<View>(R.id._buttonAdditional).performClick()
        val additional = next() as CustomerAdditionalFieldsActivity
        additional.findViewById<android.widget.LinearLayout>(R.id._linearAdditional).getChildAt(0)
            .findViewById<EditText>(R.id._editField).setText("Leave at the door")
        additional.findViewById<View>(R.id._buttonSaveAdditional).performClick()
        assertTrue(additional.isFinishing)

        checkout.billingForm!!.setText("email", "ada@example.com")
        // The country is stored as its code, and the state stays an empty string.
        assertEquals(mapOf("country" to "DE", "state" to ""), checkout.billingForm!!.values().filterKeys { it == "country" || it == "state" })
        pay(checkout, "Cash on delivery")
        idleUntil { ShadowDialog.getLatestDialog() != null }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        // For example, "Order number: 1042" matches, since two digits must follow "10".
        assertTrue(message, Regex("Order number: 10\\d\\d").matches(message))
        // The cart table is emptied once the order is placed.
        idleUntil { onDb { dao().products }.isEmpty() }
    }

    @Test
    fun aSignedInCustomerOrdersAsThemselvesAndTheOrdersPayPageAnswers() {
        start()
        val login = launch(NewCustomerLoginActivity::class.java)
        login.findViewById<EditText>(R.id._editUsername).setText("jane")
        login.findViewById<EditText>(R.id._editPassword).setText("secret1")
        // Signs in with the stub account; next() consumes the activity started after sign-in, so
        // the checkout that follows runs signed in.
        login.findViewById<View>(R.id._btnSignIn).performClick()
        next()
        val checkout = checkout()
        checkout.billingForm!!.setText("email", "ada@example.com")
        // This payment method opens the payment web page instead of the order dialog.
        pay(checkout, "PayPal")
        val page = next() as CustomerPaymentWebviewActivity
        val id = page.intent.getBundleExtra("extra")!!.getString("order_id")
        // Queries the stub server for the latest order of customer 7 and expects it to start with
        // the order_id given to the payment page, so the order was placed under that customer.
        assertTrue(URL(server.baseUrl() + "orders?customer=7&per_page=1").readText().startsWith("[{\"id\":$id,"))
        val url = shadowOf(page.findViewById<WebView>(R.id._webViewPayment)).lastLoadedUrl
        // Fetching the loaded pay page directly must answer HTTP 200.
        assertEquals(200, (URL(url).openConnection() as HttpURLConnection).responseCode)
        assertTrue(checkout.isFinishing)
    }

    @Test
    fun cartListActivityIsTheSameCartWithoutBackAndSaysWhenEmpty() {
        start()
        // Launched without extras and with no rows inserted, so the back control and the totals
        // stay hidden and the empty-cart view appears.
        val cart = launch(CartListActivity::class.java).supportFragmentManager.findFragmentById(R.id.container) as CustomerCartFragment
        idleUntil { cart.requireView().findViewById<View>(R.id._textEmptyCart).visibility == View.VISIBLE }
        assertEquals(View.GONE, cart.requireView().findViewById<View>(R.id.relateBack).visibility)
        assertEquals(View.GONE, cart.requireView().findViewById<View>(R.id._linearCartTotals).visibility)
    }
}
