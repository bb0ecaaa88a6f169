package com.welleza.app192862.Mvvm.views.fragment;

/**
 * Declares the one call that fills the injected fields of a CustomerBlogListPaggerFragment.
 */
public interface CustomerBlogListPaggerFragment_GeneratedInjector {
  void injectCustomerBlogListPaggerFragment(
      CustomerBlogListPaggerFragment customerBlogListPaggerFragment);
}
