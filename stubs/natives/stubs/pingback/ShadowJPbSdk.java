package stubs.pingback;

import com.norlelor.base.pingbacksdk.JPbSdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the native pingback SDK behind JPbSdk (its library can't be had). initializeEPG
 * succeeds and keeps the device and app parameters; updateEPGParams keeps the global and term
 * parameter sets; each sendEPGPingback posts one pingback at once, as a form of the global
 * parameters, the pingback's own and the SDK's ("pb_url" its url type, "pb_device", "pb_app"), to
 * the log part of the server stand-in ("/pingback", LogPaths), named by the "tvapi.server.url"
 * setting, which records it. Without that setting the pingback is dropped. The remaining natives
 * (log level, store controls, field values, xlog paths) change nothing here.
 */
@Implements(JPbSdk.class)
public class ShadowJPbSdk {
    private static final Map<String, String> globalParams = new LinkedHashMap<>();
    private static final Map<String, String> termParams = new LinkedHashMap<>();
    private static volatile String deviceInfo = "";
    private static volatile String appParams = "";

    @Implementation
    protected static boolean initializeEPG(Object context, int pbState, int playState, boolean isDebug,
                                           int storeThresholdDay, String runPath, String dbControlParam,
                                           String pbUrl, String deviceInfo, String userInfo, String xlogRunPath,
                                           String xlogZipPath, boolean isTestServer, boolean isFlushDb) {
        ShadowJPbSdk.deviceInfo = deviceInfo == null ? "" : deviceInfo;
        ShadowJPbSdk.appParams = userInfo == null ? "" : userInfo;
        return true;
    }

    @Implementation
    protected static void updateEPGParams(int stateType, Map<String, String> ppData) {
        Map<String, String> target = stateType == 0 ? globalParams : termParams;
        synchronized (target) {
            if (ppData != null) {
                target.putAll(ppData);
            }
        }
    }

    @Implementation
    protected static void sendEPGPingback(int url, Map<String, String> ppdata, boolean isBuffered) {
        String base = System.getProperty("tvapi.server.url");
        if (base == null || base.isEmpty()) {
            return;
        }
        Map<String, String> form = new LinkedHashMap<>();
        synchronized (globalParams) {
            form.putAll(globalParams);
        }
        if (ppdata != null) {
            form.putAll(ppdata);
        }
        form.put("pb_url", String.valueOf(url));
        form.put("pb_device", deviceInfo);
        form.put("pb_app", appParams);
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL((base.endsWith("/") ? base : base + "/") + "pingback").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            connection.getResponseCode();
        } catch (IOException e) {
            // the collector is away: the pingback is lost, as the SDK's would be after its retries
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
