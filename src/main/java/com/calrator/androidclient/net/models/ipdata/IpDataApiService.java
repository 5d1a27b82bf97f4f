/*
 * Retrofit declaration of one POST to ip_data.php, resolved against the client's base URL, with
 * RequestData serialized as the body.
 */
package com.calrator.androidclient.net.models.ipdata;

import com.calrator.androidclient.net.models.RequestData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The backend's IP-data call: which address the device is seen from. */
public interface IpDataApiService {
    @POST("ip_data.php")
    Call<IpDataResponse> getIpData(@Body RequestData requestData);
}
