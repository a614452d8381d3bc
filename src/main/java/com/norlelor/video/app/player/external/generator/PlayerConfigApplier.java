package com.norlelor.video.app.player.external.generator;

import com.norlelor.video.app.player.framework.ConfigProvider;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.listener.PlayerListenerHub;

/**
 * Applies the player configuration to a new player before it plays: the first play rate and
 * whether the opening and ending are skipped.
 */
final class PlayerConfigApplier {
    private static final String TAG = "Player/PlayerConfigApplier";

    private PlayerConfigApplier() {
    }

    static void apply(PlayerListenerHub player, ConfigProvider configProvider) {
        int rate = configProvider.getFirstPlayRate();
        if (rate > 0 && rate != 100) {
            player.setRate(rate);
        }
        boolean skip = configProvider.getPlayerProfile().isSkipHeadAndTail();
        player.setSkipHeadAndTail(skip);
        LogUtils.d(TAG, "apply rate=", rate, ", skipHeadAndTail=", skip);
    }
}
