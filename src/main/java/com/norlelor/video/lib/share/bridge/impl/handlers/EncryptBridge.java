/*
 * Answers a bridge call with the base object's doEncrypt result for the request's "param" string,
 * so each call sends exactly one success reply.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

public class EncryptBridge extends JsBridgeBase implements BridgeManager.IBridge {
    @Override
    public void call(Object requester, BridgeManager.ICallback callback) {
        AppMethodBeat.i(20680);
        super.call(requester, callback);
        String param = (String) getParams2().get("param");
        // With no base object the reply is the string "-1", and it goes through success rather
        // than an error path.
        if (getFunBase() != null) {
            callback.success(getFunBase().doEncrypt(param));
        } else {
            callback.success("-1");
        }
        AppMethodBeat.o(20680);
    }
}
