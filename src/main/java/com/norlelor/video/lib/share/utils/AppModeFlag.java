package com.norlelor.video.lib.share.utils;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.plugincenter.InterfaceExternal;

/**
 * How the app runs: as a plugin loaded by the host (isPlugin), or as one apk with the app module in
 * the host (the host's Selector makes the same check).
 */
public class AppModeFlag {
    public static boolean isPlugin = !InterfaceExternal.DynamicLoaderImpl.getInstance().isOneApk(AppRuntimeEnv.get().getApplicationContext());
}
