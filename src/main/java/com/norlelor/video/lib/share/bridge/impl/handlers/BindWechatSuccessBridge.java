/*
 * Relays the WeChat binding success event by passing the map's "param_json" string to
 * FunBase.onBindWechatSuccess.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

/**
 * 绑定微信成功的事件
 */
public class BindWechatSuccessBridge  extends JsBridgeBase implements BridgeManager.IBridge{


    @Override
    public void call(Object params, BridgeManager.ICallback callback) {
        AppMethodBeat.i(20114);
        super.call(params, callback);
        String params_json = (String)getParams2().get("param_json");
        // The event is dropped when the map carries no FunBase entry, and the callback is never
        // used.
        if(getFunBase() != null){getFunBase().onBindWechatSuccess(params_json);}
        AppMethodBeat.o(20114);
    }
}
