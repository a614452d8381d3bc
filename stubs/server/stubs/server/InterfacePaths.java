package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The combined interface part of the server stand-in ("/api/interface", the home's operating
 * slots: VIP tips, the VIP reminder's content, VIP centre activities): for the "interfaceCode"s
 * asked (comma-separated) it answers the slot data that stubs/data/content.json's "interface" holds
 * under that code (its strategy and covers); an unknown code gets no entry. The data is what an
 * unpaid user is shown: no tip of its own (the reminder's button asks to buy) and the rights the
 * reminder lists. A user with VIP rights (the cookie "P00001" names, AccountPaths) is shown the
 * data file's "interfaceVip" slot of a code instead, each cover with the user's VIP end time
 * ("endTime").
 */
public class InterfacePaths implements ContentServer.Part {
    @Override
    public void register(ContentServer server) {
        server.register("/api/interface", r -> {
            JSONObject slots = server.data().getJSONObject("interface");
            JSONObject vipSlots = server.data().getJSONObject("interfaceVip");
            JSONArray data = new JSONArray();
            long vipEnd = AccountPaths.vipEndOfCookie(r.param("P00001", null));
            for (String code : r.param("interfaceCode", "").split(",")) {
                if (slots != null && slots.containsKey(code)) {
                    JSONObject slot = slots.getJSONObject(code);
                    if (vipEnd > 0 && vipSlots != null && vipSlots.containsKey(code)) {
                        slot = JSON.parseObject(vipSlots.getJSONObject(code).toJSONString());
                        String endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(vipEnd));
                        for (int i = 0; i < slot.getJSONArray("covers").size(); i++) {
                            slot.getJSONArray("covers").getJSONObject(i).getJSONObject("detail").put("endTime", endTime);
                        }
                    }
                    data.add(new JSONObject(true)
                            .fluentPut("interfaceCode", code)
                            .fluentPut("interfaceData", new JSONObject(true).fluentPut("respCode", "A00000").fluentPut("respData", slot)));
                }
            }
            return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "A00000").fluentPut("data", data));
        });
    }
}
