/*
 * Adapts the FunPlayer calls made by web pages to a JsBridge, passing each command's string
 * argument through unchanged. The class keeps no player state of its own, so every decision about
 * playback happens in the bridge. When no bridge was supplied, each command does nothing, and
 * getPlayerParams returns an empty string instead of null.
 */
package com.norlelor.video.lib.share.web.core;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.web.callback.JsBridge;
import com.norlelor.video.lib.share.web.bridge.functions.FunPlayer;

public class PlayerFunctionHandler extends BaseWebFunction implements FunPlayer {
    /**
     * Set once by the constructor and not reassigned in this class. A null value is accepted and
     * turns every method into a no-op.
     */
    private JsBridge playerDelegate;

    public PlayerFunctionHandler(JsBridge playerDelegate) {
        this.playerDelegate = playerDelegate;
    }

    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunPlayer
    public void initPlayer(String param) {
        AppMethodBeat.i(46408);
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        JsBridge jsBridge = this.playerDelegate;
        if (jsBridge != null) {
            // initPlayer has no same-named bridge method to call. Its parameter goes to
            // invokeJsCallback as is.
            jsBridge.invokeJsCallback(param);
        }
        AppMethodBeat.o(46408);
    }

    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunPlayer
    public void onAlbumSelected(String param) {
        AppMethodBeat.i(46418);
        JsBridge jsBridge = this.playerDelegate;
        if (jsBridge != null) {
            jsBridge.onAlbumSelected(param);
        }
        AppMethodBeat.o(46418);
    }

    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunPlayer
    public String getPlayerParams(String param) {
        // Holds either the bridge's answer or the empty-string fallback. It is returned only after
        // the closing AppMethodBeat marker.
        String params;
        AppMethodBeat.i(46427);
        JsBridge jsBridge = this.playerDelegate;
        if (jsBridge != null) {
            params = jsBridge.getPlayerParams(param);
        } else {
            // With no bridge, the page gets "" rather than null, so the return value is a string
            // on this path.
            params = "";
        }
        AppMethodBeat.o(46427);
        return params;
    }

    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunPlayer
    public void startWindowPlay(String param) {
        AppMethodBeat.i(46436);
        JsBridge jsBridge = this.playerDelegate;
        if (jsBridge != null) {
            jsBridge.startWindowPlay(param);
        }
        AppMethodBeat.o(46436);
    }

    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunPlayer
    public void switchPlay(String param) {
        AppMethodBeat.i(46447);
        JsBridge jsBridge = this.playerDelegate;
        if (jsBridge != null) {
            jsBridge.switchPlay(param);
        }
        AppMethodBeat.o(46447);
    }

    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunPlayer
    public void switchScreenMode(String param) {
        AppMethodBeat.i(46457);
        JsBridge jsBridge = this.playerDelegate;
        if (jsBridge != null) {
            jsBridge.switchScreenMode(param);
        }
        AppMethodBeat.o(46457);
    }

    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunPlayer
    public void checkLiveInfo(String param) {
        AppMethodBeat.i(46464);
        JsBridge jsBridge = this.playerDelegate;
        if (jsBridge != null) {
            jsBridge.checkLiveInfo(param);
        }
        AppMethodBeat.o(46464);
    }

    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunPlayer
    public void pausePlayer(String param) {
        // Pause, resume and release are forwarded one by one with no checks here. Any rule about
        // which may follow which has to be enforced by the bridge.
        AppMethodBeat.i(46471);
        JsBridge jsBridge = this.playerDelegate;
        if (jsBridge != null) {
            jsBridge.pausePlayer(param);
        }
        AppMethodBeat.o(46471);
    }

    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunPlayer
    public void resumePlayer(String param) {
        AppMethodBeat.i(46478);
        JsBridge jsBridge = this.playerDelegate;
        if (jsBridge != null) {
            jsBridge.resumePlayer(param);
        }
        AppMethodBeat.o(46478);
    }

    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunPlayer
    public void releasePlayer(String param) {
        AppMethodBeat.i(46486);
        JsBridge jsBridge = this.playerDelegate;
        if (jsBridge != null) {
            jsBridge.releasePlayer(param);
        }
        AppMethodBeat.o(46486);
    }

    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunPlayer
    public void registerPlayerListener(String param) {
        AppMethodBeat.i(46495);
        JsBridge jsBridge = this.playerDelegate;
        if (jsBridge != null) {
            // The registration string is passed through without being parsed.
            jsBridge.registerPlayerListener(param);
        }
        AppMethodBeat.o(46495);
    }

    @Override // com.norlelor.video.lib.share.web.bridge.functions.FunPlayer
    public void unregisterPlayerListener() {
        AppMethodBeat.i(46503);
        JsBridge jsBridge = this.playerDelegate;
        if (jsBridge != null) {
            // Unregistering takes no argument and maps to clearPlayerListener, so it cannot single
            // out one registration made through registerPlayerListener.
            jsBridge.clearPlayerListener();
        }
        AppMethodBeat.o(46503);
    }
}
