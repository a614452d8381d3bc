/*
 * Sends DRM license or provisioning requests over HTTP and returns the server's reply bytes.
 * Callers set the server URL, headers, timeouts, method and body through the setters, then call
 * RequestLicense. RequestLicense opens an HttpURLConnection, writes the body if there is one and
 * reads the reply. ResetAll restores the defaults: POST, 5000 ms timeouts and 3 retries. On
 * failure the result is a two-byte array holding a status code instead of a license.
 */
package com.norvabex.player.nativemediaplayer.internal;

import android.util.Log;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class DrmLicenseHandler {
    private static String TAG = "widevine";

    private String license_server;

    private Map<String, String> requestProperties;

    private InputStream inputStream;

    private String RequestMethod;

    private int conn_timeout;

    private int read_timeout;

    private byte[] httpBody;

    private byte[] provisionparam;

    private int retryNum;

    /**
     * Codes 90 to 94 are returned in place of a license, packed into two bytes by RequestLicense;
     * they lie below the range of HTTP status codes.
     */
    private int UNCONNECTED_SERVER = 90;

    private int REQUEST_LICENSE_FAILED = 91;

    private int CONNECTED_SERVER_TIMEOUT = 92;

    private int GETRESPONSE_CODE_FAILED = 93;

    private int CONNECTED_SERVER_IOEXCEPTION = 94;

    public DrmLicenseHandler() {
        AppMethodBeat.i(37704);
        ResetAll();
        AppMethodBeat.o(37704);
    }

    /**
     * reset all member to default
     */
    public void ResetAll() {
        license_server = null;
        requestProperties = null;
        inputStream = null;
        RequestMethod = "POST";
        conn_timeout = 5000;
        read_timeout = 5000;
        httpBody = null;
        provisionparam = null;
        // Counts extra attempts made only after a timeout: 3 allows up to four connection
        // attempts.
        retryNum = 3;
    }

    /**
     * set the license server url
     * [In] String serverUrl server url
     */
    public void setLicense_server(String serverUrl) {
        AppMethodBeat.i(37736);
        license_server = serverUrl;
        // When the URL contains signedRequest, everything after the first = that follows it is
        // re-appended after a byte round trip. If no = follows, valueIndex becomes 0 and the whole
        // URL is rebuilt unchanged; an empty value leaves the URL as it was.
        int result = license_server.indexOf("signedRequest");
        if (result != -1) {
            int valueIndex = license_server.indexOf("=", result) + 1;
            String provReq = license_server.substring(valueIndex);
            if (!provReq.isEmpty()) {
                license_server = license_server.substring(0, valueIndex);
                provReq = new String(provReq.getBytes(), Charset.forName("UTF-8"));
                license_server += provReq;
            }
        }
        AppMethodBeat.o(37736);
    }

    /**
     * set the license request headers
     * [In] requestheaders key-value pair headers to be set
     */
    public void setRequestProperties(Map<String, String> requestheaders) {
        AppMethodBeat.i(37750);
        // Copies into a fresh map, so later changes to the caller's map do not affect requests; a
        // null argument makes putAll throw NullPointerException.
        requestProperties = new HashMap<>();
        requestProperties.putAll(requestheaders);
        AppMethodBeat.o(37750);
    }

    /**
     * set the timeout for license request
     * [In] conn_timeout connection timeout
     * [In] read_timeout socket timeout
     */
    public void setTimeout(int conn_timeout, int read_timeout){
        this.conn_timeout = conn_timeout;
        this.read_timeout = read_timeout;
    }

    /**
     * set the request method to server
     * [In] method_name "POST" or "GET"
     */
    public void setRequestMethod(String method_name) {
        AppMethodBeat.i(37775);
        // Any value other than post, in any letter case, selects GET.
        if (method_name.equalsIgnoreCase("post")) {
            RequestMethod = "POST";
        } else {
            RequestMethod = "GET";
        }
        AppMethodBeat.o(37775);
    }

    /**
     * set request body
     * [In] httpRequestBody request body
     * [In] is_prov used as provision?
     */
    public void setRequestBody(byte[] httpRequestBody, boolean is_prov) {
        AppMethodBeat.i(37792);
        // For provisioning the body travels in the URL as a signedRequest parameter and no HTTP
        // body is sent, so setLicense_server must have been called first.
        if (is_prov) {
            httpBody = null;
            provisionparam = httpRequestBody;

            if (license_server.indexOf("www.googleapis.com") != -1) {
                int index = license_server.indexOf("//");
                String result = license_server.substring(0, index + 2);
                result += "www.googleapis.cn";
                String result2 = license_server.substring(index + 2);
                result2 = result2.substring(result2.indexOf("/"));
                result += result2;
                license_server = result;
            }
            license_server += "&signedRequest=" + new String(httpRequestBody, Charset.forName("UTF-8"));

            Log.i(TAG, "setRequestBody is_prov = " + is_prov +", licens_server = " + license_server);
        } else {
            httpBody = httpRequestBody;
        }
        AppMethodBeat.o(37792);
    }

    /**
     * Request drm license to server
     */
    public byte[] RequestLicense() {
        AppMethodBeat.i(37809);
        int responseCode = 200;
        // Starts as two zero bytes and is replaced by the server reply on success or filled with
        // an error code otherwise.
        byte[] licenseResponse = new byte[2];

        // Runs retryNum + 1 times. Only the timeout path uses continue; every other failure breaks
        // out, and success returns from inside the loop.
        for (int i = 0; i <= retryNum; i++) {
            HttpURLConnection connection = null;
            URL url;
            try {
                url = new URL(license_server);
            } catch (MalformedURLException e) {
                ThrowableExtension.printStackTrace(e);
                responseCode = UNCONNECTED_SERVER;
                Log.i(TAG, "requestLicense failed new URL");
                break;
            }

            boolean timeout = false;

            try {
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(conn_timeout);
                connection.setReadTimeout(read_timeout);
                if (requestProperties != null) {
                   for (Map.Entry<String, String> entry : requestProperties.entrySet()) {
                        connection.setRequestProperty(entry.getKey(), entry.getValue());
                   }
                }
                connection.setRequestMethod(RequestMethod);
                // With no body no output stream is opened, so only the request line and headers
                // are sent.
                connection.setDoOutput(httpBody != null);
                if (httpBody != null) {
                    connection.setRequestProperty("Content-type", "application/octet-stream");
                    // Fixed-length streaming sends the Content-Length up front instead of
                    // buffering the whole body.
                    connection.setFixedLengthStreamingMode(httpBody.length);
                    connection.connect();
                    OutputStream outputStream = connection.getOutputStream();
                    outputStream.write(httpBody);
                    outputStream.close();
                } else {
                    connection.connect();
                }
            } catch (SocketTimeoutException e) {
                timeout = true;
                ThrowableExtension.printStackTrace(e);
                closeConnectionQuietly(connection);
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
                closeConnectionQuietly(connection);
                responseCode = CONNECTED_SERVER_IOEXCEPTION;
                Log.i(TAG, "requestLicense failed connect");
                break;
            }

            // only a timeout is retried
            if (timeout) {
                Log.w(TAG, "RequestLicense time_out: retryNum = " + retryNum);
                // If every attempt times out, the loop ends with this code, 92, as the result.
                responseCode = CONNECTED_SERVER_TIMEOUT;
                continue;
            }

            try {
                responseCode = connection.getResponseCode();
                Log.i(TAG, "connection.getResponseCode responseCode = " + responseCode);
                String resMsg = connection.getResponseMessage();
                Log.i(TAG, "RequestLicense connection.getResponseMessage, responseMessage = " + resMsg);
            } catch (IOException e) {
                responseCode = GETRESPONSE_CODE_FAILED;
                Log.i(TAG, "requestLicense failed getResponseCode or getResponseMessage");
                closeConnectionQuietly(connection);
                break;
            }

            // Any status other than 200, such as 403, ends the loop, and that status itself is
            // packed into the result.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                closeConnectionQuietly(connection);
                break;
            }

            try {
                // The inputStream field holds the stream only while it is read; finally clears it
                // and disconnects on both success and failure.
                inputStream = connection.getInputStream();
                licenseResponse = toByteArray(inputStream);
            } catch (IOException e) {
                responseCode = REQUEST_LICENSE_FAILED;
                Log.i(TAG, "requestLicense failed connection.getInputStream");
                break;
            } finally {
                inputStream = null;
                closeConnectionQuietly(connection);
            }
            AppMethodBeat.o(37809);
            return licenseResponse;
        }

        // Packs the low 16 bits big-endian: 92 gives bytes 0x00 and 0x5C, and 404 gives 0x01 and
        // 0x94.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            licenseResponse[0] = (byte)(responseCode >> 8);
            licenseResponse[1] = (byte)(responseCode);
        }
        Log.i(TAG, "requestLicense response code: " + responseCode);
        AppMethodBeat.o(37809);
        return licenseResponse;
    }

    /***
     * Convert an InputStream to a byte array
     * [In] inputStream stream
     * @throws IOException IO Exception
     */
    public static byte[] toByteArray(InputStream inputStream) throws IOException {
        AppMethodBeat.i(37824);
        // Reads in 1024-byte chunks until read returns -1; the stream is not closed here.
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteArrayOutputStream.write(buffer, 0, len);
        }
        byte[] resultByte = byteArrayOutputStream.toByteArray();
        AppMethodBeat.o(37824);
        return resultByte;
    }

    /**
     * Any exception from disconnect is logged and swallowed, so cleanup does not replace the
     * result the caller is about to return.
     */
    private void closeConnectionQuietly(HttpURLConnection connection) {
        AppMethodBeat.i(37839);
        try {
            if (connection != null) {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.e("TAG", "Unexpected error while disconnecting", e);
        }
        AppMethodBeat.o(37839);
    }
}
