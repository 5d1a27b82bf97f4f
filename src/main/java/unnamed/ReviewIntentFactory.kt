/*
 * Contract for building a review intent from a Context.
 */
package unnamed

import android.content.Context
import android.content.Intent

interface ReviewIntentFactory {
    fun createReviewIntent(context: Context): Intent
}
