/*
 * Stand-in for the device fingerprint SDK (com.qiyi.security.fingerprint / security.fingerprint.lib),
 * outside code that no registry serves: only the members the program and the SDK network classes
 * under fpa/ call.
 */
package security.fingerprint.lib.core;

import android.app.Activity;
import android.app.Application;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import fpa.fpa.fpa.fpa.network.HttpCallback;
import fpa.fpa.fpa.fpa.network.RequestThread;
import security.fingerprint.lib.core.touch.ActivityTracker;

public class FpUtils {
    public static Application application;
    private static final int TIMEOUT_MS = 10000;

    public static Activity currentActivity() {
        return ActivityTracker.Holder.instance.getCurrentActivity();
    }

    /**
     * Sends a GET (params null) or a form POST (params the encoded body) and hands the answer to
     * the callback; async runs it on a RequestThread.
     */
    public static void request(String url, String params, HttpCallback callback, boolean async) {
        if (async) {
            new RequestThread(url, params, callback).start();
            return;
        }
        if (url == null || url.isEmpty()) {
            callback.onError(-1, "no server url");
            return;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (params != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(params.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                callback.onError(code, "http " + code);
                return;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, read);
            }
            in.close();
            callback.onResponse(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            callback.onError(-1, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** A form POST of the params, on its own thread. */
    public static void post(String url, Map<String, Object> params, HttpCallback callback) {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            callback.onError(-1, e.getMessage());
            return;
        }
        request(url, body.toString(), callback, true);
    }

    public static String join(String separator, Iterable<?> items) {
        StringBuilder sb = new StringBuilder();
        for (Object item : items) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(item);
        }
        return sb.toString();
    }
}
