/*
 * Forwards a TVOD cashier rights change to FunUser.onTvodCashierRightsChanged, then posts the same
 * "param_json" string to the Flutter side as the event "onTvodCashierRightsChanged" under the key
 * "paramJson".
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Tvod收银台权益改变的回调
 */
public class TvodCashierRightsChangedBridge  extends JsBridgeBase implements BridgeManager.IBridge{

    @Override
    public void call(Object params, BridgeManager.ICallback callback) {
        AppMethodBeat.i(24667);
        super.call(params, callback);
        String params_param = (String)getParams2().get("param_json");
        // The Flutter event is posted only when a FunUser exists, so a map without FunUser
        // produces neither notification.
        if(getFunUser() != null){
            getFunUser().onTvodCashierRightsChanged(params_param);

            // 也给flutter传送一份
            Map<String,Object> params_fultter = new HashMap<>(1);
            // The Flutter side receives the payload under "paramJson", not the bridge key
            // "param_json".
            params_fultter.put("paramJson",params_param);
            ModuleManagerApiFactory.getGalaFlutterApi().postEvent(
                    "onTvodCashierRightsChanged",params_fultter);

        }
        AppMethodBeat.o(24667);
    }
}
