package com.calrator.androidclient.activities;

import unnamed.FragmentListener;

public final class BasePurchaseActivityMembersInjector implements
    dagger.MembersInjector<BasePurchaseActivity> {
  /**
   * Sets the checker consulted by startPurchase and the ValueWrapper handler.
   */
  public static void injectBillingChecker(BasePurchaseActivity instance,
      FragmentListener billingChecker) {
    instance.billingChecker = billingChecker;
  }
}
