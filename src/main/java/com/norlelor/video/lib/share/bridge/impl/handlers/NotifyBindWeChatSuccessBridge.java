/*
 * Forwards a WeChat binding notice by handing the map's "param_json" string to
 * FunBase.notifyBindWeChatSuccessByWindow.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

/**
 * NotifyBindWeChatSuccess
 */
public class NotifyBindWeChatSuccessBridge extends JsBridgeBase implements BridgeManager.IBridge{


    @Override
    public void call(Object params, BridgeManager.ICallback callback) {
        AppMethodBeat.i(18312);
        super.call(params,callback);
        String params_json = (String)getParams2().get("param_json");
        // Nothing happens without a FunBase entry, and no reply is sent through the callback.
        if(getFunBase() != null){getFunBase().notifyBindWeChatSuccessByWindow(params_json);}
        AppMethodBeat.o(18312);
    }
}
