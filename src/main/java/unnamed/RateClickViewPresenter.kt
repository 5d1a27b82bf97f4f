/*
 * Single entry point the rating dialog calls with the star value and the typed text.
 */
package unnamed

/**
 * Sends the rating the user gave: to the store, or to support with the user's description.
 */
interface RateClickViewPresenter {
    fun submitRating(rating: Float, description: String)
}
