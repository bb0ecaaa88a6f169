/*
 * Shows side-menu categories as flat rows, reusing CustomerMenuListAdapter's MenuViewHolder and
 * the new_infulate_menuitem layout. bindMenuRow sets each name and tint, and the side line, arrow
 * and nested list are hidden. A tap sends the category's name and term_id to
 * menuClickCategoryInclude.
 */
package com.welleza.app192862.Mvvm.adapter.Sidemenu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.welleza.app192862.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import com.welleza.app192862.Mvvm.presenter.MenuClickICategoryInterface
import com.welleza.app192862.R

/** The store's product categories in the side menu; a tap opens that category's product list. */
class CustomerMenuCategoryListAdapter(
    var categories: ArrayList<CustomerSideMenuCategoryRespnse>,
    var context: Context,
    val menuClickICategoryInterface: MenuClickICategoryInterface
) : RecyclerView.Adapter<CustomerMenuListAdapter.MenuViewHolder>() {

    /**
     * Refills the list passed in at construction, so the caller's list changes too. Passing that
     * same list as newList would leave it empty.
     */
    fun updateAppList(newList: List<CustomerSideMenuCategoryRespnse>) {
        categories.clear()
        categories.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CustomerMenuListAdapter.MenuViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_menuitem, parent, false)
    )

    override fun getItemCount(): Int = categories.size

    override fun onBindViewHolder(holder: CustomerMenuListAdapter.MenuViewHolder, position: Int) {
        val category = categories[position]
        // The arrow argument is null because a category row has no arrow to tint.
        CustomerMenuListAdapter.bindMenuRow(holder.name, null, category.name)
        holder.sideline.visibility = View.GONE
        holder.arrow.visibility = View.GONE
        holder.children.visibility = View.GONE
        holder.row.setOnClickListener {
            menuClickICategoryInterface.menuClickCategoryInclude(category.name, category.term_id)
        }
    }
}
