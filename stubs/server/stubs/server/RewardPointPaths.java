package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The reward-point part of the server stand-in (VIP point services): the content-buy query of a
 * video with its point prices ("/services/contentbuy/query.action"), the redeem
 * ("/services/point_advance/expend.action") and the batch auth that confirms a redeem
 * ("/services/batchAuth.action"). The user is no VIP and has the points of "rewardPoint.userPoint"
 * in stubs/data/content.json (0 when absent), so a redeem is refused for want of points unless the
 * data (or a test) gives some; a redeem spends the points and unlocks the video. An episode costs
 * "rewardPoint.episodePoint", the album asked for ("aid") as many times as it has episodes; an
 * album the data file lacks gets an error code.
 */
public class RewardPointPaths implements ContentServer.Part {
    private final Map<String, Integer> points = new ConcurrentHashMap<>();
    private final Set<String> redeemed = ConcurrentHashMap.newKeySet();

    private int userPoint(ContentServer server) {
        return points.computeIfAbsent("user", k -> {
            JSONObject cfg = server.data() == null ? null : server.data().getJSONObject("rewardPoint");
            return cfg == null ? 0 : cfg.getIntValue("userPoint");
        });
    }

    private static int episodePoint(ContentServer server) {
        return server.data().getJSONObject("rewardPoint").getIntValue("episodePoint");
    }

    private static JSONObject albumOf(ContentServer server, String aid) {
        for (Object o : server.data().getJSONArray("albums")) {
            if (aid.equals(((JSONObject) o).getString("qipuId"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    @Override
    public void register(ContentServer server) {
        server.register("/services/contentbuy/query.action", r -> {
            String tvid = r.param("tvid", "");
            JSONObject album = albumOf(server, r.param("aid", ""));
            if (album == null) {
                return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "Q00404").fluentPut("msg", "no such album"));
            }
            int user = userPoint(server);
            int price = episodePoint(server);
            int episodes = album.getJSONArray("episodes").size();
            int total = price * episodes;
            boolean single = redeemed.contains(tvid);
            JSONObject res = new JSONObject(true)
                .fluentPut("status", single ? "1" : "0")
                .fluentPut("userPoint", String.valueOf(user))
                .fluentPut("currentPoint", String.valueOf(price))
                .fluentPut("totalPoint", String.valueOf(total))
                .fluentPut("episodeCount", String.valueOf(episodes))
                .fluentPut("tvPage", 4)
                .fluentPut("vipReady", false)
                .fluentPut("enoughRedeemAll", user >= total)
                .fluentPut("enoughRedeemCurrentSingle", user >= price)
                .fluentPut("onlyOneLeft", false)
                .fluentPut("redeemedCurrentSingle", single)
                .fluentPut("supportRedeemSingle", true);
            return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "A00000")
                .fluentPut("data", new JSONObject(true).fluentPut("pointAdvanceStructureRes", res)));
        });
        server.register("/services/point_advance/expend.action", r -> {
            String tvid = r.param("tvid", "");
            int user = userPoint(server);
            int price = episodePoint(server);
            if (redeemed.contains(tvid)) {
                return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "Q00303").fluentPut("msg", "redeemed"));
            }
            if (user < price) {
                return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "Q00302").fluentPut("msg", "no enough point"));
            }
            points.put("user", user - price);
            redeemed.add(tvid);
            return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "A00000")
                .fluentPut("data", new JSONObject(true).fluentPut("userPoint", String.valueOf(user - price))));
        });
        server.register("/services/batchAuth.action", r -> {
            JSONArray list = new JSONArray();
            for (String aid : r.param("aids", "").split(",")) {
                if (!aid.isEmpty()) {
                    list.add(new JSONObject(true).fluentPut("aid", aid).fluentPut("subscribe", redeemed.contains(aid)));
                }
            }
            return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "A00000").fluentPut("data", list));
        });
    }
}
