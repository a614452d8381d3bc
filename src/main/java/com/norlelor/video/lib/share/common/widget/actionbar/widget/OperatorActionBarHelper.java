package com.norlelor.video.lib.share.common.widget.actionbar.widget;

import com.norlelor.video.lib.share.common.widget.actionbar.ActionBarManager;

/**
 * The operator build's action bar on the home screen: shown again from its first tip when the home
 * screen comes back.
 */
public class OperatorActionBarHelper {
    public static void refresh() {
        ActionBarManager.get().refresh(true);
    }
}
