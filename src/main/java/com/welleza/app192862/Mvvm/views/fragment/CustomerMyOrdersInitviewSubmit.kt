package com.welleza.app192862.Mvvm.views.fragment

import android.os.Handler
import android.util.Log
import android.view.View
import androidx.paging.PagingData

import com.welleza.app192862.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersPaggerModel

/**
 * The empty check is scheduled before submitData, because that call suspends while this data is
 * shown.
 */
internal suspend fun CustomerMyOrdersFragment.submitInitviewOrders(data: PagingData<CustomerMyOrdersPaggerModel>)
{
  CustomerMyOrdersFragment.myOrdersRecyclerView!!.visibility = View.VISIBLE
  val handler = Handler()
  // Checks for an empty list once the first page has had time to load
  handler.postDelayed({updateEmptyState()}, 5000)
  Log.e("response",data.toString())
  myOrderListPageAdapter.submitData(data)
}
