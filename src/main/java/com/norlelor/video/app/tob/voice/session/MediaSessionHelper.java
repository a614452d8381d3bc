/*
 * Publishes the current video to an Android MediaSessionCompat, combining descriptive metadata
 * from an EPG info request with a playback state read from the global player. initSession sets the
 * session flags and then starts the asynchronous fetch. A successful response goes through
 * applyEpgInfo, which reduces the EPG data to an Album and passes it to setMetadata. The
 * SessionCallback reports exactly one outcome: success, error or cancel. pushPlaybackState can be
 * called at any time. On each call it reads the current player (PlayerSdk) and video player
 * (FeatureChecker) to build the allowed actions, position, state and screen-mode extras.
 */
package com.norlelor.video.app.tob.voice.session;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.Cast;
import com.norlelor.tvapi.tv3.result.EpgInfoResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.tob.voice.FeatureChecker;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.NetworkUtils;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.tvapi.CommonRequest;
import com.norlelor.video.lib.share.utils.ApiResultChecker;

import java.util.Locale;

/**
 * MediaSssion绑定
 */
public class MediaSessionHelper{

    private static final String TAG = "MediaSession/SessionHelper";

    /**
     * 绑定SESSION
     *
     * @param session
     */
    public static void initSession(final String tvId, MediaSessionCompat session, final SessionCallback callback, boolean cache) {
        // The flags depend on a substring match of the build's customer name, so builds whose
        // customer name contains "tcl" get an extra 0x400 bit on top of the two standard flags.
        if (Project.getInstance().getBuild().getCustomerName().contains("tcl")) {
            //该客户需要额外增加0x400标志位
            session.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS 
                    | MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS
                    | 0x400);
        } else {
            session.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                    | MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS);
        }
        // The fetch is asynchronous, so initSession returns before any metadata is set; callers
        // must wait for the callback.
        fetchFullAlbumInfo2(tvId, session, callback, cache);
    }

    /**
     * Derives both the allowed actions and the state code from the current player at the moment of
     * the call.
     */
    public static void updatePlaybackState(MediaSessionCompat session){
        pushPlaybackState(session, getPlaybackActions(), getPlaybackStateCode());
    }

    /**
     * Uses the caller's state code instead of the one derived from the player, but still computes
     * the actions from the player.
     */
    public static void updatePlaybackStateForState(MediaSessionCompat session, int state) {
        pushPlaybackState(session, getPlaybackActions(), state);
    }

    /**
     * update playback state
     *
     * @param session
     */
    public static void pushPlaybackState(MediaSessionCompat session, long actions, int state) {
        // Position falls back to 0 when no player exists, so a session with no player reports
        // position 0.
        long pos = PlayerSdk.getInstance().getCurrentPlayer() != null ? PlayerSdk.getInstance().getCurrentPlayer()
                .getCurrentPosition() : 0;
        // Speed 1.0 plus the elapsedRealtime timestamp let controllers extrapolate the position.
        // (float) Integer.MAX_VALUE rounds up to 2147483648f, and Math.round(float) clamps that
        // back to Integer.MAX_VALUE.
        PlaybackStateCompat playbackState = new PlaybackStateCompat.Builder()
                .setActions(actions)
                .setState(state, pos, 1.0f, SystemClock.elapsedRealtime())
                .setActiveQueueItemId(Math.round((float) Integer.MAX_VALUE))
                .build();

        LogUtils.i(TAG, "begin updatePlayState, playbackState = ", playbackState);
        try {
            // An inactive session drops the update silently; extras and state are only pushed
            // together, extras first.
            boolean isAlive = session.isActive();
            Log.d("MediaSession", "isAlive" + isAlive);
            if (isAlive) {
                session.setExtras(makeExtras());
                session.setPlaybackState(playbackState);
            }
        } catch (Exception e) {
            // Any failure from the session calls is logged and swallowed, so callers never see an
            // exception here.
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Builds the action mask from two facts: whether an ad is playing, and whether the current
     * album is a non-source album. If the video player or its video is null, album stays null and
     * the source-type branch is taken.
     */
    private static long getPlaybackActions() {
        IMediaPlayer player = PlayerSdk.getInstance().getCurrentPlayer();
        IGalaVideoPlayer videoPlayer = FeatureChecker.getCurrentVideoPlayer();
        Album album = null;
        IVideo video;
        if (videoPlayer != null && (video = videoPlayer.getVideo()) != null) {
            album = video.getAlbum();
        }

        long playbackActions;
        // While an ad plays, transport controls are withheld. Only episode skipping is offered,
        // and only for non-source albums; otherwise the mask is 0.
        if (player != null && player.isAdPlaying()) {
            if (album != null && !album.isSourceType()) {
                //非源类型专辑支持切换上下集
                playbackActions = PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
            } else {
                playbackActions = 0;
            }
        } else {
            // Outside ads, every album gets stop, play, pause, rewind, fast-forward and seek; only
            // non-source albums add previous and next.
            if (album != null && !album.isSourceType()) {
                //非源类型专辑支持切换上下集
                playbackActions = PlaybackStateCompat.ACTION_STOP
                        | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY
                        | PlaybackStateCompat.ACTION_REWIND
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_FAST_FORWARD
                        | PlaybackStateCompat.ACTION_SEEK_TO;
            } else {
                playbackActions = PlaybackStateCompat.ACTION_STOP
                        | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY
                        | PlaybackStateCompat.ACTION_REWIND
                        | PlaybackStateCompat.ACTION_FAST_FORWARD
                        | PlaybackStateCompat.ACTION_SEEK_TO;
            }
        }
        return playbackActions;
    }

    /**
     * Maps to three codes only: NONE with no player, PLAYING when isPlaying() is true, and PAUSED
     * for every other player state.
     */
    private static int getPlaybackStateCode() {
        int state = PlaybackStateCompat.STATE_NONE;

        IMediaPlayer player = PlayerSdk.getInstance().getCurrentPlayer();
        if (player != null) {
            if (player.isPlaying()) {
                state = PlaybackStateCompat.STATE_PLAYING;
            } else {
                state = PlaybackStateCompat.STATE_PAUSED;
            }
        }
        return state;
    }

    /**
     * 数据请求完成回调
     */
    public interface SessionCallback{
        public void onSuccess();//Metadata设置完成后回调

        public void onError();//请求失败或数据为空时回调

        public boolean isNeedCancel();//返回true时取消后续处理

        public void onCancel();//取消时回调
    }

    /**
     * 获取专辑的完整信息，并更新MediaSession上的Metadata<br/>
     * 回调onSuccess的时候，Metadata已经设置好了
     *
     * @param tvId     视频id
     * @param session
     * @param callback 各种情况的回调。<br/>在回调onSuccess的时候已经把Metadata设置好了
     */
    public static void fetchFullAlbumInfo2(final String tvId, final MediaSessionCompat session, final SessionCallback callback, boolean cache) {
        String url = BaseUrlHelper.baseUrl() + "api/epgInfo/%s";
        String urlFinal = String.format(Locale.getDefault(), url, tvId);

        // The first argument is the inverse of the cache flag, so cache=true passes false.
        CommonRequest.requestEpgInfoApi(!cache, "fetchFullAlbumInfo", tvId, new HttpCallBack(){
            @Override
            public void onResponse(Object response) {
                handleResult((EpgInfoResult) response);
            }

            // A result that fails ApiResultChecker goes straight to onError. A passing result is
            // handed to applyEpgInfo, which still checks for cancellation and null data.
            public void handleResult(EpgInfoResult result) {
                if (ApiResultChecker.isSuccess(result)) {
                    LogUtils.i(TAG, "fetchFullAlbumInfo(), onSuccess, isNeedCancel= ", callback.isNeedCancel());
                    applyEpgInfo(result, session, callback);
                } else {
                    LogUtils.e(TAG, "fetchFullAlbumInfo, TVApi--IApiCallback--onException = ", ApiResultChecker.getErrorInfo(result), " ,networkavailable is ",  NetworkUtils.isNetworkAvaliable());
                    callback.onError();
                }
            }

            @Override
            public void onFailure(ApiException e) {
                // The super call runs before logging and before the error is reported to the
                // caller.
                super.onFailure(e);
                LogUtils.e(TAG, "fetchFullAlbumInfo, TVApi--IApiCallback--onException = ", e.toString(), " ,networkavailable is ",  NetworkUtils.isNetworkAvaliable());
                callback.onError();
            }
        });
    }

    public static void applyEpgInfo(EpgInfoResult result, MediaSessionCompat session, SessionCallback callback) {
        // Cancellation is checked before touching the data, so a cancelled request leaves the
        // session metadata unchanged.
        if (callback.isNeedCancel()) {
            callback.onCancel();
            return;
        }
        EPGData epgData = result.data;
        if (epgData == null) {
            LogUtils.e(TAG, "fetchFullAlbumInfo, epgData is null. return");
            callback.onError();
            return;
        }
        // The Album from toAlbum gets its description and a fresh Cast overwritten, so the
        // metadata carries at most one actor name and one director name.
        Album album = epgData.toAlbum();
        album.desc = epgData.desc;
        album.cast = new Cast();
        // The first main actor wins; if that list is null or empty, the first ordinary actor is
        // used. For example, mainActor=[] and actor=[A,B] give A.
        if (epgData.cast != null && epgData.cast.mainActor != null && epgData.cast.mainActor.size() > 0) {
            album.cast.mainActor = epgData.cast.mainActor.get(0).n;
        } else if (epgData.cast != null && epgData.cast.actor != null && epgData.cast.actor.size() > 0) {
            album.cast.mainActor = epgData.cast.actor.get(0).n;
        }
        // Only the first director is kept; without one, director stays unset in the new Cast.
        if (epgData.cast != null && epgData.cast.director != null && epgData.cast.director.size() > 0) {
            album.cast.director = epgData.cast.director.get(0).n;
        }

        setMetadata(session, album);

        // onSuccess runs after setMetadata returns, so the metadata is already on the session when
        // the callback fires.
        callback.onSuccess();
    }

    /**
     * 更新MediaSession上的Metadata，如标题，主演，时长，导演，类型，描述等
     *
     * @param session
     * @param album
     */
    public static void setMetadata(MediaSessionCompat session, Album album) {
        LogUtils.d(TAG, "setMetadata, session,", session, " ,album = ", album);

        // A null album leaves the existing session metadata untouched.
        if (album != null) {
            String title = album.shortName;
            String mainActior = album.cast == null ? null : album.cast.mainActor;
            // len is a second count in string form. For example, "95" becomes 95000 ms, and an
            // unparsable or null value becomes -1.
            long duration = toMillis(album.len);
            String director = album.cast == null ? null : album.cast.director;
            String description = album.desc;
            LogUtils.d(TAG, "begin setMetadata, title=", title,
                    " ,mainActior = ", mainActior,
                    " ,duration=", duration,
                    " ,director=", director,
                    " ,description=", description);

            MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, title);
            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, mainActior);
            metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration);
            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_AUTHOR, director);

            // The genre is the fixed string "movie" for every album.
            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_GENRE, "movie");
            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, description);

            MediaMetadataCompat metadata = metadataBuilder.build();
            session.setMetadata(metadata);
        }
    }

    /**
     * 时长字符串转换成毫秒
     *
     * @param value
     * @return
     */
    public static long toMillis(String value) {
        // Long.parseLong throws NumberFormatException on null as well as on non-numeric text, so
        // both cases end at -1.
        long ret = -1;
        try {
            ret = Long.parseLong(value);
        } catch (NumberFormatException e) {
            LogUtils.w(TAG, "parse(",value,") error!");
            ret = -1;
        }
        //秒转换为毫秒
        if (ret > 0){
            ret = ret * 1000;
        }
        return ret;
    }


    /**
     * Builds the extras that pushPlaybackState attaches with every update, describing the current
     * screen mode.
     */
    public static android.os.Bundle makeExtras(){
        Bundle extras = new Bundle();
        // UNKNOWN is used when no video player exists, so the extras are always populated.
        ScreenMode screenMode = ScreenMode.UNKNOWN;
        IGalaVideoPlayer videoPlayer = FeatureChecker.getCurrentVideoPlayer();
        if (videoPlayer != null){
            screenMode = videoPlayer.getScreenMode();
        }
        LogUtils.i(TAG, "makeExtras, ScreenMode= ",  screenMode);
        // screen_mode carries the enum's toString() value.
        extras.putString("screen_mode", screenMode.toString());
        String displayDes = "";
        // Only FULLSCREEN and WINDOWED map to a label; any other mode, including UNKNOWN, yields
        // an empty description.
        if (screenMode == ScreenMode.FULLSCREEN){
            displayDes = "fullScreen";
        }else if (screenMode == ScreenMode.WINDOWED){
            displayDes = "smallScreen";
        }
        // The metadata description key is reused here inside the session extras, separate from the
        // description set by setMetadata.
        extras.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, displayDes);
        return extras;
    }

}
