/*
 * Patches the current video's album with free-viewing and unlock fields taken from its matching
 * entry in a newly loaded episode playlist. The constructor adds a playlist-load listener to the
 * overlay's video provider, and onDestroy removes it. Only onPlaylistReady does any work; the
 * all-ready and exception callbacks are empty.
 */
package com.norlelor.video.app.player.base.data.model;

import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.utils.job.JobError;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.framework.DataModel;
import com.norlelor.video.app.player.framework.IPlaylist;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

public class FixByEpisodeListDataModel
  implements DataModel
{
  private final String TAG = "Player/FixByEpisodeListDataModel@" + Integer.toHexString(hashCode());
  private final IVideoProvider.PlaylistLoadListener mPlaylistLoadListener = new IVideoProvider.PlaylistLoadListener()
  {
    @Override
    public void onAllPlaylistReady(IVideo video) {}
    
    @Override
    public void onException(IVideo video, JobError error) {}
    
    @Override
    public void onPlaylistReady(IVideo video, VideoSource source, IPlaylist playlist)
    {
      AppMethodBeat.i(57372);
      // The provider's current video is read at callback time instead of the video argument, so
      // the patch targets whatever is current when the playlist arrives.
      IVideo current = FixByEpisodeListDataModel.this.mProvider.getCurrent();
      Album album = current.getAlbum();
      String tvId = current.getTvId();
      // Acts only when the ready playlist is the episode list and the current video itself comes
      // from the episode source.
      if ((source == VideoSource.EPISODE) && (source == current.getVideoSource()))
      {
        for (IVideo episode : playlist.getVideos())
        {
          // Episodes match on tvId; the first match wins and its four fields overwrite the album
          // in place, so later readers of that Album see the fixed values. With no match the album
          // stays as it was, and the log below still runs.
          if (TextUtils.equals(episode.getTvId(), tvId))
          {
            Album episodeAlbum = episode.getAlbum();
            album.limitedFree = episodeAlbum.limitedFree;
            album.freeEndTime = episodeAlbum.freeEndTime;
            album.unlockableV2 = episodeAlbum.unlockableV2;
            album.unlockedV2 = episodeAlbum.unlockedV2;
            break;
          }
        }
        LogUtils.d(FixByEpisodeListDataModel.this.TAG, new Object[] { "after fix album for TvId=", tvId, ", TvName=", current.getTvName(), ", limitedFree=", album.limitedFree, ", freeEndTime=", album.freeEndTime, ", unlockableV2=", Integer.valueOf(album.unlockableV2), ", unlockedV2=", Integer.valueOf(album.unlockedV2) });
      }
      AppMethodBeat.o(57372);
    }
  };
  private final IVideoProvider mProvider;
  
  public FixByEpisodeListDataModel(OverlayContext overlayContext)
  {
    AppMethodBeat.i(65190);
    this.mProvider = overlayContext.getVideoProvider();
    this.mProvider.addPlaylistLoadListener(this.mPlaylistLoadListener);
    AppMethodBeat.o(65190);
  }
  
  @Override
  public void onDestroy()
  {
    AppMethodBeat.i(65193);
    this.mProvider.removePlaylistLoadListener(this.mPlaylistLoadListener);
    AppMethodBeat.o(65193);
  }
}
