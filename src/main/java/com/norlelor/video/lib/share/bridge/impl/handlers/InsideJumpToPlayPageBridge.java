/*
 * Asks FunInsideJump.insideJumpToPlayPage to open the play page, passing the map's "param_json"
 * string.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

/**
 * inside jump to play page
 */
public class InsideJumpToPlayPageBridge extends JsBridgeBase implements BridgeManager.IBridge{

    @Override
    public void call(Object params, BridgeManager.ICallback callback) {
        AppMethodBeat.i(18616);
        super.call(params, callback);
        String params_json = (String)getParams2().get("param_json");
        // Without a FunInsideJump entry the jump is skipped and the callback is not used.
        if(getFunInsideJump() != null){getFunInsideJump().insideJumpToPlayPage(params_json);}
        AppMethodBeat.o(18616);
    }
}
