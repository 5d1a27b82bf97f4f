/*
 * Tells Moxy which presenters ChooserLocationActivity holds and how to make and store each one.
 * getPresenterFields returns one PresenterField per presenter. Each field gives the tag the
 * presenter is stored under, creates the presenter when none is stored yet, and writes it into the
 * matching activity field through bind.
 */
package com.calrator.androidclient.locations.activities;

import com.calrator.androidclient.locations.mvp.presenters.BuyPremiumPresenter;
import com.calrator.androidclient.locations.mvp.presenters.ChooserOptimalServerPresenter;
import com.calrator.androidclient.locations.mvp.presenters.PrepareServersPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ChooserLocationActivity$$PresentersBinder extends PresenterBinder<ChooserLocationActivity> {

    public ChooserLocationActivity$$PresentersBinder() {
        super();
    }

    @Override
    public List<PresenterField<? super ChooserLocationActivity>> getPresenterFields() {
        // The entries must match the activity's three @InjectPresenter fields; a field with no
        // entry here is never assigned.
        List<PresenterField<? super ChooserLocationActivity>> list = new ArrayList(3);
        list.add(new PrepareServersPresenterField());
        list.add(new ChooserOptimalPresenterField());
        list.add(new BuyPremiumPresenterField());

        return list;
    }

    public class PrepareServersPresenterField extends PresenterField<ChooserLocationActivity> {
        public PrepareServersPresenterField() {
            // The tag is the key the presenter is stored under; the null second argument means no
            // extra presenter id.
            super("prepareServersPresenter", null, PrepareServersPresenter.class);
        }

        @Override
        public void bind(ChooserLocationActivity target, MvpPresenter presenter) {
            // This direct assignment needs the activity field to be non-private and in this
            // package.
            target.prepareServersPresenter = (PrepareServersPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ChooserLocationActivity delegated) {
            return new PrepareServersPresenter();
        }
    }

    public class ChooserOptimalPresenterField extends PresenterField<ChooserLocationActivity> {
        public ChooserOptimalPresenterField() {
            super("chooserOptimalPresenter", null, ChooserOptimalServerPresenter.class);
        }

        @Override
        public void bind(ChooserLocationActivity target, MvpPresenter presenter) {
            target.chooserOptimalPresenter = (ChooserOptimalServerPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ChooserLocationActivity delegated) {
            // Unlike the other two, this presenter comes from the activity's @ProvidePresenter
            // method, which passes it the application context.
            return delegated.provideChooserOptimalPresenter();
        }
    }

    public class BuyPremiumPresenterField extends PresenterField<ChooserLocationActivity> {
        public BuyPremiumPresenterField() {
            super("buyPremiumPresenter", null, BuyPremiumPresenter.class);
        }

        @Override
        public void bind(ChooserLocationActivity target, MvpPresenter presenter) {
            target.buyPremiumPresenter = (BuyPremiumPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ChooserLocationActivity delegated) {
            return new BuyPremiumPresenter();
        }
    }
}
