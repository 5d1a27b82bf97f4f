/*
 * Static setters that put the login store and login helper into an existing SignInActivity; both
 * fields stay unset until these run.
 */
package com.calrator.androidclient.activities;

import com.calrator.androidclient.util.VpnPreferences;

import unnamed.LoginHelper;

public final class SignInActivityMembersInjector {
  public static void injectLoginStore(SignInActivity instance,
      VpnPreferences.LoginStore loginStore) {
    instance.loginStore = loginStore;
  }

  public static void injectLoginHelper(SignInActivity instance,
      LoginHelper loginHelper) {
    instance.loginHelper = loginHelper;
  }
}
