/*
 * Receives events on an IVideo as an int type with two extra arguments.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

import com.norlelor.video.lib.share.sdk.player.data.IVideo;

public interface VideoEventListener {
    void onVideoEvent(IVideo video, int type, int arg1, Object arg2);
}
