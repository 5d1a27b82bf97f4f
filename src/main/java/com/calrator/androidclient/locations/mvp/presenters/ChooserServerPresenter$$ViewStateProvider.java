/*
 * Returns a new ChooseViewState on every getViewState call; Moxy queues and replays this
 * presenter's view commands through it.
 */
package com.calrator.androidclient.locations.mvp.presenters;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import unnamed.ChooseViewState;

public class ChooserServerPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ChooseViewState();
    }
}
