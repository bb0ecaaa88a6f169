/*
 * Gives dagger a factory for MyOrderListPageAdapter: create returns one shared factory, and each
 * get builds a fresh adapter with the no-argument constructor.
 */
package com.welleza.app192862.Mvvm.adapter.MyOrders;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MyOrderListPageAdapter_Factory implements Factory<MyOrderListPageAdapter> {
  @Override
  public MyOrderListPageAdapter get() {
    return newInstance();
  }

  public static MyOrderListPageAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MyOrderListPageAdapter newInstance() {
    return new MyOrderListPageAdapter();
  }

  // Initialized by the JVM on first access, so INSTANCE is built once, lazily.
  private static final class InstanceHolder {
    private static final MyOrderListPageAdapter_Factory INSTANCE = new MyOrderListPageAdapter_Factory();
  }
}
