package com.norlelor.video.app.player.business.tip.utils.tipcount;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's player tip collection (a JSON array of {"id", "text", "count"}) and how often each
 * counted tip has been shown here: a tip may show while its shown count, kept per key, is below
 * its item's count. A tip the collection does not have is not shown.
 */
public class TipTextHelper {
    private static final String TAG = "Player/TipTextHelper";
    private static final String STORE = "player_tip_count";

    public static List<TipItem> getTipCountList(String json) {
        List<TipItem> items = new ArrayList<>();
        if (StringUtils.isEmpty(json)) {
            return items;
        }
        try {
            JSONArray array = JSON.parseArray(json);
            for (int i = 0; i < array.size(); i++) {
                JSONObject object = array.getJSONObject(i);
                items.add(new TipItem(object.getIntValue("id"), object.getString("text"), object.getIntValue("count")));
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getTipCountList bad json ", e);
        }
        return items;
    }

    public static TipItem findTipCount(List<TipItem> items, int id) {
        if (items != null) {
            for (TipItem item : items) {
                if (item.getId() == id) {
                    return item;
                }
            }
        }
        return null;
    }

    public static boolean isInTipCount(String key, TipItem item) {
        if (item == null) {
            return false;
        }
        int shown = DataStorageManager.getKvStorage(STORE).getInt(key, 0);
        LogUtils.d(TAG, "isInTipCount key=", key, ", shown=", shown, ", item=", item);
        return shown < item.getLimitCount();
    }

    public static void saveTipCount(String key) {
        int shown = DataStorageManager.getKvStorage(STORE).getInt(key, 0);
        DataStorageManager.getKvStorage(STORE).put(key, shown + 1);
    }
}
