/*
 * Opens the VIP purchase screen through FunSkip.gotoVip; no argument is read from the map.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

/**
 * 调起会员购买界面
 */
public class GotoVipBridge extends JsBridgeBase implements BridgeManager.IBridge{

    @Override
    public void call(Object params, BridgeManager.ICallback callback) {
        AppMethodBeat.i(24045);
        super.call(params, callback);
        // Only the FunSkip entry is needed; without it the request is dropped.
        if(getFunSkip() != null){getFunSkip().gotoVip();}
        AppMethodBeat.o(24045);
    }
}
