package stubs.server;

import com.alibaba.fastjson.JSONObject;

/**
 * The cloud-cinema part of the server stand-in: the ticket buy information of a film
 * ("/api/cloud/buyInfo" by the film's id). Billing answers unpaid: every film is on sale and the
 * user holds no ticket and no rights.
 */
public class CloudCinemaPaths implements ContentServer.Part {

    @Override
    public void register(ContentServer server) {
        server.register("/api/cloud/buyInfo", r -> {
            String id = r.param("id", "");
            if (id.isEmpty()) {
                return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "E00001").fluentPut("msg", "no id"));
            }
            JSONObject data = new JSONObject(true)
                .fluentPut("product", new JSONObject(true).fluentPut("saleStatus", 1))
                .fluentPut("vodStructureRes", new JSONObject(true)
                    .fluentPut("hasSubscribe", false)
                    .fluentPut("ticketCount", 0)
                    .fluentPut("price", 600)
                    .fluentPut("vipPrice", 300)
                    .fluentPut("costPrice", 600));
            return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "A00000").fluentPut("data", data));
        });
    }
}
