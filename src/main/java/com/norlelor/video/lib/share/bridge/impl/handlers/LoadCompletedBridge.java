/*
 * Tells IFunCommon.onLoadCompleted that the H5 page finished loading; no argument is read from the
 * map.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

/**
 * js发送H5页面加载完成的事件
 */
public class LoadCompletedBridge extends JsBridgeBase implements BridgeManager.IBridge{

    @Override
    public void call(Object params, BridgeManager.ICallback callback) {
        AppMethodBeat.i(18259);
        super.call(params, callback);
        // The event is dropped when no FunCommon was supplied.
        if(getFunCommon() != null){getFunCommon().onLoadCompleted();}
        AppMethodBeat.o(18259);
    }
}
