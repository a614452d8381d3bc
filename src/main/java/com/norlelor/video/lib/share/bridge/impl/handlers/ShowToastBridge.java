/*
 * Passes the request's "param" value to the inherited showToast, and sends no reply through the
 * callback.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

public class ShowToastBridge extends JsBridgeBase implements BridgeManager.IBridge {
    @Override
    public void call(Object requester, BridgeManager.ICallback callback) {
        AppMethodBeat.i(20609);
        super.call(requester, callback);
        // No null check is made in this class, and the String cast fails with ClassCastException
        // on a value of another type.
        showToast((String) getParams2().get("param"));
        AppMethodBeat.o(20609);
    }
}
