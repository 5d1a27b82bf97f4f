// Stand-in for the Google sign-in service client (a sign-in service, not rebuilt): only its type.
package unnamed;

import com.google.android.gms.common.api.Api;

public interface SignInServiceClient extends Api.Client {
}
