/*
 * Supplies ProductPaggingViewModel objects to Dagger: create() wraps an ApiServiceForPagging
 * provider, and get() fetches the service from it and constructs the view model through
 * newInstance.
 */
package com.welleza.app192862.Mvvm.viewmodel;

import com.welleza.app192862.Mvvm.Data.Network.ApiServiceForPagging;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductPaggingViewModel_Factory implements Factory<ProductPaggingViewModel> {
  private final Provider<ApiServiceForPagging> apiServiceProvider;

  public ProductPaggingViewModel_Factory(Provider<ApiServiceForPagging> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ProductPaggingViewModel get() {
    // The service is looked up at this point, not when the factory is built.
    return newInstance(apiServiceProvider.get());
  }

  public static ProductPaggingViewModel_Factory create(
      Provider<ApiServiceForPagging> apiServiceProvider) {
    return new ProductPaggingViewModel_Factory(apiServiceProvider);
  }

  /**
   * Static, so a view model can also be built directly from a service without any factory.
   */
  public static ProductPaggingViewModel newInstance(ApiServiceForPagging apiService) {
    return new ProductPaggingViewModel(apiService);
  }
}
