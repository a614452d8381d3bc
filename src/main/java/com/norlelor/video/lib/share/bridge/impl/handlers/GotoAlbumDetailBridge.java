/*
 * Passes the request's "param" value, not "param_json", to the skip object's gotoAlbumDetail, and
 * leaves the callback unanswered.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

public class GotoAlbumDetailBridge extends JsBridgeBase implements BridgeManager.IBridge {
    @Override
    public void call(Object requester, BridgeManager.ICallback callback) {
        AppMethodBeat.i(18513);
        super.call(requester, callback);
        // The String cast throws ClassCastException if the value stored under this key has another
        // type.
        String param = (String) getParams2().get("param");
        if (getFunSkip() != null) {
            getFunSkip().gotoAlbumDetail(param);
        }
        AppMethodBeat.o(18513);
    }
}
