/*
 * Supplies PagginPostAdapterForBlog objects to dagger through one shared factory from create,
 * while get and newInstance construct a new adapter on every call.
 */
package com.welleza.app192862.Mvvm.adapter.PostAdapter;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PagginPostAdapterForBlog_Factory implements Factory<PagginPostAdapterForBlog> {
  @Override
  public PagginPostAdapterForBlog get() {
    return newInstance();
  }

  public static PagginPostAdapterForBlog_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PagginPostAdapterForBlog newInstance() {
    return new PagginPostAdapterForBlog();
  }

  // The JVM loads this holder only when create first runs, so the factory is made once.
  private static final class InstanceHolder {
    private static final PagginPostAdapterForBlog_Factory INSTANCE = new PagginPostAdapterForBlog_Factory();
  }
}
