/*
 * Part of the IM push service stand-in (outside SDK that no registry serves): plain HTTP to the
 * server stand-in, named by the system property "tvapi.server.url".
 */
package com.norlelor.video.plugin.pushservice;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class StubHttp {
    private StubHttp() {
    }

    /** The server stand-in's base URL ending in "/", or "" when none is set. */
    public static String base() {
        String base = System.getProperty("tvapi.server.url", "");
        return base.isEmpty() || base.endsWith("/") ? base : base + "/";
    }

    /** GET (body null) or POST of a JSON body; the answer's body, or null on any failure. */
    public static String call(String path, String body) {
        String base = base();
        if (base.isEmpty()) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(base + path).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, read);
            }
            in.close();
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
