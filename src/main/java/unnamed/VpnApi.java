/*
 * Declares the server calls for Retrofit; each method posts its request object as the body to a
 * path relative to the base URL configured where this interface is built. Each Call is returned
 * unsent and must be executed or enqueued by the caller, and a single Call object can be run only
 * once.
 */
package unnamed;

import com.calrator.androidclient.net.models.ProductsInfoResponse;
import com.calrator.androidclient.net.models.RequestData;
import com.calrator.androidclient.net.models.UserProfileInfoResponse;
import com.calrator.androidclient.net.models.VerifyPurchaseRequestData;
import com.calrator.androidclient.net.models.VerifyPurchaseResponse;
import com.calrator.androidclient.net.models.VpnServerAddressesResponse;
import com.calrator.androidclient.net.models.autorenew.AutoRenewSubscriptionRequestData;
import com.calrator.androidclient.net.models.autorenew.AutoRenewSubscriptionResponse;
import com.calrator.androidclient.net.models.get_profile.GetProfileResponse;
import com.calrator.androidclient.net.models.login_logout.AutoLoginRequestData;
import com.calrator.androidclient.net.models.login_logout.LoginResponse;
import com.calrator.androidclient.net.models.login_logout.LoginWithReceiptRequestData;
import com.calrator.androidclient.net.models.login_logout.LogoutRequestData;
import com.calrator.androidclient.net.models.login_logout.LogoutResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VpnApi {
    /**
     * Returns a GetProfileResponse, unlike getUserProfile below, which returns
     * UserProfileInfoResponse from a different path.
     */
    @POST("subscription_android2.php")
    Call<GetProfileResponse> getSubscription(@Body RequestData requestData);

    @POST("purchase_android.php")
    Call<VerifyPurchaseResponse> verifyPurchase(@Body VerifyPurchaseRequestData requestData);

    @POST("check_auto_renew_subscription.php")
    Call<AutoRenewSubscriptionResponse> autoRenewSubscription(@Body AutoRenewSubscriptionRequestData requestData);

    /**
     * autoLogin and loginWithReceipt take different request types but both return LoginResponse.
     */
    @POST("auto_register.php")
    Call<LoginResponse> autoLogin(@Body AutoLoginRequestData requestData);

    @POST("login_android_with_receipt.php")
    Call<LoginResponse> loginWithReceipt(@Body LoginWithReceiptRequestData requestData);

    @POST("logout.php")
    Call<LogoutResponse> logout(@Body LogoutRequestData requestData);

    /**
     * getVpnServers, getUserProfile and getProducts take the same RequestData body as
     * getSubscription and differ only in path and response type.
     */
    @POST("all_vpn_servers.php")
    Call<VpnServerAddressesResponse> getVpnServers(@Body RequestData requestData);

    @POST("get_profile.php")
    Call<UserProfileInfoResponse> getUserProfile(@Body RequestData requestData);

    @POST("products.php")
    Call<ProductsInfoResponse> getProducts(@Body RequestData requestData);
}
