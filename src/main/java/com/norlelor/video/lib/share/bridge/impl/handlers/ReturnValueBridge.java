/*
 * Delivers a result through IFunBridge.returnValue, reading the id, value and error strings from
 * "param_id", "param_value" and "param_error".
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

/**
 * js接口定义 公共接口类 ReturnValue接口
 * params:
 * $id String 调用id
 * $value String 返回值
 * $error String 错误信息
 */
public class ReturnValueBridge  extends JsBridgeBase implements BridgeManager.IBridge{

    @Override
    public void call(Object params, BridgeManager.ICallback callback) {
        AppMethodBeat.i(18707);
        super.call(params,callback);
        String param_id = (String) getParams2().get("param_id");
        String param_value = (String)getParams2().get("param_value");
        String param_error = (String)getParams2().get("param_error");
        // Any of the three may be null when its key is absent; nothing is sent back through the
        // callback.
        if(getFunBridge() != null){getFunBridge().returnValue(param_id,param_value,param_error);}
        AppMethodBeat.o(18707);
    }
}
