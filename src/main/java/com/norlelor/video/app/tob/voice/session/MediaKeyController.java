/*
 * Catches play and pause media keys from the overlay layer and forwards them to the shared media
 * session. The constructor registers the instance with OverlayManager under the media-action key.
 * onInterceptKeyEvent decides which keys it claims, and dispatchKeyEvent hands play and pause keys
 * to MediaSessionController.
 */
package com.norlelor.video.app.tob.voice.session;

import android.view.KeyEvent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;
import com.norlelor.video.player.feature.ui.overlay.OverlayShowListener;

/**
 * 媒体按键控制器
 */
public class MediaKeyController implements OverlayShowListener {
    private final String tag;


    public MediaKeyController() {
        AppMethodBeat.i(32247);
        // The hash suffix tells apart log lines from separate instances, since a new controller is
        // made each time a pre-Lollipop session is created.
        tag = "Player/ui/MediaKeyController@" + Integer.toHexString(hashCode());
        OverlayManager.getInstance().register("KEY_MEDIA_ACTION", this);
        AppMethodBeat.o(32247);
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        AppMethodBeat.i(32254);
        LogUtils.i(tag, "onInterceptKeyEvent event = ", event);
        // Repeated events from a held key return true here without their key code being checked,
        // so any repeating key is claimed.
        if (event.getRepeatCount() != 0) {
            AppMethodBeat.o(32254);
            return true;
        }

        int keyCode = event.getKeyCode();
        boolean isHandle = false;

        // Play, pause and play/pause fall through to the same branch; every other first-press key
        // returns false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                isHandle = true;
            default :
                break;
        }

        AppMethodBeat.o(32254);
        return isHandle;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        AppMethodBeat.i(32262);
        LogUtils.i(tag, "dispatchKeyEvent event = ", event);
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                // The key goes to the singleton session. If no session exists or it is inactive,
                // the key is dropped but still reported as handled.
                MediaSessionController.getInstance().dispatchMediaKeyEvent(event);
                AppMethodBeat.o(32262);
                return true;
            default :
                break;
        }
        LogUtils.i(tag, "<<dispatchKeyEvent event = ", event);

        AppMethodBeat.o(32262);
        return false;
    }
}
