/*
 * Reports a change in the user's login state by passing the map's "param" string to
 * IFunCommon.onUserAuthChanged.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

/**
 * 当前用户登录信息改变的事件
 */
public class UserAuthChangedBridge extends JsBridgeBase implements BridgeManager.IBridge{

    @Override
    public void call(Object params, BridgeManager.ICallback callback) {
        AppMethodBeat.i(25462);
        super.call(params, callback);
        String params_param = (String)getParams2().get("param");
        // The event is dropped when no FunCommon was supplied.
        if(getFunCommon() != null){getFunCommon().onUserAuthChanged(params_param);}
        AppMethodBeat.o(25462);
    }
}
