/*
 * Handles a bridge call with no parameters by calling the skip object's gotoHistory, and leaves
 * the callback unanswered.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

public class GotoHistoryBridge extends JsBridgeBase implements BridgeManager.IBridge {
    @Override
    public void call(Object requester, BridgeManager.ICallback callback) {
        AppMethodBeat.i(19023);
        super.call(requester, callback);
        // Nothing happens when getFunSkip() returns null.
        if (getFunSkip() != null) {
            getFunSkip().gotoHistory();
        }
        AppMethodBeat.o(19023);
    }
}
