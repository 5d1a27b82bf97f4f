/*
 * Keeps the stored optimal-server flag and the view's checked state matched. On first attach a
 * subscriber sees the stored flag, while a non-subscriber has the flag forced to true first. The
 * serverSettings field is filled from outside and must be set before the first attach, since both
 * paths call it.
 */
package com.calrator.androidclient.locations.mvp.presenters;

import android.content.Context;

import com.core.androidclient.util.AppSettings;
import com.core.androidclient.util.VpnPreferences;

import moxy.InjectViewState;
import moxy.MvpPresenter;

import unnamed.ChooserOptimalServerView;

@InjectViewState
public class ChooserOptimalServerPresenter extends MvpPresenter<ChooserOptimalServerView> {
    private Context context;

    AppSettings serverSettings;

    public ChooserOptimalServerPresenter(Context context) {
        this.context = context;
    }

    public void setOptimalEnabled(boolean enabled) {
        serverSettings.setOptimalServer(enabled);
        getViewState().setOptimalChecked(enabled);
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();

        if (VpnPreferences.isSubscriptionActive(context)) {
            setOptimalEnabled(serverSettings.isOptimalServer());
        } else {
            serverSettings.setOptimalServer(true);
            setOptimalEnabled(serverSettings.isOptimalServer());
        }
    }
}
