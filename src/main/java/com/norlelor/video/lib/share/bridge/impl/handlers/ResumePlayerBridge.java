/*
 * Resumes playback by passing the map's "param_json" string to FunPlayer.resumePlayer.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

/**
 * 播放器恢复播放
 */
public class ResumePlayerBridge  extends JsBridgeBase implements BridgeManager.IBridge{

    @Override
    public void call(Object params, BridgeManager.ICallback callback) {
        AppMethodBeat.i(22862);
        super.call(params, callback);
        String param_playerid = (String)getParams2().get("param_json");
        // The value comes from the "param_json" key; without a FunPlayer entry nothing resumes.
        if(getFunPlayer() != null){getFunPlayer().resumePlayer(param_playerid);}
        AppMethodBeat.o(22862);
    }
}
