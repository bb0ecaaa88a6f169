/*
 * Fills a CustomerMyOrdersFragment's adapter field for Dagger: injectMembers pulls one adapter
 * from the stored provider and passes it to the static setter, which writes the fragment's field
 * directly.
 */
package com.welleza.app192862.Mvvm.views.fragment;

import com.welleza.app192862.Mvvm.adapter.MyOrders.MyOrderListPageAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerMyOrdersFragment_MembersInjector implements MembersInjector<CustomerMyOrdersFragment> {
  /**
   * Asked for an adapter once on each injectMembers call.
   */
  private final Provider<MyOrderListPageAdapter> myOrderListPageAdapterProvider;

  public CustomerMyOrdersFragment_MembersInjector(
      Provider<MyOrderListPageAdapter> myOrderListPageAdapterProvider) {
    this.myOrderListPageAdapterProvider = myOrderListPageAdapterProvider;
  }

  public static MembersInjector<CustomerMyOrdersFragment> create(
      Provider<MyOrderListPageAdapter> myOrderListPageAdapterProvider) {
    return new CustomerMyOrdersFragment_MembersInjector(myOrderListPageAdapterProvider);
  }

  @Override
  public void injectMembers(CustomerMyOrdersFragment instance) {
    injectMyOrderListPageAdapter(instance, myOrderListPageAdapterProvider.get());
  }

  /**
   * Static, so an adapter can be assigned without a provider; this needs the fragment field to be
   * visible from this package.
   */
  public static void injectMyOrderListPageAdapter(CustomerMyOrdersFragment instance,
      MyOrderListPageAdapter myOrderListPageAdapter) {
    instance.myOrderListPageAdapter = myOrderListPageAdapter;
  }
}
