/*
 * Fetches the server list from an outside-set ServerProvider and passes it to the view's
 * showProducts. This happens once on first view attach and again on each loadServers call, so
 * serverProvider must be assigned before the view first attaches.
 */
package com.calrator.androidclient.locations.mvp.presenters;

import java.util.List;

import moxy.InjectViewState;
import moxy.MvpPresenter;

import unnamed.ProductsView;
import unnamed.ServerItem;
import unnamed.ServerProvider;

@InjectViewState
public class PrepareServersPresenter extends MvpPresenter<ProductsView> {

    ServerProvider serverProvider;


    private List<ServerItem> getServers() {
        return serverProvider.getServers();
    }

    public void loadServers() {
        getViewState().showProducts(getServers());
    }

    public PrepareServersPresenter() {
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();

        loadServers();
    }
}
