package com.calrator.androidclient.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.core.androidclient.util.LogRouter;
import com.core.androidclient.util.VpnPreferences;
import com.calrator.androidclient.BaseVpnApplication;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.ServerInfo;
import unnamed.ServerListUpdatedEvent;
import unnamed.VpnServerSource;

/**
 * IntentService handles intents one by one on a worker thread, so updateServers never runs twice
 * at once.
 */
public class VpnServersListManagerService extends IntentService {

    private List<VpnServerSource> serverSources;

    public VpnServersListManagerService() {
        super("serverslistservice");
    }

    public static void startUpdate(Context context) {
        Context app = context.getApplicationContext();
        app.startService(new Intent(app, VpnServersListManagerService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        serverSources = ((BaseVpnApplication) getApplicationContext()).getVpnComponent().getServerList();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            updateServers();
        }
    }

    private void updateServers() {
        // Sources are tried in list order until one returns a non-empty server list.
        for (VpnServerSource source : serverSources) {
            // Each source that is not ready, fails or has no servers yields a
            // ServerListUpdatedEvent(false), so one run can report several failures before a success.
            if (!source.checkIsReadyAndUpdate(true)) {
                EventBus.getDefault().post(new ServerListUpdatedEvent(false));
            } else {
                try {
                    List<ServerInfo> servers = source.getVpnServerInfoList(
                            VpnPreferences.getAccessGroup(getApplicationContext()));
                    //one source with servers is enough
                    if (!servers.isEmpty()) {
                        VpnPreferences.setServerList(getApplicationContext(), servers);
                        LogRouter.logInfo(getClass(), "Successfully updated vpn servers list");
                        EventBus.getDefault().post(new ServerListUpdatedEvent(true));
                        break;
                    }
                    //continue if server list is empty, which is not stored
                    EventBus.getDefault().post(new ServerListUpdatedEvent(false));
                } catch (Exception e) {
                    // An exception skips to the next source after a failure event for this one.
                    LogRouter.logWarning(VpnServersListManagerService.class, "Failed to fetch vpn servers", e);
                    EventBus.getDefault().post(new ServerListUpdatedEvent(false));
                }
            }
        }
    }
}
