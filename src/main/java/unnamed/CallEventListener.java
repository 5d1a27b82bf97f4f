/*
 * Defines the callbacks fired while a call runs: call start, end and failure; DNS lookup; connect
 * and TLS handshake; connection acquired and discarded; and request and response headers and
 * bodies. Subclasses override only the events they need. NO_OP is one shared instance that
 * overrides nothing. asFactory wraps one listener in a Factory that hands the same instance to
 * every call, so any state inside that listener is shared by all of those calls.
 */
package unnamed;

import okhttp3.Call;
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
   * The returned factory ignores its Call argument and never creates a new listener, so the given
   * listener must be able to handle events from several calls.
   */
  static CallEventListener.Factory asFactory(final CallEventListener listener) {
    return new Factory() {
      @Override
      public CallEventListener create(Call call) {
        return listener;
      }
    };
  }

  /**
   * Creates a listener for a call.
   */
  public interface Factory {
    CallEventListener create(Call call);
  }

  public void callEnd(Call call) {
  }

  public void callFailed(Call call, IOException ioe) {
  }

  public void callStart(Call call) {
  }

  public void connectEnd(
      Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
  }

  /**
   * Receives the same address, proxy and protocol as connectEnd, plus the exception that ended the
   * attempt.
   */
  public void connectFailed(Call call,
                            InetSocketAddress inetSocketAddress,
                            Proxy proxy,
                            Protocol protocol,
                            IOException ioe) {
  }

  public void connectionAcquired(
          Call call, Connection connection) {
  }

  public void connectionDiscarded(
          Call call, Connection connection) {
  }

  public void dnsStart(Call call, String domainName) {
  }

  public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
  }

  public void secureConnectStart(Call call, Request request) {
  }

  public void secureConnectEnd(Call call, Handshake handshake) {
  }

  public void connectStart(
          Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
  }

  public void responseBodyEnd(Call call, long byteCount) {
  }

  public void responseBodyStart(Call call) {
  }

  public void responseHeadersEnd(Call call, Response response) {
  }

  public void responseHeadersStart(Call call) {
  }

  public void requestBodyEnd(Call call, long byteCount) {
  }

  public void requestBodyStart(Call call) {
  }

  public void requestHeadersStart(Call call) {
  }

  public void requestHeadersEnd(Call call) {
  }
}
