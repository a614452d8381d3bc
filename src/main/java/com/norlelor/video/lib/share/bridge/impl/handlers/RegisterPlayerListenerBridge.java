/*
 * Registers a player listener by giving FunPlayer.registerPlayerListener the "param_callback"
 * string from the map.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

/**
 * 注册播放器监听事件
 * params:
 *   $callback_id String 回调函数定义
 */
public class RegisterPlayerListenerBridge extends JsBridgeBase implements BridgeManager.IBridge{

    @Override
    public void call(Object params, BridgeManager.ICallback callback) {
        AppMethodBeat.i(18586);
        super.call(params, callback);
        String params_callback = (String)getParams2().get("param_callback");
        // Nothing is registered when the map lacks a FunPlayer entry.
        if(getFunPlayer() != null){getFunPlayer().registerPlayerListener(params_callback);}
        AppMethodBeat.o(18586);
    }
}
