/*
 * Opens a subject page by passing the map's "param_json" string to FunSkip.gotoSubject.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

/**
 * 跳转到专题页面
 */
public class GotoSubjectBridge extends JsBridgeBase implements BridgeManager.IBridge{

    @Override
    public void call(Object params, BridgeManager.ICallback callback) {
        AppMethodBeat.i(23455);
        super.call(params, callback);
        String params_json = (String)getParams2().get("param_json");
        // Skipped silently without a FunSkip entry; the callback is not used in either case.
        if(getFunSkip() != null){getFunSkip().gotoSubject(params_json);}
        AppMethodBeat.o(23455);
    }
}
