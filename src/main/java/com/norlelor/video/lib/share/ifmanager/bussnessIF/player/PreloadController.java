/*
 * Returns a media preloader for an album and an int, and has a cancel call.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

import com.norlelor.sdk.player.IMediaPreloader;
import com.norlelor.tvapi.tv2.model.Album;

@Deprecated
public abstract interface PreloadController
{
  public abstract IMediaPreloader getPreloader(Album paramAlbum, int paramInt);
  
  public abstract void cancel();
}
