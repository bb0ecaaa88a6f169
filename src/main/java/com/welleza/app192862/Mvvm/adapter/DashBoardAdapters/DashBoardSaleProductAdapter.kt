package com.welleza.app192862.Mvvm.adapter.DashBoardAdapters

import android.content.Context

import com.welleza.app192862.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.welleza.app192862.Mvvm.presenter.ClickHomeSaleProductCategory

/** Products on sale; "more" opens them as type "1". */
class DashBoardSaleProductAdapter(list: ArrayList<DashboardResponseModel>, context: Context, click: ClickHomeSaleProductCategory) :
    DashBoardProductSectionAdapter(list, context, click, "1")
