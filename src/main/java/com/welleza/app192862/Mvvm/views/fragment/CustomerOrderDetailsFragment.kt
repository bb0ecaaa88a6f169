/*
 * Shows one order in two passes: first from the bundle it was opened with, including line items
 * decoded from JSON, then again when CustomerOrderDetailsViewModel delivers the server's copy.
 * asExtra turns that copy into the same bundle keys, so one show method fills the views in both
 * passes. The adapter's items are replaced the same way. The request sends the order id from the
 * bundle and the customer id from preferences.
 */
package com.welleza.app192862.Mvvm.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.welleza.app192862.Mvvm.adapter.MyOrders.CustomerOrderDetailsAdapter
import com.welleza.app192862.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersModel
import com.welleza.app192862.Mvvm.model.response.CustomerMyOrders.LineItem
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.viewmodel.CustomerOrderDetailsViewModel
import com.welleza.app192862.R
import java.util.Locale

/**
 * One order: billing and shipping, line items, discount, shipping, tax and total. It shows the
 * values it was opened with (its arguments, else the host's "extra" bundle: the keys
 * MyOrderListPageAdapter puts, plus "lineItems" as JSON), then the order as the server has it now.
 */
class CustomerOrderDetailsFragment : Fragment() {

    private lateinit var root: View
    /**
     * Built on first use in onCreateView, where requireActivity() is already available, and it
     * starts with an empty item list.
     */
    private val adapter by lazy { CustomerOrderDetailsAdapter(mutableListOf(), requireActivity(), "1") }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.fragment_customer_order_details, container, false)
        val items = root.findViewById<RecyclerView>(R.id.detailsItems)
        items.layoutManager = LinearLayoutManager(requireContext())
        items.adapter = adapter
        // With neither arguments nor an intent extra, an empty bundle leaves text fields blank and
        // amounts at zero; for example, the subtotal shows the currency symbol and 0.00.
        val extra = arguments ?: requireActivity().intent.getBundleExtra("extra") ?: Bundle()
        show(extra)
        // Skipped when the key is absent, so the item list stays empty until the server's copy
        // arrives.
        extra.getString("lineItems")?.let { adapter.updateOrdersDetails(Gson().fromJson(it, Array<LineItem>::class.java).toList()) }

        val viewModel = ViewModelProvider(this)[CustomerOrderDetailsViewModel::class.java]
        // Overwrites what the bundle showed with the server's values, so the screen ends up
        // showing the order as the server has it.
        viewModel.orderDetails.observe(viewLifecycleOwner) { order ->
            show(asExtra(order))
            adapter.updateOrdersDetails(order.line_items.orEmpty())
        }
        val request = JsonObject()
        // An absent orderId sends an empty order id.
        request.addProperty("order_id", extra.getString("orderId", ""))
        request.addProperty("customer_id", NewSharedPreference.getInstance().getString(Constants.userId))
        viewModel.getOrderDetail(request)
        return root
    }

    private fun show(extra: Bundle) {
        fun text(id: Int, value: String?) { root.findViewById<TextView>(id).text = value ?: "" }
        // Skips keys that are missing, blank or the text "null" and puts one value per line; for
        // example, name "Ann Lee", a blank company and state "CA" give two lines.
        fun lines(vararg keys: String) = keys.mapNotNull { extra.getString(it) }
            .filter { it.isNotBlank() && it != "null" }.joinToString("\n")
        // A missing amount shows as the symbol followed by "0"; a present value is shown as
        // stored, without reformatting.
        fun price(key: String) = Constants.currencySymbol + (extra.getString(key) ?: "0")
        text(R.id.detailsOrderId, "#" + extra.getString("orderId", ""))
        text(R.id.detailsStatus, extra.getString("status"))
        // Every "T" is replaced by a space, so a date and time joined by T read as two parts.
        text(R.id.detailsDate, extra.getString("createdDate")?.replace("T", " "))
        text(R.id.detailsPayment, extra.getString("paymentMethod"))
        text(R.id.detailsBilling, lines("name", "billingCompany", "_address", "_bstate", "bcountry", "bpostcode", "_bemail", "_bphone"))
        text(R.id.detailsShipping, lines("shippingName", "scompany", "saddress", "sstate", "scountry", "spostCode"))
        // The subtotal is the only amount formatted here, always with two decimals and a dot
        // whatever the device locale.
        text(R.id.detailsSubtotal, Constants.currencySymbol + String.format(Locale.ENGLISH, "%.2f", extra.getDouble("_totalprice")))
        text(R.id.detailsDiscount, price("discountTotal"))
        text(R.id.detailsShippingTotal, price("shippingTotal"))
        text(R.id.detailsTax, price("totalTax"))
        text(R.id.detailsTotal, price("total"))
        // The text "null" counts as no note, as does a missing key.
        text(R.id.detailsNotes, extra.getString("notes")?.takeIf { it != "null" })
    }

    /** The order in the keys of the "extra" bundle. */
    private fun asExtra(o: CustomerMyOrdersModel) = Bundle().apply {
        val b = o.billing
        val s = o.shipping
        // The keys match those CustomerMyOrdersFragment.OrderClick writes, so show reads both
        // sources the same way.
        putString("orderId", o.id.toString())
        putString("status", o.status)
        putString("createdDate", o.date_created)
        putString("paymentMethod", o.payment_method_title)
        putString("name", "${b?.first_name} ${b?.last_name}")
        putString("billingCompany", b?.company)
        putString("_address", "${b?.address_1}, ${b?.address_2}, ${b?.city}")
        putString("_bstate", b?.state)
        putString("bcountry", b?.country)
        putString("bpostcode", b?.postcode)
        putString("_bemail", b?.email)
        putString("_bphone", b?.phone)
        putString("shippingName", "${s?.first_name} ${s?.last_name}")
        putString("scompany", s?.company?.toString())
        putString("saddress", "${s?.address_1}, ${s?.address_2}, ${s?.city}")
        putString("sstate", s?.state?.toString())
        putString("scountry", s?.country?.toString())
        putString("spostCode", s?.postcode?.toString())
        putString("discountTotal", o.discount_total)
        putString("shippingTotal", o.shipping_total)
        putString("totalTax", o.total_tax)
        putString("total", o.total)
        // The subtotal is recomputed from the line items: each price is parsed as a number,
        // counting 0 if it cannot be parsed, times its quantity, counting 1 if missing. For
        // example, "10.50" × 2 plus "4" × 1 gives 25.0.
        putDouble("_totalprice", o.line_items.orEmpty().sumOf { (it.price?.toDoubleOrNull() ?: 0.0) * (it.quantity ?: 1) })
        putString("notes", o.customer_note)
    }

    companion object {
        fun newInstance(): Fragment = CustomerOrderDetailsFragment()
    }
}
