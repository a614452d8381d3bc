package com.norlelor.video.app.epg.utils;

import android.content.Context;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.datastorage.DataStorageManager;

/**
 * Whether the start clears the WebView cache: the "clear_cache_enabled" switch of the
 * "clear_cache_config" store, read by init. Off unless the switch has been set.
 */
public class ClearCacheConfig {
    private static final String TAG = "ClearCacheConfig";
    private static final ClearCacheConfig sInstance = new ClearCacheConfig();
    private volatile boolean clearCacheEnabled;

    public static ClearCacheConfig getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        this.clearCacheEnabled = DataStorageManager.getKvStorage("clear_cache_config").getBoolean("clear_cache_enabled", false);
        LogUtils.i(TAG, "init, clearCacheEnabled=", this.clearCacheEnabled);
    }

    public boolean isClearCacheEnabled() {
        return this.clearCacheEnabled;
    }
}
