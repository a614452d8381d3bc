/*
 * Replies to a bridge call with the common object's getParams string and takes no input from the
 * request.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

public class GetParamsBridge extends JsBridgeBase implements BridgeManager.IBridge {
    @Override
    public void call(Object requester, BridgeManager.ICallback callback) {
        String result;
        AppMethodBeat.i(20438);
        super.call(requester, callback);
        if (getFunCommon() != null) {
            result = getFunCommon().getParams();
        } else {
            result = null;
        }
        // A missing common object and a null result from getParams both become "", so success
        // never receives null here.
        callback.success(result == null ? "" : result);
        AppMethodBeat.o(20438);
    }
}
