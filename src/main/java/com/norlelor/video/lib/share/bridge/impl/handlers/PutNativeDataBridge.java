/*
 * Stores a value on the native side: FunBase.putNativeData receives the type from
 * "param_data_type" and the value from "param_json".
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

/**
 * 向客户端传递值的方法
 * params:
 *   $data_type String 值类型
 *   $data_value String 传递值
 */
public class PutNativeDataBridge extends JsBridgeBase implements BridgeManager.IBridge{
    @Override
    public void call(Object params, BridgeManager.ICallback callback) {
        AppMethodBeat.i(20506);
        super.call(params, callback);
        String data_type = (String)getParams2().get("param_data_type");
        String data_value = (String)getParams2().get("param_json");
        // Both values may be null if their keys are absent; without FunBase nothing is stored.
        if(getFunBase() != null){getFunBase().putNativeData(data_type,data_value);}
        AppMethodBeat.o(20506);
    }
}
