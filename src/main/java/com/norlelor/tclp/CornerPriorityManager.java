/*
 * Keeps one shared map of corner pictures and priorities by corner id, and rebuilds it lazily.
 * getPriorityMap compares TclpManager's data version with the version it last loaded, and parses
 * the dynamic data's corner configuration again only when they differ. Parsing accepts a JSONArray
 * or any object that fastjson can serialize to an array.
 */
package com.norlelor.tclp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The corner-mark pictures and priorities by corner id, read from the server's "cormrkUrl"
 * configuration (entries of id, url and priority) and read again after TclpManager reports new
 * data.
 */
class CornerPriorityManager {
    private static final CornerPriorityManager sInstance = new CornerPriorityManager();
    private Map<String, CornerPriority> priorityMap = Collections.emptyMap();
    /**
     * Starts at -1, so the first getPriorityMap call parses unless the data version is itself -1.
     */
    private int loadedVersion = -1;

    static CornerPriorityManager getInstance() {
        return sInstance;
    }

    /**
     * Synchronized, so that a version check and the map swap that follows it happen together. It
     * returns the shared map itself.
     */
    synchronized Map<String, CornerPriority> getPriorityMap() {
        int version = TclpManager.getInstance().getDataVersion();
        if (version != loadedVersion) {
            loadedVersion = version;
            priorityMap = parse(GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getCormrkUrl());
        }
        return priorityMap;
    }

    private static Map<String, CornerPriority> parse(Object data) {
        Map<String, CornerPriority> map = new HashMap<>();
        if (data == null) {
            return map;
        }
        // Anything that is not already a JSONArray is turned into JSON text and parsed back as an
        // array.
        JSONArray array = data instanceof JSONArray ? (JSONArray) data : JSON.parseArray(JSON.toJSONString(data));
        for (int i = 0; i < array.size(); i++) {
            JSONObject entry = array.getJSONObject(i);
            if (entry == null) {
                continue;
            }
            // "key" is read when "id" is missing, and "value" when "url" is missing. An entry with
            // neither id is skipped.
            String id = entry.getString("id") != null ? entry.getString("id") : entry.getString("key");
            if (id == null) {
                continue;
            }
            String url = entry.getString("url") != null ? entry.getString("url") : entry.getString("value");
            // Without a priority, the entry's position is used: the third entry (i = 2) gets
            // priority 2. A repeated id keeps the last entry.
            int priority = entry.containsKey("priority") ? entry.getIntValue("priority") : i;
            map.put(id, new CornerPriority(url == null ? "" : url, priority));
        }
        return map;
    }
}
