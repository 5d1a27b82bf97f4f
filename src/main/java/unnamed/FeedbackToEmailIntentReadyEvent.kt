/*
 * Event data that carries a single Android Intent to its subscribers.
 */
package unnamed

import android.content.Intent

data class FeedbackToEmailIntentReadyEvent(
        val intent: Intent
)
