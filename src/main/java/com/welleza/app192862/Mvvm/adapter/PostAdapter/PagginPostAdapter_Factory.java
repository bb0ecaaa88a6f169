package com.welleza.app192862.Mvvm.adapter.PostAdapter;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PagginPostAdapter_Factory implements Factory<PagginPostAdapter> {
  // get() never caches. Each call returns a distinct adapter, so callers must not assume a shared
  // instance.
  @Override
  public PagginPostAdapter get() {
    return newInstance();
  }

  public static PagginPostAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PagginPostAdapter newInstance() {
    return new PagginPostAdapter();
  }

  private static final class InstanceHolder {
    private static final PagginPostAdapter_Factory INSTANCE = new PagginPostAdapter_Factory();
  }
}
