package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The ToB part of the server stand-in: the remote ToB config file that FetchToBCfgsTask fetches
 * ("/ext/tv/app/tob_customs_v3.0.json" on the static host), the "tobCustoms" list of
 * stubs/data/content.json (the same form as the bundled tob_customs_v3.0.cfg: per build uuid, the
 * common and custom configs of each version range); 404 while the data file has none. And the
 * subscription server's clear ("/apis/subscribe/clearAll", on the launcher's clear-favourites
 * broadcast): the stand-in keeps no new-episode subscriptions, so it clears none and answers
 * success for a named user (uid or deviceId), an error otherwise.
 */
public class ToBPaths implements ContentServer.Part {
    @Override
    public void register(ContentServer server) {
        server.register("/ext/tv/app/tob_customs_v3.0.json", r -> {
            JSONArray customs = server.data().getJSONArray("tobCustoms");
            return customs == null ? ContentServer.Response.status(404, "no tob customs")
                : ContentServer.Response.json(customs.toJSONString());
        });
        server.register("/apis/subscribe/clearAll", r -> ContentServer.Response.json(
            r.param("uid", r.param("deviceId", "")).isEmpty()
                ? new JSONObject(true).fluentPut("code", "E00001").fluentPut("msg", "no uid or deviceId")
                : new JSONObject(true).fluentPut("code", "A00000").fluentPut("data", 0)));
    }
}
