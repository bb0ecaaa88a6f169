package com.welleza.app192862.Mvvm.adapter.ProductPaggingAdapter;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PagginProductAdapter_Factory implements Factory<PagginProductAdapter> {
  @Override
  public PagginProductAdapter get() {
    return newInstance();
  }

  // Every caller of create() gets the same factory object. Only the adapters from newInstance()
  // are new.
  public static PagginProductAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PagginProductAdapter newInstance() {
    return new PagginProductAdapter();
  }

  private static final class InstanceHolder {
    private static final PagginProductAdapter_Factory INSTANCE = new PagginProductAdapter_Factory();
  }
}
