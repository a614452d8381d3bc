package com.norlelor.video.lib.share.uikit2.setup;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.UikitManagerHolder;

/**
 * Makes the UI kit ready before a screen builds items outside a UI kit engine: the UI kit manager
 * (which installs the uikit2 item types and routes their actions) is created once.
 */
public class UikitSetup {
    private static volatile boolean prepared;

    public static void prepare() {
        if (prepared) {
            return;
        }
        prepared = UikitManagerHolder.getManager() != null;
        LogUtils.d("UikitSetup", "prepare, manager ready = ", prepared);
    }
}
