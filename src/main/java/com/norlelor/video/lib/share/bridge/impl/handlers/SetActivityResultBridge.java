/*
 * Sets the page's result by passing the "param" string and the "param_result_code" integer to
 * IFunCommon.setActivityResult.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

/**
 * 设置页面返回值数据
 * params:
 *   $param String 返回数据
 *   $result_code int 结果码
 */
public class SetActivityResultBridge extends JsBridgeBase implements BridgeManager.IBridge{

    @Override
    public void call(Object params, BridgeManager.ICallback callback) {
        AppMethodBeat.i(24871);
        super.call(params, callback);
        String data_type = (String)getParams2().get("param");
        // The result code must be present as an Integer, because it is unboxed into an int before
        // the FunCommon check.
        int result = (Integer)getParams2().get("param_result_code");

        if(getFunCommon() != null){ getFunCommon().setActivityResult(data_type,result);}
        AppMethodBeat.o(24871);
    }
}
