/*
 * Returns a new ChooserOptimalServerViewState on each getViewState call, the object Moxy uses to
 * hold and replay this presenter's view commands.
 */
package com.calrator.androidclient.locations.mvp.presenters;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import unnamed.ChooserOptimalServerViewState;

public class ChooserOptimalServerPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ChooserOptimalServerViewState();
    }
}
