package com.norlelor.video.app.player.framework;

/**
 * The player's pingbacks that overlays and presenters send, and the common play params they read.
 */
public interface IPingbackManager {
    void sendPlayerPageShowPingback();

    void sendPlayerPageStayPingback();

    void sendVideoStreamInfo(String raSupport);

    String getCommonPlayParams(String key);
}
