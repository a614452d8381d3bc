package com.norlelor.video.lib.share.sdk.player.util;

/**
 * Told when a piece of player data changes, with the new data.
 */
public interface DataUpdateListener<T> {
    void onDataUpdate(T data);
}
