/*
 * Parses the server's menu configuration text into common-setting items, stores them as one
 * snapshot and tells every registered listener. Readers get the latest snapshot through the
 * getters; before the first accept they get an empty list. Listeners registered after an accept
 * hear only later configurations.
 */
package com.norlelor.video.player.feature.commonsetting;

import androidx.core.util.Consumer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.util.DataUpdateListener;
import com.norlelor.video.player.feature.commonsetting.model.CommonSettingItem;
import com.norlelor.video.player.feature.commonsetting.model.PlayerMenusData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The order of the player menu's common-setting items, from the server's configuration (a JSON
 * list of {"id", "key", "name"}, alone or under "items") handed in as text; the menu's models hear
 * each new configuration. Without one, no items are configured.
 */
public final class CommonSettingSortHelper implements Consumer<String> {
    private static final String TAG = "Player/CommonSettingSortHelper";
    private static final CommonSettingSortHelper INSTANCE = new CommonSettingSortHelper();
    /**
     * Holds the latest snapshot; null until accept first runs.
     */
    private final AtomicReference<PlayerMenusData> menusData = new AtomicReference<>();
    /**
     * A copy-on-write list lets accept walk the listeners while others are added or removed on
     * other threads.
     */
    private final List<DataUpdateListener<AtomicReference<PlayerMenusData>>> listeners = new CopyOnWriteArrayList<>();

    private CommonSettingSortHelper() {
    }

    public static CommonSettingSortHelper getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(String configJson) {
        List<CommonSettingItem> items = new ArrayList<>();
        // Null text gives no array; text that fastjson cannot parse throws out of accept, and the
        // previous snapshot stays.
        Object parsed = configJson == null ? null : JSON.parse(configJson);
        // For example, "[{...}]" is used as is, {"items":[...]} uses its "items" array, and a bare
        // string or number gives null and so an empty list.
        JSONArray array = parsed instanceof JSONArray ? (JSONArray) parsed
                : parsed instanceof JSONObject ? ((JSONObject) parsed).getJSONArray("items") : null;
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject item = array.getJSONObject(i);
                if (item != null) {
                    items.add(new CommonSettingItem(item.getString("id"), item.getString("key"), item.getString("name")));
                }
            }
        }
        // Set even when the list is empty, so a configuration without items replaces the earlier
        // one.
        menusData.set(new PlayerMenusData(items));
        LogUtils.i(TAG, "accept items=", items.size());
        for (DataUpdateListener<AtomicReference<PlayerMenusData>> listener : listeners) {
            // Listeners get the reference itself and read the snapshot with get().
            listener.onDataUpdate(menusData);
        }
    }

    public void addMenusDataListener(DataUpdateListener<AtomicReference<PlayerMenusData>> listener) {
        // A listener already in the list, by equals, is not added twice.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMenusDataListener(DataUpdateListener<AtomicReference<PlayerMenusData>> listener) {
        listeners.remove(listener);
    }

    /** The configured items (for every video and source type alike). */
    public List<CommonSettingItem> getItemList(IVideo video, SourceType sourceType) {
        PlayerMenusData data = menusData.get();
        // getItems returns a copy, so callers cannot change the stored snapshot.
        return data == null ? Collections.<CommonSettingItem>emptyList() : data.getItems();
    }

    /** The configured items in the configuration's order. */
    public List<CommonSettingItem> getSortedItems(IVideo video, SourceType sourceType) {
        return getItemList(video, sourceType);
    }
}
