/*
 * Forwards a device-id binding success: after JsBridgeBase.call stores the map, the "param_json"
 * string is handed to FunBase.onBindDeviceIdSuccess.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

/**
 * 绑定设备号成功的事件
 */
public class BindDeviceIdSuccessBridge extends JsBridgeBase implements BridgeManager.IBridge{

    @Override
    public void call(Object params, BridgeManager.ICallback callback) {
        AppMethodBeat.i(19847);
        super.call(params,callback);
        String params_json = (String)getParams2().get("param_json");
        // A missing "param_json" key yields null, which is passed on unchanged; without FunBase
        // the event is dropped.
        if(getFunBase() != null){getFunBase().onBindDeviceIdSuccess(params_json);}
        AppMethodBeat.o(19847);
    }
}
