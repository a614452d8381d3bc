package com.norlelor.video.lib.share.data.callback;

/**
 * Data task info a player's builder hands on to its video provider (setDataCallback).
 */
public interface DataCallback {
}
