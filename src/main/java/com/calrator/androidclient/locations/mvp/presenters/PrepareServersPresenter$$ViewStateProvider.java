/*
 * Returns a new AvailableServersViewState on every getViewState call; Moxy uses it to queue and
 * replay this presenter's view commands.
 */
package com.calrator.androidclient.locations.mvp.presenters;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import unnamed.AvailableServersViewState;

public class PrepareServersPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new AvailableServersViewState();
    }
}
