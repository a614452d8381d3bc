package com.norlelor.report.sdk.network;

import app.net.HttpResult;

import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIReadContentCallback;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The report requests of the UniversalApi route. UniversalApi's network engine is a native
 * library that can't be had here, so these requests go over HttpUtils' connection with the same
 * shape: a JSON body, or one file whose description comes from an OrgFileCallback and whose
 * content is pulled from a JAPIReadContentCallback.
 */
public class UniversalApiHttpUtils {
    public static final int METHOD_GET = 1;
    public static final int METHOD_POST = 2;

    /**
     * Fills the map with the file field's description under "file": a JSON object with name,
     * filename and header (a JSON string of the part's headers).
     */
    public interface OrgFileCallback {
        void orgFile(Map<String, String> map);
    }

    public static HttpResult post(String url, Map<String, String> headers, String body) {
        return request(url, headers, body, METHOD_POST, 1);
    }

    public static HttpResult request(String url, Map<String, String> headers, String body, int method, int retries) {
        if (method == METHOD_GET) {
            return HttpUtils.request(url, "GET", headers, null, null, 30 * 1000, retries);
        }
        return HttpUtils.postBody(url, headers, body == null ? new byte[0] : body.getBytes(), retries);
    }

    /**
     * Uploads the content the callback serves as the file the OrgFileCallback describes; params go
     * as form fields. A "Content-Encoding: gzip" header gzips the file content.
     */
    public static HttpResult upload(String url, Map<String, String> headers, Map<String, String> params,
                                    final JAPIReadContentCallback dataCallback, OrgFileCallback fileCallback) {
        Map<String, String> fileMap = new HashMap<>();
        if (fileCallback != null) {
            fileCallback.orgFile(fileMap);
        }
        String name = "file";
        String fileName = "file";
        HttpUtils.FileType fileType = HttpUtils.FileType.OCTET_STREAM;
        try {
            if (fileMap.get("file") != null) {
                JSONObject file = new JSONObject(fileMap.get("file"));
                name = file.optString("name", name);
                fileName = file.optString("filename", fileName);
                String header = file.optString("header");
                if (header.length() > 0 && HttpUtils.FileType.ZIP.getValue().equals(new JSONObject(header).optString("Content-Type"))) {
                    fileType = HttpUtils.FileType.ZIP;
                }
            }
        } catch (JSONException e) {
            return HttpResult.create().appendMessage("bad file description " + e.getMessage());
        }
        boolean gzip = headers != null && "gzip".equalsIgnoreCase(headers.get("Content-Encoding"));
        final String contentUrl = url;
        HttpUtils.FilePart part = new HttpUtils.UploadFile(name, fileName, fileType) {
            @Override
            public void upload(OutputStream outputStream, int upTimes) {
                byte[] buffer = new byte[4096];
                try {
                    int len;
                    while ((len = dataCallback.onReadContent(contentUrl, buffer, buffer.length)) > 0) {
                        outputStream.write(buffer, 0, len);
                    }
                } catch (IOException e) {
                    // the broken connection fails the request itself
                }
            }
        };
        return HttpUtils.uploadFiles(url, 1, params, gzip, new HttpUtils.FilePart[]{part});
    }
}
