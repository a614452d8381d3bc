package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The reward-point part of the server stand-in (VIP point services): the content-buy query of a
 * video with its point prices ("/services/contentbuy/query.action"), the redeem
 * ("/services/point_advance/expend.action") and the batch auth that confirms a redeem
 * ("/services/batchAuth.action"). A user ("P00001") is VIP only with the VIP rights a test's own
 * call gives (AccountPaths) and starts with the points of "rewardPoint.userPoint" in
 * stubs/data/content.json (0 when absent), so a redeem is refused for want of points unless the
 * data (or a test) gives some; a redeem spends the points and unlocks the video, or with its
 * redeem-all flag ("type" 1) every episode of its album not yet redeemed. An episode costs
 * "rewardPoint.episodePoint", the album asked for ("aid") as many times as it has episodes not yet
 * redeemed; an album the data file lacks gets an error code.
 */
public class RewardPointPaths implements ContentServer.Part {
    private final Map<String, Integer> points = new ConcurrentHashMap<>();
    private final Set<String> redeemed = ConcurrentHashMap.newKeySet();

    private int userPoint(ContentServer server, String uid) {
        return points.computeIfAbsent(uid, k -> {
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

    private static JSONObject albumOfEpisode(ContentServer server, String tvid) {
        for (Object o : server.data().getJSONArray("albums")) {
            for (Object e : ((JSONObject) o).getJSONArray("episodes")) {
                if (tvid.equals(((JSONObject) e).getString("qipuId"))) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }

    private List<String> notRedeemed(JSONObject album) {
        List<String> left = new ArrayList<>();
        for (Object e : album.getJSONArray("episodes")) {
            String tvid = ((JSONObject) e).getString("qipuId");
            if (!redeemed.contains(tvid)) {
                left.add(tvid);
            }
        }
        return left;
    }

    @Override
    public void register(ContentServer server) {
        server.register("/services/contentbuy/query.action", r -> {
            String tvid = r.param("tvid", "");
            JSONObject album = albumOf(server, r.param("aid", ""));
            if (album == null) {
                return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "Q00404").fluentPut("msg", "no such album"));
            }
            int user = userPoint(server, r.param("P00001", ""));
            int price = episodePoint(server);
            int episodes = notRedeemed(album).size();
            int total = price * episodes;
            boolean single = redeemed.contains(tvid);
            JSONObject res = new JSONObject(true)
                .fluentPut("status", single ? "1" : "0")
                .fluentPut("userPoint", String.valueOf(user))
                .fluentPut("currentPoint", String.valueOf(price))
                .fluentPut("totalPoint", String.valueOf(total))
                .fluentPut("episodeCount", String.valueOf(episodes))
                .fluentPut("tvPage", 4)
                .fluentPut("vipReady", AccountPaths.vipEndOfUser(r.param("P00001", "")) > System.currentTimeMillis())
                .fluentPut("enoughRedeemAll", user >= total)
                .fluentPut("enoughRedeemCurrentSingle", user >= price)
                .fluentPut("onlyOneLeft", episodes == 1)
                .fluentPut("redeemedCurrentSingle", single)
                .fluentPut("supportRedeemSingle", true);
            return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "A00000")
                .fluentPut("data", new JSONObject(true).fluentPut("pointAdvanceStructureRes", res)));
        });
        server.register("/services/point_advance/expend.action", r -> {
            String tvid = r.param("tvid", "");
            int user = userPoint(server, r.param("P00001", ""));
            JSONObject album = albumOfEpisode(server, tvid);
            boolean all = "1".equals(r.param("type", ""));
            if (all && album == null) {
                return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "Q00404").fluentPut("msg", "no such album"));
            }
            List<String> asked = all ? notRedeemed(album) : redeemed.contains(tvid) ? new ArrayList<>() : Collections.singletonList(tvid);
            int price = episodePoint(server) * asked.size();
            if (asked.isEmpty()) {
                return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "Q00303").fluentPut("msg", "redeemed"));
            }
            if (user < price) {
                return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "Q00302").fluentPut("msg", "no enough point"));
            }
            points.put(r.param("P00001", ""), user - price);
            redeemed.addAll(asked);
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
