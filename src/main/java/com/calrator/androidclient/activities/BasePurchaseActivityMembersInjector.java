package com.calrator.androidclient.activities;

import unnamed.FragmentListener;
import unnamed.z20;

public final class BasePurchaseActivityMembersInjector implements
    z20<BasePurchaseActivity> {
  /**
   * Sets the checker consulted by startPurchase and the ValueWrapper handler.
   */
  public static void injectBillingChecker(BasePurchaseActivity instance,
      FragmentListener billingChecker) {
    instance.billingChecker = billingChecker;
  }
}
