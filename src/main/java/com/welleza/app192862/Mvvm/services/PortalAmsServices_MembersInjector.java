/*
 * Injects the single PortalAmsApi field of a PortalAmsServices object: injectMembers takes one
 * value from the stored provider and hands it to injectApi, which assigns the field.
 */
package com.welleza.app192862.Mvvm.services;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PortalAmsServices_MembersInjector implements MembersInjector<PortalAmsServices> {
  private final Provider<PortalAmsApi> apiProvider;

  public PortalAmsServices_MembersInjector(Provider<PortalAmsApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<PortalAmsServices> create(Provider<PortalAmsApi> apiProvider) {
    return new PortalAmsServices_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(PortalAmsServices instance) {
    injectApi(instance, apiProvider.get());
  }

  // Can also be called on its own to set api without a provider.
  public static void injectApi(PortalAmsServices instance, PortalAmsApi api) {
    instance.api = api;
  }
}
