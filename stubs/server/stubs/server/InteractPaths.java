package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The interact (marketing position) part of the server stand-in ("/api/interact"): for the
 * "interfaceCode"s asked (comma-separated) it answers the position data that stubs/data/content.json's "interact"
 * holds under that code (its strategy and covers), in the service's list form; an unknown code
 * gets an empty list.
 */
public class InteractPaths implements ContentServer.Part {
    @Override
    public void register(ContentServer server) {
        server.register("/api/interact", r -> {
            JSONObject interact = server.data().getJSONObject("interact");
            JSONArray data = new JSONArray();
            for (String code : r.param("interfaceCode", "").split(",")) {
                if (interact != null && interact.containsKey(code)) {
                    data.add(new JSONObject(true)
                            .fluentPut("interfaceCode", code)
                            .fluentPut("interfaceData", new JSONObject(true).fluentPut("respCode", "A00000").fluentPut("respData", interact.getJSONObject(code))));
                }
            }
            return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "A00000").fluentPut("data", data));
        });
    }
}
