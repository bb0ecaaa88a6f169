package com.welleza.app192862.Mvvm.adapter.DashBoardAdapters

import android.content.Context

import com.welleza.app192862.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.welleza.app192862.Mvvm.presenter.ClickHomeSaleProductCategory

/** Featured products; "more" opens them as type "2". */
class DashBoardFeaturesAdapter(list: ArrayList<DashboardResponseModel>, context: Context, click: ClickHomeSaleProductCategory) :
    DashBoardProductSectionAdapter(list, context, click, "2")
