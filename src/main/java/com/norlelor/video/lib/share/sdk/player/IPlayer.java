/*
 * An empty marker interface extended by IAdPlayer, IGalaVideoPlayer and ISimplePlayer, so any of
 * them can be held under one type.
 */
package com.norlelor.video.lib.share.sdk.player;

public interface IPlayer {
}
