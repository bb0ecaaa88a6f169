/*
 * Shows every value of the banner section as a banner image in the base adapter's horizontal list.
 * There is no tap action and no "more" link, since neither is overridden.
 */
package com.welleza.app192862.Mvvm.adapter.DashBoardAdapters

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.welleza.app192862.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.welleza.app192862.Mvvm.utils.loadImage
import com.welleza.app192862.R

/** The main banner section: its images side by side. */
class DashBoardBannerAdapter(list: ArrayList<DashboardResponseModel>, context: Context) :
    DashBoardSectionAdapter(list, context) {

    /**
     * The image is null when the row layout has neither image id, and the entry then stays blank.
     */
    override fun entries(section: DashboardResponseModel): RecyclerView.Adapter<*> =
        DashBoardSectionItems(section.value.orEmpty(), R.layout.new_infulate_dashboard_banner) { holder, banner ->
            holder.image?.loadImage(banner.featured_image_src)
        }
}
