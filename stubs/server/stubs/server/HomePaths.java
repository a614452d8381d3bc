package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The home part of the server stand-in: the home tab list ("/api/tabInfo"), one tab per page of
 * stubs/data/content.json, in the tab model's own field names. A tab's resource group is its page
 * id (the page that "/api/page/render" answers for it), its channel id the page's "channelId"; its
 * business type (e.g. the My tab's) is the page's "businessType"; the first tab is the one the home
 * page opens on. A page with "tab": false is no tab (a category page that a card opens).
 */
public class HomePaths implements ContentServer.Part {
    @Override
    public void register(ContentServer server) {
        server.register("/api/tabInfo", r -> {
            JSONArray tabs = new JSONArray();
            JSONArray pages = server.data().getJSONArray("tabs");
            for (int i = 0; i < pages.size(); i++) {
                JSONObject page = pages.getJSONObject(i);
                if (Boolean.FALSE.equals(page.getBoolean("tab"))) {
                    continue;
                }
                tabs.add(new JSONObject(true)
                    .fluentPut("id", Integer.parseInt(page.getString("pageId")))
                    .fluentPut("title", page.getString("title"))
                    .fluentPut("channelId", page.getIntValue("channelId"))
                    .fluentPut("resourceGroupId", page.getString("pageId"))
                    .fluentPut("tabBusinessType", page.getString("businessType"))
                    .fluentPut("isFocusTab", i == 0));
            }
            return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "0").fluentPut("msg", "")
                .fluentPut("data", tabs));
        });
    }
}
