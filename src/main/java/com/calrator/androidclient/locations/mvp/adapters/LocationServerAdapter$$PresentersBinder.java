/*
 * Tells Moxy how to create the adapter's ChooserServerPresenter and assign it to the adapter's
 * field, through a single PresenterField.
 */
package com.calrator.androidclient.locations.mvp.adapters;

import com.calrator.androidclient.locations.mvp.presenters.ChooserServerPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class LocationServerAdapter$$PresentersBinder extends PresenterBinder<LocationServerAdapter> {

    public LocationServerAdapter$$PresentersBinder() {
        super();
    }

    @Override
    public List<PresenterField<? super LocationServerAdapter>> getPresenterFields() {
        List<PresenterField<? super LocationServerAdapter>> list = new ArrayList(1);
        list.add(new ChooserServerPresenterField());
        return list;
    }

    public class ChooserServerPresenterField extends PresenterField<LocationServerAdapter> {
        public ChooserServerPresenterField() {
            // This tag must equal the one in the adapter's @InjectPresenter annotation; the null
            // argument means no extra presenter id.
            super("ChooserServerPresenter", null, ChooserServerPresenter.class);
        }

        @Override
        public void bind(LocationServerAdapter target, MvpPresenter presenter) {
            target.chooserServerPresenter = (ChooserServerPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(LocationServerAdapter delegated) {
            // A new presenter is created only when none is stored under the tag; otherwise the
            // stored one is bound again.
            return new ChooserServerPresenter();
        }
    }
}
