package com.calrator.androidclient.activities;

import com.calrator.androidclient.util.VpnPreferences;

import unnamed.LoginHelper;

/**
 * injectTrialStore sets the loginHelper field.
 */
public final class SubscriptionActivityMembersInjector {
  public static void injectLoginStore(SignInActivity instance,
      VpnPreferences.LoginStore loginStore) {
    instance.loginStore = loginStore;
  }

  public static void injectTrialStore(SignInActivity instance,
      LoginHelper loginHelper) {
    instance.loginHelper = loginHelper;
  }
}
