/*
 * Handles a bridge call with no parameters by calling the player object's
 * unregisterPlayerListener, and sends no reply through the callback.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

public class UnregisterPlayerListenerBridge extends JsBridgeBase implements BridgeManager.IBridge {
    @Override
    public void call(Object requester, BridgeManager.ICallback callback) {
        AppMethodBeat.i(18917);
        super.call(requester, callback);
        // Does nothing when getFunPlayer() returns null.
        if (getFunPlayer() != null) {
            getFunPlayer().unregisterPlayerListener();
        }
        AppMethodBeat.o(18917);
    }
}
