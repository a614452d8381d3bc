package stubs.server;

import com.alibaba.fastjson.JSONObject;

/**
 * The promotion part of the server stand-in: the target activity service ("/api/targetActivity").
 * For each position asked in "positionKey" (comma separated) it answers the activity that
 * stubs/data/content.json's "promotions" holds for that position; positions without one are left
 * out of "data".
 */
public class PromotionPaths implements ContentServer.Part {
    @Override
    public void register(ContentServer server) {
        server.register("/api/targetActivity", r -> {
            JSONObject promotions = server.data().getJSONObject("promotions");
            JSONObject data = new JSONObject(true);
            for (String key : r.param("positionKey", "").split(",")) {
                String k = key.trim();
                if (promotions != null && !k.isEmpty() && promotions.containsKey(k)) {
                    data.put(k, promotions.getJSONObject(k));
                }
            }
            return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "A00000").fluentPut("data", data));
        });
    }
}
