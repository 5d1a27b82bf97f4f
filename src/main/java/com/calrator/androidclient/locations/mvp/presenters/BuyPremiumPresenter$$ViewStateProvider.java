/*
 * Gives Moxy a new BuyPremiumViewState on every getViewState call, through which the presenter's
 * view commands are queued and replayed.
 */
package com.calrator.androidclient.locations.mvp.presenters;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import unnamed.BuyPremiumViewState;

public class BuyPremiumPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new BuyPremiumViewState();
    }
}
