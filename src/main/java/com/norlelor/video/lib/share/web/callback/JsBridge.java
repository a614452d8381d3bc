package com.norlelor.video.lib.share.web.callback;

/**
 * The page's embedded player calls, answered by the page's activity.
 */
public interface JsBridge {
    /**
     * Makes the player ready, then calls the page's JS function of that name.
     */
    void invokeJsCallback(String callbackName);

    String getPlayerParams(String param);

    void onAlbumSelected(String param);

    void checkLiveInfo(String param);

    void startWindowPlay(String data);

    void switchScreenMode(String mode);

    void switchPlay(String param);

    void releasePlayer(String param);

    void pausePlayer(String param);

    void resumePlayer(String param);

    void registerPlayerListener(String callback);

    void clearPlayerListener();
}
