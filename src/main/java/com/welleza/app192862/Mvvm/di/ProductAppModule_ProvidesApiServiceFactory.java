package com.welleza.app192862.Mvvm.di;

import com.welleza.app192862.Mvvm.Data.Network.ApiServiceForPagging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProductAppModule_ProvidesApiServiceFactory implements Factory<ApiServiceForPagging> {
  @Override
  public ApiServiceForPagging get() {
    return providesApiService();
  }

  public static ProductAppModule_ProvidesApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApiServiceForPagging providesApiService() {
    // Throws NullPointerException if the module returns null, because a non-@Nullable provides
    // method may not yield null.
    return Preconditions.checkNotNullFromProvides(ProductAppModule.INSTANCE.providesApiService());
  }

  private static final class InstanceHolder {
    private static final ProductAppModule_ProvidesApiServiceFactory INSTANCE = new ProductAppModule_ProvidesApiServiceFactory();
  }
}
