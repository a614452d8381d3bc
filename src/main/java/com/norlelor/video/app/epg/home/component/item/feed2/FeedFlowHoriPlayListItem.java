/*
 * Turns a playlist horizontal feed card model into feedData. Only the first entry of the data's
 * "epg" array is read, and it is itself a playlist object holding a nested "epg" array of videos.
 * Title, subtitle and corner mark URL come from that same playlist object.
 */
package com.norlelor.video.app.epg.home.component.item.feed2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.cornermark.CornerMarkUtils;
import com.norlelor.video.lib.share.utils.JsonUtils;

public class FeedFlowHoriPlayListItem extends FeedFlowHoriBaseItem {
    public FeedFlowHoriPlayListItem() {
        super("feed/FeedFlowHoriPlayListItem@");
    }

    @Override
    public void setModel(ItemInfoModel model) {
        AppMethodBeat.i(72961);
        super.setModel(model);
        itemType = ItemType.playList;
        feedData.clear();
        if (model != null) {
            JSONObject data = model.getData();
            if (data != null) {
                JSONArray epg = JsonUtils.getJsonArray(data, "epg");
                if (epg!=null && !epg.isEmpty()) {
                    // Only the first top-level entry is used; any further playlists in the array
                    // are ignored.
                    JSONObject epgList = (JSONObject) epg.get(0);
                    if (epgList != null) {
                        JSONArray epgArray = JsonUtils.getJsonArray(epgList, "epg");
                        if (epgArray!=null && !epgArray.isEmpty()) {
                            for(int i = 0; i<epgArray.size(); ++i) {
                                // The check runs against the current size of feedData's items
                                // before each add, so the loop stops as soon as seven have been
                                // collected.
                                if (feedData.getItems().size()<7) {
                                    JSONObject epgItem = JsonUtils.getJsonObjectAt(epgArray, i);
                                    addItem(feedData.getItems(), epgItem);
                                }else {
                                    // at most 7 items are shown
                                    break;
                                }
                            }
                        }
                        // The short name is preferred, and the full "name" is used only when the
                        // short name is missing or empty.
                        String title = JsonUtils.getString(epgList, "shortName", "");
                        if (TextUtils.isEmpty(title)) {
                            title = JsonUtils.getString(epgList, "name", "");
                        }
                        int total = JsonUtils.getInt(epgList, "total", 0);
                        // A total of 0 falls back to the number of items actually kept. For
                        // example, total 0 with 5 items gives "共5部内容", while total 20 with 7 shown
                        // still gives "共20部内容".
                        String subtitle = "共"+(total==0? feedData.getItems().size() : total)+"部内容";
                        String cornerUrl = CornerMarkUtils.parseCornerUrl(JsonUtils.getString(epgList, "cormrk", ""));
                        // These three setters run only when the first playlist entry is non-null,
                        // so the subtitle and corner URL always come from the same object.
                        feedData.setTitle(title);
                        feedData.setSubtitle(subtitle);
                        feedData.setCornerUrl(cornerUrl);
                    }
                }
            }
        }
        LogUtils.i(logTag, "setModel, title = ", feedData.getTitle(), ", subtitle = ", feedData.getSubtitle(), ", items size = ", feedData.getItems().size());
        AppMethodBeat.o(72961);
    }
}
