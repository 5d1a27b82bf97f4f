package unnamed;

import android.content.Intent;

public interface IntentFactory {
    Intent createIntentWithAttachment(String address, String subject, String text, byte[] attachment);
    /**
     * mark is a boxed Float, so callers can pass null.
     */
    Intent createIntentWithFloat(Float mark, String url);
    boolean isAvailable();
}
