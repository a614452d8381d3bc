/*
 * Handles a bridge call with no parameters by calling the common object's goBack, and sends no
 * reply through the callback.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

public class GoBackBridge extends JsBridgeBase implements BridgeManager.IBridge {

    @Override
    public void call(Object requester, BridgeManager.ICallback callback) {
        AppMethodBeat.i(19411);
        super.call(requester, callback);
        // Does nothing when getFunCommon() returns null.
        if (getFunCommon() != null) {
            getFunCommon().goBack();
        }
        AppMethodBeat.o(19411);
    }
}
