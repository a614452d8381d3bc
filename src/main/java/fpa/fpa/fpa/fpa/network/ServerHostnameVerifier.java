/*
 * Accepts a TLS session only if the platform's default hostname verifier matches its certificate
 * to the configured server URL. The hostname passed in does not affect the result.
 */
package fpa.fpa.fpa.fpa.network;

import com.norlelor.apm.trace.core.AppMethodBeat;

import security.fingerprint.lib.core.env.EnvConfig;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class ServerHostnameVerifier implements HostnameVerifier {



    @Override
    public boolean verify(String hostname, SSLSession session) {
        AppMethodBeat.i(11859);
        /*验证服务器证书中的域名是否和配置的服务器地址一致*/
        boolean verify = HttpsURLConnection.getDefaultHostnameVerifier().verify(EnvConfig.serverInfo.getServerUrl(), session);
        AppMethodBeat.o(11859);
        return verify;
    }
}
