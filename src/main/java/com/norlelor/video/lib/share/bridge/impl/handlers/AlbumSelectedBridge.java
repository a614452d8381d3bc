/*
 * Handles the album-selected message: once JsBridgeBase.call has cached the argument map, the
 * "param" string goes to FunPlayer.onAlbumSelected.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.bridge.BridgeManager;

/**
 * 执行选集后调用的方法
 */
public class AlbumSelectedBridge  extends JsBridgeBase implements BridgeManager.IBridge{

    @Override
    public void call(Object params, BridgeManager.ICallback callback) {
        AppMethodBeat.i(23527);
        super.call(params, callback);
        String params_json = (String)getParams2().get("param");
        // When the map holds no FunPlayer entry, nothing happens and the callback is not used.
        if(getFunPlayer() != null){getFunPlayer().onAlbumSelected(params_json);}
        AppMethodBeat.o(23527);
    }
}
