package com.welleza.app192862.Mvvm.views.fragment

import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import com.welleza.app192862.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersPaggerModel

/**
 * The empty check is started first, because submitData suspends and code placed after it would
 * not run in time.
 */
internal suspend fun CustomerMyOrdersFragment.submitOnRecreateOrders(data: PagingData<CustomerMyOrdersPaggerModel>)
{
  CustomerMyOrdersFragment.myOrdersRecyclerView!!.visibility = View.VISIBLE
  // Checks for an empty list once the first page has loaded (or failed), however long that takes
  viewLifecycleOwner.lifecycleScope.launch { myOrderListPageAdapter.loadStateFlow.first { it.refresh !is LoadState.Loading }; updateEmptyState() }
  Log.e("response",data.toString())
  myOrderListPageAdapter.submitData(data)
}
