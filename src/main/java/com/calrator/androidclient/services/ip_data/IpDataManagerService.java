/*
 * Keeps the in-memory IP data current by requesting it from the API when the service starts, when
 * a connectivity broadcast arrives, or when a VPN state event is posted. Every trigger goes
 * through scheduleRefresh, which leaves a single pending refresh on the main-thread handler. The
 * refresh runnable either sends the request or clears the stored data when no network is
 * available. Each response with a result is written to IpDataStore. When the response's VPN flag
 * doesn't match the current connection state, the request is repeated, with a retry counter shared
 * across attempts. onDestroy nulls the handler, and the callbacks check it so no work continues
 * after the service is gone.
 */
package com.calrator.androidclient.services.ip_data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.core.androidclient.util.LogRouter;
import com.calrator.androidclient.BaseVpnApplication;
import com.calrator.androidclient.net.models.BaseApiCallback;
import com.calrator.androidclient.net.models.BaseResponse;
import com.calrator.androidclient.net.models.RequestData;
import com.calrator.androidclient.net.models.ipdata.IpDataResponse;
import com.calrator.androidclient.util.VpnPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import unnamed.AppUtils;
import unnamed.BaseService;
import unnamed.ConnectionState;
import unnamed.IpDataRequestEvent;
import unnamed.VpnController;
import unnamed.VpnStateEvent;

/**
 * Service that requests the IP data and refreshes it when the network or the VPN state changes.
 */
public class IpDataManagerService extends BaseService {
    /**
     * Main-looper handler that runs every scheduled refresh. It is null after onDestroy, and the
     * request callbacks use that to detect a destroyed service.
     */
    private Handler mainHandler;
    /**
     * Request in flight, or null; while it is non-null, requestIpData returns without sending
     * anything.
     */
    private Call<IpDataResponse> ipDataCall;
    /**
     * Counts consecutive invalid or failed responses. Only a valid response resets it to 0, and
     * once it reaches 50 no further retries are scheduled.
     */
    private int retryCount;
    private IpDataStore ipDataStore;

    @Override
    public void onCreate() {
        super.onCreate();

        this.ipDataStore = IpDataStore.getInstance();
        this.mainHandler = new Handler(getMainLooper());
        // Both the EventBus registration and the receiver registered below are undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        IntentFilter intentFilter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Wi-Fi state, network state and connectivity broadcasts all lead to an immediate refresh
        // through networkReceiver.
        registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        try {
            // Unregistering a receiver that is not registered throws, so a failure here is only
            // logged and teardown continues.
            unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            LogRouter.logInfo(IpDataManagerService.class, "Failed to unregister network state receiver", e);
        }

        this.ipDataStore = null;
        // Drops any pending refresh before the handler goes away, so refreshRunnable cannot run
        // after the store reference was cleared.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; it is only started.
        return null;
    }

    /**
     * Delivered on the main thread; like every other trigger, it replaces whatever refresh is
     * already pending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VpnStateEvent event) {
        // refresh the ipData with a 200 millisecond delay
        scheduleRefresh(200);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogRouter.logWarning(IpDataManagerService.class, "service started force updating ipData");
        scheduleRefresh(0);
        // START_STICKY makes the system recreate the killed service, which calls onStartCommand
        // again and forces another refresh.
        return START_STICKY;
    }

    /**
     * Runs on the main thread through mainHandler. Without a network it clears the stored data
     * instead of sending a request, and the store notifies listeners of that change too.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                requestIpData();
            } else {
                ipDataStore.setIpData(null);
            }
        }
    };

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            scheduleRefresh(0);
        }
    };


    /**
     * Sends at most one request at a time; the callbacks reset ipDataCall and may schedule another
     * refresh.
     */
    private void requestIpData() {
        if (ipDataCall != null) {
            // One request is already in progress
            return;
        }

        // Listeners learn that a request started before it is sent; the event stays until the data
        // arrives (IpDataStore removes it).
        EventBus.getDefault().postSticky(new IpDataRequestEvent());

        RequestData requestData = RequestData.generateRequestData(this);
        ipDataCall = apiClient.getIpDataService().getIpData(requestData);

        ipDataCall.enqueue(new BaseApiCallback<IpDataResponse>() {
            @Override
            public void onSuccess(IpDataResponse response) {
                ipDataCall = null;
                if (mainHandler == null) {
                    return;
                }
                // The response is stored before validation, so even an invalid one replaces the
                // stored data and notifies listeners.
                applyIpData(response);
                if (isIpDataValid(response)) {
                    retryCount = 0;
                } else {
                    // Invalid data retries immediately with delay 0. For example, at retryCount 49
                    // one last retry is scheduled and the counter becomes 50; after that the
                    // invalid data is simply kept.
                    if (retryCount < 50) {
                        LogRouter.logInfo(IpDataManagerService.class, "IP Data is invalid, retrying");
                        retryCount++;
                        scheduleRefresh(0);
                    }
                }
            }

            @Override
            public void onFailed(BaseResponse.Error error, Throwable t) {
                if (mainHandler == null) {
                    return;
                }
                ipDataCall = null;
                LogRouter.logError(IpDataManagerService.class, "Request ipData failed with "
                        + " error" + (t != null ? t : error));
                // At the limit, listeners still receive the change event, which also removes the
                // sticky request event, even though the stored data did not change.
                if (retryCount >= 50) {
                    // notify listeners even though no new IP data was received
                    ipDataStore.notifyIpDataChanged();
                } else {
                    scheduleRetry();
                }
            }

            // Failures retry after 500 ms, unlike the immediate retry for invalid data; both kinds
            // of retry share retryCount.
            private void scheduleRetry() {
                retryCount++;
                scheduleRefresh(500);
            }
        });
    }

    /**
     * Removing every pending message collapses bursts of triggers into one run. For example, a VPN
     * event (200 ms) followed at once by a broadcast (0 ms) leaves only the 0 ms run. Does nothing
     * once the service is destroyed.
     */
    private void scheduleRefresh(int delayMillis) {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.postDelayed(refreshRunnable, delayMillis);
        }
    }

    /**
     * Data is valid when the external IP is non-empty and the VPN-server flag matches the state.
     * CONNECTED expects true, DISCONNECTED expects false, and any other state accepts either
     * value.
     */
    private boolean isIpDataValid(IpDataResponse response) {
        if (response.getResult() == null || TextUtils.isEmpty(response.getResult().getExternalIp())) {
            return false;
        }
        if (getConnectionState() == ConnectionState.CONNECTED) {
            return response.getResult().getExternalIsVpnServer();
        } else if (getConnectionState() == ConnectionState.DISCONNECTED) {
            return !response.getResult().getExternalIsVpnServer();
        }
        return true;
    }

    /**
     * Besides storing the response, copies a non-empty user id to loginStore and a non-empty
     * statistics server URL to preferences. Empty values leave the earlier ones untouched.
     */
    private void applyIpData(IpDataResponse response) {
        Context context = getApplicationContext();
        IpDataResponse.Result ipDataResult = response.getResult();
        if (context == null || ipDataStore == null || ipDataResult == null) {
            return;
        }
        ipDataStore.setIpData(response);

        String userId = ipDataResult.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            loginStore.setUserId(userId);
        }
        String statServerUrl = ipDataResult.getStatisticsServerBaseUrl();
        if (!TextUtils.isEmpty(statServerUrl)) {
            VpnPreferences.setStatServerUrl(context, statServerUrl);
        }
    }

    /**
     * A missing VPN controller counts as DISCONNECTED, so validation then expects a non-VPN
     * address.
     */
    private ConnectionState getConnectionState() {
        VpnController vpnController = ((BaseVpnApplication) getApplicationContext())
                .getVpnComponent().getVpnController();
        if (vpnController == null) {
            return ConnectionState.DISCONNECTED;
        }
        return vpnController.getStatus().getState();
    }
}
