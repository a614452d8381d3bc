/*
 * Relays the VIP purchase success event to FunUser.onBuyVipSuccess; no argument is read from the
 * map.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

/**
 * 购买会员成功的事件的转发
 */
public class BuyVipSuccessBridge extends JsBridgeBase implements BridgeManager.IBridge{

    @Override
    public void call(Object params, BridgeManager.ICallback callback) {
        AppMethodBeat.i(25235);
        super.call(params, callback);
        // Only the FunUser entry matters here; without it the call does nothing.
        if(getFunUser() != null)getFunUser().onBuyVipSuccess();
        AppMethodBeat.o(25235);
    }
}
