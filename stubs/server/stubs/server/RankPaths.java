package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The top-rank part of the server stand-in ("/api/bi/rank/top", asked by the player's pause tips,
 * the PUGC detail panel and the album detail page's rank label): the album (or the album of the
 * episode) named by qipuId is ranked
 * among the albums of its channel by score, best first; the one entry is that channel's chart
 * ("<channel> chart") with the album's place. An unknown id gets no entry.
 */
public class RankPaths implements ContentServer.Part {
    private ContentServer server;

    @Override
    public void register(ContentServer server) {
        this.server = server;
        server.register("/api/bi/rank/top", this::top);
    }

    private ContentServer.Response top(ContentServer.Request r) {
        String qipuId = r.param("qipuId", "");
        JSONArray entries = new JSONArray();
        JSONObject album = albumOf(qipuId);
        if (album != null) {
            List<JSONObject> channel = new ArrayList<>();
            for (Object o : server.data().getJSONArray("albums")) {
                JSONObject other = (JSONObject) o;
                if (other.getIntValue("chnId") == album.getIntValue("chnId")) {
                    channel.add(other);
                }
            }
            channel.sort((a, b) -> Double.compare(score(b), score(a)));
            entries.add(new JSONObject(true)
                    .fluentPut("shortTitle", album.getString("chnName") + " chart")
                    .fluentPut("rank", channel.indexOf(album) + 1));
        }
        return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "A00000").fluentPut("data", entries));
    }

    private JSONObject albumOf(String qipuId) {
        for (Object o : server.data().getJSONArray("albums")) {
            JSONObject album = (JSONObject) o;
            if (qipuId.equals(album.getString("qipuId"))) {
                return album;
            }
            JSONArray episodes = album.getJSONArray("episodes");
            if (episodes != null) {
                for (Object e : episodes) {
                    if (qipuId.equals(((JSONObject) e).getString("qipuId"))) {
                        return album;
                    }
                }
            }
        }
        return null;
    }

    private static double score(JSONObject album) {
        try {
            return Double.parseDouble(album.getString("score"));
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
