package com.norlelor.video.app.player.utils;

import android.content.Context;
import android.view.KeyEvent;

import com.norlelor.video.app.player.external.generator.ReleasablePlayerManager;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.basetools.IReleasable;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerKeyHandler;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.multiscreen.SceneAction;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;

/**
 * Keys a remote control (voice assistant, phone) sends to the playing player: a key pressed
 * several times (e.g. "forward 3 times") reaches the current player that many times. Entering a
 * scene is only logged: no scene of the remote changes the player.
 */
public final class RCMultiKeyEventHelper implements PlayerKeyHandler {
    private static final String TAG = "Player/RCMultiKeyEventHelper";
    private static final RCMultiKeyEventHelper INSTANCE = new RCMultiKeyEventHelper();

    private RCMultiKeyEventHelper() {
    }

    public static RCMultiKeyEventHelper getInstance() {
        return INSTANCE;
    }

    private static IGalaVideoPlayer currentPlayer() {
        IReleasable releasable = ReleasablePlayerManager.getInstance().getReleasablePlayer();
        return releasable instanceof IGalaVideoPlayer && !releasable.isReleased() ? (IGalaVideoPlayer) releasable : null;
    }

    @Override
    public void dispatchKeyEvent(KeyEvent keyEvent, int count) {
        IGalaVideoPlayer player = currentPlayer();
        if (player == null || keyEvent == null) {
            LogUtils.w(TAG, "dispatchKeyEvent no player for ", keyEvent);
            return;
        }
        for (int i = 0; i < Math.max(1, count); i++) {
            player.handleKeyEvent(keyEvent);
        }
    }

    @Override
    public void enterScene(Context context, SceneAction sceneAction) {
        LogUtils.i(TAG, "enterScene ", sceneAction);
    }
}
