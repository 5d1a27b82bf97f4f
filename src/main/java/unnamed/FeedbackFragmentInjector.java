package unnamed;

import com.calrator.androidclient.util.VpnPreferences;

/** Writes FeedbackFragment's injected fields. */
public final class FeedbackFragmentInjector {
  public static void injectConfigSignIn(FeedbackFragment instance, VpnPreferences.LoginStore configSignIn) {
    instance.settingsHolder = configSignIn;
  }

  public static void injectRateStore(FeedbackFragment instance, IntentFactory rateStore) {
    instance.feedbackBuilder = rateStore;
  }

  public static void injectScreenshotEncoder(FeedbackFragment instance, ScreenshotEncoder screenshotEncoder) {
    instance.screenshotEncoder = screenshotEncoder;
  }
}
