/*
 * Dagger member-injection helper that gives a BaseRateDialogFragment its
 * RateClickViewPresenterImpl by writing the clickPresenter field directly.
 */
package com.calrator.androidclient.fragments.rate;

import com.calrator.androidclient.fragments.rate.presenter.RateClickViewPresenterImpl;

import dagger.MembersInjector;

public final class RateDialogFragmentMembersInjector {

    public static void injectClickPresenter(BaseRateDialogFragment instance, RateClickViewPresenterImpl clickPresenter) {
        instance.clickPresenter = clickPresenter;
    }

}
