/*
 * Replies to a bridge call with the base object's getNativeData result, passing both the
 * "param_data_type" and "param_json" strings taken from the request.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

public class GetNativeDataBridge extends JsBridgeBase implements BridgeManager.IBridge {
    @Override
    public void call(Object requester, BridgeManager.ICallback callback) {
        AppMethodBeat.i(23304);
        super.call(requester, callback);
        String dataType = (String) getParams2().get("param_data_type");
        String paramJson = (String) getParams2().get("param_json");
        // Exactly one success reply is sent either way, and an empty string stands in when there
        // is no base object.
        callback.success(getFunBase() != null ? getFunBase().getNativeData(dataType, paramJson) : "");
        AppMethodBeat.o(23304);
    }
}
