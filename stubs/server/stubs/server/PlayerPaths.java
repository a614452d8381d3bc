package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The player's part of the server stand-in: the VIP service's content auth of one video
 * ("/services/contentAuth.action"), which the pre-sale tip asks (the user bought nothing ahead,
 * billing answers unpaid, so there is no right and no start time), and the live server's polling
 * of a live programme ("/api/live/polling": its end time unchanged, review allowed, ask again in
 * five minutes), and the player menu's common-setting items ("/api/playerMenus", a path of this
 * build's own as the first commit names none: the data file's "playerMenus" list of {id, key, name}
 * under "items"; none when the data file lacks it).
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
        server.register("/api/playerMenus", r -> {
            JSONArray items = server.data().getJSONArray("playerMenus");
            return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "0")
                    .fluentPut("items", items == null ? new JSONArray() : items));
        });
    }
}
