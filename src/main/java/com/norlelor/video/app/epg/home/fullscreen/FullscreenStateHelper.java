/*
 * Holds the tab whose player is in fullscreen in one static volatile field that all callers share:
 * entering stores the tab, exiting clears it to null, and readers get whatever the last call left.
 */
package com.norlelor.video.app.epg.home.fullscreen;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

/**
 * Remembers which home tab's player is in fullscreen; null while none is.
 */
public class FullscreenStateHelper {
    private static final String TAG = "FullscreenStateHelper";
    private static volatile TabModel sFullscreenTab;

    public static void onEnterFullscreen(TabModel tabModel) {
        LogUtils.d(TAG, "onEnterFullscreen: ", tabModel);
        // A second enter without an exit replaces the earlier tab, since nothing counts nesting.
        sFullscreenTab = tabModel;
    }

    public static void onExitFullscreen() {
        LogUtils.d(TAG, "onExitFullscreen");
        sFullscreenTab = null;
    }

    public static TabModel getFullscreenTab() {
        return sFullscreenTab;
    }
}
