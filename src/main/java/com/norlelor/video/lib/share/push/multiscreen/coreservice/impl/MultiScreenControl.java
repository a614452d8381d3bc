package com.norlelor.video.lib.share.push.multiscreen.coreservice.impl;

import com.norlelor.video.lib.framework.core.cache.DynamicCache;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;

/**
 * Whether casting from a phone is on: the server switch "mulCtr" (on when absent) and the
 * device's performance mode must both allow it.
 */
public class MultiScreenControl {

    public static boolean isSupportMS() {
        return DynamicCache.get().getBoolean("mulCtr", true) && FunctionModeTool.get().isSupportMultiScreen();
    }
}
