/*
 * Forwards a pushed message by passing the map's "param" string to FunUser.onPushMsg.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

/**
 * 推送的消息 客户端进行转发
 */
public class PushMsgBridge  extends JsBridgeBase implements BridgeManager.IBridge{

    @Override
    public void call(Object params, BridgeManager.ICallback callback) {
        AppMethodBeat.i(24477);
        super.call(params, callback);
        String params_param = (String)getParams2().get("param");
        // The message is dropped when the map holds no FunUser entry.
        if(getFunUser() != null){getFunUser().onPushMsg(params_param);}
        AppMethodBeat.o(24477);
    }
}
