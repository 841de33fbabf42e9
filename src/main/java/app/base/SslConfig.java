package app.base;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Holds the socket factory, trust manager and hostname verifier built once for HTTPS clients.
 */
public class SslConfig {

    /**
     * Double-checked locking without volatile, so a thread may see a half-built instance.
     */
    private static SslConfig instance;

    X509TrustManager trustManager;
    SSLSocketFactory socketFactory;
    HostnameVerifier hostnameVerifier;

    public SslConfig() {
        initSsl();
    }

    private void initSsl() {
        // Must run first: createSocketFactory also sets trustManager, so getTrustManager returns
        // null until it has run.
        socketFactory = createSocketFactory();
        hostnameVerifier = createHostnameVerifier();
    }

    public static SslConfig getInstance() {
        if (instance == null) {
            synchronized (SslConfig.class) {
                if (instance == null) {
                    instance = new SslConfig();
                }
            }
        }
        return instance;
    }

    private SSLSocketFactory createSocketFactory() {
        try {
            // Uses the platform default trust manager, so certificate checks follow the system
            // trust store.
            SSLContext sslContext = SSLContext.getInstance("SSL");
            trustManager = createTrustManager();
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Any setup failure surfaces as an unchecked exception from the constructor or
            // getInstance.
            throw new RuntimeException(e);
        }
    }

    private HostnameVerifier createHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    // Trust manager backed by the platform's default trust store
    private X509TrustManager createTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the default system trust store.
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public SSLSocketFactory getSocketFactory() {
        return socketFactory;
    }

    public X509TrustManager getTrustManager() {
        return trustManager;
    }
}
