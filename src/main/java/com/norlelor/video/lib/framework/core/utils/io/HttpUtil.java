/*
 * Builds and sends a single GET: the setters collect url, headers and parameters, getUrl joins the
 * parameters into the query, getRequest opens the connection through TvApiConfig and reads the
 * status and UTF-8 body into a Response, and get keeps only a 200 body. Failures are logged and
 * give null.
 */
package com.norlelor.video.lib.framework.core.utils.io;

import com.norlelor.tvapi.config.TvApiConfig;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.UrlUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One plain HTTP GET: url, headers and query parameters; the answer's code and body text.
 */
public class HttpUtil {
    private static final String TAG = "HttpUtil";
    private String mUrl;
    private Map<String, String> mHeader;
    /**
     * Insertion-ordered, so parameters enter the query in the order added; adding a key again
     * replaces its value in place.
     */
    private final Map<String, String> mParams = new LinkedHashMap<>();

    public HttpUtil() {
    }

    public HttpUtil(String url) {
        mUrl = url;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setHeader(Map<String, String> header) {
        mHeader = header;
    }

    public void addParams(String key, String value) {
        mParams.put(key, value);
    }

    /** The url with the parameters as its query. */
    public String getUrl() {
        StringBuilder url = new StringBuilder(mUrl == null ? "" : mUrl);
        // The first parameter starts the query unless the url already has one: base "list?a=1"
        // with b = "x y" gives "list?a=1&b=x+y".
        boolean first = url.indexOf("?") < 0;
        for (Map.Entry<String, String> entry : mParams.entrySet()) {
            url.append(first ? '?' : '&').append(UrlUtils.urlEncode(entry.getKey())).append('=').append(UrlUtils.urlEncode(entry.getValue()));
            first = false;
        }
        return url.toString();
    }

    /** The body of a successful GET, or null. */
    public String get() {
        Response response = getRequest();
        return response == null || response.code != HttpURLConnection.HTTP_OK ? null : response.body;
    }

    /** Sends the GET; null when no answer came. */
    public Response getRequest() {
        String url = getUrl();
        HttpURLConnection conn = null;
        try {
            // The connection goes to the address TvApiConfig resolves from the url; with a server
            // url configured, the host of the url as built is sent in the ORIGIN_HOST_HEADER
            // header.
            conn = (HttpURLConnection) new URL(TvApiConfig.get().resolveUrl(url)).openConnection();
            if (TvApiConfig.get().getServerUrl() != null) {
                conn.setRequestProperty(TvApiConfig.ORIGIN_HOST_HEADER, new URL(url).getHost());
            }
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            // Caller headers are set last, so one with the same name replaces a value set above.
            if (mHeader != null) {
                for (Map.Entry<String, String> entry : mHeader.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            Response response = new Response();
            response.code = conn.getResponseCode();
            // From status 400 up the body comes from the error stream, which can be null; read
            // turns that into "".
            InputStream in = response.code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            response.body = read(in);
            return response;
        } catch (Exception e) {
            LogUtils.e(TAG, "GET ", url, " failed: ", e);
            return null;
        } finally {
            // Disconnecting runs on every path, after the body has been read.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads in 4 KB chunks until the end of the stream; the stream is closed even when
            // reading fails.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    public static class Response {
        public int code;
        public String body;
    }
}
