package com.welleza.app192862.Mvvm.views.activity.BlogList;

/**
 * Declares the one call that fills the injected fields of a CustomerBlogListActivity.
 */
public interface CustomerBlogListActivity_GeneratedInjector {
  void injectCustomerBlogListActivity(CustomerBlogListActivity customerBlogListActivity);
}
