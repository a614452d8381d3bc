/*
 * Accepts what to play, either an Album or an EPGData channel, and is then driven by prepare, stop
 * and reset, with isAvailable as its status query; the deprecated members add a channel list, a
 * loading flag and an index.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;

import java.util.List;

public abstract interface AlbumEpgCallback
{
  public abstract void setAlbum(Album paramAlbum);
  
  public abstract void setChannel(EPGData paramEPGData);
  
  @Deprecated
  public abstract void setChannelWithList(EPGData paramEPGData, List<EPGData> paramList);

  public abstract void prepare();
  
  public abstract void stop();
  
  @Deprecated
  public abstract boolean isLoading();
  
  public abstract boolean isAvailable();
  
  public abstract void reset();
  
  @Deprecated
  public abstract int getIndex();
}
