package com.welleza.app192862.Mvvm.views.fragment

import android.os.Handler
import android.util.Log
import android.view.View
import androidx.paging.PagingData

import com.welleza.app192862.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersPaggerModel

/**
 * The delayed check is posted first, because submitData suspends and code placed after it would
 * not run in time.
 */
internal suspend fun CustomerMyOrdersFragment.submitOnRecreateOrders(data: PagingData<CustomerMyOrdersPaggerModel>)
{
  CustomerMyOrdersFragment.myOrdersRecyclerView!!.visibility = View.VISIBLE
  val handler = Handler()
  // Checks for an empty list once the first page has had time to load
  handler.postDelayed({updateEmptyState()}, 5000)
  Log.e("response",data.toString())
  myOrderListPageAdapter.submitData(data)
}
