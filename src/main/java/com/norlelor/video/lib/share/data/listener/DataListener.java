package com.norlelor.video.lib.share.data.listener;

import com.norlelor.video.lib.share.data.callback.DataCallback;

/**
 * The data callback of a player's builder under the name the card players use
 * (IGalaVideoPlayerGenerator.setDataListener hands it to setDataCallback).
 */
public interface DataListener extends DataCallback {
}
