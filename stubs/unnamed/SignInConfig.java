// Stand-in for the Google sign-in options (a sign-in service, not rebuilt): no options are set.
package unnamed;

import com.google.android.gms.common.api.Api;

public final class SignInConfig implements Api.ApiOptions.Optional {
}
