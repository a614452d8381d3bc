/*
 * Requests a search-result page: the "param_json" string from the cached map goes to
 * FunSkip.gotoSearchResult.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

/**
 * 调用在搜索页内搜索的接口
 */
public class GotoSearchResultBridge extends JsBridgeBase implements BridgeManager.IBridge{

    @Override
    public void call(Object params, BridgeManager.ICallback callback) {
        AppMethodBeat.i(18969);
        super.call(params, callback);
        String params_json = (String)getParams2().get("param_json");
        // Nothing happens if the map has no FunSkip entry; a missing "param_json" key passes null.
        if(getFunSkip() != null){getFunSkip().gotoSearchResult(params_json);}
        AppMethodBeat.o(18969);
    }
}
