/*
 * Keeps what it accepts only in static in-memory lists that every server instance shares until
 * clear(). Tracker and feedback ids come from one counter that clear() does not reset, so a first
 * collect answers id 1001 and a feedback after it gets fb1002 with short code 1002.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

/**
 * The log-record part of the server stand-in: the tracker (collect form, then the log uploaded
 * under the id it hands out), the feedback server (form, then log zips under the feedback id) and
 * the IP lookup, and the pingback collector ("/pingback": the pingback SDK stand-in posts each
 * pingback there as a form, kept under its url type "pb_url"). Everything received is kept in memory
 * for tests (forms(), files(), pingbacks()).
 * refuseUploads(n) makes the next n uploads answer HTTP 503, as an overloaded server would.
 */
public class LogPaths implements ContentServer.Part {
    /** A form or file the server accepted. */
    public static final class Received {
        public final String path;
        public final String id;
        public final Map<String, String> fields;
        /** file field name to its file name and bytes; empty for forms */
        public final Map<String, String> fileNames;
        public final Map<String, byte[]> files;

        Received(String path, String id, Map<String, String> fields, Map<String, String> fileNames, Map<String, byte[]> files) {
            this.path = path;
            this.id = id;
            this.fields = fields;
            this.fileNames = fileNames;
            this.files = files;
        }
    }

    private static final List<Received> forms = Collections.synchronizedList(new ArrayList<>());
    private static final List<Received> files = Collections.synchronizedList(new ArrayList<>());
    private static final List<Received> pingbacks = Collections.synchronizedList(new ArrayList<>());
    private static final AtomicInteger ids = new AtomicInteger(1000);
    private static final AtomicInteger refused = new AtomicInteger();
    private static final AtomicInteger refuseCount = new AtomicInteger();

    public static List<Received> forms() {
        synchronized (forms) {
            return new ArrayList<>(forms);
        }
    }

    public static List<Received> files() {
        synchronized (files) {
            return new ArrayList<>(files);
        }
    }

    public static List<Received> pingbacks() {
        synchronized (pingbacks) {
            return new ArrayList<>(pingbacks);
        }
    }

    /** The next n uploads are answered 503. */
    public static void refuseUploads(int n) {
        refuseCount.set(n);
    }

    /** Uploads answered 503 so far. */
    public static int refusedUploads() {
        return refused.get();
    }

    public static void clear() {
        forms.clear();
        files.clear();
        pingbacks.clear();
        refuseCount.set(0);
        refused.set(0);
    }

    @Override
    public void register(ContentServer server) {
        server.register("/naja/log/collect_log", this::collect);
        server.register("/log/upload.do", r -> upload(r, "logfile", "file"));
        server.register("/feedbacks", this::feedback);
        server.register("/feedback/uploadFile", r -> upload(r, "logFiles"));
        server.register("/pingback", this::pingback);
        // Both IP paths answer the fixed loopback address and zone "local" to every caller, unlike
        // a real IP lookup, which reports the caller's own address; only "time" changes, in whole
        // seconds.
        server.register("/v.ts", r -> ContentServer.Response.status(200, "var ip_info=" + ipInfo().toJSONString()));
        server.register("/v.f4v", r -> ContentServer.Response.json(ipInfo().getJSONObject("data")));
    }

    private static JSONObject ipInfo() {
        JSONObject data = new JSONObject().fluentPut("t", "ip").fluentPut("m", "")
            .fluentPut("time", String.valueOf(System.currentTimeMillis() / 1000)).fluentPut("v", "127.0.0.1")
            .fluentPut("l", "").fluentPut("z", "local");
        return new JSONObject().fluentPut("code", "A00000").fluentPut("data", data);
    }

    /** The tracker's form: needs _bizType and log_type; answers the upload id. */
    private ContentServer.Response collect(ContentServer.Request r) {
        Map<String, String> fields = formFields(r);
        if (isEmpty(fields.get("_bizType")) || isEmpty(fields.get("log_type"))) {
            return ContentServer.Response.json(error("E00001", "_bizType and log_type are required"));
        }
        String id = String.valueOf(ids.incrementAndGet());
        forms.add(new Received(r.path, id, fields, Collections.emptyMap(), Collections.emptyMap()));
        return ContentServer.Response.json(new JSONObject().fluentPut("code", "A00000")
            .fluentPut("data", new JSONObject().fluentPut("id", id)));
    }

    /** A pingback: kept under its url type ("pb_url"), which it must name. */
    private ContentServer.Response pingback(ContentServer.Request r) {
        Map<String, String> fields = formFields(r);
        if (isEmpty(fields.get("pb_url"))) {
            return ContentServer.Response.json(error("E00001", "pb_url is required"));
        }
        pingbacks.add(new Received(r.path, fields.get("pb_url"), fields, Collections.emptyMap(), Collections.emptyMap()));
        return ContentServer.Response.json(new JSONObject().fluentPut("code", "A00000"));
    }

    /** The feedback form: needs some field; answers the feedback id and the short code. */
    private ContentServer.Response feedback(ContentServer.Request r) {
        Map<String, String> fields = formFields(r);
        if (fields.isEmpty()) {
            return ContentServer.Response.json(error("E00001", "empty feedback"));
        }
        int n = ids.incrementAndGet();
        String id = "fb" + n;
        forms.add(new Received(r.path, id, fields, Collections.emptyMap(), Collections.emptyMap()));
        return ContentServer.Response.json(new JSONObject().fluentPut("code", "A00000")
            .fluentPut("data", new JSONObject().fluentPut("feedbackId", id).fluentPut("shortCode", String.valueOf(n % 10000))));
    }

    /** A multipart upload under an id handed out before (query or form field "id"). */
    private ContentServer.Response upload(ContentServer.Request r, String... fileFields) throws IOException {
        // Refusal here is a counted budget, unlike a real overloaded server, and it is taken
        // before anything is parsed. refuseUploads(2) makes exactly the next two uploads answer
        // 503 and the third is handled; refused uploads are not kept in files().
        if (refuseCount.getAndUpdate(c -> c > 0 ? c - 1 : 0) > 0) {
            refused.incrementAndGet();
            return ContentServer.Response.status(503, "busy");
        }
        Map<String, String> fields = new LinkedHashMap<>(r.params);
        Map<String, String> fileNames = new LinkedHashMap<>();
        Map<String, byte[]> fileData = new LinkedHashMap<>();
        parseMultipart(r, fields, fileNames, fileData);
        // An upload is accepted only under an id that an earlier collect or feedback form handed
        // out. Any id in forms() counts, tracker or feedback, so a tracker id sent to the feedback
        // upload path is accepted too.
        String id = fields.get("id");
        boolean known = false;
        synchronized (forms) {
            for (Received form : forms) {
                known |= form.id.equals(id);
            }
        }
        if (!known) {
            return ContentServer.Response.json(error("E00002", "unknown id " + id));
        }
        boolean hasFile = false;
        for (String field : fileFields) {
            hasFile |= fileData.containsKey(field);
        }
        if (!hasFile) {
            return ContentServer.Response.json(error("E00003", "no file"));
        }
        files.add(new Received(r.path, id, fields, fileNames, fileData));
        return ContentServer.Response.json(new JSONObject().fluentPut("code", "A00000")
            .fluentPut("data", new JSONObject().fluentPut("id", id)));
    }

    private static Map<String, String> formFields(ContentServer.Request r) {
        Map<String, String> fields = new LinkedHashMap<>(r.params);
        String type = r.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/json") && !r.body.isEmpty()) {
            JSONObject json = JSON.parseObject(r.body);
            for (String key : json.keySet()) {
                fields.put(key, json.getString(key));
            }
        }
        return fields;
    }

    private static void parseMultipart(ContentServer.Request r, Map<String, String> fields, Map<String, String> fileNames,
                                       Map<String, byte[]> fileData) throws IOException {
        String type = r.headers.getOrDefault("content-type", "");
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/form-data") || at < 0) {
            return;
        }
        byte[] body = r.bodyBytes;
        byte[] boundary = ("--" + type.substring(at + 9).trim()).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = new byte[Math.max(0, next - 2 - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (fileName == null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                if (headers.toLowerCase().contains("content-encoding: gzip")) {
                    content = gunzip(content);
                }
                fileNames.put(name, fileName);
                fileData.put(name, content);
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        String marker = " " + key + "=\"";
        int at = headers.indexOf(marker);
        if (at < 0) {
            marker = ";" + key + "=\"";
            at = headers.indexOf(marker);
        }
        if (at < 0) {
            return null;
        }
        int end = headers.indexOf('"', at + marker.length());
        return headers.substring(at + marker.length(), end);
    }

    private static byte[] gunzip(byte[] data) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static JSONObject error(String code, String msg) {
        return new JSONObject().fluentPut("code", code).fluentPut("msg", msg);
    }
}
