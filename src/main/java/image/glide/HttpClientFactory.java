/*
 * Builds an OkHttpClient with the platform's default trust store and no response cache. Its
 * connections are direct and ignore system proxy settings, and the call, connect, read and write
 * timeouts are each 100 seconds. It speaks HTTP/1.1 only, retries on connection failure and has a
 * logging interceptor that records full request and response bodies. Any failure while setting up
 * TLS is rethrown as an unchecked exception.
 */
package image.glide;

import java.net.Proxy;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.logging.HttpLoggingInterceptor;

public abstract class HttpClientFactory {

    /**
     * Defers hostname checks to the JVM-wide default verifier of HttpsURLConnection, so changes to
     * that default also apply to this client.
     */
    public static boolean verifyHostname(String str, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(str, session);
    }

    public static OkHttpClient createClient() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // The pool keeps up to 32 idle connections for five minutes each, and trustManagers[0]
            // must be an X509TrustManager or the cast throws.
            return new OkHttpClient.Builder().cache(null).proxy(Proxy.NO_PROXY).callTimeout(100L, TimeUnit.SECONDS).connectTimeout(100L, TimeUnit.SECONDS).readTimeout(100L, TimeUnit.SECONDS).writeTimeout(100L, TimeUnit.SECONDS).sslSocketFactory(socketFactory, (X509TrustManager) trustManagers[0]).hostnameVerifier((str, session) -> verifyHostname(str, session)).connectionPool(new ConnectionPool(32, 5L, TimeUnit.MINUTES)).protocols(Collections.singletonList(Protocol.HTTP_1_1)).retryOnConnectionFailure(true).addInterceptor(httpLoggingInterceptor).protocols(Collections.singletonList(Protocol.HTTP_1_1)).build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
