/*
 * Binds the top-level menu entries. The companion's bindMenuRow, shared with the category and
 * child adapters, turns each HTML title into plain text and applies the stored
 * header_secondary_color. Expansion is per row: the arrow toggles the row's nested RecyclerView,
 * attaches a fresh CustomerMenuSecondListAdapter over the item's child_items and rotates itself. A
 * tap on the row forwards the item's fields to menuClick.
 */
package com.welleza.app192862.Mvvm.adapter.Sidemenu

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welleza.app192862.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import com.welleza.app192862.Mvvm.presenter.MenuClickInterface
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

/**
 * The store's WordPress menu in the side menu: one row per top-level item, tinted with the header
 * text colour. A tap hands the item to menuClick; an item with child items shows an arrow that
 * opens them beneath it (CustomerMenuSecondListAdapter).
 */
class CustomerMenuListAdapter(
    var menuItems: ArrayList<CustomerSideMenuRespnse>,
    var context: Context,
    val menuClickInterface: MenuClickInterface
) : RecyclerView.Adapter<CustomerMenuListAdapter.MenuViewHolder>() {

    /**
     * Refills the constructor's list in place, so passing that same list as newList would empty
     * it.
     */
    fun updateAppList(newList: List<CustomerSideMenuRespnse>) {
        menuItems.clear()
        menuItems.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * All three menu adapters use this holder, and each binds only the views it needs and hides
     * the rest.
     */
    class MenuViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id._menuItemName)
        val arrow: ImageView = view.findViewById(R.id._dataItemArrow)
        val children: RecyclerView = view.findViewById(R.id._recyclerMenu)
        val sideline: View = view.findViewById(R.id.ll_sideline)
        val row: View = view.findViewById(R.id.mainLay)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder =
        MenuViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_menuitem, parent, false))

    override fun getItemCount(): Int = menuItems.size

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        val item = menuItems[position]
        bindMenuRow(holder.name, holder.arrow, item.title)
        // Each bind resets the row to closed, because a recycled holder may still carry another
        // item's open child list.
        holder.sideline.visibility = View.GONE
        holder.children.visibility = View.GONE
        val childItems = item.child_items.orEmpty()
        // An item with null or empty child_items gets no arrow, so it cannot be expanded.
        holder.arrow.visibility = if (childItems.isEmpty()) View.GONE else View.VISIBLE
        // The reset rotation matches the closed state set above.
        holder.arrow.rotation = 0f
        holder.arrow.setOnClickListener {
            // The open state is read from the view, not stored per item. One tap opens the list
            // and turns the arrow to 90, a second tap closes it and returns the arrow to 0.
            // Scrolling the row away and back closes it through the reset in bind.
            val open = holder.children.visibility != View.VISIBLE
            // The layout manager is set once per holder and then kept. Without one, the nested
            // list would lay out nothing.
            if (holder.children.layoutManager == null) {
                holder.children.layoutManager = LinearLayoutManager(context)
            }
            // A new child adapter is built on every tap, including closing taps.
            holder.children.adapter = CustomerMenuSecondListAdapter(childItems, context, menuClickInterface)
            holder.children.visibility = if (open) View.VISIBLE else View.GONE
            holder.arrow.rotation = if (open) 90f else 0f
        }
        holder.row.setOnClickListener {
            // The fields go in by position, so their order must match menuClick's parameters.
            menuClickInterface.menuClick(item.objects, item.type, item.url, item.object_id, item.post_content, item.title, item.date)
        }
    }

    companion object {
        /** Title (HTML) and tint of a menu row; a missing store keeps the layout's colours. */
        fun bindMenuRow(name: TextView, arrow: ImageView?, title: String) {
            // FROM_HTML_MODE_LEGACY decodes tags and entities, and toString drops the styling, so
            // "Shop &amp; Save" becomes "Shop & Save".
            name.text = HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
            // If any link in this chain is null, the function returns before tinting.
            val colour = NewSharedPreference.getInstance().selectedNewStore?.theme?.base_style?.header_secondary_color
                ?: return
            try {
                // Color.parseColor throws IllegalArgumentException for a string it cannot read,
                // and the catch then leaves the colours unchanged.
                val parsed = Color.parseColor(Helper.colorcodeverify(colour))
                name.setTextColor(parsed)
                // The arrow is null for child and category rows, so only top-level arrows are
                // tinted.
                arrow?.setColorFilter(parsed)
            } catch (_: IllegalArgumentException) {
            }
        }
    }
}
