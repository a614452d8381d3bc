/*
 * Sends a message to the H5 page by passing the map's "param_json" string to
 * FunBase.sendMessageToWebView.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

/**
 * 客户端发送消息到H5页面
 */
public class SendMessageToWebViewBridge  extends JsBridgeBase implements BridgeManager.IBridge{

    @Override
    public void call(Object params, BridgeManager.ICallback callback) {
        AppMethodBeat.i(21409);
        super.call(params, callback);
        String params_json = (String)getParams2().get("param_json");
        // The message is dropped when the map has no FunBase entry.
        if(getFunBase() != null){getFunBase().sendMessageToWebView(params_json);}
        AppMethodBeat.o(21409);
    }
}
