package com.norlelor.video.player.feature.airecognize.manager;

import android.text.TextUtils;

import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.player.feature.airecognize.utils.AIRadarFixedGuideConfigUtils;
import com.norlelor.video.player.feature.airecognize.utils.AIRadarFixedGuideConfigUtils.AIRadarFixedGuideImgEnum;

/**
 * The AI recognize guide's switches and use count: the guide for real people ("common") and for
 * virtual characters is on when the server's fixed guide configuration gives its pictures; the
 * use count is how often the recognize guide showed on this device (AIRecognizeGuideReporter).
 */
public class AiRecognizeManager {
    private static final String STORE = "ai_recognize_guide";
    private static final AiRecognizeManager INSTANCE = new AiRecognizeManager();

    public static AiRecognizeManager getInstance() {
        return INSTANCE;
    }

    public boolean isChannelCommonOpen() {
        return !TextUtils.isEmpty(AIRadarFixedGuideConfigUtils.getImageUrl(AIRadarFixedGuideImgEnum.NORMAL_CHARACTER_FIXED_GUIDE_LEFT_IMG));
    }

    public boolean isChannelVirtualOpen() {
        return !TextUtils.isEmpty(AIRadarFixedGuideConfigUtils.getImageUrl(AIRadarFixedGuideImgEnum.VIRTUAL_CHARACTER_FIXED_GUIDE_LEFT_IMG));
    }

    public int getRecognizeCount() {
        return DataStorageManager.getKvStorage(STORE).getInt("show_count_star", 0);
    }
}
