/*
 * Lets the player overlay consume the back key for two in-player actions instead of leaving
 * playback. It registers with OverlayManager under "KEY_BACK" and claims each first back-key press
 * in onInterceptKeyEvent. dispatchKeyEvent then resumes a paused player or skips inserted media,
 * and returns false when neither applies. The only state shared between event handling and key
 * handling is a flag, set by a block-play event receiver, that marks inserted media as playing.
 */
package com.norlelor.video.app.player.business.controller.overlay;

import android.view.KeyEvent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnInteractBlockPlayEvent;
import com.norlelor.video.app.player.framework.event.state.NormalState;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerStatus;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;
import com.norlelor.video.player.feature.ui.overlay.OverlayShowListener;

public class BackKeyController implements OverlayShowListener {

    private final String tag;
    private OverlayContext overlayContext;
    /**
     * Set by a BEGIN block-play event for an INSERT-source video and cleared by any other state
     * for such a video; dispatchKeyEvent reads it to decide whether back skips that media.
     */
    private boolean insertPlaying = false;

    public BackKeyController(OverlayContext overlayContext) {
        AppMethodBeat.i(69805);
        this.tag = "Player/Ui/PlayerBackKeyController@" + Integer.toHexString(hashCode());
        this.overlayContext = overlayContext;
        // blockPlayReceiver is a field initializer, so it is already assigned when the constructor
        // body registers it here.
        overlayContext.registerReceiver(OnInteractBlockPlayEvent.class, blockPlayReceiver);
        OverlayManager.getInstance().register("KEY_BACK", this);
        AppMethodBeat.o(69805);
    }

    /**
     * Claims only the initial back press, an ACTION_DOWN with repeat count 0. Key-up events,
     * auto-repeats and every other key return false.
     */
    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        AppMethodBeat.i(69808);
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                AppMethodBeat.o(69808);
                return true;
            }
        }
        AppMethodBeat.o(69808);
        return false;
    }

    /**
     * A paused player (normal or ad pause) is resumed and the overlay hidden first; only if that
     * does not apply is an active insert skipped. The key code is not rechecked here.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        AppMethodBeat.i(69810);
        LogUtils.d(tag, "dispatchKeyEvent,code=" + event.getKeyCode() + ",action=" + event.getAction()
                + ",Status=" + overlayContext.getPlayerManager().getStatus());
        if (overlayContext.getPlayerManager().getStatus() == PlayerStatus.PAUSE
                || overlayContext.getPlayerManager().getStatus() == PlayerStatus.AD_PAUSE) {
            // While pause audio is playing, the pause is left as it is and control falls through
            // to the insert check.
            if (!overlayContext.getAdManager().isPauseAudioPlaying()) {
                LogUtils.d(tag, "dispatchKeyEvent in pause");
                overlayContext.getPlayerManager().start();
                OverlayManager.getInstance().hide(3, 1110);
                AppMethodBeat.o(69810);
                return true;
            }
        }
        if (insertPlaying) {
            LogUtils.d(tag, "mInsertPlaying");
            overlayContext.getPlayerManager().skipInsertMedia();
            AppMethodBeat.o(69810);
            return true;
        }
        LogUtils.d(tag, "dispatchKeyEvent false");
        AppMethodBeat.o(69810);
        return false;
    }

    private final EventReceiver<OnInteractBlockPlayEvent> blockPlayReceiver = new EventReceiver<OnInteractBlockPlayEvent>() {
        @Override
        public void onReceive(OnInteractBlockPlayEvent event) {
            AppMethodBeat.i(83013);
            onInteractBlockPlay(event);
            AppMethodBeat.o(83013);
        }

        public void onInteractBlockPlay(OnInteractBlockPlayEvent event) {
            AppMethodBeat.i(83012);
            // Events for other video sources leave the flag unchanged.
            if (event.getVideo().getVideoSource() == VideoSource.INSERT) {
                if (event.getState() == NormalState.BEGIN) {
                    insertPlaying = true;
                } else {
                    insertPlaying = false;
                }
            }
            AppMethodBeat.o(83012);
        }
    };
}
