/*
 * Turns media key presses on a player into player commands. attachPlayer registers an inner state
 * listener; each time a video starts, the listener builds a fresh SeekHelper loaded with the
 * player's duration and position, and onKeyEvent sends rewind and fast-forward presses to that
 * helper. detachPlayer removes the listener, cancels any pending seek and drops the helper, so
 * attach and detach should be paired on the same player.
 */
package com.norlelor.video.app.tob.player;

import android.view.KeyEvent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;
import com.norlelor.video.lib.share.sdk.player.KeyEventCallback;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

public class PlayerKeyEventHandler implements KeyEventCallback {
    /**
     * Null until the first video start after attach and again after detach; replaced on each
     * start.
     */
    private SeekHelper seekHelper;
    private String tag;
    private StateListener listener;

    public PlayerKeyEventHandler() {
        AppMethodBeat.i(38857);
        this.tag = "PlayerKeyEventHandler";
        this.listener = new PlayerKeyEventHandler.StateListener();
        AppMethodBeat.o(38857);
    }

    public void attachPlayer(IGalaVideoPlayer player) {
        AppMethodBeat.i(38865);
        // Without this registration no seekHelper is ever built and the seek keys stay unhandled.
        player.addOnPlayerStateChangedListener(this.listener);
        AppMethodBeat.o(38865);
    }

    public void detachPlayer(IGalaVideoPlayer player) {
        AppMethodBeat.i(38876);
        player.removeOnPlayerStateChangedListener(this.listener);
        // Cancelling drops the queued seek message, so presses made just before detach are not
        // delivered to the player.
        if (this.seekHelper != null) {
            this.seekHelper.cancelPendingSeek();
            this.seekHelper = null;
        }

        AppMethodBeat.o(38876);
    }

    @Override
    public boolean onKeyEvent(IGalaVideoPlayer player, KeyEvent event) {
        AppMethodBeat.i(38880);
        boolean isHandled = false;
        if (player == null) {
            LogUtils.e(this.tag, "player is null");
        }

        // Key-up events are never handled and return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            switch(keyCode) {
                // Here play/pause always pauses, and play starts playback.
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    player.pause();
                    isHandled = true;
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    // Next and previous are passed on as player events 49 and 50 with no payload.
                    player.notifyPlayerEvent(49, null);
                    isHandled = true;
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    player.notifyPlayerEvent(50, null);
                    isHandled = true;
                    break;
                // Before the first onVideoStarted there is no seekHelper, so these keys stay
                // unhandled.
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    if (this.seekHelper != null) {
                        this.seekHelper.handleKeyEvent(event);
                        isHandled = true;
                    }
                    break;
                // Play is the last case, so it needs no break.
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    player.start();
                    isHandled = true;
            }
        }

        LogUtils.d(this.tag, new Object[]{"dispatchKeyEvent,isHandled=", isHandled, " , event=", event});
        AppMethodBeat.o(38880);
        return isHandled;
    }

    private class StateListener implements OnPlayerStateChangedListener {
        @Override
        public void onVideoStarted(IVideo video) {
            AppMethodBeat.i(38964);
            OnPlayerStateChangedListener.super.onVideoStarted(video);
            // Each start replaces the helper, so seek limits follow the video that just started.
            if (PlayerKeyEventHandler.this.seekHelper != null) {
                PlayerKeyEventHandler.this.seekHelper.cancelPendingSeek();
            }
            PlayerKeyEventHandler.this.seekHelper = new SeekHelper();
            // Duration and position come from PlayerManager's current player, not from the video
            // argument; if there is no player, the helper keeps a max progress of -1 and ignores
            // seek keys.
            IGalaVideoPlayer player = PlayerManager.getInstance().getPlayer();
            if (player != null) {
                PlayerKeyEventHandler.this.seekHelper.setDurationAndPosition(player.getDuration(), player.getCurrentPosition());
            }

            AppMethodBeat.o(38964);
        }
    }
}
