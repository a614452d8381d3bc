package com.norlelor.video.player.pingback.babel;

/**
 * Supplies the current page and player values that babel pingbacks are filled with.
 */
public interface IBabelPingbackInfoAdapter {
    String getRpage();

    String getRpageSecssion();

    String getPlayerEventId();

    String getCurrnetTvId();

    String getCurrentAlbumId();

    String getCurrentChannelId();

    String getCurrentSecondChannelId();

    String getCurrentPlayPosition();

    String getPlayerPrtct();

    String getPlypaget();

    String getLiveState();

    String getPlayerParam(String key);

    String getGlobalEpgRpage();

    String getGlobalEpgRpageSecssion();

    String getPlyscene();
}
