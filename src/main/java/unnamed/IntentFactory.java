package unnamed;

import android.content.Intent;

public interface IntentFactory {
    Intent createTicketIntent(String message, String subject, String email, byte[] attachment);
    /**
     * rating is a boxed Float, so callers can pass null.
     */
    Intent createRatingIntent(Float rating, String details);
    boolean isAvailable();
}
