package com.welleza.app192862.Mvvm.views.fragment

import com.welleza.app192862.Mvvm.adapter.MyOrders.MyOrderListPageAdapter

/**
 * Same as the A variant: each call runs adapter.retry().
 */
internal class CustomerMyOrdersOnRecreate1RetryB(val adapter: MyOrderListPageAdapter) : () -> Unit
{
    override fun invoke() = adapter.retry()
}
