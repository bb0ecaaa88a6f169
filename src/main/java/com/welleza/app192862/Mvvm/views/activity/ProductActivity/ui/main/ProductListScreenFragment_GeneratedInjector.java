package com.welleza.app192862.Mvvm.views.activity.ProductActivity.ui.main;

/**
 * Declares the one call that fills the injected fields of a ProductListScreenFragment.
 */
public interface ProductListScreenFragment_GeneratedInjector {
  void injectProductListScreenFragment(ProductListScreenFragment productListScreenFragment);
}
