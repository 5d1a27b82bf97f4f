package unnamed;

import okhttp3.Connection;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

/**
 * Receives the events of a call; every callback does nothing by default.
 */
public abstract class CallEventListener {
  // Empty.
  public static final CallEventListener NO_OP = new CallEventListener() {
  };

  /**
   * Every call gets this same instance, so the listener must cope with being shared by concurrent
   * calls.
   */
  static CallEventListener.Factory asFactory(final CallEventListener listener) {
    return new Factory() {
      @Override
      public CallEventListener create(Call2 call) {
        return listener;
      }
    };
  }

  /**
   * Creates a listener for a call.
   */
  public interface Factory {
    /**
     * May return one shared listener for all calls, as asFactory does.
     */
    CallEventListener create(Call2 call);
  }

  public void callEnd(Call2 call) {
  }

  public void callFailed(Call2 call, IOException ioe) {
  }

  public void callStart(Call2 call) {
  }

  public void connectEnd(
      Call2 call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol route) {
  }

  /**
   * Receives the route that was tried and the IOException in place of a result.
   */
  public void connectFailed(Call2 call,
                            InetSocketAddress inetSocketAddress,
                            Proxy proxy,
                            Protocol route,
                            IOException ioe) {
  }

  public void connectionAcquired(
          Call2 call, Connection connection) {
  }

  /**
   * Gets the same connection argument as connectionAcquired.
   */
  public void connectionDiscarded(
          Call2 call, Connection connection) {
  }

  public void dnsStart(Call2 call, String domainName) {
  }

  public void dnsEnd(Call2 call, String domainName, List<InetAddress> inetAddressList) {
  }

  public void secureConnectStart(Call2 call, Request r) {
  }

  public void secureConnectEnd(Call2 call, Handshake r) {
  }

  public void connectStart(
          Call2 call, InetSocketAddress inetSocketAddress, Proxy proxy) {
  }

  /**
   * byteCount is passed as a long.
   */
  public void responseBodyEnd(Call2 call, long byteCount) {
  }

  public void responseBodyStart(Call2 call) {
  }

  public void responseHeadersEnd(Call2 call, Response response) {
  }

  public void responseHeadersStart(Call2 call) {
  }

  /**
   * byteCount is passed as a long, matching responseBodyEnd.
   */
  public void requestBodyEnd(Call2 call, long byteCount) {
  }

  public void requestBodyStart(Call2 call) {
  }

  public void requestHeadersStart(Call2 call) {
  }

  public void requestHeadersEnd(Call2 call) {
  }
}
