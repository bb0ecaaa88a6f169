package com.welleza.app192862.Mvvm.views.fragment;

/**
 * Declares the one call that fills the injected fields of a CustomerBlogPaggereFregment.
 */
public interface CustomerBlogPaggereFregment_GeneratedInjector {
  void injectCustomerBlogPaggereFregment(CustomerBlogPaggereFregment customerBlogPaggereFregment);
}
