/*
 * Opens the QR login page by passing the map's "param_json" string to FunSkip.gotoQRLoginPage.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

/**
 * 调起会员扫码登录 直接调起二维码登录界面
 */
public class GotoQrLoginBridge extends JsBridgeBase implements BridgeManager.IBridge{

    @Override
    public void call(Object params, BridgeManager.ICallback callback) {
        AppMethodBeat.i(24197);
        super.call(params, callback);
        String params_json = (String)getParams2().get("param_json");
        // Without a FunSkip entry nothing is opened, and no reply is sent through the callback.
        if(getFunSkip() != null){getFunSkip().gotoQRLoginPage(params_json);}
        AppMethodBeat.o(24197);
    }
}
