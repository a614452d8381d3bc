package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The web part's paths of the server stand-in: the H5 pages the app opens (a small common page
 * whose script calls the app's JS bridge) and the offline web cache's manifest
 * ("/tv/nocache/baseline-ssr-offline.json") with the static files it lists. The manifest gives
 * each file's address on this server and the MD5 of its content, computed here.
 */
public class WebPaths implements ContentServer.Part {
    /** The static files of the web cache, by path. */
    static final Map<String, String> STATIC_FILES = new LinkedHashMap<>();

    static {
        STATIC_FILES.put("/tv/js/bridge.js",
            "function callApp(name, arg) { if (window.Android && window.Android[name]) { return window.Android[name](arg); } }\n");
        STATIC_FILES.put("/tv/css/common.css", "body { background: #101820; color: #f0f0f0; }\n");
    }

    private static final String COMMON_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
        + "<link rel=\"stylesheet\" href=\"http://files.example/tv/css/common.css\">"
        + "<script src=\"http://files.example/tv/js/bridge.js\"></script></head><body>"
        + "<h1>Common page</h1><div id=\"user\"></div>"
        + "<script>var p = callApp('getUserInfoParams', '{}'); document.getElementById('user').innerText = p || '';"
        + "function openAlbum(id) { callApp('gotoAlbumDetail', JSON.stringify({album: JSON.stringify({qpId: id, tvQid: id}), from: 'h5'})); }</script>"
        + "</body></html>";

    @Override
    public void register(ContentServer server) {
        server.register("/tv/nocache/baseline-ssr-offline.json", r -> {
            JSONArray source = new JSONArray();
            for (Map.Entry<String, String> e : STATIC_FILES.entrySet()) {
                source.add(new JSONObject(true)
                    .fluentPut("file", server.baseUrl() + e.getKey().substring(1))
                    .fluentPut("md5", md5(e.getValue()))
                    .fluentPut("preMemoryCache", e.getKey().endsWith(".js")));
            }
            return ContentServer.Response.json(new JSONObject(true).fluentPut("version", "1")
                .fluentPut("source", source).fluentPut("zip", new JSONArray()));
        });
        server.register("/tv/", r -> {
            String content = STATIC_FILES.get(r.path);
            if (content == null) {
                return ContentServer.Response.status(404, "not found: " + r.path);
            }
            String type = r.path.endsWith(".css") ? "text/css" : "application/javascript";
            return new ContentServer.Response(200, type, content.getBytes(StandardCharsets.UTF_8));
        });
        server.register("/common/tv/", r -> new ContentServer.Response(200, "text/html; charset=utf-8",
            COMMON_PAGE.getBytes(StandardCharsets.UTF_8)));
    }

    static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
