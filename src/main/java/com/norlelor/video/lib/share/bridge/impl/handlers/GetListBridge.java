/*
 * Replies to a bridge call with the list from WebFunManager.getSupportedMethods(), turned into
 * JSON by JsonUtils, and reads nothing from the request.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.JsonUtils;
import com.norlelor.video.lib.share.bridge.BridgeManager;
import com.norlelor.video.lib.share.web.core.WebFunManager;

import java.util.List;

public class GetListBridge extends JsBridgeBase implements BridgeManager.IBridge {
    @Override
    public void call(Object requester, BridgeManager.ICallback callback) {
        AppMethodBeat.i(25209);
        super.call(requester, callback);
        // The list is fetched again on every call, so the reply holds whatever getSupportedMethods
        // returns at that moment.
        callback.success(JsonUtils.toJson(getList()));
        AppMethodBeat.o(25209);
    }

    private List<String> getList() {
        return WebFunManager.getSupportedMethods();
    }
}
