package com.welleza.app192862.Mvvm.adapter.DashBoardAdapters

import android.content.Context

import com.welleza.app192862.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.welleza.app192862.Mvvm.presenter.BlogClickInterface
import com.welleza.app192862.Mvvm.presenter.ClickHomeBlog

/** The sticky (popular) posts as blog cards; "more" opens the sticky blog list (type "2"). */
class DashBoardPopularBlogAdapter(
    list: ArrayList<DashboardResponseModel>,
    context: Context,
    blogClick: BlogClickInterface,
    clickHomeBlog: ClickHomeBlog
) : DashBoardNewBlogAdapter(list, context, blogClick, clickHomeBlog) {
    override val sticky: Boolean = true
    override val type: String = "2"
}
