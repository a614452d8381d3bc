/*
 * Builds the title and numbered rows of a rank list from the model's data: each non-null "epg"
 * entry gives one row, and "params" gives the title.
 */
package com.norlelor.video.app.epg.home.component.item.feed2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.JsonUtils;

/**
 * Vertical rank-list feed item: the "epg" entries of the data are the ranked videos, "params"
 * gives the title.
 */
public class FeedFlowVertItem extends FeedFlowVertBaseItem {
    public FeedFlowVertItem() {
        super("feed/FeedFlowVertItem@");
    }

    @Override
    public void setModel(ItemInfoModel model) {
        super.setModel(model);
        // Both are reset first, so a model without data leaves an empty title and no rows rather
        // than the previous ones.
        title = "";
        rows.clear();
        JSONObject data = model == null ? null : model.getData();
        if (data != null) {
            JSONArray epg = JsonUtils.getJsonArray(data, "epg");
            if (epg != null) {
                for (int i = 0; i < epg.size(); ++i) {
                    JSONObject epgItem = JsonUtils.getJsonObjectAt(epg, i);
                    if (epgItem != null) {
                        // Numbers come from rows.size(), so skipped entries leave no gap: entries
                        // A, null, B give "1 A" and "2 B".
                        rows.add((rows.size() + 1) + " " + nameOf(epgItem));
                    }
                }
            }
            JSONObject params = JsonUtils.getJsonObject(data, "params", (JSONObject) null);
            if (params != null) {
                title = JsonUtils.getString(params, "title", "");
            }
        }
        LogUtils.i(logTag, "setModel, title = ", title, ", rows = ", rows.size());
    }
}
