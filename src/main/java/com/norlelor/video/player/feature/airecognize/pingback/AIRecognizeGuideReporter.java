package com.norlelor.video.player.feature.airecognize.pingback;

import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Keeps how often the AI recognize guide of each type ("star", "comic") has been shown on this
 * device, and when it last showed.
 */
public class AIRecognizeGuideReporter {
    private static final String TAG = "AIRecognizeGuideReporter";
    private static final String STORE = "ai_recognize_guide";

    public static void reportGuideShow(String type) {
        int count = DataStorageManager.getKvStorage(STORE).getInt("show_count_" + type, 0) + 1;
        DataStorageManager.getKvStorage(STORE).put("show_count_" + type, count);
        DataStorageManager.getKvStorage(STORE).put("last_show_" + type, System.currentTimeMillis());
        LogUtils.d(TAG, "reportGuideShow type=", type, ", count=", count);
    }
}
