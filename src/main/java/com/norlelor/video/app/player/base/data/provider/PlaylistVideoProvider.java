package com.norlelor.video.app.player.base.data.provider;

import com.norlelor.video.app.player.framework.IVideoProvider;

/**
 * A video provider that plays a playlist one video after the other: its next video (hasNext /
 * getNext) is the one to switch to when the playing one can't go on.
 */
public interface PlaylistVideoProvider extends IVideoProvider {
}
