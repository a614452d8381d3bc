/*
 * Passes a typed message to FunSkip.handleMessageToNative, with the type taken from
 * "param_data_type" and the payload from "param_json".
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

/**
 * 处理发送到客户端的消息
 */
public class HandleMessageToNativeBridge  extends JsBridgeBase implements BridgeManager.IBridge{

    @Override
    public void call(Object params, BridgeManager.ICallback callback) {
        AppMethodBeat.i(23472);
        super.call(params, callback);
        // Either value is null when its key is absent; both are forwarded as they are.
        String param_data_name = (String)getParams2().get("param_data_type");
        String params_json = (String)getParams2().get("param_json");
        if(getFunSkip() != null){getFunSkip().handleMessageToNative(param_data_name,params_json);}
        AppMethodBeat.o(23472);
    }
}
