/*
 * Supplies an OkHttp Platform backed by Conscrypt. buildIfSupported returns an instance only when
 * Conscrypt's classes load and Conscrypt reports itself available, and it then makes Conscrypt's
 * engine-based socket the default. On Conscrypt sockets this class sets SNI, session tickets and
 * ALPN itself and reads back the negotiated protocol; any other socket falls back to the base
 * Platform behaviour.
 */
package unnamed;

import okhttp3.Protocol;
import okhttp3.internal.platform.Platform;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;
import org.conscrypt.OpenSSLProvider;

public class ConscryptPlatform extends Platform {

  private ConscryptPlatform() {

  }

  private Provider newOpenSslProvider() {
    return new OpenSSLProvider();
  }

  @Override public void configureTlsExtensions(
      SSLSocket sslSocket, String hostname, List<Protocol> protocols) {
    if (Conscrypt.isConscrypt(sslSocket)) {
      // Enable SNI and session tickets.
      if (hostname != null) {
        Conscrypt.setUseSessionTickets(sslSocket, true);
        Conscrypt.setHostname(sslSocket, hostname);
      }

      // Enable ALPN.
      Conscrypt.setApplicationProtocols(sslSocket,
          Platform.Companion.alpnProtocolNames(protocols).toArray(new String[0]));
    } else {
      super.configureTlsExtensions(sslSocket, hostname, protocols);
    }
  }

  @Override public String getSelectedProtocol(SSLSocket socket) {
    if (Conscrypt.isConscrypt(socket)) {
      return Conscrypt.getApplicationProtocol(socket);
    } else {
      return super.getSelectedProtocol(socket);
    }
  }

  @Override public SSLContext newSSLContext() {
    try {
      // Each call creates a fresh OpenSSLProvider for the TLS context.
      return SSLContext.getInstance("TLS", newOpenSslProvider());
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException("No TLS provider", e);
    }
  }

  public static Platform buildIfSupported() {
    // Attempt to find Conscrypt in the current application's classloader.
    try {
      Class.forName("org.conscrypt.ConscryptEngineSocket");
      if (Conscrypt.isAvailable()) {
        Conscrypt.setUseEngineSocketByDefault(true);
        return new ConscryptPlatform();
      }
    } catch (ClassNotFoundException ignored) {
    }
    // Reached when the class is missing or Conscrypt is unavailable, so callers must handle null.
    return null;
  }
}
