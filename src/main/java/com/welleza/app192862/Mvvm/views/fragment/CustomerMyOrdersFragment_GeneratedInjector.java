package com.welleza.app192862.Mvvm.views.fragment;

/**
 * Declares the one call that fills the injected fields of a CustomerMyOrdersFragment.
 */
public interface CustomerMyOrdersFragment_GeneratedInjector {
  void injectCustomerMyOrdersFragment(CustomerMyOrdersFragment customerMyOrdersFragment);
}
