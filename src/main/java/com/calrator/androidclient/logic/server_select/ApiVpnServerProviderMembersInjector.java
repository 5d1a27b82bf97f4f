package com.calrator.androidclient.logic.server_select;

import unnamed.ApiClientSource;
import unnamed.z20;

public final class ApiVpnServerProviderMembersInjector implements z20<ApiVpnServerProvider> {
  public static void injectFactory(ApiVpnServerProvider instance, ApiClientSource factory) {
    // Assigns the factory field directly, without running any ApiVpnServerProvider code.
    instance.factory = factory;
  }
}
