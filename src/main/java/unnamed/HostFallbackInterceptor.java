/*
 * Rewrites each OkHttp request's host and port so that a failed call can be retried against other
 * servers. It remembers in currentHost the last host that returned a successful status. intercept
 * tries the remembered host first, then the base API host if it differs, then each alternative
 * host in list order, and last a HostPort built from the API hostname resolved through
 * InetAddress. executeRequest rebuilds each request and updates currentHost, which persists across
 * calls.
 */
package unnamed;

import com.core.androidclient.util.LogRouter;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import com.calrator.androidclient.NetworkConstants;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HostFallbackInterceptor implements Interceptor {

  /**
   * This is a base host this interceptor must always try as a last resort
   */
  private static final HostAdapter baseHost =
      new HostAdapter(NetworkConstants.apiHost(), null);

  /**
   * executeRequest replaces this whenever a different host returns a successful response, so later
   * requests start there.
   */
  private HostAdapter currentHost = baseHost;
  /**
   * Empty until setAlternativeHosts stores the caller's list reference.
   */
  private List<HostPort> alternativeHosts = new ArrayList<>();

  public void setAlternativeHosts(List<HostPort> alternativeHosts) {
    this.alternativeHosts = alternativeHosts;
  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    // Stays null if the first attempt throws, and isSuccessful treats null as failure. Any
    // exception from this first attempt is swallowed, even a wrapped IllegalStateException.
    Response result = null;
    try {
      result = executeRequest(currentHost, chain);
    } catch (IOException ignore) {
      // ignore
    }

    if (isSuccessful(result)) {
      //last selected host succeed
      return result;
    }

    LogRouter.logWarning(HostFallbackInterceptor.class,
        "API host " + currentHost + "seems to be locked, trying other options");

    // Skipped when the remembered host already is the base host, so the base host is not tried
    // twice in a row.
    if (!currentHost.equals(baseHost)) {
      LogRouter.logInfo(HostFallbackInterceptor.class,
          "Last non-base host failed, trying base host now: "
              + baseHost.hostname);
      try {
        result = executeRequest(baseHost, chain);
      } catch (IOException e) {
        // executeRequest wraps an IllegalStateException in an IOException. That case is rethrown
        // and ends the fallback, while other I/O errors move on to the next candidate.
        if (e.getCause() instanceof IllegalStateException) {
          throw e;
        }
      }

      if (isSuccessful(result)) {
        //last selected host succeed
        return result;
      }
    }

    if (!alternativeHosts.isEmpty()) {
      LogRouter.logInfo(HostFallbackInterceptor.class,
          "Trying to reach : " + NetworkConstants.apiHost() + " via alternative hosts: "
              + alternativeHosts);
    }

    for (HostPort hostPort : alternativeHosts) {
      LogRouter.logInfo(HostFallbackInterceptor.class, "Trying host: " + hostPort);
      try {
        result = executeRequest(new HostAdapter(hostPort), chain);
      } catch (IOException e) {
        if (e.getCause() instanceof IllegalStateException) {
          throw e;
        }
      }
      if (isSuccessful(result)) {
        //last selected host succeed
        return result;
      }
    }

    // Last resort, with no catch: exceptions propagate, and the response is returned even when its
    // status is unsuccessful.
    return executeRequest(new HostAdapter(
            new HostPort(InetAddress.getByName(NetworkConstants.apiHost()))), chain);
  }

  private Response executeRequest(HostAdapter hostAdapter, Interceptor.Chain chain) throws IOException, IllegalStateException {
    Request request = chain.request();
    HttpUrl url = request.url();
    HttpUrl.Builder builder = url.newBuilder();
    builder.host(hostAdapter.hostname);
    // A null port means the scheme's default, for example 443 for https or 80 for http.
    final int port =
        hostAdapter.port != null ? hostAdapter.port : HttpUrl.defaultPort(url.scheme());
    builder.port(port);
    HttpUrl newUrl = builder.build();
    Request.Builder requestBuilder = request.newBuilder();
    requestBuilder.url(newUrl);
    Request newRequest = requestBuilder.build();
    Response result;
    try {
      result = chain.proceed(newRequest);
      if (result.isSuccessful()) {
        // Only successful responses move currentHost. A failing status just logs and returns the
        // response to intercept.
        if (!hostAdapter.equals(currentHost)) {
          // looks like this host works, remember it for next request
          LogRouter.logInfo(getClass(),
              "Host: " + hostAdapter + " succeed, cool, remember it for next tries");
          currentHost = hostAdapter;
        }
      } else {
        LogRouter.logVerbose(getClass(),
            "Network request to " + newRequest + " failed: " + result.message());
      }
    } catch (IOException e) {
      logFailure(newRequest, e);
      throw e;
    } catch (IllegalStateException e) {
      logFailure(newRequest, e);
      // Converted so that callers only see an IOException. intercept checks getCause to recognise
      // this case.
      throw new IOException(e);
    }
    return result;
  }

  private void logFailure(Request request, Exception e) {
    LogRouter.logVerbose(HostFallbackInterceptor.class,
        "Network request to " + request + " failed: " + e.getClass().getName() + ": "
            + e.getMessage());
  }

  private boolean isSuccessful(Response result) {
    return result != null && result.isSuccessful();
  }

  /**
   * Value type for a hostname and an optional port. equals and hashCode compare both, so an
   * adapter built from the same values matches currentHost.
   */
  private static class HostAdapter {
    private final String hostname;
    private final Integer port;

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      HostAdapter that = (HostAdapter) o;

      if (!hostname.equals(that.hostname)) return false;
      // Ports match when both are null or both hold equal Integer values.
      return port != null ? port.equals(that.port) : that.port == null;
    }

    @Override
    public int hashCode() {
      int result = hostname.hashCode();
      result = 31 * result + (port != null ? port.hashCode() : 0);
      return result;
    }

    @Override
    public String toString() {
      return "HostAdapter{" +
          "hostname='" + hostname + '\'' +
          ", port=" + port +
          '}';
    }

    private HostAdapter(String hostname, Integer port) {
      this.hostname = hostname;
      this.port = port;
    }

    private HostAdapter(HostPort hostPort) {
      this.hostname = hostPort.getHost();
      this.port = hostPort.getPort();
    }
  }
}
