/*
 * Holds the last IP data response in a lazily created, process-wide singleton and announces every
 * change on the EventBus. Each write removes the sticky request event and posts a sticky change
 * event, so subscribers that register later still receive the latest change notification.
 */
package com.calrator.androidclient.services.ip_data;

import com.calrator.androidclient.net.models.ipdata.IpDataResponse;

import org.greenrobot.eventbus.EventBus;

import unnamed.IpDataChangedEvent;
import unnamed.IpDataRequestEvent;

/**
 * Stores in memory last result of {@link IpDataResponse}
 */
public class IpDataStore {

    private static class InstanceHolder {
        private static final IpDataStore INSTANCE = new IpDataStore();
    }

    public static IpDataStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private IpDataResponse ipData;

    public synchronized IpDataResponse getIpData() {
        return ipData;
    }

    /*package*/ void notifyIpDataChanged() {
        EventBus.getDefault().removeStickyEvent(IpDataRequestEvent.class);
        EventBus.getDefault().postSticky(new IpDataChangedEvent());
    }

    public synchronized IpDataStore setIpData(IpDataResponse ipData) {
        this.ipData = ipData;
        notifyIpDataChanged();
        return this;
    }
}
