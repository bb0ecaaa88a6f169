/*
 * Shows the section's product categories as image rows, skipping the one whose slug is
 * "uncategorized". A row tap passes the category's name and numeric id to
 * ClickIndividualProductCategory. "More" calls ClickHomeProductCategory with the label stored by
 * the two-argument updateAppList.
 */
package com.welleza.app192862.Mvvm.adapter.DashBoardAdapters

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.welleza.app192862.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.welleza.app192862.Mvvm.presenter.ClickHomeProductCategory
import com.welleza.app192862.Mvvm.presenter.ClickIndividualProductCategory
import com.welleza.app192862.Mvvm.utils.loadImage
import com.welleza.app192862.R

/**
 * The product categories section: each category but "uncategorized" with its image; a tap opens
 * that category's products, "more" the list of all categories under the section's label.
 */
class DashBoardProductCategoryAdapter(
    list: ArrayList<DashboardResponseModel>,
    context: Context,
    var categoryClick: ClickHomeProductCategory,
    var individualCategoryClick: ClickIndividualProductCategory
) : DashBoardSectionAdapter(list, context) {

    /**
     * Kept here because more receives only the section. The one-argument updateAppList leaves the
     * previous label in place, and the "more" lambda reads it when tapped.
     */
    var label: String = ""

    fun updateAppList(section: DashboardResponseModel, label: String) {
        this.label = label
        updateAppList(section)
    }

    override fun entries(section: DashboardResponseModel): RecyclerView.Adapter<*> =
        DashBoardSectionItems(section.value.orEmpty().filter { it.slug != "uncategorized" }, R.layout.new_infulate_dashboard_item) { holder, category ->
            holder.show(holder.name, category.name)
            holder.show(holder.detail, null)
            holder.image?.loadImage(category.image?.src)
            holder.itemView.setOnClickListener {
                // The category id must be present and numeric, or the tap throws.
                individualCategoryClick.clickProductCategory(category.name.orEmpty(), category.id!!.toInt())
            }
        }

    override fun more(section: DashboardResponseModel): (() -> Unit)? =
        { categoryClick.clickHOmeProductCategory("yes", label) }
}
