package com.welleza.app192862.Mvvm.views.activity.ProductActivity.ui.main;

import com.welleza.app192862.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the fragment's pagginProductAdapter field. The field is assigned directly from this class,
 * so it must not be private.
 */
public final class ProductListScreenFragment_MembersInjector implements MembersInjector<ProductListScreenFragment> {
  private final Provider<PagginProductAdapter> pagginProductAdapterProvider;

  public ProductListScreenFragment_MembersInjector(
      Provider<PagginProductAdapter> pagginProductAdapterProvider) {
    this.pagginProductAdapterProvider = pagginProductAdapterProvider;
  }

  public static MembersInjector<ProductListScreenFragment> create(
      Provider<PagginProductAdapter> pagginProductAdapterProvider) {
    return new ProductListScreenFragment_MembersInjector(pagginProductAdapterProvider);
  }

  @Override
  public void injectMembers(ProductListScreenFragment instance) {
    // get() runs on every call, so each injection stores whatever adapter the provider returns at
    // that moment.
    injectPagginProductAdapter(instance, pagginProductAdapterProvider.get());
  }

  /**
   * Assigns without a null check, so a null adapter is stored as it is.
   */
  public static void injectPagginProductAdapter(ProductListScreenFragment instance,
      PagginProductAdapter pagginProductAdapter) {
    instance.pagginProductAdapter = pagginProductAdapter;
  }
}
