/*
 * Presenter contract that receives a rating value as a float.
 */
package unnamed

/**
 * Follows the rating bar of the rating dialog.
 */
interface ChangeBarViewPresenter {
    fun setBarValue(rating: Float)
}
