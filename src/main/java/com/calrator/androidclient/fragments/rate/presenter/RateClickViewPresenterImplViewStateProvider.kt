/*
 * Hands Moxy a new RateClickViewState on each call, the view state used by
 * RateClickViewPresenterImpl's views.
 */
package com.calrator.androidclient.fragments.rate.presenter

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import unnamed.RateClickViewState

class `RateClickViewPresenterImpl$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return RateClickViewState()
    }
}
