/*
 * Opens a native page through FunBase.openPage with the map's "param" string and reports the
 * outcome through callback.success.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

/**
 * js接口定义 公共接口类 打开原生页面
 * return:
 *     String 没有FunBase时返回"-1"
 */
public class OpenPageBridge extends JsBridgeBase implements BridgeManager.IBridge{

    @Override
    public void call(Object params, BridgeManager.ICallback callback) {
        AppMethodBeat.i(22836);
        super.call(params,callback);
        String param = (String)getParams2().get("param");

        // Unlike the handlers that only forward an event, this one always answers the caller; with
        // FunBase present the reply is the openPage result.
        if(getFunBase() != null){callback.success(getFunBase().openPage(param));
        }else{
            callback.success("-1");
        }
        AppMethodBeat.o(22836);
    }
}
