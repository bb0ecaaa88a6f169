/*
 * Produces MyOrderPaggingViewModel objects for Dagger by pairing a stored ApiServiceForPagging
 * provider with the constructor. get() resolves the service only when it is called, so building
 * the factory through create() does not yet request any service.
 */
package com.welleza.app192862.Mvvm.viewmodel;

import com.welleza.app192862.Mvvm.Data.Network.ApiServiceForPagging;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyOrderPaggingViewModel_Factory implements Factory<MyOrderPaggingViewModel> {
  /**
   * Queried once per get() call; whether the service is shared across view models depends on how
   * the provider is bound.
   */
  private final Provider<ApiServiceForPagging> apiServiceProvider;

  public MyOrderPaggingViewModel_Factory(Provider<ApiServiceForPagging> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public MyOrderPaggingViewModel get() {
    return newInstance(apiServiceProvider.get());
  }

  public static MyOrderPaggingViewModel_Factory create(
      Provider<ApiServiceForPagging> apiServiceProvider) {
    return new MyOrderPaggingViewModel_Factory(apiServiceProvider);
  }

  public static MyOrderPaggingViewModel newInstance(ApiServiceForPagging apiService) {
    return new MyOrderPaggingViewModel(apiService);
  }
}
