package com.calrator.androidclient.fragments.rate.presenter

import moxy.InjectViewState
import moxy.MvpPresenter
import unnamed.ChangeBarViewPresenter
import unnamed.ChangeBarView

/**
 * Ratings below 1 are raised to 1, both in the bar and in the branch choice, so 0.4 is shown as 1.
 */
@InjectViewState
class ChangeBarViewPresenterImpl : MvpPresenter<ChangeBarView>(), ChangeBarViewPresenter {

    override fun setBarValue(rating: Float) {
        var barValue = rating
        if (barValue < 1) {
            viewState.setProgress(1f)
            barValue = 1f
        }
        // toLong truncates, so 3.9 counts as 3. Ratings up to 3 go to feedback, so they show the
        // issue field (showError); 4 and 5 go to the store and hide it (showConnecting).
        when (barValue.toLong()){
            in 0L..3L -> viewState.showError()
            else -> viewState.showConnecting()
        }
        viewState.setProgress(barValue)
    }
}
