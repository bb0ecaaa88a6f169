package com.welleza.app192862.Mvvm.adapter.DashBoardAdapters

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.welleza.app192862.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.welleza.app192862.Mvvm.presenter.ClickHomePageMore
import com.welleza.app192862.Mvvm.presenter.PageClickInterface

/**
 * The pages section: page titles one under another in DashBoardAllPagesDataAdapter's value_ mode
 * (its own "more" row opens all pages).
 */
class DashBoardAllPagesAdapter(
    list: ArrayList<DashboardResponseModel>,
    context: Context,
    var value_: String,
    var pageClick: PageClickInterface,
    var clickHomePageMore: ClickHomePageMore
) : DashBoardSectionAdapter(list, context) {

    override fun horizontal(): Boolean = false

    override fun entries(section: DashboardResponseModel): RecyclerView.Adapter<*> =
        DashBoardAllPagesDataAdapter(ArrayList(section.value.orEmpty()), context, value_, pageClick, clickHomePageMore)
}
