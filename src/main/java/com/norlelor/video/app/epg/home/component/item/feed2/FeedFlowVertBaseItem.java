package com.norlelor.video.app.epg.home.component.item.feed2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.uikit.item.Item;
import com.norlelor.video.lib.share.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the vertical feed items (rank list, play list): a title and the names of the videos the
 * subclass reads from the model's data, shown as rows by FeedFlowVertItemView. A click opens the
 * item's action (FeedFlowCard's action policy).
 */
public class FeedFlowVertBaseItem extends Item {
    protected final String logTag;
    protected String title = "";
    protected final List<String> rows = new ArrayList<>();

    public FeedFlowVertBaseItem(String tagPrefix) {
        logTag = tagPrefix + Integer.toHexString(hashCode());
    }

    /** The shown name of an EPG entry: shortName, or name when that is empty. */
    protected static String nameOf(JSONObject epgItem) {
        String name = JsonUtils.getString(epgItem, "shortName", "");
        if (TextUtils.isEmpty(name)) {
            name = JsonUtils.getString(epgItem, "name", "");
        }
        return name;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getRows() {
        return rows;
    }
}
