package com.welleza.app192862.Mvvm.adapter.DashBoardAdapters

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.welleza.app192862.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.welleza.app192862.Mvvm.presenter.ClickHomePageMore
import com.welleza.app192862.Mvvm.presenter.PageClickInterface

/**
 * The pages section: page titles one under another in DashBoardAllPagesDataAdapter's value_ mode.
 * That mode titles rows 0-4 and makes row 5 its "more" row (which opens all pages), so it gets at
 * most six entries.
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
        DashBoardAllPagesDataAdapter(ArrayList(section.value.orEmpty().take(6)), context, value_, pageClick, clickHomePageMore)
}
