/*
 * Releases player resources by passing the map's "param_json" string to FunPlayer.releasePlayer.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

/**
 * 客户端释放播放器资源
 */
public class ReleasePlayerBridge extends JsBridgeBase implements BridgeManager.IBridge{

    @Override
    public void call(Object params, BridgeManager.ICallback callback) {
        AppMethodBeat.i(23074);
        super.call(params, callback);
        String param_json = (String)getParams2().get("param_json");
        // The release is skipped without a FunPlayer entry, and no reply is sent.
        if(getFunPlayer() != null){getFunPlayer().releasePlayer(param_json);}
        AppMethodBeat.o(23074);
    }
}
