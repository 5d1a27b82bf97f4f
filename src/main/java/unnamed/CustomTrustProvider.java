/*
 * The constructor builds an in-memory key store of the stream's certificates, a trust manager over
 * that store, and a TLS socket factory that uses only that manager. The getters hand out that pair
 * for configuring an HTTP client. Every failure surfaces as GeneralSecurityException, so no
 * half-built instance is returned.
 */
package unnamed;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Collection;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** TLS that trusts exactly the certificates read from a stream (the app's own CA chain). */
public class CustomTrustProvider {
    private final X509TrustManager trustManager;
    private final SSLSocketFactory sslSocketFactory;

    public CustomTrustProvider(InputStream certificates) throws GeneralSecurityException {
        // Reads every certificate in the stream, so one stream can carry a whole chain.
        Collection<? extends Certificate> chain = CertificateFactory.getInstance("X.509").generateCertificates(certificates);
        if (chain.isEmpty()) {
            throw new GeneralSecurityException("no certificate to trust");
        }
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        try {
            // Loading with a null stream creates an empty store; setCertificateEntry throws
            // KeyStoreException on a store that was never loaded.
            keyStore.load(null, null);
        } catch (java.io.IOException e) {
            throw new GeneralSecurityException(e);
        }
        int index = 0;
        for (Certificate certificate : chain) {
            // The aliases ca0, ca1 and so on are unique, so no certificate replaces another in the
            // store.
            keyStore.setCertificateEntry("ca" + index++, certificate);
        }
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore);
        TrustManager[] managers = factory.getTrustManagers();
        // Only a single X509TrustManager is accepted, because the TLS context below is given
        // exactly that one.
        if (managers.length != 1 || !(managers[0] instanceof X509TrustManager)) {
            throw new GeneralSecurityException("unexpected trust managers");
        }
        trustManager = (X509TrustManager) managers[0];
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered, and a null SecureRandom selects
        // the default source.
        sslContext.init(null, new TrustManager[]{trustManager}, null);
        sslSocketFactory = sslContext.getSocketFactory();
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public X509TrustManager getTrustManager() {
        return trustManager;
    }
}
