package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The combined interface part of the server stand-in ("/api/interface", the home's operating
 * slots: VIP tips, the VIP reminder's content, VIP centre activities): for the "interfaceCode"s
 * asked (comma-separated) it answers the slot data that stubs/data/content.json's "interface" holds
 * under that code (its strategy and covers); an unknown code gets no entry. The data is what an
 * unpaid user is shown: no tip of its own (the reminder's button asks to buy) and the rights the
 * reminder lists.
 */
public class InterfacePaths implements ContentServer.Part {
    @Override
    public void register(ContentServer server) {
        server.register("/api/interface", r -> {
            JSONObject slots = server.data().getJSONObject("interface");
            JSONArray data = new JSONArray();
            for (String code : r.param("interfaceCode", "").split(",")) {
                if (slots != null && slots.containsKey(code)) {
                    data.add(new JSONObject(true)
                            .fluentPut("interfaceCode", code)
                            .fluentPut("interfaceData", new JSONObject(true).fluentPut("respCode", "A00000").fluentPut("respData", slots.getJSONObject(code))));
                }
            }
            return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "A00000").fluentPut("data", data));
        });
    }
}
