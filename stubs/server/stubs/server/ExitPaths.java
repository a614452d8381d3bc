package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The exit part of the server stand-in: the recommendation service ("/api/bi/uni/general") for
 * the areas ("ridBizArea") of "exitRecommend" in stubs/data/content.json (the exit dialog's
 * "r64/baseline_tv/exit_retain"): the area's title and the first three albums of the data file as
 * EPG data. Other areas get an error code.
 */
public class ExitPaths implements ContentServer.Part {
    private static final int EXIT_ITEMS = 3;

    @Override
    public void register(ContentServer server) {
        server.register("/api/bi/uni/general", r -> {
            JSONObject area = server.data().getJSONObject("exitRecommend").getJSONObject(r.param("ridBizArea", ""));
            if (area == null) {
                return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "E000404").fluentPut("msg", "unknown area"));
            }
            JSONArray albums = server.data().getJSONArray("albums");
            JSONArray epg = new JSONArray();
            for (int i = 0; i < albums.size() && i < EXIT_ITEMS; i++) {
                epg.add(ContentPaths.albumEpg(albums.getJSONObject(i)));
            }
            JSONObject data = new JSONObject(true)
                .fluentPut("extention", new JSONObject(true).fluentPut("title", area.getString("title")))
                .fluentPut("epg", epg);
            return ContentServer.Response.json(new JSONObject(true).fluentPut("data", data));
        });
    }
}
