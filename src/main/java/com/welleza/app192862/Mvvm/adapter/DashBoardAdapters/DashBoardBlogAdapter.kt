/*
 * Lists the section's blog categories as name-only rows in a horizontal list. A row tap goes
 * through CustomerHomeFragment's static _clickBlogCategory, while "more" goes through the injected
 * ClickHomeBlogCategory.
 */
package com.welleza.app192862.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.welleza.app192862.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.welleza.app192862.Mvvm.presenter.ClickHomeBlogCategory
import com.welleza.app192862.Mvvm.views.fragment.CustomerHomeFragment
import com.welleza.app192862.R

/**
 * The blog categories section: a tap opens that category's posts, "more" the list of blog
 * categories.
 */
class DashBoardBlogAdapter(
    list: ArrayList<DashboardResponseModel>,
    context: Context,
    var clickHomeBlogCategory: ClickHomeBlogCategory
) : DashBoardSectionAdapter(list, context) {

    override fun entries(section: DashboardResponseModel): RecyclerView.Adapter<*> =
        DashBoardSectionItems(section.value.orEmpty(), R.layout.new_infulate_dashboard_item) { holder, category ->
            holder.show(holder.name, category.name)
            // Passing null hides the detail line, and the image is hidden as well, so only the
            // name shows.
            holder.show(holder.detail, null)
            holder.image?.visibility = View.GONE
            holder.itemView.setOnClickListener {
                // The category name fills both of the first two arguments; a missing name or id is
                // sent as an empty string.
                CustomerHomeFragment._clickBlogCategory(category.name.orEmpty(), category.name.orEmpty(), category.id.orEmpty(), false)
            }
        }

    override fun more(section: DashboardResponseModel): (() -> Unit)? =
        { clickHomeBlogCategory.clickHomeBlogCategory("yes", "dashboard", section.label.orEmpty(), section.item_type.orEmpty()) }
}
