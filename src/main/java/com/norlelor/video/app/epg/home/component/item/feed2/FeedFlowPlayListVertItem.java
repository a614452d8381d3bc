package com.norlelor.video.app.epg.home.component.item.feed2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.JsonUtils;

/**
 * Vertical play-list feed item: as FeedFlowHoriPlayListItem, the first "epg" entry of the data
 * describes the play list (its name) and its own "epg" array holds the videos.
 */
public class FeedFlowPlayListVertItem extends FeedFlowVertBaseItem {
    public FeedFlowPlayListVertItem() {
        super("feed/FeedFlowPlayListVertItem@");
    }

    @Override
    public void setModel(ItemInfoModel model) {
        super.setModel(model);
        title = "";
        rows.clear();
        JSONObject data = model == null ? null : model.getData();
        JSONObject list = JsonUtils.getJsonObjectAt(JsonUtils.getJsonArray(data, "epg"), 0);
        if (list != null) {
            title = nameOf(list);
            JSONArray videos = JsonUtils.getJsonArray(list, "epg");
            if (videos != null) {
                for (int i = 0; i < videos.size(); ++i) {
                    JSONObject video = JsonUtils.getJsonObjectAt(videos, i);
                    if (video != null) {
                        rows.add(nameOf(video));
                    }
                }
            }
        }
        LogUtils.i(logTag, "setModel, title = ", title, ", rows = ", rows.size());
    }
}
