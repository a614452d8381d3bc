/*
 * Passes the request's "param_json" string to the skip object's gotoAlbumList and sends nothing
 * back to the caller.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

public class GotoAlbumListBridge extends JsBridgeBase implements BridgeManager.IBridge {
    @Override
    public void call(Object requester, BridgeManager.ICallback callback) {
        AppMethodBeat.i(24495);
        super.call(requester, callback);
        String paramJson = (String) getParams2().get("param_json");
        // With no skip object the call ends quietly, without an error reply.
        if (getFunSkip() != null) {
            getFunSkip().gotoAlbumList(paramJson);
        }
        AppMethodBeat.o(24495);
    }
}
