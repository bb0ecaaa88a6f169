/*
 * Callback that calls retry() on the given paging adapter each time it is invoked.
 */
package com.welleza.app192862.Mvvm.views.fragment

import com.welleza.app192862.Mvvm.adapter.MyOrders.MyOrderListPageAdapter

internal class CustomerMyOrdersRetry(val adapter: MyOrderListPageAdapter) : () -> Unit
{
    override fun invoke() = adapter.retry()
}
