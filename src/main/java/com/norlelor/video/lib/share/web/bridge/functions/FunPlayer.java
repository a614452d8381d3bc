/*
 * Player calls that the page's script makes over the bridge, each taking at most one string.
 * IGaLaWebView fills this set with a PlayerFunctionHandler built over the activity's JsBridge, but
 * only once one is bound.
 */
package com.norlelor.video.lib.share.web.bridge.functions;

/**
 * Embedded player functions of the JS bridge.
 */
public interface FunPlayer {
    void initPlayer(String callback);

    void onAlbumSelected(String param);

    String getPlayerParams(String paramJson);

    void startWindowPlay(String param);

    void switchPlay(String param);

    void switchScreenMode(String param);

    void checkLiveInfo(String param);

    void releasePlayer(String param);

    void pausePlayer(String param);

    void resumePlayer(String param);

    void registerPlayerListener(String callback);

    void unregisterPlayerListener();
}
