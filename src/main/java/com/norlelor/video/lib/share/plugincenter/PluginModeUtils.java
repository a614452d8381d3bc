package com.norlelor.video.lib.share.plugincenter;

import android.content.Context;

import com.norlelor.video.plugincenter.InterfaceExternal;

/**
 * Whether the app runs as a plugin loaded by the host rather than as one apk (the host's Selector
 * makes the same check).
 */
public class PluginModeUtils {
    public static boolean isPluginMode(Context context) {
        return !InterfaceExternal.DynamicLoaderImpl.getInstance().isOneApk(context);
    }
}
