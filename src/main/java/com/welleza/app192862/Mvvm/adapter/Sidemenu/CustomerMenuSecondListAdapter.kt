/*
 * Child rows reuse CustomerMenuListAdapter.MenuViewHolder and the new_infulate_menuitem layout.
 * Each bind hides the arrow and nested list, so children go only one level deep here. A tap calls
 * the same menuClick with the child's fields.
 */
package com.welleza.app192862.Mvvm.adapter.Sidemenu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.welleza.app192862.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import com.welleza.app192862.Mvvm.presenter.MenuClickInterface
import com.welleza.app192862.R

/** The child items of one menu item, indented by their side line; a tap goes to menuClick. */
class CustomerMenuSecondListAdapter(
    private val childItems: List<CustomerSideMenuRespnse>,
    private val context: Context,
    private val menuClickInterface: MenuClickInterface
) : RecyclerView.Adapter<CustomerMenuListAdapter.MenuViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CustomerMenuListAdapter.MenuViewHolder(
        LayoutInflater.from(context).inflate(R.layout.new_infulate_menuitem, parent, false)
    )

    override fun getItemCount(): Int = childItems.size

    override fun onBindViewHolder(holder: CustomerMenuListAdapter.MenuViewHolder, position: Int) {
        val item = childItems[position]
        CustomerMenuListAdapter.bindMenuRow(holder.name, null, item.title)
        // The visible side line is the only view difference from a top-level row.
        holder.sideline.visibility = View.VISIBLE
        holder.arrow.visibility = View.GONE
        holder.children.visibility = View.GONE
        holder.row.setOnClickListener {
            menuClickInterface.menuClick(item.objects, item.type, item.url, item.object_id, item.post_content, item.title, item.date)
        }
    }
}
