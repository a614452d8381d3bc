package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the outside servers the app talks to (content API, images, and whatever the other
 * parts register): one HttpServer on a loopback port chosen at start. The app's tvapi client sends
 * every request here once TvApiConfig's server URL (system property "tvapi.server.url") names it,
 * keeping the path and query, with the original host in the "X-Origin-Host" header.
 *
 * Paths are looked up in a registry: exact paths first, then the longest registered prefix (a
 * registered path ending in "/"). Each part adds its own paths in a file of its own in this
 * package: a class implementing {@link Part} with a public no-argument constructor; start() finds
 * every such class in this package and calls its register().
 */
public final class ContentServer {
    /** A request as the handlers see it: query and form parameters merged into params. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, String> headers;
        public final String body;
        public final String originHost;
        /** The body's bytes as sent (multipart uploads carry binary files). */
        public byte[] bodyBytes = new byte[0];

        Request(String method, String path, Map<String, String> params, Map<String, String> headers, String body,
                String originHost) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.headers = headers;
            this.body = body;
            this.originHost = originHost;
        }

        public String param(String name, String def) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? def : value;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name, String.valueOf(def)));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** An answer: status, content type and bytes. */
    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] bytes;

        public Response(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public static Response json(Object value) {
            String text = value instanceof String ? (String) value : JSON.toJSONString(value);
            return new Response(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Response status(int status, String message) {
            return new Response(status, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    /** One part's set of paths. */
    public interface Part {
        void register(ContentServer server);
    }

    private static ContentServer sInstance;

    private final Map<String, Handler> exact = new ConcurrentHashMap<>();
    private final Map<String, Handler> prefixes = new ConcurrentHashMap<>();
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());
    private HttpServer httpServer;
    private String baseUrl;
    private JSONObject data;

    private ContentServer() {
    }

    /**
     * Starts the server once (later calls return the same URL), points the app's tvapi client at
     * it and returns its base URL, e.g. "http://127.0.0.1:41234/".
     */
    public static synchronized String start() {
        if (sInstance == null) {
            ContentServer server = new ContentServer();
            try {
                server.open();
            } catch (IOException e) {
                throw new IllegalStateException("content server stand-in did not start", e);
            }
            sInstance = server;
        }
        System.setProperty("tvapi.server.url", sInstance.baseUrl);
        return sInstance.baseUrl;
    }

    public static synchronized ContentServer get() {
        start();
        return sInstance;
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** Paths requested so far ("GET /api/page/render"), for tests. */
    public List<String> requestLog() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    /** Registers a handler for an exact path, or for every path below it when it ends in "/". */
    public void register(String path, Handler handler) {
        String p = path.startsWith("/") ? path : "/" + path;
        if (p.endsWith("/") && p.length() > 1) {
            prefixes.put(p, handler);
        } else {
            exact.put(p, handler);
        }
    }

    /** The data file stubs/data/content.json (directory from the system property "stubs.data"). */
    public synchronized JSONObject data() {
        if (data == null) {
            String dir = System.getProperty("stubs.data", "stubs/data");
            try {
                data = JSON.parseObject(new String(Files.readAllBytes(new File(dir, "content.json").toPath()),
                    StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("no data file " + new File(dir, "content.json").getAbsolutePath(), e);
            }
        }
        return data;
    }

    private void open() throws IOException {
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        httpServer.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        }));
        httpServer.createContext("/", this::serve);
        httpServer.start();
        baseUrl = "http://127.0.0.1:" + httpServer.getAddress().getPort() + "/";
        for (Part part : findParts()) {
            part.register(this);
        }
    }

    /** Every Part class in this package (classes directory or jar entry beside this class). */
    private static List<Part> findParts() {
        List<Part> parts = new ArrayList<>();
        URL here = ContentServer.class.getResource("ContentServer.class");
        if (here == null || !"file".equals(here.getProtocol())) {
            parts.add(new ContentPaths());
            return parts;
        }
        File dir = new File(URI.create(here.toString())).getParentFile();
        String[] names = dir.list();
        if (names == null) {
            return parts;
        }
        java.util.Arrays.sort(names);
        for (String name : names) {
            if (!name.endsWith(".class") || name.contains("$")) {
                continue;
            }
            try {
                Class<?> cls = Class.forName("stubs.server." + name.substring(0, name.length() - 6), true,
                    ContentServer.class.getClassLoader());
                if (Part.class.isAssignableFrom(cls) && !cls.isInterface()
                    && !java.lang.reflect.Modifier.isAbstract(cls.getModifiers())) {
                    parts.add((Part) cls.getDeclaredConstructor().newInstance());
                }
            } catch (ReflectiveOperationException | LinkageError e) {
                System.err.println("content server: part " + name + " not loaded: " + e);
            }
        }
        return parts;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            String path = exchange.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            Map<String, String> params = new LinkedHashMap<>();
            parseQuery(exchange.getRequestURI().getRawQuery(), params);
            byte[] bodyBytes = read(exchange.getRequestBody());
            String body = new String(bodyBytes, StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(body, params);
            }
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
                headers.put(e.getKey().toLowerCase(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
            }
            Request request = new Request(exchange.getRequestMethod(), path, params, headers, body,
                headers.getOrDefault("x-origin-host", ""));
            request.bodyBytes = bodyBytes;
            requestLog.add(exchange.getRequestMethod() + " " + path);
            Handler handler = find(path);
            response = handler == null ? Response.status(404, "no handler for " + path) : handler.handle(request);
            if (response == null) {
                response = Response.status(404, "not found: " + path);
            }
        } catch (Exception e) {
            response = Response.status(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, response.bytes.length == 0 ? -1 : response.bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(response.bytes);
        }
    }

    private Handler find(String path) {
        Handler handler = exact.get(path);
        if (handler != null) {
            return handler;
        }
        String best = null;
        for (String prefix : prefixes.keySet()) {
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        return best == null ? null : prefixes.get(best);
    }

    private static void parseQuery(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
