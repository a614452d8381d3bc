/*
 * Reports a logout by passing the map's "param" string to IFunCommon.onLogout.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

/**
 * 登出之后的回调
 */
public class LogoutBridge  extends JsBridgeBase implements BridgeManager.IBridge {

    @Override
    public void call(Object params, BridgeManager.ICallback callback) {
        AppMethodBeat.i(19279);
        super.call(params, callback);
        String params_param = (String)getParams2().get("param");
        // The event is dropped when the map has no FunCommon entry.
        if(getFunCommon() != null){getFunCommon().onLogout(params_param);}
        AppMethodBeat.o(19279);
    }
}
