/*
 * Static setters that fill the six dependency fields of a BaseActivity, one method per field.
 * Living in the same package lets them write the package-private fields directly.
 */
package com.calrator.androidclient.activities;

import unnamed.CompositeListener;

import com.calrator.androidclient.util.ProfileFetcher;
import com.calrator.androidclient.util.VpnMonitorController;
import com.calrator.androidclient.util.VpnPreferences;

import unnamed.BillingManager;
import unnamed.ProfileLoader;

public final class BaseActivityMembersInjector {
  /**
   * Sets the listener that BaseActivity.onStart and onStop call without a null check, so it must
   * be assigned before onStart runs.
   */
  public static void injectAnalytics(BaseActivity instance, CompositeListener analytics) {
    instance.analytics = analytics;
  }

  public static void injectBillingManager(BaseActivity instance,
      BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectProfileFetcher(BaseActivity instance, ProfileFetcher profileFetcher) {
    instance.profileFetcher = profileFetcher;
  }

  public static void injectSubscriptionManager(BaseActivity instance,
      ProfileLoader subscriptionManager) {
    instance.subscriptionManager = subscriptionManager;
  }

  public static void injectVpnPreferences(BaseActivity instance, VpnPreferences vpnPreferences) {
    instance.vpnPreferences = vpnPreferences;
  }

  public static void injectConnectionChecker(BaseActivity instance,
      VpnMonitorController connectionChecker) {
    instance.connectionChecker = connectionChecker;
  }
}
