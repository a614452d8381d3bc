/*
 * Registers a message receiver by passing the map's "param" string to
 * FunBase.registerMessageReceiver.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

/**
 * js接口定义 公共接口类 注册消息回调 型接口
 *  params:
 *      $callback_id String js回调接口
 */
public class RegisterMessageReceiverBridge  extends JsBridgeBase implements BridgeManager.IBridge{
    @Override
    public void call(Object params, BridgeManager.ICallback callback) {
        AppMethodBeat.i(22688);
        super.call(params,callback);
        // The receiver id is read from the "param" key; a missing key passes null.
        String param = (String)getParams2().get("param");
        if(getFunBase() != null){getFunBase().registerMessageReceiver(param);
        }
        AppMethodBeat.o(22688);
    }
}
