/*
 * Assigns BasePurchaseActivity's package-private billingChecker field, whose isReady() gates
 * purchases.
 */
package com.calrator.androidclient.activities;

import unnamed.FragmentListener;

public final class BasePurchaseActivityMembersInjector {
  public static void injectBillingChecker(BasePurchaseActivity instance,
      FragmentListener billingChecker) {
    instance.billingChecker = billingChecker;
  }
}
