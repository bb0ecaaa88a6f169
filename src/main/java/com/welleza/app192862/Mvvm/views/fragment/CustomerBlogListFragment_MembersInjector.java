package com.welleza.app192862.Mvvm.views.fragment;

import com.welleza.app192862.Mvvm.adapter.PostAdapter.PagginPostAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the fragment's paggingPostAdapter field. It is assigned directly from this class, so the
 * field must not be private.
 */
public final class CustomerBlogListFragment_MembersInjector implements MembersInjector<CustomerBlogListFragment> {
  private final Provider<PagginPostAdapter> paggingPostAdapterProvider;

  public CustomerBlogListFragment_MembersInjector(
      Provider<PagginPostAdapter> paggingPostAdapterProvider) {
    this.paggingPostAdapterProvider = paggingPostAdapterProvider;
  }

  public static MembersInjector<CustomerBlogListFragment> create(
      Provider<PagginPostAdapter> paggingPostAdapterProvider) {
    return new CustomerBlogListFragment_MembersInjector(paggingPostAdapterProvider);
  }

  @Override
  public void injectMembers(CustomerBlogListFragment instance) {
    // The provider is asked again on every injection. A null instance throws only after get() has
    // run.
    injectPaggingPostAdapter(instance, paggingPostAdapterProvider.get());
  }

  public static void injectPaggingPostAdapter(CustomerBlogListFragment instance,
      PagginPostAdapter paggingPostAdapter) {
    instance.paggingPostAdapter = paggingPostAdapter;
  }
}
