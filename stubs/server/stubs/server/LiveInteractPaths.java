package stubs.server;

import com.alibaba.fastjson.JSONObject;

/**
 * The live-interaction part of the server stand-in ("/api/live/interact" by the programme's
 * liveId): answers the interactions (popularVote, interactVote, lottery) that stubs/data/content.json's
 * "liveInteract" holds under that liveId; a programme not listed has none open.
 */
public class LiveInteractPaths implements ContentServer.Part {
    @Override
    public void register(ContentServer server) {
        server.register("/api/live/interact", r -> {
            String liveId = r.param("liveId", "");
            JSONObject all = server.data() == null ? null : server.data().getJSONObject("liveInteract");
            JSONObject data = all == null ? null : all.getJSONObject(liveId);
            if (data == null) {
                data = new JSONObject(true).fluentPut("activityId", 0);
            }
            return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "A00000").fluentPut("data", data));
        });
    }
}
