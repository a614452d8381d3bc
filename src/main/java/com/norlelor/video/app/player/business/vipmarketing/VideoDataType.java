package com.norlelor.video.app.player.business.vipmarketing;

/**
 * What the VIP marketing view says about the video: free episodes of a series, a VIP episode, or a
 * film.
 */
public enum VideoDataType {
    FREE_EPISODES,
    VIP_EPISODE,
    FILM
}
