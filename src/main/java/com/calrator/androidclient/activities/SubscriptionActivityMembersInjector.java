package com.calrator.androidclient.activities;

import com.calrator.androidclient.util.VpnPreferences;

import unnamed.LoginHelper;

/**
 * Names differ from the fields they set: injectNavigationListener sets configSignIn and
 * injectTrialStore sets loginHelper.
 */
public final class SubscriptionActivityMembersInjector {
  public static void injectNavigationListener(SignInActivity instance,
      VpnPreferences.LoginStore configSignIn) {
    instance.configSignIn = configSignIn;
  }

  public static void injectTrialStore(SignInActivity instance,
      LoginHelper loginHelper) {
    instance.loginHelper = loginHelper;
  }
}
