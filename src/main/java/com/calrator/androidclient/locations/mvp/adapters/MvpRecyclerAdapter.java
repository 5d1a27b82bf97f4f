/*
 * Base adapter that gives each list adapter its own Moxy delegate, attached to a parent delegate
 * under a tag, so the adapter's @InjectPresenter fields get bound.
 */
package com.calrator.androidclient.locations.mvp.adapters;

import androidx.recyclerview.widget.RecyclerView;

import moxy.MvpDelegate;

abstract class MvpRecyclerAdapter extends RecyclerView.Adapter<LocationServerAdapter.ServerViewHolder> {

    private MvpDelegate<? extends MvpRecyclerAdapter> mvpDelegate;
    private MvpDelegate<?> parentDelegate;

    private String parentTag;

    MvpRecyclerAdapter(MvpDelegate<?> parentDelegate, String parentTag) {
        this.parentDelegate = parentDelegate;
        this.parentTag = parentTag;

        // Called from the constructor, so presenter fields are bound before the subclass
        // constructor body runs.
        getOrCreateDelegate().onCreate();
    }

    private MvpDelegate getOrCreateDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new MvpDelegate<>(this);
            mvpDelegate.setParentDelegate(parentDelegate, parentTag);
        }

        return mvpDelegate;
    }

}
