package com.norlelor.video.lib.share.uikit2.contract;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.view.standard.UKItemView;

/**
 * What a tile item view gives back when the system is short of memory: the images of its bound
 * item (they load again when the item is shown).
 */
public class TrimMemoryHelper {
    private static final String TAG = "TrimMemoryHelper";

    public static void onTrimMemory(UKItemView view) {
        if (view == null) {
            return;
        }
        LogUtils.d(TAG, "onTrimMemory: ", view);
        view.destroy();
    }
}
