package com.welleza.app192862.Mvvm.views.fragment;

/**
 * Declares the one call that fills the injected fields of a CustomerBlogListFragment.
 */
public interface CustomerBlogListFragment_GeneratedInjector {
  void injectCustomerBlogListFragment(CustomerBlogListFragment customerBlogListFragment);
}
