package com.norlelor.video.app.player.utils;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.utils.PlayerTimelineRecorder;

/**
 * Steps run before a player is created: marks the creation on the player timeline.
 */
public final class PlayerCreateUtils {
    private static final String TAG = "Player/PlayerCreateUtils";

    private PlayerCreateUtils() {
    }

    public static void prepare() {
        PlayerTimelineRecorder.INSTANCE.recordTimeStamp("diy_player_create");
        LogUtils.d(TAG, "prepare");
    }
}
