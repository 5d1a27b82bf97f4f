/*
 * Writes the ApiClientSource into an already built ApiVpnServerProvider's package-visible factory
 * field.
 */
package com.calrator.androidclient.logic.server_select;

import unnamed.ApiClientSource;

public final class ApiVpnServerProviderMembersInjector {
  public static void injectFactory(ApiVpnServerProvider instance, ApiClientSource factory) {
    instance.factory = factory;
  }
}
