/*
 * Turns two premium actions into view commands through Moxy's view state: one sends the user to
 * purchase, the other shows or hides the footer buy control.
 */
package com.calrator.androidclient.locations.mvp.presenters;

import moxy.InjectViewState;
import moxy.MvpPresenter;

import unnamed.BuyPremiumView;

@InjectViewState
public class BuyPremiumPresenter extends MvpPresenter<BuyPremiumView> {

    public BuyPremiumPresenter() {
    }

    public void showPremiumDialog() {
        getViewState().goToPurchase();
    }

    public void showPremiumAvailability(boolean show) {
        getViewState().setFooterBuyVisible(show);
    }
}
