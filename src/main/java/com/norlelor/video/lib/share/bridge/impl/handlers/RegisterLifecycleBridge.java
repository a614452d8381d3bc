/*
 * Registers a lifecycle listener by giving IFunCommon.registerLifecycle the "param_callback"
 * string from the cached map.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

/**
 * <p>
 * 注册当前webview的生命周期监听
 * params:
 *   $callback_function String js回调函数名称
 * </p>
 */
public class RegisterLifecycleBridge extends JsBridgeBase implements BridgeManager.IBridge{

    @Override
    public void call(Object params, BridgeManager.ICallback callback) {
        AppMethodBeat.i(23575);
        super.call(params, callback);
        String callback_func = (String)getParams2().get("param_callback");
        // Registration is skipped when no FunCommon was supplied, and the callback is not used.
        if(getFunCommon() != null){getFunCommon().registerLifecycle(callback_func);}
        AppMethodBeat.o(23575);
    }
}
