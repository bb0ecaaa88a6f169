package com.welleza.app192862.Mvvm.views.activity.ProductActivity;

/**
 * Declares the one call that fills the injected fields of a ProductListScreen.
 */
public interface ProductListScreen_GeneratedInjector {
  void injectProductListScreen(ProductListScreen productListScreen);
}
