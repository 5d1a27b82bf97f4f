package unnamed;

import com.calrator.androidclient.util.VpnPreferences;

/** Writes FeedbackFragment's injected fields. */
public final class FeedbackFragmentInjector {
  public static void injectSettingsHolder(FeedbackFragment instance, VpnPreferences.LoginStore settingsHolder) {
    instance.settingsHolder = settingsHolder;
  }

  public static void injectFeedbackBuilder(FeedbackFragment instance, IntentFactory feedbackBuilder) {
    instance.feedbackBuilder = feedbackBuilder;
  }

  public static void injectScreenshotEncoder(FeedbackFragment instance, ScreenshotEncoder screenshotEncoder) {
    instance.screenshotEncoder = screenshotEncoder;
  }
}
