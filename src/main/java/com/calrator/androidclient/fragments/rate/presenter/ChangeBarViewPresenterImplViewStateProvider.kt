/*
 * Hands Moxy a new ChangeBarViewState on each call, the view state used by
 * ChangeBarViewPresenterImpl's views.
 */
package com.calrator.androidclient.fragments.rate.presenter

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import unnamed.ChangeBarViewState

class `ChangeBarViewPresenterImpl$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return ChangeBarViewState()
    }
}
