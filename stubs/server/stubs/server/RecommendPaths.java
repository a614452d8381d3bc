package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The player's end-of-video part of the server stand-in: the tail guide ("/api/ai/bonus/guide")
 * of an episode of stubs/data/content.json. Its one bonus entry [1, seconds] marks where the
 * feature ends, taken here as two minutes before the episode's length; unknown ids get no entries.
 */
public class RecommendPaths implements ContentServer.Part {
    private static final int CREDITS_SECONDS = 120;

    @Override
    public void register(ContentServer server) {
        server.register("/api/ai/bonus/guide", r -> {
            String qipuId = r.param("qipuId", "");
            JSONArray bonus = new JSONArray();
            JSONArray albums = server.data().getJSONArray("albums");
            for (int i = 0; i < albums.size(); i++) {
                JSONArray episodes = albums.getJSONObject(i).getJSONArray("episodes");
                for (int j = 0; episodes != null && j < episodes.size(); j++) {
                    JSONObject episode = episodes.getJSONObject(j);
                    if (qipuId.equals(episode.getString("qipuId")) && episode.getIntValue("len") > CREDITS_SECONDS) {
                        JSONArray entry = new JSONArray();
                        entry.add(1);
                        entry.add(episode.getIntValue("len") - CREDITS_SECONDS);
                        bonus.add(entry);
                    }
                }
            }
            return ContentServer.Response.json(new JSONObject(true).fluentPut("bonus", bonus));
        });
    }
}
