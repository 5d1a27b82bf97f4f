package com.calrator.androidclient.logic.server_select;

import unnamed.ApiClientSource;

public final class ApiVpnServerProviderMembersInjector implements dagger.MembersInjector<ApiVpnServerProvider> {
  public static void injectFactory(ApiVpnServerProvider instance, ApiClientSource factory) {
    // Assigns the factory field directly, without running any ApiVpnServerProvider code.
    instance.factory = factory;
  }
}
