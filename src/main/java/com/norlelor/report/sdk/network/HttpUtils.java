/*
 * Every public entry point ends in one of two retry loops, request for a byte body and uploadFiles
 * for multipart. Each try opens a fresh connection through open, writes the body, and lets
 * readResponse fill an HttpResult that is shared by all tries. A try stops the loop only when that
 * result reports success. Either loop disconnects after every try.
 */
package com.norlelor.report.sdk.network;

import app.log.LogHelper;
import app.net.HttpResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

/**
 * The report uploads over the system's HttpURLConnection: url-encoded forms and multipart file
 * uploads whose file parts write themselves into the request. A request is tried up to its retry
 * count (at least once); each try gets its number (1, 2, ...) so a part can size what it writes.
 * success means an HTTP 2xx answer; data holds the answer's body.
 */
public class HttpUtils {
    private static final String TAG = "HttpUtils";
    /**
     * Thirty seconds in milliseconds, used for both the connect and the read timeout when a caller
     * gives none.
     */
    private static final int DEFAULT_TIMEOUT = 30 * 1000;

    public enum FileType {
        OCTET_STREAM("application/octet-stream"),
        ZIP("application/zip");

        private final String value;

        FileType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * One file of a multipart upload; upload writes its content for the given try.
     */
    public abstract static class FilePart {
        public final String name;
        public final String fileName;
        public final FileType fileType;

        public FilePart(String name, FileType fileType) {
            this(name, name, fileType);
        }

        public FilePart(String name, String fileName, FileType fileType) {
            this.name = name;
            this.fileName = fileName;
            this.fileType = fileType;
        }

        /**
         * upTimes is the 1-based try number. Each try is a new connection whose part headers are
         * written again, so every call must write the part's whole content again.
         */
        public abstract void upload(OutputStream outputStream, int upTimes);
    }

    /**
     * A file part with a file name of its own.
     */
    public abstract static class UploadFile extends FilePart {
        public UploadFile(String name, String fileName, FileType fileType) {
            super(name, fileName, fileType);
        }
    }

    public static class RequestConfig {
        public int connectTimeout = DEFAULT_TIMEOUT;
        public int readTimeout = DEFAULT_TIMEOUT;
        /**
         * 1 means a single try; uploadFiles raises 0 or a negative count to 1.
         */
        public int retryCount = 1;

        public static class Builder {
            /**
             * build returns this same object, so setters called on the builder after build also
             * change the config already handed out.
             */
            private final RequestConfig config = new RequestConfig();

            public static Builder newBuilder() {
                return new Builder();
            }

            public Builder setConnectTimeout(int timeout) {
                config.connectTimeout = timeout;
                return this;
            }

            public Builder setReadTimeout(int timeout) {
                config.readTimeout = timeout;
                return this;
            }

            public Builder setRetryCount(int retryCount) {
                config.retryCount = retryCount;
                return this;
            }

            public RequestConfig build() {
                return config;
            }
        }
    }

    /**
     * A null value becomes "", so toQuery writes "key=". The catch only returns the raw text,
     * because every Java platform must support UTF-8.
     */
    public static String encode(String content) {
        if (content == null) {
            return "";
        }
        try {
            return URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return content;
        }
    }

    public static String mapToJson(Map<String, String> params) {
        return params == null ? "{}" : new JSONObject(params).toString();
    }

    /**
     * Example: {a:"x y", b:null} gives "a=x+y&b=", since URLEncoder turns a space into '+'. Pairs
     * follow the map's iteration order.
     */
    public static String toQuery(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            }
        }
        return builder.toString();
    }

    public static HttpResult get(String url) {
        return request(url, "GET", null, null, null, DEFAULT_TIMEOUT, 1);
    }

    /**
     * Posts params as an url-encoded form, once.
     */
    public static HttpResult postForm(String url, Map<String, String> headers, Map<String, String> params) {
        return post(url, headers, params, 1);
    }

    public static HttpResult postForm(String url, Map<String, String> params, int timeout) {
        // The one timeout is used for both connect and read. The encoded query is plain ASCII, so
        // the default charset of getBytes does not change it.
        return request(url, "POST", null, "application/x-www-form-urlencoded", toQuery(params).getBytes(), timeout, 1);
    }

    /**
     * Posts params as an url-encoded form, tried up to retries times.
     */
    public static HttpResult post(String url, Map<String, String> headers, Map<String, String> params, int retries) {
        return request(url, "POST", headers, "application/x-www-form-urlencoded", toQuery(params).getBytes(), DEFAULT_TIMEOUT, retries);
    }

    /**
     * No Content-Type is set here; only a header the caller passes in supplies one.
     */
    public static HttpResult postBody(String url, Map<String, String> headers, byte[] body, int retries) {
        return request(url, "POST", headers, null, body, DEFAULT_TIMEOUT, retries);
    }

    public static HttpResult uploadFiles(String url, int retryCount, Map<String, String> params, boolean gzip, FilePart[] files) {
        return uploadFiles(url, RequestConfig.Builder.newBuilder().setRetryCount(retryCount).build(), params, gzip, files);
    }

    /**
     * Sends params as form fields and each part as a file field; with gzip each file's content is
     * gzip-compressed (its part says Content-Encoding: gzip).
     */
    public static HttpResult uploadFiles(String url, RequestConfig config, Map<String, String> params, boolean gzip, FilePart[] files) {
        HttpResult result = HttpResult.create();
        // With retryCount 0 there is still one try, and retryCount 3 gives at most three.
        int tries = Math.max(1, config.retryCount);
        for (int upTimes = 1; upTimes <= tries; upTimes++) {
            HttpURLConnection connection = null;
            try {
                // A new random boundary for each try is the UUID's 32 hex digits after a fixed
                // prefix, which makes it unlikely to occur inside the content.
                String boundary = "----logrecord" + UUID.randomUUID().toString().replace("-", "");
                connection = open(url, "POST", config.connectTimeout, config.readTimeout);
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                // Chunked mode with the default chunk size: the body length is unknown in advance
                // because parts write themselves and may be gzipped, so no Content-Length is sent
                // and the body is not buffered whole.
                connection.setChunkedStreamingMode(0);
                OutputStream out = connection.getOutputStream();
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // A field is written as a boundary line, a disposition header, a blank
                        // line, the raw value and CRLF.
                        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                                + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
                    }
                }
                if (files != null) {
                    for (FilePart file : files) {
                        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.name
                                + "\"; filename=\"" + file.fileName + "\"\r\nContent-Type: " + file.fileType.getValue()
                                + (gzip ? "\r\nContent-Encoding: gzip" : "") + "\r\n\r\n").getBytes("UTF-8"));
                        if (gzip) {
                            // Each file gets its own gzip stream over a NonClosingStream, so
                            // closing it leaves the request body open for the next part.
                            GZIPOutputStream gzipOut = new GZIPOutputStream(new NonClosingStream(out));
                            file.upload(gzipOut, upTimes);
                            // finish writes the gzip trailer, and close then frees the deflater
                            // without reaching out.
                            gzipOut.finish();
                            gzipOut.close();
                        } else {
                            file.upload(new NonClosingStream(out), upTimes);
                        }
                        // The CRLF ends the part's content before the next boundary line.
                        out.write("\r\n".getBytes("UTF-8"));
                    }
                }
                // The boundary followed by "--" ends the multipart body; out is then closed before
                // the response is read.
                out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
                out.flush();
                out.close();
                readResponse(connection, result);
            } catch (IOException e) {
                // The same result serves every try, so a later successful try overwrites the
                // success flag and data left by a failed one.
                result.success = false;
                result.appendMessage("try " + upTimes + ": " + e.getMessage());
            } finally {
                if (connection != null) {
                    // Disconnecting in finally runs after every try, whether it succeeded or
                    // threw.
                    connection.disconnect();
                }
            }
            if (result.success) {
                break;
            }
            // Reached only after a failed try, the last one included.
            LogHelper.error(TAG, "upload try ", upTimes, " failed ", result.getMsg());
        }
        return result;
    }

    public static HttpResult request(String url, String method, Map<String, String> headers, String contentType,
                                     byte[] body, int timeout, int retries) {
        HttpResult result = HttpResult.create();
        // Unlike uploadFiles, this loop uses one timeout for both connect and read and logs
        // nothing per try.
        int tries = Math.max(1, retries);
        for (int i = 1; i <= tries; i++) {
            HttpURLConnection connection = null;
            try {
                connection = open(url, method, timeout, timeout);
                if (contentType != null) {
                    connection.setRequestProperty("Content-Type", contentType);
                }
                if (headers != null) {
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        connection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
                // The output stream is opened only when there is a body; a null body sends headers
                // only.
                if (body != null) {
                    OutputStream out = connection.getOutputStream();
                    out.write(body);
                    out.close();
                }
                readResponse(connection, result);
            } catch (IOException e) {
                result.success = false;
                result.appendMessage("try " + i + ": " + e.getMessage());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            if (result.success) {
                break;
            }
        }
        return result;
    }

    private static HttpURLConnection open(String url, String method, int connectTimeout, int readTimeout) throws IOException {
        // openConnection does not connect yet; the connection is made by getOutputStream or
        // getResponseCode.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setUseCaches(false);
        if (!"GET".equals(method)) {
            connection.setDoOutput(true);
        }
        return connection;
    }

    private static void readResponse(HttpURLConnection connection, HttpResult result) throws IOException {
        int code = connection.getResponseCode();
        // getInputStream throws on 4xx and 5xx answers, so the error stream is read instead, and
        // when it is null the data becomes empty. Example: a 404 with a body gives that body as
        // data, success false and the message "http code 404". A 3xx answer reads the input stream
        // but still fails, because it is not 2xx.
        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        byte[] data = in == null ? new byte[0] : readAll(in);
        result.setData(data);
        result.success = code >= 200 && code < 300;
        if (!result.success) {
            result.appendMessage("http code " + code);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        // read returns -1 at the end of the stream, which stops the loop.
        while ((len = in.read(buffer)) > 0) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * Keeps a part's own close (a ZipOutputStream's, say) from closing the request body.
     */
    private static final class NonClosingStream extends OutputStream {
        private final OutputStream out;

        NonClosingStream(OutputStream out) {
            this.out = out;
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
        }

        @Override
        public void flush() throws IOException {
            out.flush();
        }

        /**
         * close does nothing, so a part's close, or the gzip stream's, leaves the request body
         * open for the parts that follow and the closing boundary. uploadFiles closes the real
         * stream itself.
         */
        @Override
        public void close() {
        }
    }
}
