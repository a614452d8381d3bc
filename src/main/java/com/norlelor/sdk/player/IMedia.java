package com.norlelor.sdk.player;

import java.util.Map;

/**
 * What the engine needs to know of a video to play it: its ids, whether it is live, where to start
 * and how it reached the player.
 */
public interface IMedia {
    String getTvId();

    String getVid();

    String getAlbumId();

    int getChannelId();

    boolean isLive();

    boolean isVip();

    String getLiveChannelId();

    String getLiveProgramId();

    int getLiveType();

    int getMediaSource();

    int getMediaType();

    long getStartPosition();

    void setStartPosition(long start);

    long getPlayLength();

    String getDirectUrl();

    int getDrmType();

    int getInteractType();

    String[] getInteractFeatures();

    boolean isOffline();

    Map<String, Object> getExtra();

    void setTvId(String tvId);

    void setVid(String vid);

    void setAlbumId(String albumId);

    void setChannelId(int channelId);

    void setIsLive(boolean isLive);
}
