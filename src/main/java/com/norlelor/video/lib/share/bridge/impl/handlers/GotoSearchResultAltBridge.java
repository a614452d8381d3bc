/*
 * Requests a search-result page by handing the "param_json" string to FunSkip.gotoSearchResult
 * after JsBridgeBase.call has stored the map.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

/**
 * 调用在搜索页内搜索的接口
 */
public class GotoSearchResultAltBridge extends JsBridgeBase implements BridgeManager.IBridge{

    @Override
    public void call(Object params, BridgeManager.ICallback callback) {
        AppMethodBeat.i(25355);
        super.call(params, callback);
        String params_json = (String)getParams2().get("param_json");
        // The callback is never invoked here, so the caller gets no reply either way.
        if(getFunSkip() != null){getFunSkip().gotoSearchResult(params_json);}
        AppMethodBeat.o(25355);
    }
}
