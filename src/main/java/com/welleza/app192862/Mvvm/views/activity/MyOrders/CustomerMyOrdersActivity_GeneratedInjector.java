package com.welleza.app192862.Mvvm.views.activity.MyOrders;

/**
 * Declares the one call that fills the injected fields of a CustomerMyOrdersActivity.
 */
public interface CustomerMyOrdersActivity_GeneratedInjector {
  void injectCustomerMyOrdersActivity(CustomerMyOrdersActivity customerMyOrdersActivity);
}
