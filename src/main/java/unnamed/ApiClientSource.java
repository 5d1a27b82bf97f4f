/*
 * Gives callers the main VpnApi service and the IpDataApiService; ApiModule supplies it as an
 * ApiServiceManager.
 */
package unnamed;

import com.calrator.androidclient.net.models.ipdata.IpDataApiService;

/** Hands out the backend's Retrofit services, built for the API hosts known at the time. */
public interface ApiClientSource {
    VpnApi getApiService();

    IpDataApiService getIpDataService();
}
