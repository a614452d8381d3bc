package stubs.server;

import com.alibaba.fastjson.JSONObject;

/**
 * The shared core's part of the server stand-in: the feature switches ("/api/dynamic") that
 * DynamicRequestTask loads into DynamicQDataProvider, the "funcs" object of stubs/data/content.json
 * (none there: every switch keeps the program's own default).
 */
public class SharePaths implements ContentServer.Part {
    @Override
    public void register(ContentServer server) {
        server.register("/api/dynamic", r -> {
            JSONObject funcs = server.data().getJSONObject("funcs");
            return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "0").fluentPut("passParam", "")
                .fluentPut("funcs", funcs == null ? new JSONObject() : funcs));
        });
    }
}
