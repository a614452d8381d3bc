/*
 * Handles a bridge call that carries no parameters by calling the skip object's gotoFavorite, and
 * never answers the callback.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

public class GotoFavoriteBridge extends JsBridgeBase implements BridgeManager.IBridge {
    @Override
    public void call(Object requester, BridgeManager.ICallback callback) {
        AppMethodBeat.i(23323);
        super.call(requester, callback);
        // Skipped entirely when getFunSkip() returns null.
        if (getFunSkip() != null) {
            getFunSkip().gotoFavorite();
        }
        AppMethodBeat.o(23323);
    }
}
