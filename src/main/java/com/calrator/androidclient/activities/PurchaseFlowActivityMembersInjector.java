/*
 * Static setters that assign four dependency fields of a RestorePurchaseActivity. Each method
 * writes one package-private field directly from the same package.
 */
package com.calrator.androidclient.activities;

import unnamed.ConnectionStateHelper;
import unnamed.FragmentListener;
import unnamed.LoginCallback;
import unnamed.PurchaseController;

public final class PurchaseFlowActivityMembersInjector {
  public static void injectAutoRenewRequestHelper(RestorePurchaseActivity instance,
      ConnectionStateHelper autoRenewRequestHelper) {
    instance.autoRenewRequestHelper = autoRenewRequestHelper;
  }

  public static void injectCurrentPurchaseProvider(RestorePurchaseActivity instance,
      PurchaseController currentPurchaseProvider) {
    instance.currentPurchaseProvider = currentPurchaseProvider;
  }

  /**
   * Writes the purchaseHelper field of the instance.
   */
  public static void injectBillingChecker(RestorePurchaseActivity instance,
      FragmentListener purchaseHelper) {
    instance.purchaseHelper = purchaseHelper;
  }

  public static void injectLoginWithReceiptHelper(RestorePurchaseActivity instance,
      LoginCallback loginWithReceiptHelper) {
    // Writes the field named iloginWithReceiptHelper.
    instance.iloginWithReceiptHelper = loginWithReceiptHelper;
  }
}
