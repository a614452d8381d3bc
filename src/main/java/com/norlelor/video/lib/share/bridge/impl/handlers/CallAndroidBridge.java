/*
 * Routes a generic method call to IFunBridge.callAndroid, taking the method name, JSON argument
 * and callback id from the map keys "param_method_name", "param_json" and "param_callback".
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

/**
 * js接口定义 公共接口类 callandroid接口
 * params:
 *      $method_name String 方法名
 *      $param_json String 参数
 *      $callback_id String js回调接口
 */
public class CallAndroidBridge extends JsBridgeBase implements BridgeManager.IBridge{

    @Override
    public void call(Object params, BridgeManager.ICallback callback) {
        AppMethodBeat.i(25439);
        super.call(params,callback);
        String method_name = (String)getParam("param_method_name");
        String param_json = (String)getParam("param_json");
        String callback_id = (String)getParam("param_callback");

        // The reply always goes through callback.success: an empty string when the map held no
        // FunBridge, otherwise whatever callAndroid returns.
        callback.success(getFunBridge() == null ?
                "" :
                getFunBridge().callAndroid(method_name,param_json,callback_id));
        AppMethodBeat.o(25439);
    }
}
