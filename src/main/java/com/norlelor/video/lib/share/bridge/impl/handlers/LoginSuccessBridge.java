/*
 * Reports a login success by passing the map's "param" string to IFunCommon.onLoginSuccess.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

/**
 * 登录成功之后的回调
 */
public class LoginSuccessBridge extends JsBridgeBase implements BridgeManager.IBridge{

    @Override
    public void call(Object params, BridgeManager.ICallback callback) {
        AppMethodBeat.i(24994);
        super.call(params, callback);
        String params_param = (String)getParams2().get("param");
        // Without a FunCommon entry the event is dropped; a missing "param" key passes null.
        if(getFunCommon() != null){getFunCommon().onLoginSuccess(params_param);}
        AppMethodBeat.o(24994);
    }
}
