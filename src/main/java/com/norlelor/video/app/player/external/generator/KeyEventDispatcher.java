/*
 * Fans a key event out to the KeyEventCallback listeners held by the ListenerHolder base, while
 * itself being a KeyEventCallback so it can be registered as one. Listeners are tried from index 0
 * upward, and dispatch ends at the first one that returns true.
 */
package com.norlelor.video.app.player.external.generator;

import android.view.KeyEvent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.utils.ListenerHolder;
import com.norlelor.video.app.player.utils.LogTagUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;
import com.norlelor.video.lib.share.sdk.player.KeyEventCallback;

import java.util.List;

public final class KeyEventDispatcher extends ListenerHolder<KeyEventCallback> implements KeyEventCallback {
    private final String logTag;

    public KeyEventDispatcher() {
        AppMethodBeat.i(81125);
        // The log tag is computed once per instance by LogTagUtils from this object.
        logTag = LogTagUtils.getLogTag(this);
        AppMethodBeat.o(81125);
    }

    // Dispatch stops at the first callback that consumes the event.
    @Override
    public boolean onKeyEvent(IGalaVideoPlayer player, KeyEvent keyEvent) {
        AppMethodBeat.i(81127);
        List<KeyEventCallback> listeners = getListeners();
        for (int i = 0; i < listeners.size(); i++) {
            KeyEventCallback listener = listeners.get(i);
            if (listener != null && listener.onKeyEvent(player, keyEvent)) {
                LogUtils.i(this.logTag, new Object[]{keyEvent, " is consumed by callback = ", listener});
                // Every exit calls AppMethodBeat.o with the id given to AppMethodBeat.i, so any
                // new return path needs the same pairing.
                AppMethodBeat.o(81127);
                return true;
            }
        }
        AppMethodBeat.o(81127);
        // False when no non-null listener consumes the event, which includes an empty list.
        return false;
    }
}
