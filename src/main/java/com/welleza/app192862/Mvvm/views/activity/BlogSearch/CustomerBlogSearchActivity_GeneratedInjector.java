package com.welleza.app192862.Mvvm.views.activity.BlogSearch;

/**
 * Declares the one call that fills the injected fields of a CustomerBlogSearchActivity.
 */
public interface CustomerBlogSearchActivity_GeneratedInjector {
  void injectCustomerBlogSearchActivity(CustomerBlogSearchActivity customerBlogSearchActivity);
}
