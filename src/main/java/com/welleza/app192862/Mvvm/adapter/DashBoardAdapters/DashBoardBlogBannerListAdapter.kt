/*
 * Shows the section's posts as banner images in a horizontal row, each with the same tap: opening
 * the section's blog list by its label.
 */
package com.welleza.app192862.Mvvm.adapter.DashBoardAdapters

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.welleza.app192862.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.welleza.app192862.Mvvm.presenter.ClickHomeBlog
import com.welleza.app192862.Mvvm.utils.loadImage
import com.welleza.app192862.R

/** The blog banner section: the posts' images side by side; a tap opens the blog list (type "3"). */
class DashBoardBlogBannerListAdapter(
    list: ArrayList<DashboardResponseModel>,
    context: Context,
    var clickHomeBlog: ClickHomeBlog
) : DashBoardSectionAdapter(list, context) {

    /**
     * Each image is the post's large blog image, or its featured image when that is missing.
     */
    override fun entries(section: DashboardResponseModel): RecyclerView.Adapter<*> =
        DashBoardSectionItems(section.value.orEmpty(), R.layout.new_infulate_dashboard_banner) { holder, post ->
            holder.image?.loadImage(post.blog_images?.large ?: post.featured_image_src)
            // The tap does the same whichever post was tapped.
            holder.itemView.setOnClickListener { clickHomeBlog.clickHomeBlog(section.label.orEmpty(), false, "3") }
        }
}
