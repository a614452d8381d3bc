package com.norlelor.video.app.albumdetail.data.model;

/**
 * The subscription (reservation) count of an album.
 */
public class SubscribeCountInfo {
    public long count;
}
