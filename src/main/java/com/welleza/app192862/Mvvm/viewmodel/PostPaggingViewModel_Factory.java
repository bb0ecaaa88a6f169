/*
 * Lets Dagger obtain PostPaggingViewModel instances: the factory keeps a Provider of
 * ApiServiceForPagging and, on each get(), passes the service it yields to newInstance, which
 * invokes the constructor.
 */
package com.welleza.app192862.Mvvm.viewmodel;

import com.welleza.app192862.Mvvm.Data.Network.ApiServiceForPagging;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostPaggingViewModel_Factory implements Factory<PostPaggingViewModel> {
  private final Provider<ApiServiceForPagging> apiServiceProvider;

  public PostPaggingViewModel_Factory(Provider<ApiServiceForPagging> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PostPaggingViewModel get() {
    // Each call builds a separate view model; none is kept in this factory.
    return newInstance(apiServiceProvider.get());
  }

  public static PostPaggingViewModel_Factory create(
      Provider<ApiServiceForPagging> apiServiceProvider) {
    return new PostPaggingViewModel_Factory(apiServiceProvider);
  }

  public static PostPaggingViewModel newInstance(ApiServiceForPagging apiService) {
    return new PostPaggingViewModel(apiService);
  }
}
