package com.welleza.app192862.Mvvm.adapter.DashBoardAdapters

import android.content.Context

import com.welleza.app192862.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.welleza.app192862.Mvvm.presenter.BlogClickInterface

/** Recently viewed products, as the dashboard lists them; there is no "more". */
class DashBoardRecentViewAdapter(list: ArrayList<DashboardResponseModel>, context: Context, var blogClick: BlogClickInterface) :
    DashBoardProductSectionAdapter(list, context, null, null)
