/*
 * Binds paged customer orders into list rows. The PagingDataAdapter receives pages of
 * CustomerMyOrdersPaggerModel, compares them through Diff, inflates my_orders_list_item for each
 * row and hands the item to OrderViewHolder.binds. binds fills a nested RecyclerView with the
 * order's line items, styles the pay button from the selected store's theme, maps the status to a
 * label, colour and button visibility, and formats the total using settings JSON cached in
 * NewSharedPreference. Taps open either a payment web view for pending orders or the order
 * details, by one of two routes chosen by the "isOrder" preference. Context access goes through
 * the static CustomerMyOrdersFragment.appContext, so that value must be set before any row binds
 * or is tapped.
 */
package com.welleza.app192862.Mvvm.adapter.MyOrders

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welleza.app192862.R
import com.welleza.app192862.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersPaggerModel
import com.welleza.app192862.Mvvm.model.response.CustomerMyOrders.LineItem
import com.welleza.app192862.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.views.activity.MyOrders.CustomerMyOrderDetailsActivity
import com.welleza.app192862.Mvvm.views.activity.PaymentWebview.CustomerPaymentWebviewActivity
import com.welleza.app192862.Mvvm.views.fragment.CustomerMyOrdersFragment
import com.welleza.app192862.Utils.Const
import com.welleza.app192862.Utils.Helper
import com.google.gson.Gson

import java.text.NumberFormat
import java.util.Locale

import javax.inject.Inject

/**
 * Injectable with no dependencies; Diff goes to the PagingDataAdapter base so that page updates
 * change single rows instead of refreshing the whole list.
 */
class MyOrderListPageAdapter @Inject constructor() :
    PagingDataAdapter<CustomerMyOrdersPaggerModel, MyOrderListPageAdapter.OrderViewHolder>(Diff()) {

    /**
     * getItem returns null for a position whose page hasn't loaded when placeholders are on; binds
     * is then skipped, and a recycled holder keeps the views of the order it showed last.
     */
    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val item = getItem(position)
        if (item != null) {
            holder.binds(item)
        }
    }

/**
 * attachToRoot is false because RecyclerView attaches the row view itself.
 */
override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
    val view = LayoutInflater.from(parent.context)
        .inflate(R.layout.my_orders_list_item, parent, false)
    return OrderViewHolder(view)
}

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view)


    /**
     * Identity comes from the order id and content equality from whatever equals the model
     * defines; DiffUtil uses both to decide between moving, rebinding or replacing rows.
     */
    class Diff : DiffUtil.ItemCallback<CustomerMyOrdersPaggerModel>() {
        override fun areItemsTheSame(
            oldItem: CustomerMyOrdersPaggerModel,
            newItem: CustomerMyOrdersPaggerModel
        ): Boolean {
            // Matching ids mark the same order, so a changed order is rebound in place rather than
            // removed and inserted.
            return oldItem.id!! == newItem.id!!
        }

        override fun areContentsTheSame(
            oldItem: CustomerMyOrdersPaggerModel,
            newItem: CustomerMyOrdersPaggerModel
        ): Boolean {
            // When this is false for a matching id, onBindViewHolder runs again and binds repaints
            // that row.
            return oldItem == newItem
        }


    }

 /**
  * Holders are recycled, so anything binds sets, such as colours, text and click listeners,
  * carries over to the next order bound to the same holder unless binds sets it again.
  */
 class OrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Each lookup runs once per inflated row; an id missing from the layout makes findViewById
     * return null, which fails the non-null property as the holder is built.
     */
    var orderId: TextView = itemView.findViewById(R.id.orderId)
    var _linearOrderList: LinearLayout = itemView.findViewById(R.id._linearOrderList)
    var orderStatus: TextView = itemView.findViewById(R.id.orderStatus)
    var totalPrice: TextView = itemView.findViewById(R.id.totalPrice)
    var payButton: TextView = itemView.findViewById(R.id.payButton)
    var cancelButton: TextView = itemView.findViewById(R.id.cancleButton)
    var _linearproduct: Button = itemView.findViewById(R.id._linearproduct)
    var orderDate: TextView = itemView.findViewById(R.id.orderDate)
    var _recuclerProduct: RecyclerView = itemView.findViewById(R.id._recuclerProduct)
    var _linearMainClick: LinearLayout = itemView.findViewById(R.id._linearMainClick)

    /**
     * Replaced by a fresh CustomerOrderDetailsAdapter on every bind, so no line items carry over
     * from a recycled order.
     */
    var adapter: CustomerOrderDetailsAdapter? = null

    /**
     * Suppressed because the order number and the price are built by string concatenation.
     */
    @SuppressLint("SetTextI18n")
    fun binds(order: CustomerMyOrdersPaggerModel) {
        // The theme lookup asserts non-null through the selected store. A missing store, theme or
        // base style, or a colour string Color.parseColor rejects, throws into the empty catch,
        // and the pay button keeps the background and text colour it already had.
        try {
            val base_style =
                NewSharedPreference.instance.selectedNewStore!!.theme!!.base_style!!
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.setColor(
                Color.parseColor(
                    base_style.button_color
                )
            )
            // The radius is in pixels, not dp, so the rounding looks smaller on denser screens.
            drawable.cornerRadius = 10f
            payButton.background = drawable
            payButton.setTextColor(Color.parseColor(base_style.button_text_color))
        } catch (_: Exception) {

        }
        try {
            // The nested adapter starts with an empty list and gets its rows through
            // updateOrdersDetails below.
            val singleItemList = mutableListOf<LineItem>()

            adapter = CustomerOrderDetailsAdapter(
                singleItemList,
                CustomerMyOrdersFragment.appContext!!,
                "0"
            )
            // Each new adapter gets a new vertical, non-reversed layout manager built on the
            // fragment's static context.
            val layoutManager =
                LinearLayoutManager(CustomerMyOrdersFragment.appContext!!, LinearLayoutManager.VERTICAL, false)
            _recuclerProduct.layoutManager = layoutManager
            _recuclerProduct.adapter = adapter

            // A null line_items list throws here; the catch swallows it and this row's product
            // list stays empty.
            adapter!!.updateOrdersDetails(order.line_items!!)

        } catch (_: Exception) {

        }

        // An id of 1042 shows as "#1042"; a null id prints "#null".
        orderId.text = "#" + order.id.toString()
        // Hidden up front, and no branch below makes it visible, so the cancel button stays hidden
        // for every status.
        cancelButton.visibility = View.GONE
        try {
            // Replacing every "T" with a space turns a timestamp shaped yyyy-MM-ddTHH:mm:ss into
            // yyyy-MM-dd HH:mm:ss before Helper.exactDateFormat applies the store's date format.
            // If anything here throws, the date text left from the recycled row stays.
            val date = NewSharedPreference.instance.selectedNewStore!!.date_format
            val dateTime = order.date_created.toString()
            orderDate.text =
                Helper.exactDateFormat(date, dateTime.replace("T", " "))
        } catch (_: Exception) {

        }
        // Each known status sets a label, a colour and the pay button's visibility. Translated
        // labels exist only for completed, pending, processing, cancelled and on-hold; any, trash,
        // failed, refunded and unknown values show the raw status text.
        when (order.status) {
            "any" -> {
                orderStatus.text = order.status
                orderStatus.setTextColor(
                    ContextCompat.getColor(
                        CustomerMyOrdersFragment.appContext!!,
                        R.color.red
                    )
                )
                payButton.visibility = View.GONE
                cancelButton.visibility = View.GONE
            }
            "completed" -> {
                orderStatus.text =
                    CustomerMyOrdersFragment.appContext!!.getString(R.string.completed)
                orderStatus.setTextColor(
                    ContextCompat.getColor(
                        CustomerMyOrdersFragment.appContext!!,
                        R.color.stock
                    )
                )
                payButton.visibility = View.GONE
                cancelButton.visibility = View.GONE
            }
            "pending" -> {
                orderStatus.text =
                    CustomerMyOrdersFragment.appContext!!.getString(R.string.pending)
                orderStatus.setTextColor(
                    ContextCompat.getColor(
                        CustomerMyOrdersFragment.appContext!!,
                        R.color.red
                    )
                )
                // Pending is the only status that shows the pay button; its click listener is
                // attached further down under the same status check.
                payButton.visibility = View.VISIBLE
                cancelButton.visibility = View.GONE

            }
            "processing" -> {
                orderStatus.text =
                    CustomerMyOrdersFragment.appContext!!.getString(R.string.processing)
                orderStatus.setTextColor(
                    ContextCompat.getColor(
                        CustomerMyOrdersFragment.appContext!!,
                        R.color.processing
                    )
                )
                // The cancel button isn't touched here and relies on the GONE set before the when.
                payButton.visibility = View.GONE
            }

            "cancelled" -> {
                orderStatus.text =
                    CustomerMyOrdersFragment.appContext!!.getString(R.string.cancel_capital)
                orderStatus.setTextColor(
                    ContextCompat.getColor(
                        CustomerMyOrdersFragment.appContext!!,
                        R.color.red
                    )
                )
                payButton.visibility = View.GONE
                cancelButton.visibility = View.GONE
            }
            "trash" -> {
                orderStatus.text = order.status
                orderStatus.setTextColor(
                    ContextCompat.getColor(
                        CustomerMyOrdersFragment.appContext!!,
                        R.color.red
                    )
                )
                payButton.visibility = View.GONE
                cancelButton.visibility = View.GONE

            }


            "failed" -> {
                orderStatus.text = order.status
                orderStatus.setTextColor(
                    ContextCompat.getColor(
                        CustomerMyOrdersFragment.appContext!!,
                        R.color.red
                    )
                )
                payButton.visibility = View.GONE
                cancelButton.visibility = View.GONE

            }

            "on-hold" -> {
                orderStatus.text =
                    CustomerMyOrdersFragment.appContext!!.getString(R.string.on_hold)
                orderStatus.setTextColor(
                    ContextCompat.getColor(
                        CustomerMyOrdersFragment.appContext!!,
                        R.color.red
                    )
                )
                payButton.visibility = View.GONE
                cancelButton.visibility = View.GONE

            }

            "refunded" -> {
                orderStatus.text = order.status
                orderStatus.setTextColor(
                    ContextCompat.getColor(
                        CustomerMyOrdersFragment.appContext!!,
                        R.color.red
                    )
                )
                payButton.visibility = View.GONE
                cancelButton.visibility = View.GONE

            }

            else -> {
                // No colour is set for unknown statuses, so the text keeps the colour from the
                // order this holder showed last.
                orderStatus.text = order.status
                payButton.visibility = View.GONE
                cancelButton.visibility = View.GONE

            }
        }
        // The ENGLISH locale gives comma grouping and a dot for decimals. With two decimals,
        // 1234.5 prints as "1,234.50".
        val formatter = NumberFormat.getNumberInstance(Locale.ENGLISH)
        // These defaults mean two decimals with the symbol on the left. The "2" reaches the
        // formatter only if the lines that apply it run.
        var decimalsValue = "2"
        var pricePosValue = "left"
        try {
            // The settings are an array of SettingResponse stored as JSON under
            // "responseSettingData". A missing or malformed string makes parsing fail or return
            // null; the catch then keeps the position default and the formatter's own settings.
            val responseSettingData = Gson().fromJson(
                NewSharedPreference.instance.getString("responseSettingData"),
                Array<SettingResponse>::class.java
            )
            // Only string values count. If an id appears more than once, the last match wins,
            // since every entry is visited.
            responseSettingData.forEach {
                if (it.id == "woocommerce_currency_pos") {
                    if (it.value is String)
                        pricePosValue = (it.value as String).lowercase()
                }
            }

            responseSettingData.forEach {
                if (it.id == "woocommerce_price_num_decimals") {
                    if (it.value is String)
                        decimalsValue = (it.value as String).lowercase()
                }
            }

            // Minimum and maximum are equal, so totals always show exactly that many decimals.
            // With "0", 12.6 prints as "13". A non-numeric value throws here, and the formatter
            // keeps NumberFormat's defaults of zero to three fraction digits.
            formatter.minimumFractionDigits = decimalsValue.toInt()
            formatter.maximumFractionDigits = decimalsValue.toInt()


        } catch (_: Exception) {

        }


        // With a symbol "$" and a total of "12.5" at two decimals: left gives "$12.50", right
        // "12.50$", left_space "$ 12.50" and right_space "12.50 $". Any other value falls back to
        // the left layout.
        when (pricePosValue) {
            "left_space" -> {
                totalPrice.text =
                    Constants.currencySymbol + " " + formatter.format(order.total.toFloat())
            }

            "right_space" -> {
                totalPrice.text =
                    formatter.format(order.total.toFloat()) + " " + Constants.currencySymbol
            }

            "left" -> {
                totalPrice.text =
                    Constants.currencySymbol + formatter.format(order.total.toFloat())
            }

            "right" -> {
                totalPrice.text =
                    formatter.format(order.total.toFloat()) + Constants.currencySymbol
            }

            else -> {
                totalPrice.text =
                    Constants.currencySymbol + formatter.format(order.total.toFloat())
            }
        }

        // The listener is set only for pending orders. A holder recycled from a pending row keeps
        // the old listener, but every other status hides the pay button, so it can't be tapped.
        if (order.status == "pending") {
            payButton.setOnClickListener {

                // putExtras below copies these keys to the intent's top level, beside the nested
                // "extra" bundle.
                val bundle = Bundle()
                bundle.putString("order_id", order.id.toString())
                bundle.putString("order_key", order.order_key)
                bundle.putString("total_amount", order.total)
                bundle.putString("total_item", order.line_items!!.size.toString())
                bundle.putString("calling_class", "myOrder")

                // The store's order-pay path takes the order id as a path segment and order_key as
                // the key query parameter. With id 42 and key K, the suffix is
                // /checkout/order-pay/42/?pay_for_order=true&key=K after site_url.
                val checkOutUrl =
                    NewSharedPreference.instance.selectedNewStore!!.site_url + "/checkout/order-pay/" + order.id + "/?pay_for_order=true&key=" + order.order_key

                val intent = Intent(
                    CustomerMyOrdersFragment.appContext!!,
                    CustomerPaymentWebviewActivity::class.java
                )
                val extra = Bundle()
                extra.putString("checkOutUrl", checkOutUrl)
                extra.putString(
                    "slug",
                    CustomerMyOrdersFragment.appContext!!.getString(R.string.onlyPayment)
                )
                extra.putString("order_id", order.id.toString())
                extra.putString("callingClass", Const.FROM_PAYMENT_ACTIVITY)
                intent.putExtra("extra", extra)
                // With FLAG_ACTIVITY_CLEAR_TOP, if the payment activity is already in the task,
                // the activities above it are finished and it is reused.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtras(bundle)
                (CustomerMyOrdersFragment.appContext!! as Activity).startActivity(intent)
            }
        }


        // The row tap and the product button run the same logic: they sum the line items, then
        // route to the order details.
        _linearOrderList.setOnClickListener {


            // Sum of the line item prices times their quantities, handed to the order details screen
            var _totalprice = 0.0
            try {

                for (i in order.line_items!!.indices) {

                    _totalprice += order.line_items!![i].price.toString()
                        .toDouble() * (order.line_items!![i].quantity ?: 1)
                }
                Log.e("_totalprice", "" + _totalprice);

            } catch (e: Exception) {
            }

            try {
                // "1" launches CustomerMyOrderDetailsActivity directly with a nested "extra"
                // bundle. Any other value, including a missing preference, passes the same data to
                // the fragment's OrderClick as positional arguments.
                if (NewSharedPreference.instance.getString("isOrder") == "1") {
                    val intent = Intent(
                        CustomerMyOrdersFragment.appContext!!,
                        CustomerMyOrderDetailsActivity::class.java
                    )
                    val extraa = Bundle()
                    extraa.putString("orderId", order.id.toString())
                    extraa.putString("orderId", order.id.toString())
                    extraa.putString("status", order.status.toString())
                    extraa.putString("createdDate", order.date_created.toString())
                    // billing, shipping and the tax, discount, total and note fields are asserted
                    // non-null. If any is null, the throw lands in the outer catch and the tap
                    // does nothing.
                    extraa.putString("email", order.billing!!.email.toString())
                    extraa.putString(
                        "paymentMethod",
                        order.payment_method_title.toString()
                    )
                    extraa.putString(
                        "name",
                        order.billing!!.first_name.toString() + " " + order.billing!!.last_name
                    )
                    extraa.putString(
                        "billingCompany",
                        order.billing!!.company.toString()
                    )
                    extraa.putString("_bemail", order.billing!!.email.toString())
                    extraa.putString("_bphone", order.billing!!.phone.toString())
                    // The parts are joined as "address_1, address_2, city". An empty address_2
                    // leaves ", , " in the text, and a null part prints as "null".
                    extraa.putString(
                        "_address",
                        order.billing!!.address_1.toString() + ", " + order.billing!!.address_2.toString() + ", " + order.billing!!.city
                    )
                    extraa.putString(
                        "_bstate",
                        order.billing!!.state.toString()
                    )
                    extraa.putString(
                        "bcountry",
                        order.billing!!.country.toString()
                    )
                    // The leading empty string makes no difference: the postcode is already a
                    // string after toString.
                    extraa.putString("bpostcode","" + order.billing!!.postcode.toString())

                    extraa.putString(
                        "shippingName",
                        order.shipping!!.first_name.toString() + " " + order.shipping!!.last_name
                    )
                    extraa.putString(
                        "scompany",
                        order.shipping!!.company.toString()
                    )
                    extraa.putString(
                        "saddress",
                        order.shipping!!.address_1.toString() + ", " + order.shipping!!.address_2.toString() + ", " + order.shipping!!.city
                    )
                    extraa.putString("sstate", order.shipping!!.state.toString())
                    extraa.putString(
                        "scountry",
                        order.shipping!!.country.toString()
                    )
                    extraa.putString("spostCode","" + order.shipping!!.postcode.toString())
                    extraa.putString("discountTax", order.discount_tax!!.toString())
                    extraa.putString(
                        "discountTotal",
                        order.discount_total!!.toString()
                    )
                    extraa.putString("shippingTax", order.shipping_tax!!.toString())
                    extraa.putString(
                        "shippingTotal",
                        order.shipping_total!!.toString()
                    )
                    extraa.putString("cartTax", order.cart_tax!!.toString())
                    extraa.putString("totalTax", order.total_tax!!.toString())
                    extraa.putString("total", order.total!!.toString())
                    // This is the only non-string extra. It carries the line-item sum computed
                    // above, which is 0.0 or a partial sum if parsing failed.
                    extraa.putDouble("_totalprice", _totalprice)
                    extraa.putString(
                        "notes",
                        order.customer_note!!.toString()
                    )
                    // The receiving screen reads every value from the nested "extra" bundle, not
                    // from the intent's top-level extras.
                    intent.putExtra("extra",extraa)
                    CustomerMyOrdersFragment.appContext!!.startActivity(intent)

                } else {
                    // This branch recomputes the sum with the same rules rather than reusing
                    // _totalprice.
                    var totalprice = 0.0
                    try {
                        for (i in order.line_items!!.indices) {
                            totalprice += order.line_items!![i].price.toString()
                                .toDouble() * (order.line_items!![i].quantity ?: 1)
                        }
                        Log.e("_totalprice", "" + totalprice)
                    } catch (e: Exception) {
                    }
                    // The 29 arguments are positional, so their order must match the fragment's
                    // parameter list exactly. line_items goes as the list itself, and the computed
                    // sum is second to last.
                    CustomerMyOrdersFragment.OrderClick(
                        order.id.toString(),
                        order.status.toString(),
                        order.date_created.toString(),
                        order.billing!!.email.toString(),
                        order.payment_method_title.toString(),
                        order.line_items,
                        order.billing!!.first_name.toString() + " " + order.billing!!.last_name,
                        order.billing!!.company.toString(),
                        order.billing!!.email.toString(),
                        order.billing!!.phone.toString(),
                        order.billing!!.address_1.toString() + ", " + order.billing!!.address_2.toString() + ", " + order.billing!!.city,
                        order.billing!!.state.toString(),
                        order.billing!!.country.toString(),
                          ""+order.billing!!.postcode.toString(),
                        order.shipping!!.first_name.toString() + " " + order.shipping!!.last_name,
                        order.shipping!!.company.toString(),
                        order.shipping!!.address_1.toString() + ", " + order.shipping!!.address_2.toString() + ", " + order.shipping!!.city,
                        order.shipping!!.state.toString(),
                        order.shipping!!.country.toString(),
                        ""+order.shipping!!.postcode.toString(),
                        order.discount_tax!!.toString(),
                        order.discount_total!!.toString(),
                        order.shipping_tax!!.toString(),
                        order.shipping_total!!.toString(),
                        order.cart_tax!!.toString(),
                        order.total_tax!!.toString(),
                        order.total!!.toString(),
                        totalprice,
                        order.customer_note!!.toString()
                    )
                }
            } catch (e: Exception) {
            }


        }
        // Repeats the row tap exactly, so any change to the details route has to be made in both
        // listeners.
        _linearproduct.setOnClickListener {

            // Sum of the line item prices times their quantities, handed to the order details screen. Same parsing rules
            // as the row tap.
            var _totalprice = 0.0
            // Same calculation as for the row tap: a missing quantity counts as 1, and a parse
            // failure keeps the partial sum.
            try {

                for (i in order.line_items!!.indices) {
                    _totalprice += order.line_items!![i].price.toString()
                        .toDouble() * (order.line_items!![i].quantity ?: 1)
                }
                Log.e("_totalprice", "" + _totalprice);

            } catch (e: Exception) {
            }
            try {
                // Same route choice on "isOrder" as the row tap, with identical keys in the nested
                // bundle.
                if (NewSharedPreference.instance.getString("isOrder") == "1") {
                    val intent = Intent(
                        CustomerMyOrdersFragment.appContext!!,
                        CustomerMyOrderDetailsActivity::class.java
                    )
                    val extraa = Bundle()
                    extraa.putString("orderId", order.id.toString())
                    extraa.putString("orderId", order.id.toString())
                    extraa.putString("status", order.status.toString())
                    extraa.putString("createdDate", order.date_created.toString())
                    extraa.putString("email", order.billing!!.email.toString())
                    extraa.putString(
                        "paymentMethod",
                        order.payment_method_title.toString()
                    )
                    extraa.putString(
                        "name",
                        order.billing!!.first_name.toString() + " " + order.billing!!.last_name
                    )
                    extraa.putString(
                        "billingCompany",
                        order.billing!!.company.toString()
                    )
                    extraa.putString("_bemail", order.billing!!.email.toString())
                    extraa.putString("_bphone", order.billing!!.phone.toString())
                    extraa.putString(
                        "_address",
                        order.billing!!.address_1.toString() + ", " + order.billing!!.address_2.toString() + ", " + order.billing!!.city
                    )
                    extraa.putString(
                        "_bstate",
                        order.billing!!.state.toString()
                    )
                    extraa.putString(
                        "bcountry",
                        order.billing!!.country.toString()
                    )
                    extraa.putString("bpostcode","" + order.billing!!.postcode.toString())

                    extraa.putString(
                        "shippingName",
                        order.shipping!!.first_name.toString() + " " + order.shipping!!.last_name
                    )
                    extraa.putString(
                        "scompany",
                        order.shipping!!.company.toString()
                    )
                    extraa.putString(
                        "saddress",
                        order.shipping!!.address_1.toString() + ", " + order.shipping!!.address_2.toString() + ", " + order.shipping!!.city
                    )
                    extraa.putString("sstate", order.shipping!!.state.toString())
                    extraa.putString(
                        "scountry",
                        order.shipping!!.country.toString()
                    )
                    extraa.putString("spostCode","" + order.shipping!!.postcode.toString())
                    extraa.putString("discountTax", order.discount_tax!!.toString())
                    extraa.putString(
                        "discountTotal",
                        order.discount_total!!.toString()
                    )
                    extraa.putString("shippingTax", order.shipping_tax!!.toString())
                    extraa.putString(
                        "shippingTotal",
                        order.shipping_total!!.toString()
                    )
                    extraa.putString("cartTax", order.cart_tax!!.toString())
                    extraa.putString("totalTax", order.total_tax!!.toString())
                    extraa.putString("total", order.total!!.toString())
                    // The line-item sum travels as a double beside the string totals, so the
                    // details screen gets both the stored total and the recomputed one.
                    extraa.putDouble("_totalprice", _totalprice)
                    extraa.putString(
                        "notes",
                        order.customer_note!!.toString()
                    )
                    intent.putExtra("extra",extraa)
                    CustomerMyOrdersFragment.appContext!!.startActivity(intent)
                } else {
                    var totalprice = 0.0
                    try {
                        for (i in order.line_items!!.indices) {
                            totalprice += order.line_items!![i].price.toString()
                                .toDouble() * (order.line_items!![i].quantity ?: 1)
                        }
                        Log.e("_totalprice", "" + totalprice)
                    } catch (e: Exception) {
                    }
                    // The argument order matches the row tap's call, with totalprice recomputed
                    // inside this branch.
                    CustomerMyOrdersFragment.OrderClick(
                        order.id.toString(),
                        order.status.toString(),
                        order.date_created.toString(),
                        order.billing!!.email.toString(),
                        order.payment_method_title.toString(),
                        order.line_items,
                        order.billing!!.first_name.toString() + " " + order.billing!!.last_name,
                        order.billing!!.company.toString(),
                        order.billing!!.email.toString(),
                        order.billing!!.phone.toString(),
                        order.billing!!.address_1.toString() + ", " + order.billing!!.address_2.toString() + ", " + order.billing!!.city,
                        order.billing!!.state.toString(),
                        order.billing!!.country.toString(),
                        ""+order.billing!!.postcode.toString(),
                        order.shipping!!.first_name.toString() + " " + order.shipping!!.last_name,
                        order.shipping!!.company.toString(),
                        order.shipping!!.address_1.toString() + ", " + order.shipping!!.address_2.toString() + ", " + order.shipping!!.city,
                        order.shipping!!.state.toString(),
                        order.shipping!!.country.toString(),
                        ""+order.shipping!!.postcode.toString(),
                        order.discount_tax!!.toString(),
                        order.discount_total!!.toString(),
                        order.shipping_tax!!.toString(),
                        order.shipping_total!!.toString(),
                        order.cart_tax!!.toString(),
                        order.total_tax!!.toString(),
                        order.total!!.toString(),
                        totalprice,
                        order.customer_note!!.toString()
                    )
                }
            } catch (e: Exception) {
            }
        }


    }
}
    companion object {
        fun OrderClick(id: String) {
        }
    }
}
