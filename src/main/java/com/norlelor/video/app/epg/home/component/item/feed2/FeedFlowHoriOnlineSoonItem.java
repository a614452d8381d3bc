/*
 * Turns an onlineSoon horizontal feed card model into feedData. Every entry of the data's "epg"
 * array becomes an item through addItem, with no limit on count. The "params" object supplies the
 * title and a format pattern for the subtitle.
 */
package com.norlelor.video.app.epg.home.component.item.feed2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.JsonUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class FeedFlowHoriOnlineSoonItem extends FeedFlowHoriBaseItem {
    public FeedFlowHoriOnlineSoonItem() {
        super("feed/FeedFlowHoriOnlineSoonItem@");
    }

    @Override
    public void setModel(ItemInfoModel model) {
        AppMethodBeat.i(39358);
        super.setModel(model);
        // The item type is set and feedData is cleared even when the model is null, so a null
        // model leaves an empty card rather than the previous card's items.
        itemType = ItemType.onlineSoon;
        feedData.clear();
        if (model != null) {
            JSONObject data = model.getData();
            if (data != null) {
                JSONArray epg = JsonUtils.getJsonArray(data, "epg");
                if (epg!=null && !epg.isEmpty()) {
                    for (int i = 0; i < epg.size(); ++i) {
                        JSONObject epgItem = JsonUtils.getJsonObjectAt(epg,i);
                        addItem(feedData.getItems(), epgItem);
                    }
                }
                // Title and subtitle are only written when "params" exists; otherwise they stay as
                // clear() left them.
                JSONObject params = JsonUtils.getJsonObject(data, "params", (JSONObject)null);
                if (params != null) {
                    String subtitle = "";
                    try {
                        String subTitle = JsonUtils.getString(params, "subTitle", "");
                        int total = JsonUtils.getInt(data, "total", 0);
                        // subTitle is a String.format pattern with one int argument, and a total
                        // of 0 falls back to the parsed item count. For example, pattern "%d new"
                        // with total 0 and 3 items gives "3 new". A bad pattern throws, the
                        // exception is caught, and the subtitle stays "".
                        subtitle = String.format(subTitle, total == 0 ? feedData.getItems().size() : total);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    feedData.setSubtitle(subtitle);
                    feedData.setTitle(JsonUtils.getString(params, "title", ""));
                }
            }
        }
        LogUtils.i(logTag, "setModel, title = ", feedData.getTitle(), ", subtitle = ", feedData.getSubtitle(), ", items size = ", feedData.getItems().size());
        AppMethodBeat.o(39358);
    }
}
