/*
 * Queues videos for download ahead of play, at the back or the front and optionally with a bid,
 * and removes one entry or all of them.
 */
package com.norlelor.sdk.player;

/**
 * The engine's download-ahead queue.
 */
public interface IVideoPrecacher {
    boolean pushPrecacheVideoBack(PrecacheVideoInfo info);

    boolean pushPrecacheVideoBack(PrecacheVideoInfo info, int bid);

    boolean pushPrecacheVideoFront(PrecacheVideoInfo info);

    boolean pushPrecacheVideoFront(PrecacheVideoInfo info, int bid);

    void deletePrecacheVideo(PrecacheVideoInfo info);

    void deleteAllPrecacheVideo();
}
