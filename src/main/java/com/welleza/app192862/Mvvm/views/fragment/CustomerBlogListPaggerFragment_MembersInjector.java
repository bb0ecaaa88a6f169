package com.welleza.app192862.Mvvm.views.fragment;

import com.welleza.app192862.Mvvm.adapter.PostAdapter.PagginPostAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the paggingPostAdapter field of CustomerBlogListPaggerFragment. The field must be visible
 * here, since it is assigned directly.
 */
public final class CustomerBlogListPaggerFragment_MembersInjector implements MembersInjector<CustomerBlogListPaggerFragment> {
  private final Provider<PagginPostAdapter> paggingPostAdapterProvider;

  public CustomerBlogListPaggerFragment_MembersInjector(
      Provider<PagginPostAdapter> paggingPostAdapterProvider) {
    this.paggingPostAdapterProvider = paggingPostAdapterProvider;
  }

  public static MembersInjector<CustomerBlogListPaggerFragment> create(
      Provider<PagginPostAdapter> paggingPostAdapterProvider) {
    return new CustomerBlogListPaggerFragment_MembersInjector(paggingPostAdapterProvider);
  }

  @Override
  public void injectMembers(CustomerBlogListPaggerFragment instance) {
    // get() runs on each call, so whatever the provider yields at that moment is what the fragment
    // keeps.
    injectPaggingPostAdapter(instance, paggingPostAdapterProvider.get());
  }

  public static void injectPaggingPostAdapter(CustomerBlogListPaggerFragment instance,
      PagginPostAdapter paggingPostAdapter) {
    instance.paggingPostAdapter = paggingPostAdapter;
  }
}
