package com.welleza.app192862.Mvvm.views.activity.FilterAndSort;

/**
 * Declares the one call that fills the injected fields of a CustomerSortActivity.
 */
public interface CustomerSortActivity_GeneratedInjector {
  void injectCustomerSortActivity(CustomerSortActivity customerSortActivity);
}
