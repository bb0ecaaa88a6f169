/*
 * Wraps the section's posts in a DashBoardNewBLogListAdapter inside the base adapter's horizontal
 * row, and builds the "more" action from sticky and type, which subclasses can override.
 */
package com.welleza.app192862.Mvvm.adapter.DashBoardAdapters

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.welleza.app192862.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.welleza.app192862.Mvvm.presenter.BlogClickInterface
import com.welleza.app192862.Mvvm.presenter.ClickHomeBlog

/** The newest posts as blog cards; "more" opens the blog list (type "1", not sticky). */
open class DashBoardNewBlogAdapter(
    list: ArrayList<DashboardResponseModel>,
    context: Context,
    var blogClick: BlogClickInterface,
    var clickHomeBlog: ClickHomeBlog
) : DashBoardSectionAdapter(list, context) {

    /**
     * The "more" lambda reads these through their getters when tapped, so an overriding subclass's
     * values are the ones passed.
     */
    open val sticky: Boolean = false
    open val type: String = "1"

    override fun entries(section: DashboardResponseModel): RecyclerView.Adapter<*> =
        DashBoardNewBLogListAdapter(ArrayList(section.value.orEmpty()), context, blogClick)

    override fun more(section: DashboardResponseModel): (() -> Unit)? =
        { clickHomeBlog.clickHomeBlog(section.label.orEmpty(), sticky, type) }
}
