package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

public class FinishBridge extends JsBridgeBase implements BridgeManager.IBridge {
    @Override
    public void call(Object requester, BridgeManager.ICallback callback) {
        AppMethodBeat.i(18901);
        super.call(requester, callback);
        // Finishing only happens through the common helper; if it is null the request is ignored.
        if (getFunCommon() != null) {
            getFunCommon().finish();
        }
        AppMethodBeat.o(18901);
    }
}
