/*
 * Each static method sets one field straight on a FeedbackFragment, so those fields must be
 * visible in this package and are filled only after the fragment exists. The three calls do not
 * depend on each other.
 */
package unnamed;

import com.calrator.androidclient.util.VpnPreferences;

/** Writes FeedbackFragment's injected fields. */
public final class FeedbackFragmentInjector {
  public static void injectLoginStore(FeedbackFragment instance, VpnPreferences.LoginStore loginStore) {
    instance.loginStore = loginStore;
  }

  public static void injectFeedbackBuilder(FeedbackFragment instance, IntentFactory feedbackBuilder) {
    instance.feedbackBuilder = feedbackBuilder;
  }

  public static void injectScreenshotEncoder(FeedbackFragment instance, ScreenshotEncoder screenshotEncoder) {
    instance.screenshotEncoder = screenshotEncoder;
  }
}
