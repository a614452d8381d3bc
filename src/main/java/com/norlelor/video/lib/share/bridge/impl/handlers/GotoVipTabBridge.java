/*
 * Opens a VIP feature tab by passing the map's "param_json" string to FunSkip.gotoVipTab.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

/**
 * 跳转到会员提供的若干功能的tab页
 */
public class GotoVipTabBridge  extends JsBridgeBase implements BridgeManager.IBridge{

    @Override
    public void call(Object params, BridgeManager.ICallback callback) {
        AppMethodBeat.i(19313);
        super.call(params, callback);
        String params_json = (String)getParams2().get("param_json");
        // The request is dropped when no FunSkip was supplied, and no reply is sent.
        if(getFunSkip() != null){getFunSkip().gotoVipTab(params_json);}
        AppMethodBeat.o(19313);
    }
}
