/*
 * Fills the dashboard's web-view section from a DashboardResponseModel: entries wraps the
 * section's value list in a DashBoardSectionItems adapter over the new_infulate_dashboard_item
 * layout, and each row's tap goes to webviewclickAdapter._ClickMethod.
 */
package com.welleza.app192862.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.welleza.app192862.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.welleza.app192862.Mvvm.presenter.WebviewclickAdapter
import com.welleza.app192862.R

/** The web view section: its links by title, one under another; a tap opens the link in a web view. */
class DashBoardWebViewAdapter(
    list: ArrayList<DashboardResponseModel>,
    context: Context,
    var webviewclickAdapter: WebviewclickAdapter
) : DashBoardSectionAdapter(list, context) {

    override fun horizontal(): Boolean = false

    /**
     * A null value list becomes an empty one, so the section shows no rows.
     */
    override fun entries(section: DashboardResponseModel): RecyclerView.Adapter<*> =
        DashBoardSectionItems(section.value.orEmpty(), R.layout.new_infulate_dashboard_item) { holder, link ->
            holder.show(holder.name, link.title?.rendered)
            holder.show(holder.detail, link.link)
            // Link rows have no picture, so the image view is hidden.
            holder.image?.visibility = View.GONE
            holder.itemView.setOnClickListener { webviewclickAdapter._ClickMethod(link.link) }
        }
}
