package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The star-diamond ticket part of the server stand-in (VIP service,
 * "/services/starDiamond/ticketInfo.action" by the film's tvId): the player asks it only for
 * Diamond-theatre films, and every such film takes star-diamond tickets. Billing answers unpaid:
 * the user holds no ticket, unless a test gives some with {@link #setTicketCount}.
 */
public class StarDiamondPaths implements ContentServer.Part {
    private static final Map<String, Integer> TICKETS = new ConcurrentHashMap<>();

    /** For a test's own call: the star-diamond tickets the user holds. */
    public static void setTicketCount(int count) {
        TICKETS.put("user", count);
    }

    @Override
    public void register(ContentServer server) {
        server.register("/services/starDiamond/ticketInfo.action", r -> {
            String tvId = r.param("tvId", "");
            if (tvId.isEmpty()) {
                return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "E00001").fluentPut("msg", "no tvId"));
            }
            JSONObject data = new JSONObject(true)
                    .fluentPut("tvId", tvId)
                    .fluentPut("ticketVideo", true)
                    .fluentPut("ticketCount", TICKETS.getOrDefault("user", 0));
            return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "A00000").fluentPut("data", data));
        });
    }
}
