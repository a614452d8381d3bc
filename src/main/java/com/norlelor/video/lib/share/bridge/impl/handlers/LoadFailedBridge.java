/*
 * Reports an H5 load failure by passing the map's "param" string to IFunCommon.onLoadFailed.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

/**
 * js发送H5页面加载失败的事件
 */
public class LoadFailedBridge  extends JsBridgeBase implements BridgeManager.IBridge{

    @Override
    public void call(Object params, BridgeManager.ICallback callback) {
        AppMethodBeat.i(23402);
        super.call(params, callback);
        String params_json = (String)getParams2().get("param");
        // Nothing happens without a FunCommon entry, and the callback is never used.
        if(getFunCommon() != null){getFunCommon().onLoadFailed(params_json);}
        AppMethodBeat.o(23402);
    }
}
