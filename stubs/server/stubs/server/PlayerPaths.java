package stubs.server;

import com.alibaba.fastjson.JSONObject;

/**
 * The player's part of the server stand-in: the VIP service's content auth of one video
 * ("/services/contentAuth.action"), which the pre-sale tip asks (the user bought nothing ahead,
 * billing answers unpaid, so there is no right and no start time), and the live server's polling
 * of a live programme ("/api/live/polling": its end time unchanged, review allowed, ask again in
 * five minutes).
 */
public class PlayerPaths implements ContentServer.Part {
    @Override
    public void register(ContentServer server) {
        server.register("/services/contentAuth.action", r -> ContentServer.Response.json(new JSONObject(true)
                .fluentPut("code", "A00000")
                .fluentPut("data", new JSONObject(true).fluentPut("startTime", 0))));
        server.register("/api/live/polling", r -> ContentServer.Response.json(new JSONObject(true)
                .fluentPut("code", "A00000")
                .fluentPut("data", new JSONObject(true).fluentPut("endTime", "").fluentPut("isReview", 1)
                        .fluentPut("mpp", 0).fluentPut("nextInterval", 300))));
    }
}
