/*
 * Starts player setup by giving FunPlayer.initPlayer the "param_callback" string from the cached
 * map.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

/**
 * 初始化播放器
 */
public class InitPlayerBridge  extends JsBridgeBase implements BridgeManager.IBridge{

    @Override
    public void call(Object params, BridgeManager.ICallback callback) {
        AppMethodBeat.i(23146);
        super.call(params, callback);
        String param_callback = (String)getParams2().get("param_callback");
        // Nothing is initialised when the map lacks a FunPlayer entry.
        if(getFunPlayer() != null){getFunPlayer().initPlayer(param_callback);}
        AppMethodBeat.o(23146);
    }
}
