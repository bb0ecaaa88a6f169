/*
 * Binds LineItem rows into item_order_line views for one order. The adapter holds its list, and
 * updateOrdersDetails refills it in place: it clears the list, copies in the new items and redraws
 * all rows. The type value is only ever compared with "0", to decide whether the total column
 * shows.
 */
package com.welleza.app192862.Mvvm.adapter.MyOrders

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welleza.app192862.Mvvm.model.response.CustomerMyOrders.LineItem
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.R

/**
 * An order's line items: name and quantity; type "0" (the orders list) leaves out the line total,
 * any other type (the order details) shows it.
 */
class CustomerOrderDetailsAdapter(
    private val items: MutableList<LineItem>,
    private val context: Context,
    private val type: String
) : RecyclerView.Adapter<CustomerOrderDetailsAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.lineName)
        val quantity: TextView = view.findViewById(R.id.lineQuantity)
        val total: TextView = view.findViewById(R.id.lineTotal)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_order_line, parent, false))

    override fun getItemCount(): Int = items.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.name.text = item.name ?: ""
        // A missing quantity shows as "x 0", and quantity 3 shows "x 3".
        holder.quantity.text = "x " + (item.quantity ?: 0)
        holder.total.visibility = if (type == "0") View.GONE else View.VISIBLE
        // The text is set even when type "0" hides the view. A null total leaves only
        // Constants.currencySymbol.
        holder.total.text = Constants.currencySymbol + (item.total ?: "")
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateOrdersDetails(list: List<LineItem>) {
        // Clearing empties the constructor's list itself, so passing that same list as list would
        // add nothing back.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}
