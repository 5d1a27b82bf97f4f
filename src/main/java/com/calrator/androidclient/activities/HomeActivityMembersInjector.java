/*
 * Static setters that each write one dependency straight into the matching field of a HomeActivity
 * and return nothing. Each field is set only when its own method is called for that instance.
 */
package com.calrator.androidclient.activities;

import com.core.androidclient.util.AppSettings;

import unnamed.ConnectionStateHelper;
import unnamed.FragmentListener;
import unnamed.IntentFactory;
import unnamed.PremiumDialogHelper;
import unnamed.PurchaseController;
import unnamed.ReviewIntentFactory;
import unnamed.LoginCallback;
import unnamed.ShareLauncher;
import unnamed.VpnConnectionControl;
import unnamed.ViewHook;

/**
 * All members are static, so callers use the methods without creating an instance.
 */
public final class HomeActivityMembersInjector {

  public static void injectShareLauncher(HomeActivity instance, ShareLauncher shareLauncher) {
    instance.shareLauncher = shareLauncher;
  }

  /**
   * The given reference is stored as it is, with no null check, so passing null clears the field.
   */
  public static void injectRatingHelper(HomeActivity instance, ReviewIntentFactory ratingHelper) {
    instance.ratingHelper = ratingHelper;
  }

  /**
   * The field takes an IntentFactory, the same type FeedbackSender.sendFeedback uses to build its
   * feedback intent.
   */
  public static void injectSupportIntentFactory(HomeActivity instance, IntentFactory supportIntentFactory) {
    instance.supportIntentFactory = supportIntentFactory;
  }

  /**
   * The AppSettings instance goes into the field named serverSettings.
   */
  public static void injectServerSettings(HomeActivity instance, AppSettings serverSettings) {
    instance.serverSettings = serverSettings;
  }

  public static void injectConnectionStateHelper(HomeActivity instance, ConnectionStateHelper connectionStateHelper) {
    instance.connectionStateHelper = connectionStateHelper;
  }

  /**
   * injectPremiumDialogs and injectSubscriptionManager2 both take a FragmentListener, so the method you call decides which field
   * gets it.
   */
  public static void injectPremiumDialogs(HomeActivity instance, FragmentListener premiumDialogs) {
    instance.premiumDialogs = premiumDialogs;
  }

  public static void injectConnectionTooltipHelper(HomeActivity instance, ViewHook connectionTooltipHelper) {
    instance.connectionTooltipHelper = connectionTooltipHelper;
  }

  public static void injectPurchaseManager(HomeActivity instance, PurchaseController purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }

  public static void injectLoginWithReceiptHelper(HomeActivity instance, LoginCallback loginWithReceiptHelper) {
    instance.loginWithReceiptHelper = loginWithReceiptHelper;
  }

  public static void injectPremiumDialogHelper(HomeActivity instance, PremiumDialogHelper premiumDialogHelper) {
    instance.premiumDialogHelper = premiumDialogHelper;
  }

  public static void injectSubscriptionManager2(HomeActivity instance, FragmentListener subscriptionManager2) {
    instance.subscriptionManager2 = subscriptionManager2;
  }

  /**
   * The field is typed VpnConnectionControl, the same type PurchaseActivityMembersInjector writes
   * into trialStore.
   */
  public static void injectConnectionAnimator(HomeActivity instance, VpnConnectionControl connectionAnimator) {
    instance.connectionAnimator = connectionAnimator;
  }
}
