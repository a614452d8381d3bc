/*
 * Builds report URLs and performs the HTTP calls for APM data. buildQosUrl gathers a fixed t value
 * and the shared device and app parameters into a map and appends them as a query string to a host
 * from DomainProvider; sendStartupRequest issues that URL as a GET, while sendAnrPost uploads a
 * gzip-compressed JSON body by POST. Both requests count only HTTP 200 as success and disconnect
 * in finally. Values are not encoded when joined, so addPublicParams URL-encodes ua and brand
 * itself.
 */
package com.norlelor.video.apm.reporter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.norlelor.video.apm.base.Apm;
import com.norlelor.video.apm.domain.DomainProvider;
import com.norlelor.video.apm.util.ApmLog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class DeliverUtils {
    public static final String TAG = "Apm/DeliverUtils";

    private static String getQosBaseUrl() {
        // The host is whatever DomainProvider returns for this name; the URL is plain http with
        // the path /qos.
        String host = DomainProvider.getInstance().getReplacedDomain("msg.reporter.example");
        return "http://" + host + "/qos";
    }

    public static String buildQosUrl(Context context) {
        HashMap<String, String> params = new HashMap<>();
        // Fixed t value sent with every QoS URL; addPublicParams adds the rest, or nothing if it
        // returns early.
        params.put("t", "50318_1");
        addPublicParams(context, params);
        return appendParams(getQosBaseUrl(), params);
    }

    private static String appendParams(final String url, HashMap<String, String> params) {
        // Generate the complete request string
        if (params != null) {
            StringBuilder buf = new StringBuilder(url);
            // do not replace request url when the url include ?
            if (url.contains("?")) {
                buf.append('&');
            } else {
                buf.append('?');
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey().toString();
                String value = TextUtils.isEmpty(entry.getValue()) ? "" : entry.getValue().toString();
                buf.append(key);
                buf.append('=');
                buf.append(value);
                buf.append('&');
            }
            // Remove the last '&'
            buf.deleteCharAt(buf.length() - 1);
            return buf.toString();
        }

        return url;
    }

    /**
     * Same joining as appendParams but over a JSONObject's keys; a key whose lookup throws
     * JSONException is logged and skipped before anything is appended, and an empty object returns
     * the url unchanged.
     */
    public static String appendJsonParams(final String url, JSONObject params) {
        // Generate the complete request string
        if (params != null) {
            StringBuilder buf = new StringBuilder(url);
            // do not replace request url when the url include ?
            if (url.contains("?")) {
                buf.append('&');
            } else {
                buf.append('?');
            }
            Iterator<String> iterator = params.keys();

            if (iterator == null) {
                return buf.toString();
            }

            while (iterator.hasNext()) {
                try {
                    String key = iterator.next();
                    String value = (String) params.get(key);
                    value = TextUtils.isEmpty(value) ? "" : value;
                    buf.append(key);
                    buf.append('=');
                    buf.append(value);
                    buf.append('&');
                } catch (JSONException e) {
                    ApmLog.error(TAG, "convert to url error", e);
                }
            }
            // Remove the last '&'
            buf.deleteCharAt(buf.length() - 1);
            return buf.toString();
        }

        return url;
    }

    /**
     * Each of the three early returns leaves params untouched, so the URL then carries only what
     * the caller put in.
     */
    public static void addPublicParams(Context context, HashMap<String, String> params) {
        if (context == null) {
            ApmLog.warn(TAG, "addDragonPublicParams warn: context is null");
            return;
        }
        if (Apm.with() == null) {
            ApmLog.warn(TAG, "Apm.with() is null");
            return;
        }
        if (params == null) {
            return;
        }
        ApmReportParams apmReportParams = Apm.with().getReportParams();
        // Null pf, p and p1 become empty strings; only ua and brand are URL-encoded, and the other
        // values go into the query as they are.
        String pf = null == apmReportParams.getPf() ? "" : apmReportParams.getPf();
        String p = null == apmReportParams.getP() ? "" : apmReportParams.getP();
        String p1 = null == apmReportParams.getP1() ? "" : apmReportParams.getP1();

        params.put("pf", pf);
        params.put("p", p);
        params.put("p1", p1);

        String ua = DeviceInfo.getUserAgent();
        params.put("ua", encodeValue(ua));
        params.put("net", NetworkUtils2.getNetworkType(context));
        addCommonParams(params, apmReportParams, context);
    }

    private static void addCommonParams(HashMap<String, String> params, ApmReportParams apmReportParams, Context context) {
        params.put("appid", apmReportParams.getAppId());
        // u falls back to the empty PU_DEFAULT and v to DeviceInfo.getAppVersion; appid and pchv
        // are stored even when null, and appendParams later writes a null as an empty value.
        params.put("u", apmReportParams.getU() != null ? apmReportParams.getU() : ANRReporter.PU_DEFAULT);
        params.put("mkey", apmReportParams.getMkey() != null ? apmReportParams.getMkey() : "");
        params.put("v", apmReportParams.getV() != null ? apmReportParams.getV() : DeviceInfo.getAppVersion(context));
        params.put("os", DeviceInfo.getOsVersion());
        params.put("brand", encodeValue(android.os.Build.BRAND));
        params.put("mod", ANRReporter.MOD_DEFAULT);
        params.put("pu", ANRReporter.PU_DEFAULT);
        params.put("aqyid", ANRReporter.AQYID_DEFAULT);
        params.put("qyid", ANRReporter.QYID_DEFAULT);
        params.put("qyidv2", ANRReporter.QYIDV2_DEFAULT);
        params.put("pchv", apmReportParams.getPatchVersion());
    }

    /**
     * True for null, "", and any casing of "null", e.g. "NULL" or "Null"; "none" or " null" give
     * false.
     */
    public static boolean isNullString(final String content) {
        return ((content == null) || ("".equals(content)) || ("null".equals(content)) || ((content.length() < 5) && ((content.toLowerCase().equalsIgnoreCase("null"))))) ? true
                : false;
    }

    /**
     * isSuccess is cleared by any exception or by a non-200 code, so true means the body was
     * written and the server answered 200. The body is the UTF-8 bytes of json, gzip-compressed
     * and sent as application/octet-stream with Content-Encoding gzip.
     */
    public static boolean sendAnrPost(final String json, final String url) {
        boolean isSuccess = false;
        HttpURLConnection httpConn = null;
        try {
            isSuccess = true;
            URL u = new URL(url);

            httpConn = (HttpURLConnection) u.openConnection();
            httpConn.setRequestMethod("POST");
            httpConn.setDoOutput(true);
            httpConn.setRequestProperty("Content-Type", "application/octet-stream");
            httpConn.setRequestProperty("Content-Encoding", "gzip");

            // The gzip stream is closed before the response is read so that its trailer is written
            // and the request body is complete.
            GZIPOutputStream out = new GZIPOutputStream(httpConn.getOutputStream());
            try {
                out.write(json.getBytes("UTF-8"));
                out.flush();
            } finally {
                out.close();
            }

            int responseCode = httpConn.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                ApmLog.info(TAG, "send anr post request success: url=" + url);
                ApmLog.info(TAG, "send anr post request success: json body=" + json);
                ApmLog.info(TAG, "send anr post request success: respond=" + httpConn.getResponseMessage());

            } else {
                ApmLog.error(TAG, "send anr post request failure: url=" + url + " response code=" + httpConn.getResponseCode());
                ApmLog.error(TAG, "send anr post request failure: url=" + json);
                isSuccess = false;
            }

        } catch (Exception e) {
            ApmLog.error(TAG, "send anr post request error: url=" + url, e);
            isSuccess = false;
        } finally {
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }

        return isSuccess;
    }

    /**
     * Returns empty for null-like text, otherwise the result of the one-argument URLEncoder form,
     * e.g. "a b" becomes "a+b".
     */
    public static String encodeValue(final String content) {
        return isNullString(content) ? "" : URLEncoder.encode(content);
    }

    /**
     * Plain GET: getResponseCode sends the request by itself, and only HTTP 200 counts as success.
     */
    public static boolean sendStartupRequest(String url) {
        HttpURLConnection conn = null;
        boolean success = false;
        try {
            URL u = new URL(url);

            conn = (HttpURLConnection) u.openConnection();
            int responseCode = conn.getResponseCode();

            success = responseCode == HttpURLConnection.HTTP_OK;
            if (success) {
                if (ApmLog.DEBUG) {
                    ApmLog.info(TAG, "send start up get request success: url=" + url);
                }

            } else {
                ApmLog.error(TAG, "send start up get request failure: url=" + url);
            }

        } catch (Exception e) {
            ApmLog.error(TAG, "send start up get request error: url=" + url, e);
            success = false;

        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();

                } catch (Exception e) {
                    ApmLog.error(TAG, "disconnect error", e);
                }
            }
        }

        return success;
    }
}
