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
 * Each static method writes one injected dependency into a field of HomeActivity. Field names may
 * not match the parameter types.
 */
public final class HomeActivityMembersInjector {

  /**
   * Plain field write with no null check; a null argument leaves the field null.
   */
  public static void injectT(HomeActivity instance, ShareLauncher shareHelper) {
    instance.shareLauncher = shareHelper;
  }

  public static void injectU(HomeActivity instance, ReviewIntentFactory ratingHelper) {
    instance.ratingHelper = ratingHelper;
  }

  public static void injectV(HomeActivity instance, IntentFactory vpnServerHelper) {
    instance.vpnServerHelper = vpnServerHelper;
  }

  /**
   * The AppSettings instance goes into the field named serverSettings.
   */
  public static void injectW(HomeActivity instance, AppSettings serverSettings) {
    instance.serverSettings = serverSettings;
  }

  public static void injectX(HomeActivity instance, ConnectionStateHelper connectionStateHelper) {
    instance.connectionStateHelper = connectionStateHelper;
  }

  /**
   * injectY and injectD both take a FragmentListener, so the method you call decides which field
   * gets it.
   */
  public static void injectY(HomeActivity instance, FragmentListener premiumDialogs) {
    instance.premiumDialogs = premiumDialogs;
  }

  public static void injectZ(HomeActivity instance, ViewHook connectionTooltipHelper) {
    instance.connectionTooltipHelper = connectionTooltipHelper;
  }

  public static void injectA(HomeActivity instance, PurchaseController purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }

  public static void injectB(HomeActivity instance, LoginCallback loginWithReceiptHelper) {
    instance.loginWithReceiptHelper = loginWithReceiptHelper;
  }

  public static void injectC(HomeActivity instance, PremiumDialogHelper premiumDialogHelper) {
    instance.premiumDialogHelper = premiumDialogHelper;
  }

  public static void injectD(HomeActivity instance, FragmentListener subscriptionManager2) {
    instance.subscriptionManager2 = subscriptionManager2;
  }

  public static void injectE(HomeActivity instance, VpnConnectionControl connectionAnimator) {
    instance.connectionAnimator = connectionAnimator;
  }
}
