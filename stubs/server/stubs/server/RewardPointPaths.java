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
 * data (or a test) gives some; a redeem spends the points and unlocks the video.
 */
public class RewardPointPaths implements ContentServer.Part {
    private static final int SINGLE_PRICE = 100;
    private static final int EPISODES = 6;

    private final Map<String, Integer> points = new ConcurrentHashMap<>();
    private final Set<String> redeemed = ConcurrentHashMap.newKeySet();

    private int userPoint(ContentServer server) {
        return points.computeIfAbsent("user", k -> {
            JSONObject cfg = server.data() == null ? null : server.data().getJSONObject("rewardPoint");
            return cfg == null ? 0 : cfg.getIntValue("userPoint");
        });
    }

    @Override
    public void register(ContentServer server) {
        server.register("/services/contentbuy/query.action", r -> {
            String tvid = r.param("tvid", "");
            int user = userPoint(server);
            int total = SINGLE_PRICE * EPISODES;
            boolean single = redeemed.contains(tvid);
            JSONObject res = new JSONObject(true)
                .fluentPut("status", single ? "1" : "0")
                .fluentPut("userPoint", String.valueOf(user))
                .fluentPut("currentPoint", String.valueOf(SINGLE_PRICE))
                .fluentPut("totalPoint", String.valueOf(total))
                .fluentPut("episodeCount", String.valueOf(EPISODES))
                .fluentPut("tvPage", 4)
                .fluentPut("vipReady", false)
                .fluentPut("enoughRedeemAll", user >= total)
                .fluentPut("enoughRedeemCurrentSingle", user >= SINGLE_PRICE)
                .fluentPut("onlyOneLeft", false)
                .fluentPut("redeemedCurrentSingle", single)
                .fluentPut("supportRedeemSingle", true);
            return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "A00000")
                .fluentPut("data", new JSONObject(true).fluentPut("pointAdvanceStructureRes", res)));
        });
        server.register("/services/point_advance/expend.action", r -> {
            String tvid = r.param("tvid", "");
            int user = userPoint(server);
            if (redeemed.contains(tvid)) {
                return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "Q00303").fluentPut("msg", "redeemed"));
            }
            if (user < SINGLE_PRICE) {
                return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "Q00302").fluentPut("msg", "no enough point"));
            }
            points.put("user", user - SINGLE_PRICE);
            redeemed.add(tvid);
            return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "A00000")
                .fluentPut("data", new JSONObject(true).fluentPut("userPoint", String.valueOf(user - SINGLE_PRICE))));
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
