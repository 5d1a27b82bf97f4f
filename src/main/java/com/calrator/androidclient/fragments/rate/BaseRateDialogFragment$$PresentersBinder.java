/*
 * Tells Moxy which presenters BaseRateDialogFragment holds: getPresenterFields lists one field
 * object per presenter, and each can create its presenter and later store it into the fragment.
 * The two differ in where the presenter comes from: the change-bar presenter is built here, while
 * the click presenter is asked of the fragment itself.
 */
package com.calrator.androidclient.fragments.rate;

import com.calrator.androidclient.fragments.rate.presenter.ChangeBarViewPresenterImpl;
import com.calrator.androidclient.fragments.rate.presenter.RateClickViewPresenterImpl;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/** Moxy's binder of the rating dialog's two presenters, in the shape of the generated ones. */
public class BaseRateDialogFragment$$PresentersBinder extends PresenterBinder<BaseRateDialogFragment> {

    @Override
    public List<PresenterField<? super BaseRateDialogFragment>> getPresenterFields() {
        List<PresenterField<? super BaseRateDialogFragment>> list = new ArrayList<>(2);
        list.add(new ChangeBarPresenterField());
        list.add(new ClickPresenterField());
        return list;
    }

    public class ChangeBarPresenterField extends PresenterField<BaseRateDialogFragment> {
        public ChangeBarPresenterField() {
            super("changeBarPresenter", null, ChangeBarViewPresenterImpl.class);
        }

        @Override
        public void bind(BaseRateDialogFragment target, MvpPresenter presenter) {
            // The cast throws ClassCastException if Moxy hands over a presenter of another class,
            // so the class passed to super must match the field's type.
            target.changeBarPresenter = (ChangeBarViewPresenterImpl) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(BaseRateDialogFragment delegated) {
            // A fresh presenter each time Moxy asks; the fragment has no say in how it is built.
            return new ChangeBarViewPresenterImpl();
        }
    }

    public class ClickPresenterField extends PresenterField<BaseRateDialogFragment> {
        public ClickPresenterField() {
            super("clickPresenter", null, RateClickViewPresenterImpl.class);
        }

        @Override
        public void bind(BaseRateDialogFragment target, MvpPresenter presenter) {
            target.clickPresenter = (RateClickViewPresenterImpl) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(BaseRateDialogFragment delegated) {
            // Delegates to the fragment's provideClickPresenter, so whatever that returns must
            // also pass the cast in bind above.
            return delegated.provideClickPresenter();
        }
    }
}
