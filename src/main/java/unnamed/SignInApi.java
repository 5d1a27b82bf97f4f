/*
 * Holds the client keys and builders for a sign-in API and its internal variant, and the static
 * block builds Scope and Api objects from them. Only CLIENT_BUILDER is public, so other code
 * reaches that builder directly.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class SignInApi {

    private static final Api.ClientKey<SignInServiceClient> CLIENT_KEY = new Api.ClientKey<>();
    private static final Api.ClientKey<SignInServiceClient> INTERNAL_CLIENT_KEY = new Api.ClientKey<>();
    public static final Api.AbstractClientBuilder<SignInServiceClient, SignInConfig> CLIENT_BUILDER = new SignInClientBuilder();
    private static final Api.AbstractClientBuilder<SignInServiceClient, Api.ApiOptions.NoOptions> INTERNAL_CLIENT_BUILDER = new InternalSignInClientBuilder();

    // The created instances are not kept.
    static {
        new Scope("profile");
        new Scope("email");
        new Api<>("SignIn.API", CLIENT_BUILDER, CLIENT_KEY);
        new Api<>("SignIn.INTERNAL_API", INTERNAL_CLIENT_BUILDER, INTERNAL_CLIENT_KEY);
    }
}
