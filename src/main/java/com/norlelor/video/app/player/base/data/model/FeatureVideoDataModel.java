/*
 * Works out the feature-length video linked to the video now playing and hands it to registered
 * consumers. The constructor runs updateFeatureVideo for the provider's current video, and so does
 * each ad-start player-state event for a new tvId. updateFeatureVideo either builds the feature
 * video from data already on the album or asks the shared FetchAlbumInfoTask to load it, and the
 * task's listener later stores the result. Current and feature video are shared across threads
 * under mLock, and changes reach consumers through notifyDataChanged on the main thread. onDestroy
 * detaches the event receiver, the consumers and the fetch listener.
 */
package com.norlelor.video.app.player.base.data.model;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.DataConsumer;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.base.data.provider.video.VideoUtils;
import com.norlelor.video.app.player.base.data.task.FetchAlbumInfoTask;
import com.norlelor.video.app.player.framework.DataModel;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.state.OnPlayState;
import com.norlelor.video.app.player.framework.playerpingback.PlayerPingbackUtils;
import com.norlelor.video.app.player.utils.PlayerJumpUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.pugc.util.PugcWatchButtonType;
import com.norlelor.video.lib.share.pugc.util.PugcWatchButtonHelper;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;
import com.norlelor.video.lib.framework.core.utils.RunUtil;

public class FeatureVideoDataModel
  implements DataModel
{
  /**
   * The identity hash in the tag keeps log lines from separate instances apart.
   */
  private final String TAG = "player/FeatureVideoDataModel@" + Integer.toHexString(hashCode());
  /**
   * Callback for the load started by fetchFeatureVideoData; it is registered with the shared task
   * under its own hash code, and onDestroy uses the same key to remove it.
   */
  FetchAlbumInfoTask.AlbumListener mFetchAlbumInfoTaskListener = new FetchAlbumInfoTask.AlbumListener()
  {
    // Failures are only logged, so mFeatureVideo keeps its earlier value and consumers get no new
    // data.
    @Override
    public void onFailed(ApiException exception)
    {
      AppMethodBeat.i(76746);
      LogUtils.e(FeatureVideoDataModel.this.TAG, new Object[] { "onFailed() ", Integer.valueOf(exception.getErrorCode()) });
      AppMethodBeat.o(76746);
    }
    
    public void onFailed(String message)
    {
      AppMethodBeat.i(76749);
      LogUtils.e(FeatureVideoDataModel.this.TAG, new Object[] { "onFailed() ", message });
      AppMethodBeat.o(76749);
    }
    
    @Override
    public void onSuccess(Album album)
    {
      AppMethodBeat.i(76743);
      LogUtils.i(FeatureVideoDataModel.this.TAG, new Object[] { "fetchFeatureVideoData onSuccess() qpId=", album.qpId, ", tvId=", album.tvQid });
      // The video is built with the provider's source type at callback time, not the cached
      // mSourceType.
      IVideo video = VideoUtils.buildVideo(FeatureVideoDataModel.this.mProvider.getSourceType(), album);
      synchronized (FeatureVideoDataModel.this.mLock)
      {
        FeatureVideoDataModel.this.mFeatureVideo = video;
      }
      // Copies the BI rec params of the current video onto the fetched feature video, as the
      // synchronous paths in updateFeatureVideo do.
      PlayerPingbackUtils.copyBIRecParams(FeatureVideoDataModel.this.mCurrentVideo, FeatureVideoDataModel.this.mFeatureVideo);
      // hasFilter is true only on this asynchronous path, so player event 19 is raised after
      // consumers get the fetched video.
      FeatureVideoDataModel.this.notifyDataChanged(video, true);
      AppMethodBeat.o(76743);
    }
  };
  private OverlayContext mOverlayContext;
  private IVideo mCurrentVideo;
  private IVideo mFeatureVideo;
  private final DataModelObservable<IVideo> mDataConsumerObservable = new DataModelObservable<>(true);
  /**
   * Guards mCurrentVideo and mFeatureVideo, which the UI thread and the fetch callback both write.
   */
  private final Object mLock = new Object();
  private final EventReceiver<OnPlayerStateEvent> mOnPlayerStateEventReceiver = new EventReceiver<OnPlayerStateEvent>() {
    @Override
    public void onReceive(OnPlayerStateEvent event)
    {
      AppMethodBeat.i(68457);
      // Only the ad-start state triggers a refresh; every other player state is ignored.
      if (event.getState() == OnPlayState.ON_AD_STARTED)
      {
        IVideo video = event.getVideo();
        if ((video != null) && (video.getAlbum() != null))
        {
          synchronized (FeatureVideoDataModel.this.mLock)
          {
            // A repeated ad-start for the tvId already tracked, e.g. a second ad in the same
            // episode, returns here and keeps the current feature video.
            if ((FeatureVideoDataModel.this.mCurrentVideo != null) && (StringUtils.equals(FeatureVideoDataModel.this.mCurrentVideo.getTvId(), video.getTvId())))
            {
              AppMethodBeat.o(68457);
              return;
            }
            FeatureVideoDataModel.this.mCurrentVideo = video;
          }
          synchronized (FeatureVideoDataModel.this.mLock)
          {
            // Clearing and notifying null first makes consumers drop the old episode's feature
            // video before the new one is computed or fetched.
            FeatureVideoDataModel.this.mFeatureVideo = null;
          }
          FeatureVideoDataModel.this.notifyDataChanged(null, false);
          IVideo playingVideo = FeatureVideoDataModel.this.mOverlayContext.getPlayerManager().getVideo();
          // Recomputes only when the player's video matches the event's video by both album id and
          // tv id; otherwise the feature video stays null.
          if ((TextUtils.equals(playingVideo.getAlbumId(), FeatureVideoDataModel.this.mCurrentVideo.getAlbumId())) && (TextUtils.equals(playingVideo.getTvId(), FeatureVideoDataModel.this.mCurrentVideo.getTvId())))
          {
            FeatureVideoDataModel.this.updateFeatureVideo();
          }
        }
      }
      AppMethodBeat.o(68457);
    }
  };
  private IVideoProvider mProvider;
  private SourceType mSourceType;
  
  /**
   * Starts from the provider's current video and computes its feature video at once, so
   * getFeatureVideo has a value before any ad-start event.
   */
  public FeatureVideoDataModel(OverlayContext overlayContext)
  {
    AppMethodBeat.i(84749);
    this.mOverlayContext = overlayContext;
    this.mProvider = this.mOverlayContext.getVideoProvider();
    this.mSourceType = this.mProvider.getSourceType();
    this.mOverlayContext.registerReceiver(OnPlayerStateEvent.class, this.mOnPlayerStateEventReceiver);
    this.mCurrentVideo = this.mProvider.getCurrent();
    updateFeatureVideo();
    AppMethodBeat.o(84749);
  }
  
  /**
   * Chooses how to find the feature video from the source type. Short videos use the watch-button
   * helper, SHORT_TO_FEATURE uses the album's longVideoEpg, and VOD or PUSH_VOD use longVideoEpg
   * or else a fetch by positiveId. Any other source type, or a missing current video or album,
   * leaves the feature video unchanged.
   */
  private void updateFeatureVideo()
  {
    AppMethodBeat.i(84750);
    LogUtils.d(this.TAG, new Object[] { "sourceType=", this.mSourceType, ", mCurrentVideo = ", this.mCurrentVideo });
    if (SourceTypes.isShortVideo(this.mSourceType))
    {
      PugcWatchButtonType type = PugcWatchButtonHelper.getWatchButtonType(this.mCurrentVideo.getAlbum());
      LogUtils.i(this.TAG, new Object[] { "feature video type:", type });
      // Only WATCH_POSITIVE yields a new feature video; for other types the earlier value, which
      // is null after an ad-start reset, is still notified below.
      if (type == PugcWatchButtonType.WATCH_POSITIVE) {
        this.mFeatureVideo = VideoUtils.buildVideo(this.mSourceType, PugcWatchButtonHelper.getJumpAlbum(this.mCurrentVideo.getAlbum()));
      }
      if (this.mFeatureVideo != null) {
        PlayerPingbackUtils.copyBIRecParams(this.mCurrentVideo, this.mFeatureVideo);
      }
      notifyDataChanged(this.mFeatureVideo, false);
    }
    else if ((this.mCurrentVideo != null) && (this.mCurrentVideo.getAlbum() != null))
    {
      Album album = this.mCurrentVideo.getAlbum();
      if (this.mSourceType == SourceType.SHORT_TO_FEATURE)
      {
        if (album.longVideoEpg != null)
        {
          IVideo video = VideoUtils.buildVideo(this.mProvider.getSourceType(), album.longVideoEpg.copy());
          synchronized (this.mLock)
          {
            this.mFeatureVideo = video;
          }
          PlayerPingbackUtils.copyBIRecParams(this.mCurrentVideo, video);
          notifyDataChanged(this.mFeatureVideo, false);
        }
      }
      else if ((this.mSourceType == SourceType.VOD) || (this.mSourceType == SourceType.PUSH_VOD))
      {
        // Local EPG data wins, and a network load happens only without it; e.g. positiveId 12345
        // starts a fetch for id "12345", while positiveId 0 skips it.
        if (album.longVideoEpg != null)
        {
          IVideo video = VideoUtils.buildVideo(this.mProvider.getSourceType(), album.longVideoEpg.copy());
          synchronized (this.mLock)
          {
            this.mFeatureVideo = video;
          }
          PlayerPingbackUtils.copyBIRecParams(this.mCurrentVideo, video);
          notifyDataChanged(this.mFeatureVideo, false);
        }
        else if (album.positiveId > 0L)
        {
          // The result comes back later on mFetchAlbumInfoTaskListener, which stores it and
          // notifies with hasFilter true.
          fetchFeatureVideoData(String.valueOf(album.positiveId));
        }
        else if ((SourceTypes.isShortVideo(this.mSourceType)) && (!StringUtils.isEmpty(album.qpId)) && (!StringUtils.equals(album.qpId, album.tvQid)))
        {
          fetchFeatureVideoData(String.valueOf(album.qpId));
        }
      }
    }
    AppMethodBeat.o(84750);
  }
  
  @Override
  public void onDestroy()
  {
    AppMethodBeat.i(84751);
    this.mCurrentVideo = null;
    this.mFeatureVideo = null;
    this.mOverlayContext.unregisterReceiver(OnPlayerStateEvent.class, this.mOnPlayerStateEventReceiver);
    this.mDataConsumerObservable.clear();
    // Uses the same hash-code key that fetchFeatureVideoData passed to setListener, so a pending
    // load no longer reaches this instance.
    FetchAlbumInfoTask.getInstance().removeListener(this.mFetchAlbumInfoTaskListener.hashCode());
    AppMethodBeat.o(84751);
  }
  
  public IVideo getCurrentVideo()
  {
    synchronized (this.mLock)
    {
      IVideo video = this.mCurrentVideo;
      return video;
    }
  }
  
  /**
   * The helper's answer is replaced by NULL whenever no feature video is known, so callers never
   * get a jump type without a target.
   */
  public PlayerJumpUtils.JumpFeatureType getJumpFeatureType()
  {
    AppMethodBeat.i(84752);
    PlayerJumpUtils.JumpFeatureType jumpFeatureType = PlayerJumpUtils.getJumpFeatureType(this.mCurrentVideo, this.mFeatureVideo, this.mSourceType);
    if (this.mFeatureVideo == null) {
      jumpFeatureType = PlayerJumpUtils.JumpFeatureType.NULL;
    }
    LogUtils.d(this.TAG, new Object[] { "getJumpFeatureType type = ", jumpFeatureType });
    AppMethodBeat.o(84752);
    return jumpFeatureType;
  }
  
  public IVideo getFeatureVideo()
  {
    synchronized (this.mLock)
    {
      IVideo video = this.mFeatureVideo;
      return video;
    }
  }
  
  public void registerFeatureDataListener(DataConsumer<IVideo> consumer)
  {
    AppMethodBeat.i(84753);
    this.mDataConsumerObservable.addListener(consumer);
    AppMethodBeat.o(84753);
  }
  
  public void unregisterFeatureDataListener(DataConsumer<IVideo> consumer)
  {
    AppMethodBeat.i(84754);
    this.mDataConsumerObservable.removeListener(consumer);
    AppMethodBeat.o(84754);
  }
  
  private void fetchFeatureVideoData(String fetchId)
  {
    AppMethodBeat.i(84755);
    if (this.mProvider != null)
    {
      LogUtils.d(this.TAG, new Object[] { "createFeatureVideo fetchId = ", fetchId });
      FetchAlbumInfoTask task = FetchAlbumInfoTask.getInstance();
      // The listener is registered before the load starts, so a result cannot arrive before the
      // listener is in place.
      task.setListener(this.mFetchAlbumInfoTaskListener, this.mFetchAlbumInfoTaskListener.hashCode());
      task.startLoadRefresh(fetchId, this.mFetchAlbumInfoTaskListener.hashCode(), true);
    }
    AppMethodBeat.o(84755);
  }
  
  /**
   * Delivers video, which may be null, to every consumer; when hasFilter is true, player event 19
   * is raised after the data has been accepted.
   */
  private void notifyDataChanged(final IVideo video, final boolean hasFilter)
  {
    AppMethodBeat.i(84756);
    LogUtils.e(this.TAG, new Object[] { "NotifyDataChanged() ", video });
    // deliver directly on the main thread, otherwise post to it
    if (RunUtil.isUiThread())
    {
      this.mDataConsumerObservable.acceptData(video);
      if (hasFilter) {
        this.mOverlayContext.notifyPlayerEvent(19, null);
      }
    }
    else
    {
      // From a background thread, such as the fetch callback, delivery is posted to the main
      // looper; video and hasFilter are final so the posted task can capture them.
      new Handler(Looper.getMainLooper()).post(new Runnable()
      {
        @Override
        public void run()
        {
          AppMethodBeat.i(40142);
          FeatureVideoDataModel.this.mDataConsumerObservable.acceptData(video);
          if (hasFilter) {
            FeatureVideoDataModel.this.mOverlayContext.notifyPlayerEvent(19, null);
          }
          AppMethodBeat.o(40142);
        }
      });
    }
    AppMethodBeat.o(84756);
  }
}
