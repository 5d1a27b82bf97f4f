/*
 * Rewrites each outgoing request with one header and passes it down the chain; the response comes
 * back unchanged.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * API answers depend on the session, so neither a shared cache nor the server may answer from a
 * cached copy: every request asks for a fresh answer.
 */
public class HttpCacheInterceptor implements Interceptor {
    private final Context context;

    public HttpCacheInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any Cache-Control value already on the request instead of adding a
        // second one.
        Request request = chain.request().newBuilder().header("Cache-Control", "no-cache").build();
        return chain.proceed(request);
    }
}
