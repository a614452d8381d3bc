package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The APM part of the server stand-in: the ANR report collector ("/mobile_qos_anr", its query
 * naming the app and device) and the startup ping ("/qos"). It keeps the query parameters of each
 * ANR report it got, for tests.
 */
public class ApmPaths implements ContentServer.Part {
    private static final List<Map<String, String>> ANR_REPORTS = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    @Override
    public void register(ContentServer server) {
        server.register("/mobile_qos_anr", r -> {
            if (!"POST".equals(r.method) || r.body == null || r.body.isEmpty()) {
                return ContentServer.Response.status(400, "no report");
            }
            ANR_REPORTS.add(r.params);
            return ContentServer.Response.json(new JSONObject().fluentPut("code", "A00000"));
        });
        server.register("/qos", r -> ContentServer.Response.json(new JSONObject().fluentPut("code", "A00000")));
    }

    /** The query parameters of the ANR reports received so far. */
    public static List<Map<String, String>> anrReports() {
        synchronized (ANR_REPORTS) {
            return new ArrayList<>(ANR_REPORTS);
        }
    }
}
