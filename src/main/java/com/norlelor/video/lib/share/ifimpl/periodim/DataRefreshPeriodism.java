package com.norlelor.video.lib.share.ifimpl.periodim;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * How often each page refreshes by itself: a config per page id (the interval in ms), the default
 * one for pages without their own.
 */
public class DataRefreshPeriodism {
    /** 30 minutes. */
    private static final int DEFAULT_INTERVAL = 30 * 60 * 1000;
    private static final DataRefreshPeriodism INSTANCE = new DataRefreshPeriodism();
    private final Map<String, JSONObject> configs = new ConcurrentHashMap<>();

    public static DataRefreshPeriodism getInstance() {
        return INSTANCE;
    }

    public JSONObject getConfig(String pageId) {
        JSONObject config = StringUtils.isEmpty(pageId) ? null : configs.get(pageId);
        return config != null ? config : new JSONObject().fluentPut("interval", DEFAULT_INTERVAL);
    }

    public int getInterval(JSONObject config) {
        int interval = config == null ? 0 : config.getIntValue("interval");
        return interval > 0 ? interval : DEFAULT_INTERVAL;
    }
}
