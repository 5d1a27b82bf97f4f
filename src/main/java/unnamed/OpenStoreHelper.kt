/*
 * Builds the intent that opens this app's store page through a ReviewIntentFactory.
 */
package unnamed

import android.content.Context
import android.content.Intent

/**
 * The store page of this app, where a user rates it.
 */
class OpenStoreHelper(
    private val context: Context,
    private val reviewIntentFactory: ReviewIntentFactory = PlayStoreReviewIntentFactory()
) {
    /**
     * A getter, so every read creates a new intent.
     */
    val storeIntent: Intent
        get() = reviewIntentFactory.createReviewIntent(context)
}
