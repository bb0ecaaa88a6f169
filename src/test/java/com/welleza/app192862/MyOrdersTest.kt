/*
 * Robolectric tests drive the customer My orders screen against the stub server: each test loads
 * the store, writes a signed-in customer id into NewSharedPreference, launches
 * CustomerMyOrdersActivity and waits for its "MyOrders" fragment. From there they read the
 * fragment's paging adapter and the laid-out rows to check totals, dates, status styling, paging,
 * the taps that open details or payment, and the empty-state and progress views. The preference
 * singleton and the main looper are shared by every step, so helpers poll with idleUntil instead
 * of assuming one idle pass loads a page.
 */
package com.welleza.app192862

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.welleza.app192862.Mvvm.adapter.MyOrders.MyOrderListPageAdapter
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.activity.MyOrders.CustomerMyOrderDetailsActivity
import com.welleza.app192862.Mvvm.views.activity.MyOrders.CustomerMyOrdersActivity
import com.welleza.app192862.Mvvm.views.activity.PaymentWebview.CustomerPaymentWebviewActivity
import com.welleza.app192862.Mvvm.views.fragment.CustomerMyOrdersFragment
import com.welleza.app192862.Utils.Helper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.Socket
import java.time.Duration

/**
 * start, launch, next, idleUntil and server come from AppTest; every test here builds on them.
 */
@RunWith(RobolectricTestRunner::class)
class MyOrdersTest : AppTest() {

    /** Loads the store (launcher), signs customer [id] in through the preferences, opens My orders. */
    private fun ordersOf(id: String, beforeOpening: () -> Unit = {}): CustomerMyOrdersFragment {
        // The store is loaded first. beforeOpening then runs before the login keys are written and
        // the activity starts, so a test can hold up the network before the first page is asked
        // for.
        start()
        beforeOpening()
        // Both keys are written before launch, so they are already in place when the screen first
        // requests orders.
        NewSharedPreference.getInstance().putString(Constants.KEY_IS_LOGIN, "1")
        NewSharedPreference.getInstance().putString(Constants.userId, id)
        val activity = launch(CustomerMyOrdersActivity::class.java)
        // The wait is on the fragment's view, not on the fragment alone, so callers can call
        // requireView at once.
        idleUntil { activity.supportFragmentManager.findFragmentByTag("MyOrders")?.view != null }
        return activity.supportFragmentManager.findFragmentByTag("MyOrders") as CustomerMyOrdersFragment
    }

    private fun loaded(f: CustomerMyOrdersFragment): MyOrderListPageAdapter {
        // Returns as soon as one item is in. It does not wait for later pages, so itemCount here
        // is only what has loaded so far.
        idleUntil { f.myOrderListPageAdapter.itemCount > 0 }
        return f.myOrderListPageAdapter
    }

    /** The laid-out row of order [id]. */
    private fun row(f: CustomerMyOrdersFragment, id: Int): View {
        // Only children the RecyclerView has laid out are searched. An order scrolled off screen
        // is never found, and idleUntil keeps polling.
        val list = f.requireView().findViewById<RecyclerView>(R.id.myOrdersRecyclerView)
        var found: View? = null
        idleUntil {
            // Rows are matched on the orderId text, which is "#" plus the id, so 1025 matches
            // "#1025".
            found = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView?>(R.id.orderId)?.text == "#$id" }
            found != null
        }
        // The !! relies on idleUntil returning only after the predicate has set found.
        return found!!
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    @Test
    fun listShowsTheSignedInCustomersOrdersNewestFirstWithFormattedTotalsPageAfterPage() {
        val f = ordersOf("7")
        val adapter = loaded(f)
        val first = row(f, 1025)
        assertEquals("$66.50", text(first, R.id.totalPrice))
        // The expected value comes from the app's own Helper.exactDateFormat with the same
        // pattern, so the row must use that formatter.
        assertEquals(Helper.exactDateFormat("F j, Y", "2024-01-25 09:15:00"), text(first, R.id.orderDate))
        // The row holds its own nested product list; order 1025 has two products.
        assertEquals(2, first.findViewById<RecyclerView>(R.id._recuclerProduct).adapter!!.itemCount)
        // 23 orders are Ada's: 20 on the first page, the rest on the second; Alan's 1004 and 1012 never show.
        val list = f.requireView().findViewById<RecyclerView>(R.id.myOrdersRecyclerView)
        // Scrolling to the last loaded row makes the paging adapter request the next page.
        list.scrollToPosition(adapter.itemCount - 1)
        idleUntil { adapter.itemCount == 23 }
        val ids = adapter.snapshot().items.map { it.id }
        // The range from 1025 down to 1001 holds 25 ids. Dropping the other customer's two orders
        // leaves 23, in descending order, so newest first.
        assertEquals((1025 downTo 1001).filter { it != 1004 && it != 1012 }, ids)
        // Five seconds of fake time let delayed UI work finish before the progress and no-orders
        // views are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(View.GONE, f.requireView().findViewById<View>(R.id.progress).visibility)
        assertEquals(View.GONE, f.requireView().findViewById<View>(R.id.noOrderLay).visibility)
    }

    @Test
    fun statusLabelsAndColoursAndPayOnlyForPendingOrders() {
        val f = ordersOf("7")
        val adapter = loaded(f)
        val list = f.requireView().findViewById<RecyclerView>(R.id.myOrdersRecyclerView)
        // Every loaded item is bound into a fresh holder (view type 0) instead of relying on
        // laid-out rows, so orders off screen are checked too. The map is keyed by order id.
        val shown = adapter.snapshot().items.indices.associate { i ->
            val holder = adapter.createViewHolder(list, 0)
            adapter.bindViewHolder(holder, i)
            adapter.snapshot().items[i].id to holder
        }
        val red = ContextCompat.getColor(f.requireContext(), R.color.red)
        fun check(id: Int, label: String, color: Int?, pay: Int) {
            val h = shown[id]!!
            assertEquals(label, h.orderStatus.text.toString())
            if (color != null) assertEquals(color, h.orderStatus.currentTextColor)
            assertEquals(pay, h.payButton.visibility)
        }
        // Only the pending-payment order shows the pay button; every other status hides it.
        check(1025, "Pending payment", red, View.VISIBLE)
        check(1024, "On hold", red, View.GONE)
        check(1023, "Completed", ContextCompat.getColor(f.requireContext(), R.color.stock), View.GONE)
        check(1022, "Processing", ContextCompat.getColor(f.requireContext(), R.color.processing), View.GONE)
        check(1016, "Cancelled", red, View.GONE)
        check(1018, "refunded", red, View.GONE)
        check(1019, "failed", red, View.GONE)
    }

    @Test
    fun tappingARowShowsThatOrdersDetails() {
        val f = ordersOf("7")
        loaded(f)
        // With isOrder unset, the tap opens the details as a fragment in the parent fragment
        // manager, under the tag "OrderDetailsFragment".
        row(f, 1025).findViewById<View>(R.id._linearOrderList).performClick()
        idleUntil { f.parentFragmentManager.findFragmentByTag("OrderDetailsFragment")?.view != null }
        val details = f.parentFragmentManager.findFragmentByTag("OrderDetailsFragment")!!.requireView()
        assertEquals("#1025", text(details, R.id.detailsOrderId))
        assertEquals("Cash on delivery", text(details, R.id.detailsPayment))
        // The prefix check covers the name and address lines. The ", ," is an empty address field
        // joined between its neighbours.
        assertTrue(text(details, R.id.detailsBilling).startsWith("Ada Lovelace\n12 Analytical St, , London"))
        // Subtotal 61.50 plus shipping 5.00 gives the total of 66.50 that the row also shows.
        assertEquals("$61.50", text(details, R.id.detailsSubtotal))
        assertEquals("$5.00", text(details, R.id.detailsShippingTotal))
        assertEquals("$66.50", text(details, R.id.detailsTotal))
        assertEquals(2, details.findViewById<RecyclerView>(R.id.detailsItems).adapter!!.itemCount)
    }

    @Test
    fun withIsOrderTheDetailsScreenOpensAndTakesTheItemsFromTheServer() {
        val f = ordersOf("7")
        loaded(f)
        // isOrder is set after the list has loaded and before the tap. It switches the tap to
        // starting CustomerMyOrderDetailsActivity instead of showing the fragment.
        NewSharedPreference.getInstance().putString("isOrder", "1")
        row(f, 1024).findViewById<View>(R.id._linearproduct).performClick()
        val details = next() as CustomerMyOrderDetailsActivity
        val items = details.findViewById<RecyclerView>(R.id.detailsItems)
        // The items are fetched when the screen opens, so the test waits for the single item of
        // order 1024 to arrive.
        idleUntil { items.adapter!!.itemCount == 1 }
        assertEquals("#1024", details.findViewById<TextView>(R.id.detailsOrderId).text.toString())
        assertEquals("$14.00", details.findViewById<TextView>(R.id.detailsTotal).text.toString())
    }

    @Test
    fun payOnAPendingOrderOpensTheStoresPayPageForThatOrder() {
        val f = ordersOf("7")
        loaded(f)
        row(f, 1025).findViewById<View>(R.id.payButton).performClick()
        val pay = next() as CustomerPaymentWebviewActivity
        assertEquals("Payment", pay.findViewById<TextView>(R.id._tootlbarHeading).text.toString())
        // The pay URL joins the store's base URL, the order-pay path, the order id and the order
        // key. The same key is also passed on as the "order_key" extra.
        assertEquals(server.baseUrl() + "site/checkout/order-pay/1025/?pay_for_order=true&key=wc_order_k16975",
            shadowOf(pay.findViewById<WebView>(R.id._webViewPayment)).lastLoadedUrl)
        assertEquals("wc_order_k16975", pay.intent.getStringExtra("order_key"))
    }

    @Test
    fun noOrdersViewShowsForAnEmptyListAndHidesWhenRowsArrive() {
        // Customer "99" has no orders on the stub, so the first page comes back empty.
        val f = ordersOf("99")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val noOrders = f.requireView().findViewById<View>(R.id.noOrderLay)
        idleUntil { noOrders.visibility == View.VISIBLE }
        assertEquals(View.GONE, f.requireView().findViewById<View>(R.id.progress).visibility)
        // Switching to customer 8 and refreshing reloads the list from the first page. That
        // customer has two orders, so the no-orders view must hide again.
        NewSharedPreference.getInstance().putString(Constants.userId, "8")
        f.myOrderListPageAdapter.refresh()
        idleUntil { f.myOrderListPageAdapter.itemCount == 2 }
        assertEquals(View.GONE, noOrders.visibility)
    }

    @Test
    fun noOrdersViewStaysHiddenWhileTheFirstPageIsSlow() {
        // A slow network: the stub server answers one call at a time, and this call's body is late.
        lateinit var slow: Socket
        // The raw socket sends headers that announce a one-byte body and then sends no body. The
        // stub stays busy reading this request, so the orders request opened next waits behind it.
        val f = ordersOf("7") {
            slow = Socket("127.0.0.1", server.port())
            slow.getOutputStream().write("POST /slow HTTP/1.1\r\nHost: stub\r\nContent-Length: 1\r\n\r\n".toByteArray())
            // The pause gives the stub time to accept this connection before the activity sends
            // its own request.
            Thread.sleep(300)
        }
        slow.use {
            // Six fake seconds pass while the first page is still pending. The empty view must not
            // appear in that time just because nothing has loaded yet.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
            val noOrders = f.requireView().findViewById<View>(R.id.noOrderLay)
            assertNotEquals(View.VISIBLE, noOrders.visibility)
            // Writing the one missing byte completes the held request, so the stub goes on to the
            // orders call. use() closes the socket even if an assertion fails.
            it.getOutputStream().write('x'.code)
            loaded(f)
            assertEquals(View.GONE, noOrders.visibility)
            assertEquals(View.GONE, f.requireView().findViewById<View>(R.id.progress).visibility)
        }
    }
}
