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
  handler.postDelayed({updateEmptyState(this)}, 5000)
  Log.e("response",data.toString())
  myOrderListPageAdapter.submitData(data)
}

/**
 * After 5000 ms, progress is always hidden; noOrderLay shows only if the adapter holds zero items.
 */
private fun updateEmptyState(fragment: CustomerMyOrdersFragment)
{
  if(fragment.myOrderListPageAdapter.itemCount.toString() == "0")
  {
    CustomerMyOrdersFragment.noOrderLay!!.visibility = View.VISIBLE
    CustomerMyOrdersFragment.progress!!.visibility = View.GONE
  }
  else{
    CustomerMyOrdersFragment.progress!!.visibility = View.GONE
  }
}
