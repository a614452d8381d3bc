/*
 * Makes HTTPS connections use a TLS context built from the platform's default trust managers, by
 * replacing the process-wide default socket factory of HttpsURLConnection.
 */
package com.norlelor.video.plugincenter.download.network.http.ssl;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class TLSUtils {
    public static void setSupportTLS(String url) {
        if (url.startsWith("https://")) {
            SSLContext sslContext = null;
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory fall back to the system's default trusted
                // certificates.
                tmf.init((KeyStore) null);
                sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            if (sslContext != null) {
                // This default applies to every HttpsURLConnection created afterwards in the
                // process, not only to the given URL.
                HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            }
        }
    }
}
