// Stand-in for the Google sign-in client builder (a sign-in service, not rebuilt): it builds no client,
// since Google sign-in is not available here.
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

class SignInClientBuilder extends Api.AbstractClientBuilder<SignInServiceClient, SignInConfig> {
    @Override
    public SignInServiceClient buildClient(Context context, Looper looper, ClientSettings settings, SignInConfig options,
            GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        throw new UnsupportedOperationException("Google sign-in is not available");
    }
}
