/*
 * Fetches the VPN server map and API addresses from the backend. The servers go into the inherited
 * vpnServers map and the API addresses into VpnPreferences. checkIsReadyAndUpdate runs either a
 * blocking call on the caller's thread or an enqueued Retrofit call, then reports ready when the
 * map is non-empty. In the enqueued case that answer reflects earlier fetches, not the one just
 * started. factory is filled by the app component injection in init, which must happen before any
 * fetch.
 */
package com.calrator.androidclient.logic.server_select

import android.content.Context
import com.core.androidclient.util.LogRouter
import com.core.androidclient.util.VpnPreferences
import com.calrator.androidclient.BaseVpnApplication
import com.calrator.androidclient.firebase.AbstactFirebaseVpnServerProvider
import com.calrator.androidclient.net.models.BaseApiCallback
import com.calrator.androidclient.net.models.BaseResponse
import com.calrator.androidclient.net.models.RequestData
import com.calrator.androidclient.net.models.VpnServerAddressesResponse
import retrofit2.Response
import unnamed.ApiClientSource

class ApiVpnServerProvider(context: Context) : AbstactFirebaseVpnServerProvider() {

    private val LOG = ApiVpnServerProvider::class.java

    private val application : BaseVpnApplication = context.applicationContext as BaseVpnApplication

    lateinit var factory: ApiClientSource

    init {
        application.getAppComponent().inject(this)
    }

    private fun logApiError(error: BaseResponse.Error?, throwable: Throwable?) {
        LogRouter.logError(LOG, "Failed to update vpn addresses from API: " + error + " - " + throwable)
    }

    private fun updateAddressesBlocking() {
        val call = factory.getApiService().getVpnServers(RequestData.generateRequestData(application))
        val response: Response<VpnServerAddressesResponse>
        try {
            response = call.execute()
        } catch (ex: Exception) {
            logApiError(null, ex)
            return
        }

        // A failed HTTP status, a missing body, or a body whose isSuccess is false all count as
        // failure; the body's error is logged when there is one.
        if (!response.isSuccessful || response.body() == null || !response.body()!!.isSuccess) {
            logApiError(response.body()?.error, null)
        } else {
            response.body()?.let { updateDataFromResponse(it) }
        }
    }

    private fun updateDataFromResponse(response: VpnServerAddressesResponse) {
        // A null result leaves the existing servers untouched; otherwise the map is replaced
        // rather than merged, by clearing it first.
        response.result?.let {
            vpnServers.clear()
            vpnServers.putAll(it.vpnServers)
            VpnPreferences.setApiVpnIpAddresses(it.api)
            LogRouter.logInfo(LOG, "Successfully fetched vpn server ip addresses from API")
        }
    }

    override fun checkIsReadyAndUpdate(blocking: Boolean): Boolean{
        if (blocking) {
            updateAddressesBlocking()
        } else {
            updateVpnAddresses()
        }
        return !vpnServers.isEmpty()
    }

    fun updateVpnAddresses() {
        factory.getApiService().getVpnServers(RequestData.generateRequestData(application))
                .enqueue(object: BaseApiCallback<VpnServerAddressesResponse>() {
                    override fun onSuccess(body: VpnServerAddressesResponse) {
                        updateDataFromResponse(body)
                    }
                    override fun onFailed(error: BaseResponse.Error?, throwable: Throwable?) {
                        logApiError(error, throwable)
                    }
                })
    }

}
