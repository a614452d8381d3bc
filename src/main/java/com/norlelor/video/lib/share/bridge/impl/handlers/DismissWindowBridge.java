/*
 * Handles a bridge call that takes no parameters by calling the base object's dismissWindow, and
 * never answers the callback.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

public class DismissWindowBridge extends JsBridgeBase implements BridgeManager.IBridge {
    @Override
    public void call(Object requester, BridgeManager.ICallback callback) {
        AppMethodBeat.i(18988);
        super.call(requester, callback);
        // A null base object turns the whole call into a no-op.
        if (getFunBase() != null) {
            getFunBase().dismissWindow();
        }
        AppMethodBeat.o(18988);
    }
}
