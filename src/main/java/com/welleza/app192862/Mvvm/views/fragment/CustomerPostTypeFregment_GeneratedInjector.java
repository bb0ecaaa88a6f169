package com.welleza.app192862.Mvvm.views.fragment;

/**
 * Declares the one call that fills the injected fields of a CustomerPostTypeFregment.
 */
public interface CustomerPostTypeFregment_GeneratedInjector {
  void injectCustomerPostTypeFregment(CustomerPostTypeFregment customerPostTypeFregment);
}
