/*
 * Listens to player state callbacks and turns the main playback lifecycle (start, pause, resume,
 * completion, stop, error) into detail reports sent through ShareHelper, while the ad,
 * preparation, screen-mode and other callbacks are forwarded unchanged to PlayerStateDispatcher.
 * Each lifecycle callback goes into reportPlayState, which checks the player, its video and album,
 * skips short-video and immersive-carousel sources, then builds a BaseVideoInfo from the album to
 * get the ids. A started flag and a play event id are kept across calls, so the pause, resume and
 * end reports after a start carry the same event id as that start. onRelease clears the player
 * reference, and later reports are skipped.
 */
package com.norlelor.video.app.tob.watchtrack.playstateevent;

import android.text.TextUtils;
import android.util.Log;

import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.type.CollectType;
import com.norlelor.video.app.tob.watchtrack.BaseVideoInfo;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.MD5Util;
import com.norlelor.video.lib.framework.core.utils.PicSizeUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.helper2.ShareHelper;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.video.lib.share.sdk.player.PlayerStateDispatcher;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IPlayerError;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;

import java.util.concurrent.atomic.AtomicBoolean;

public class PlayStateTracker implements OnPlayerStateChangedListener {

    /**
     * Set only by the constructor and cleared by onRelease; reportPlayState reads it for the
     * video, source type and position, and returns false while it is null.
     */
    private IGalaVideoPlayer player;

    /**
     * True from a start report until the next completed, stopped or error report; it decides
     * whether an end report (action 4) is sent and whether a new event id is generated.
     */
    private AtomicBoolean started = new AtomicBoolean(false);

    /**
     * Starts empty and is replaced by an MD5 of device id plus current millis whenever a report
     * runs while not started.
     */
    private String playEventId = "";

    /**
     * Written by updateFavData on every buildVideoInfo call and copied into the built info, so
     * they hold the values from the last album seen.
     */
    private String favSubKey;
    private String favSubType;

    public PlayStateTracker(IGalaVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onVideoStarted(IVideo iVideo) {
        boolean result = reportPlayState(OnPlayState.ON_STARTED);
        LogUtils.i("HuaweiPlayerStateEvent", "onVideoStarted, result=", result);
    }

    @Override
    public void onVideoPaused(IVideo iVideo) {
        boolean result = reportPlayState(OnPlayState.ON_PAUSED);
        LogUtils.i("HuaweiPlayerStateEvent", "onVideoPaused, result=", result);
    }

    @Override
    public void onVideoResumed(IVideo iVideo) {
        boolean result = reportPlayState(OnPlayState.ON_RESUME);
        LogUtils.i("HuaweiPlayerStateEvent", "onVideoResumed, result=", result);

    }

    @Override
    public void onVideoCompleted(IVideo iVideo) {
        boolean result = reportPlayState(OnPlayState.ON_COMPLETED);
        LogUtils.i("HuaweiPlayerStateEvent", "onVideoCompleted, result=", result);
    }

    @Override
    public boolean onError(IVideo iVideo, IPlayerError iPlayerError) {
        boolean result = reportPlayState(OnPlayState.ON_ERROR);
        LogUtils.i("HuaweiPlayerStateEvent", "onError, result=", result);
        // Returns false whatever the report result was.
        return false;
    }

    @Override
    public void onRelease() {
        LogUtils.i("HuaweiPlayerStateEvent", "onError mplayer=", this.player);
        // After this, every lifecycle callback logs and returns false, because no method sets the
        // player again.
        this.player = null;
    }

    @Override
    public void onVideoStopped(IVideo iVideo) {
        boolean result = reportPlayState(OnPlayState.ON_STOPPED);
        LogUtils.i("HuaweiPlayerStateEvent", "onVideoStopped, result=", result);
    }

    /**
     * Returns true only when a report was actually sent; every skipped path returns false after
     * logging why.
     */
    private boolean reportPlayState(OnPlayState state) {
        IGalaVideoPlayer currentPlayer = this.player;
        if (currentPlayer == null) {
            LogUtils.e("HuaweiPlayerStateEvent",
                    "mPlayer is null, return");
            return false;
        }
        IVideo currentVideo = currentPlayer.getVideo();
        if (currentVideo == null) {
            LogUtils.e("HuaweiPlayerStateEvent",
                    "video is null, return");
            return false;
        }
        Album album = currentVideo.getAlbum();
        if (album == null) {
            LogUtils.e("HuaweiPlayerStateEvent",
                    "album is null, return");
            return false;
        } else {
            SourceType sourceType = this.player.getSourceType();
            // Only sources that are neither short video nor immersive carousel are tracked; the
            // else branch logs the album id and returns false.
            if (!SourceTypes.isShortVideo(sourceType)
                    && !SourceTypes.isImmersiveCarousel(sourceType)) {
                LogUtils.i("HuaweiPlayerStateEvent",
                        "sourceType：" + sourceType + ", SourceTypeUtils.isShortSourceType(sourceType):"
                                + SourceTypes.isShortVideo(sourceType) + ", SourceTypeUtils.isImmersiveCarouselSourceType(sourceType):"
                                + SourceTypes.isImmersiveCarousel(sourceType));
                BaseVideoInfo baseVideoInfo = buildVideoInfo(currentVideo);

                // A null info means nothing is reported and false is returned.
                if (baseVideoInfo != null) {
                    String videoId = baseVideoInfo.getVideoId();
                    String episodeId = baseVideoInfo.getEpisodeId();
                    // Position comes from the player at report time, not from album.playTime.
                    int position = this.player.getCurrentPosition();

                    boolean needReport = false;
                    int actionType = -1;
                    // Trace: start generates id A and sets started; pause and resume reuse A; stop
                    // reports action 4 with A and clears started; a later resume without a start
                    // generates id B and reports action 3 while started stays false.
                    if (!started.get()) {
                        playEventId = MD5Util.MD5(DeviceUtils.getDeviceId() + System.currentTimeMillis());
                    }
                    Log.i("HuaweiPlayerStateEvent", "getState:" + state + ", mPlayEventId:" + playEventId);
                    switch (state) {
                        case ON_STARTED:
                            started.getAndSet(true);
                            actionType = 1;
                            needReport = true;
                            break;
                        case ON_PAUSED:
                            actionType = 2;
                            needReport = true;
                            break;
                        case ON_RESUME:
                            actionType = 3;
                            needReport = true;
                            break;
                        case ON_COMPLETED:
                        case ON_STOPPED:
                        case ON_ERROR:
                            // An end state only reports after a start, so an error before any
                            // start leaves needReport false and the method returns false.
                            if (started.get()) {
                                started.getAndSet(false);
                                actionType = 4;
                                needReport = true;
                            }
                            break;
                    }
                    if (needReport) {
                        ShareHelper.getInstance().reportDetail(videoId, episodeId, position, actionType, playEventId, -1, -1);
                        return true;
                    }
                }
                return false;
            } else {
                LogUtils.i("HuaweiPlayerStateEvent", "qpId: ", album.qpId,
                        " sourceType is: ", sourceType,
                        ", is shortSource or ImmersiveCarouselSource video, not track play event, return.");
                return false;
            }
        }
    }

    /**
     * Copies album fields into a new BaseVideoInfo and returns it, or returns null when the video
     * or its album is null; it also refreshes the shared favourite fields as a side effect.
     */
    protected BaseVideoInfo buildVideoInfo(IVideo video) {
        if (video != null) {
            Album album = video.getAlbum();
            if (album != null) {
                LogUtils.d("HuaweiPlayerStateEvent", "onReceive", album);
                BaseVideoInfo baseVideoInfo = new BaseVideoInfo();
                baseVideoInfo.setVideoId(album.qpId);
                baseVideoInfo.setVideoName(album.name);
                // Channels 1, 2 and 4 prefer tvPic and fall back to pic; every other channel
                // prefers pic and falls back to tvPic; both are then sized to 260x360.
                if (1 == album.chnId || 2 == album.chnId || 4 == album.chnId) {
                    String picUrl = StringUtils.isEmpty(album.tvPic) ? album.pic : album.tvPic;
                    baseVideoInfo.setVideoImgUrl(PicSizeUtils.getUrlWithSize(PicSizeUtils.PhotoSize._260_360, picUrl));
                } else {
                    String picUrl = StringUtils.isEmpty(album.pic) ? album.tvPic : album.pic;
                    baseVideoInfo.setVideoImgUrl(PicSizeUtils.getUrlWithSize(PicSizeUtils.PhotoSize._260_360, picUrl));
                }

                baseVideoInfo.setEpisodeId(album.tvQid);
                // Episode name defaults to the order number; channel 6, or channel 7 when the
                // album is a series, overrides it with album.time and takes tvCount as the episode
                // count instead of tvsets.
                baseVideoInfo.setEpisodeName(String.valueOf(album.order));
                if (6 == album.chnId || (7 == album.chnId && album.isSeries())) {
                    baseVideoInfo.setEpisodeCount(album.tvCount);
                    baseVideoInfo.setEpisodeName(album.time);
                } else {
                    baseVideoInfo.setEpisodeCount(album.tvsets);
                }

                baseVideoInfo.setCurrentPosition(album.playTime);
                baseVideoInfo.setChannelId(album.chnId);
                baseVideoInfo.setVipVideo(album.isVipForAccount() ? 1 : 0);

                // fav data update
                updateFavData(album);
                // These read the fields just written by updateFavData, so the call must come
                // first.
                baseVideoInfo.setFavSubKey(favSubKey);
                baseVideoInfo.setFavSubType(favSubType);

                // A non-numeric len throws, the exception is printed and duration is left unset;
                // an empty string takes the same path.
                if (album.len != null) {
                    try {
                        baseVideoInfo.setDuration(Integer.parseInt(album.len));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Empty or null score is skipped; an unparsable score is printed and leaves score
                // unset.
                if (!StringUtils.isEmpty(album.score)) {
                    try {
                        baseVideoInfo.setScore(Float.parseFloat(album.score));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return baseVideoInfo;
            }
        }
        return null;
    }
    /**
     * Sets favSubKey and favSubType from the album; a null album only logs and leaves the previous
     * values in place.
     */
    public void updateFavData(Album data) {
        if (data == null) {
            if (LogUtils.mIsDebug) {
                LogUtils.e("HuaweiPlayerStateEvent", "updateFavData: invalid album");
            }
            return;
        }
        // A nonzero subType with a non-empty subKey is used as-is; otherwise both values are
        // derived below.
        if (data.subType != 0 && !StringUtils.isEmpty(data.subKey)) {
            favSubKey = data.subKey;
            favSubType = String.valueOf(data.subType);
            LogUtils.e("HuaweiPlayerStateEvent", "album.subType != 0 updateFavData: subType=" + favSubType + ", subKey=" + favSubKey);
        } else {
            // album.subType == 0
            if (data.isSeries()) {
                // A series with an empty or "0" sourceCode counts as SERIES, any other sourceCode
                // as SOURCE; non-series albums are SINGLE.
                if (TextUtils.isEmpty(data.sourceCode) || data.sourceCode.equals("0")) {
                    favSubType = String.valueOf(CollectType.SERIES.getValue());
                } else {
                    favSubType = String.valueOf(CollectType.SOURCE.getValue());
                }
            } else {
                favSubType = String.valueOf(CollectType.SINGLE.getValue());
            }
            // Channel 1 keys the favourite by tvQid, every other channel by qpId.
            switch (data.chnId) {
                case 1:
                    favSubKey =data.tvQid;
                    break;
                default:
                    favSubKey = data.qpId;
                    break;
            }
            LogUtils.d("HuaweiPlayerStateEvent", "updateFavData: subType = " + favSubType + ", subKey = " + favSubKey);

        }
    }

    /*****************************透传*********************************/
    @Override
    public void onAdEnd(boolean z, int i) {
        // This and the callbacks below send no reports; each forwards its arguments to
        // PlayerStateDispatcher with this tracker as the source.
        PlayerStateDispatcher.notifyAdEnd(this, z, i);
    }

    @Override
    public void onAdPaused(IVideo iVideo) {
        PlayerStateDispatcher.notifyAdPaused(this, iVideo);
    }

    @Override
    public void onAdResumed(IVideo iVideo) {
        PlayerStateDispatcher.notifyAdResumed(this, iVideo);
    }

    @Override
    public void onAdStarted(IVideo iVideo, boolean z) {
        PlayerStateDispatcher.notifyAdStarted(this, iVideo, z);
    }

    @Override
    public boolean onError(IVideo iVideo, ISdkError iSdkError) {
        // Unlike the IPlayerError overload, this one sends no report and returns the dispatcher's
        // result.
        return PlayerStateDispatcher.notifyError(this, iVideo, iSdkError);
    }

    @Override
    public void onPlaybackFinished() {
        PlayerStateDispatcher.notifyPlaybackFinished(this);
    }

    @Override
    public void onPrepared(IVideo iVideo) {
        PlayerStateDispatcher.notifyPrepared(this, iVideo);
    }

    @Override
    public void onScreenModeSwitched(ScreenMode screenMode) {
        PlayerStateDispatcher.notifyScreenModeSwitched(this, screenMode);
    }

    @Override
    public void onSleeped(IVideo iVideo) {
        PlayerStateDispatcher.notifySleeped(this, iVideo);
    }

    @Override
    public void onStartRending(IVideo iVideo) {
        PlayerStateDispatcher.notifyStartRendering(this, iVideo);
    }

    @Override
    public void onVideoSwitched(IVideo iVideo, boolean z, VideoSource videoSource, VideoSource videoSource1) {
        PlayerStateDispatcher.notifyVideoSwitched(this, iVideo, z, videoSource, videoSource1);
    }

    @Override
    public void onWakeUped(IVideo iVideo) {
        PlayerStateDispatcher.notifyWakeUped(this, iVideo);
    }
}
