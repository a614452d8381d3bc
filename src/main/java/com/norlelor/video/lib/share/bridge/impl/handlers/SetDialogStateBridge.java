/*
 * Applies a dialog state by passing the map's "param" string to FunDialog.setDialogState.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

/**
 * SetDialogState 设置对弹框的操作事件
 */
public class SetDialogStateBridge extends JsBridgeBase implements BridgeManager.IBridge{

    @Override
    public void call(Object params, BridgeManager.ICallback callback) {
        AppMethodBeat.i(23111);
        super.call(params, callback);
        String params_param = (String)getParams2().get("param");
        // Nothing happens without a FunDialog entry, and the callback is never used.
        if(getFunDialog() != null){getFunDialog().setDialogState(params_param);}
        AppMethodBeat.o(23111);
    }
}
