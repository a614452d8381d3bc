/*
 * Pauses playback by passing the map's "param_json" string to FunPlayer.pausePlayer.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

/**
 * 暂停播放器播放
 */
public class PausePlayerBridge extends JsBridgeBase implements BridgeManager.IBridge{


    @Override
    public void call(Object params, BridgeManager.ICallback callback) {
        AppMethodBeat.i(20777);
        super.call(params, callback);
        String param_playerid = (String)getParams2().get("param_json");
        // The value comes from the "param_json" key; without a FunPlayer entry nothing is paused.
        if(getFunPlayer() != null){getFunPlayer().pausePlayer(param_playerid);}
        AppMethodBeat.o(20777);
    }
}
