/*
 * Wraps one SDK simple player for sports playback and turns its callbacks into integer-coded
 * messages that are handled on the main looper. The expected order is reinitPlayer, which
 * initializes the SDK and sets isInitialized, then createVideo to build a live or on-demand
 * IVideo, then createPlayer to build the player inside a FrameLayout and register listeners, then
 * startPlayNoAd to set the data source and start. Player listeners update shared flags such as
 * isInPreview, isStreamStable and isFirstPlay, and post message codes to uiHandler. uiHandler then
 * calls PlayerStateListener or PlayerEventListener and updates dataModel. releasePlayer detaches
 * the listeners, releases the player and empties the view group.
 */
package com.norlelor.video.app.epg.home.component.sports.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.IViewScene;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.video.app.player.api.IPlayerSdk;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.app.player.api.PlayerSdkInitCallback;
import com.norlelor.video.app.player.api.PlayerSdkInitHelper;
import com.norlelor.video.lib.share.pingback2.PingbackShare;
import com.norlelor.video.lib.share.sdk.player.ISimplePlayer;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance starts its own HandlerThread in the constructor. The player field holds one player
 * at a time and is replaced on each createPlayer.
 */
public class PlayerHelper
{
    /**
     * 播放器相关
     */
    private ISimplePlayer player;
    /**
     * Set to true only as the last step of a createPlayer that succeeds, and cleared by
     * reinitPlayer; startPlayNoAd returns false while it is false.
     */
    public boolean hasSetup = false;//player初始化完成
    /**
     * Container passed to createPlayer; releasePlayer removes all of its child views.
     */
    private FrameLayout viewGroup = null;
    /**
     * Reset to true by startPlayNoAd and cleared at the first rendering callback, so message 20003
     * and onRenderStart fire once per start.
     */
    private boolean isFirstPlay = true;//第一次开始播放,用于第一次播放,第一个渲染帧开始播放统计
    /**
     * Cleared when a start, a level change or buffering begins, and set again when a level is
     * selected, a change completes or buffering ends.
     */
    private boolean isStreamStable = false;//码流是否稳定
    /**
     * Set when the first preview value is 2 or 3 and cleared for any other value. While it is
     * true, onCompleted sends only 20009, and isPreviewing needs it together with an existing
     * player.
     */
    private boolean isInPreview = false;
    /**
     * Set on the main thread when message 20003 arrives and reset by startPlayNoAd. It decides
     * whether buffering is reported as buffering or as first loading, and whether a finished seek
     * reports onPlaying.
     */
    private boolean isStartRendering = false;//第一个渲染帧开始播
    private boolean isPrepared = false;

    /**
     * Bound to playerThread's looper, so work posted here runs off the main thread.
     */
    public Handler workHandler = null;//播放器工作子线程
    private HandlerThread playerThread = null;


    /**
     * 记录播放流相关
     */
    private long lastBitSelectTime = -1;
    /**
     * Receives qpid, playType, streamType and lifecycle calls such as firstLoading, buffering,
     * error and heartPipe from this class.
     */
    public PlayerDataPostModel dataModel = null;
    /**
     * Set by createPlayer; startPlayNoAd refuses to start while it is null.
     */
    private IVideo currentVideo;
    /**
     * Created only when isTob is true.
     */
    public HScrollContract tobHelper;

    /**
     * Starts at 2 and is set to 1, -1 or 0 by onPreviewInfoReady, depending on the first preview
     * value.
     */
    private int previewState = 2;


    // LOGIC
    public boolean needStartWithHistory = true; //开始播放是否播历史
    /**
     * Written by setLiveConfig.
     */
    public boolean isLive = false;


    private static volatile PlayerHelper instance = null;
    /**
     * Only ever assigned false in this class, so as the code stands tobHelper is not created and
     * each isTob branch is skipped.
     */
    private boolean isTob = false;

    /**
     * Both listeners are read only inside uiHandler on the main looper, and every call is
     * null-checked, so either listener may stay unset.
     */
    private PlayerStateListener stateListener = null;
    private PlayerEventListener eventListener = null;

    public void setPlayerStateListener(PlayerStateListener listener)
    {
        stateListener = listener;
    }

    public void setPlayerEventListener(PlayerEventListener listener)
    {
        eventListener = listener;
    }

    public PlayerHelper()
    {
        dataModel = new PlayerDataPostModel();
        // The thread must be started before its looper is read: getLooper returns null for a
        // thread that is not alive, and building the Handler below would then fail.
        playerThread = new HandlerThread("xyaty-player-thread");
        playerThread.start();
        workHandler = new Handler(playerThread.getLooper());

        //tob化参数初始化
        isTob = false;
        SportsLog.i("PlayerHelper", " IS_TOB = " + isTob);
        if(isTob)
            tobHelper = new HScrollContract(this);
    }

    /**
     * 设置直播参数
     */
    public void setLiveConfig(boolean isLive, String playTime, boolean needPlayStartWithHistory, int liveType, String isFromTVApi)
    {
        // Live playback forces needStartWithHistory to false and ignores the passed flag. For
        // example, (true, t, true, …) leaves it false, while (false, t, true, …) sets it true. The
        // live settings go to dataModel in both cases.
        this.isLive = isLive;
        if (isLive)
            this.needStartWithHistory = false;
        else
            this.needStartWithHistory = needPlayStartWithHistory;

        dataModel.setIsLive(isLive, playTime, liveType, isFromTVApi);
    }

    /**
     * 退出登录，重新初始化
     */
    public void reinitPlayer(Context context)
    {
        // Clears hasSetup before running SDK initialization again, so startPlayNoAd refuses until
        // createPlayer succeeds again. The init path posts message 10011, which calls
        // onPlayInitSuccess on the main thread.
        SportsLog.i("sportsplayer", "logoutAccount initPlayer =");
        hasSetup = false;
        initializePlayer(context);
    }

    /**
     * Gate checked by createVideo, createPlayer and startPlayNoAd; none of them act until an init
     * path sets it to true.
     */
    private boolean isInitialized = false;

    /**
     * 初始化播放器
     */
    private void initializePlayer(Context context)
    {
        // Two paths end in the same state. If an SDK exists and is not yet initialized,
        // initialization runs asynchronously, and onSuccess sets the flag and posts 10011.
        // Otherwise, including when getPlayerSdk returns null, the flag is set at once and 10011
        // is posted immediately.
        SportsLog.d("init", "initializePlay =");
        IPlayerSdk iPlayerSdk = PlayerInterfaceProvider.getPlayerSdk();
        SportsLog.d("init", "initPlayer iPlayerSdk =" + iPlayerSdk);
        //当iPlayerSdk未初始化时
        if (iPlayerSdk != null && !iPlayerSdk.isInitialized())
        {
            iPlayerSdk.initialize(context, new PlayerSdkInitCallback()
            {
                @Override
                public void onSuccess()
                {
                    SportsLog.d("init", "initialize =  onSuccess ");
                    // The flag is set before the message is posted, so a listener that reacts to
                    // onPlayInitSuccess already sees isInitialized as true.
                    isInitialized = true;
                    Message msg = Message.obtain();
                    msg.what = 10011;
                    uiHandler.sendMessage(msg);
                }

                @Override
                public void onLoading()
                {
                    // While initialization is still loading, the same callback object is handed to
                    // PlayerSdkInitHelper.bindInitCallback.
                    PlayerSdkInitHelper.bindInitCallback(this);
                }

                @Override
                public void onCanceled()
                {
                    SportsLog.d("init", "initialize =  onCanceled");
                    // Nothing is posted on cancel, so onPlayInitSuccess is not called and the gate
                    // stays closed.
                    isInitialized = false;
                }

            }, false);
        } else
        {
            SportsLog.d("init", "initialize =  onSuccess ");
            isInitialized = true;
            Message msg = Message.obtain();
            msg.what = 10011;
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * 获取初始化情况
     */
    public boolean isInitialized()
    {
        return isInitialized;
    }

    /**
     * 根据qpids创建Media
     * 如果是直播传的就是直播专辑
     */
    public IVideo createVideo(String qpId, boolean isLive, boolean needPlayStartWithHistory)
    {
        // Returns null while initialization has not finished or when qpId is empty. Otherwise qpId
        // becomes the live program id for live items or the tvId for on-demand items.
        SportsLog.i("sportsplayer", "getMedia qpid =" + qpId + "  isLive=" + isLive + " initialize=" + isInitialized);
        if (!isInitialized)
        {
            return null;
        }
        IVideo media = null;
        if (!TextUtils.isEmpty(qpId))
        {

            if (isLive)
            {
                // Live media are built with an empty channel id, live type 2 and isVip false.
                media = PlayerInterfaceProvider.getPlayUtil().createLiveBuilder()
                        .liveChannelId("")//合作直播，必须参数，直播源id
                        .liveProgramId(qpId)
                        .liveType(2)//必须参数，不知道传2
                        .isVip(false)
                        .build();
            } else
            {
                // On-demand media always start at position 0 here, whatever the history flags say.
                int beginTime = 0;
                SportsLog.i("sportsplayer", "getMedia beginTime =" + beginTime + "  needPlayStartWithHistory=" + needStartWithHistory);
                media = PlayerInterfaceProvider.getPlayUtil().createVodBuilder()
                        .albumId("")
                        .tvId(qpId)
                        .startPosition(beginTime)
                        .isVip(false)
                        .build();
            }
        }
        return media;
    }

    /**
     * vod   PS_KEY = 52
     */
    public boolean startPlayNoAd(IVideo vod)
    {
        // Message 10003 is posted before any check, so both first-loading callbacks and
        // dataModel.firstLoading run even when the method then returns false. It returns false if
        // the SDK is not initialized, if createPlayer has stored no video, if setup has not
        // completed, or if any step in the try block throws.
        SportsLog.i("sportsplayer", "startPlayNoAd   hasSetup=" + hasSetup);
        uiHandler.sendEmptyMessage(10003);
        if (!isInitialized)
        {
            return false;
        }
        // currentVideo comes from createPlayer, while the media actually handed to the player is
        // the vod argument.
        if (currentVideo == null)
        {
            return false;
        }
        if (!hasSetup) //setup failed
        {
            return false;
        }

        try
        {
            // The qpid stored in dataModel prefers the live program id and falls back to the tvId
            // when that id is null or empty. For example, liveProgramId "" with tvId "123" gives
            // qpid "123".
            String liveQpId = vod.getLiveProgramId();
            String qpId = "";
            if (liveQpId == null || liveQpId.equals(""))
            {
                qpId = vod.getTvId();
            } else
            {
                qpId = liveQpId;
            }

            dataModel.qpid = qpId;
            // An existing extra map is changed in place; without one, a new map holding only
            // ps_key is attached.
            if (vod.getExtra() != null)
            {
                SportsLog.i("sportsplayer", "startPlayNoAd  vod.getExtra() != null");
                vod.getExtra().put("ps_key", 52);
            } else
            {
                SportsLog.i("sportsplayer", "startPlayNoAd  vod.getExtra() == null");
                Map<String, Object> extraParams = new HashMap<>();
                extraParams.put("ps_key", 52);
                vod.setExtra(extraParams);
            }
            // Clears the shared play-error flag that message 10006 sets when an error reaches the
            // state listener.
            SportsAuthManager.getInstance().hasPlayError = false;

            // Per-start tracking is reset before playback, so render, preview and stream events
            // from the previous item do not carry over.
            isStreamStable = false;
            isInPreview = false;
            isFirstPlay = true;
            isStartRendering = false;
            //播流
            player.setDataSource(vod);
            // setDataSource, prepareAsync and start are called in this order on the same player;
            // an exception from any of them is caught and reported as false.
            player.prepareAsync();
            player.start();
        } catch (Exception e)
        {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
        return true;
    }

    /**
     * When both are set, createPlayer writes i_level_id from levelId first and then overwrites it
     * with the level of currentBitStream.
     */
    private ILevelBitStream currentBitStream = null;
    private int levelId = -1;

    public void createPlayer(FrameLayout group, IVideo vod)
    {
        // Does nothing unless the SDK is initialized and vod is non-null. hasSetup becomes true
        // only if every step in the try block succeeds; an exception is printed and leaves
        // hasSetup as it was.
        SportsLog.i("createPlayer", "createPlayer--->initialize-->" + isInitialized + "-->media=" + vod);
        if (!isInitialized)
        {
            return;
        }
        if (vod == null)
        {
            return;
        }
        SportsLog.i("sportsstream", "playhelper--->createPlayer-->" + currentBitStream + "-->" + vod.isLive());
        try
        {
            //创建播放器
            viewGroup = group;
            currentVideo = vod;
            Parameter parameter = Parameter.createInstance();

            // Example: levelId 3 together with a currentBitStream at level 5 gives i_level_id 5.
            if (levelId >= 0)
                parameter.setInt32("i_level_id", levelId);
            if (currentBitStream != null)
                parameter.setInt32("i_level_id",
                        currentBitStream.getLevel());

            // The builder takes the live flag as an int: 1 for live, 0 for on-demand.
            int isLive = vod.isLive() ? 1 : 0;
            Bundle bundle = new Bundle();
            bundle.putString("s2", "tab_ssport");
            bundle.putString("tabsrc", "tab_新英体育");
            bundle.putString("playlocation", "ssport_play");

            SportsLog.i("createPlayer", "entermode  =" + enterMode + " tvs2_from=" + fromTag + " ps3 =" + ps3Value);
            if (!TextUtils.isEmpty(enterMode) && enterMode.equals("4"))   //外部跳转
            {
                bundle.putString("entermode", enterMode);
                bundle.putString("from", fromTag);
                PingbackShare.savePS2(fromTag);
                PingbackShare.savePS3(ps3Value);
                PingbackShare.savePS4("");
            }

            // The user token is added to the bundle only while SportsAuthManager reports it as
            // valid.
            if (SportsAuthManager.getInstance().isTokenValid())     //登陆态
            {
                SportsLog.i("createPlayer", "validToken getAuthToken");
                bundle.putString("sdk_s_sport_user_token", SportsAuthManager.getInstance().authToken);
            }

            // The built player replaces the player field. The level parameter is then applied
            // through operation -33554431 only when levelId or currentBitStream was set; otherwise
            // the player's own level choice stands.
            player = PlayerInterfaceProvider.getPlayerSdk().getSimplePlayerBuilder(isLive).setBundle(bundle)
                    .setViewGroup(viewGroup).build();

            // 选择码流
            if (currentBitStream != null || levelId >= 0)
                player.invokeOperation(-33554431, parameter);

            player.setSkipHeadAndTail(true);

            // 播放器状态监听
            player.setOnStateChangedListener(playerStateCallback);
            // Every listener is registered before hasSetup is set, so a player that startPlayNoAd
            // accepts has these callbacks attached.
            player.setOnLevelBitStreamInfoListener(bitStreamInfoListener);

            // 预览帧信息
            player.setOnPreviewInfoListener(previewInfoListener);
            player.setOnLevelBitStreamChangedListener(bitStreamChangedListener);
            player.setOnSeekChangedListener(seekChangedListener);

            // seekPreviewEnabled is false by default, so the seek preview listener is skipped
            // unless that changes.
            if (seekPreviewEnabled)
                player.setOnSeekPreviewListener(seekPreviewListener);
            player.setOnBufferChangedListener(bufferListener);
            player.setOnAdInfoExtListener(adInfoListener);
            player.setOnVideoStartRenderingListener(renderingListener);
            hasSetup = true;
        } catch (Exception e)
        {
            ThrowableExtension.printStackTrace(e);
        }

    }

    public void setLiveState(boolean isTimeShift)
    {
        // Sends "time_shift" or "onair" under sdk_s_live_state through operation -33554430;
        // nothing is sent while no player exists.
        Parameter parameter = Parameter.createInstance();
        parameter.setString("sdk_s_live_state", isTimeShift ? "time_shift" : "onair");
        // 设置自定义参数
        if (player != null)
            player.invokeOperation(-33554430, parameter);
    }

    /**
     * 释放播放器
     */
    public void releasePlayer()
    {
        // Runs only when a player exists. Nulling player at the end makes a second call a no-op
        // and makes the query methods below return false. A heartbeat goes out through
        // dataModel.heartPipe after release. Any exception in the sequence is caught and not
        // reported.
        SportsLog.i("sportsplayer", "releasePlayer  =");
        try
        {
            if (player != null)
            {
                player.stop();
                player.setOnStateChangedListener(null);
                player.setOnBitStreamInfoListener(null);
                player.setOnPreviewInfoListener(null);
                player.setOnBitStreamChangedListener(null);
                // nullBufferListener holds null, so this detaches the buffer listener in the same
                // way as the other null setters.
                player.setOnBufferChangedListener(nullBufferListener);
                player.setOnSeekChangedListener(null);
                if (seekPreviewEnabled)
                    player.setOnSeekPreviewListener(null);
                player.release();
                if (isTob)
                {
                    SportsLog.i("releasePlayer", " IS_TOB = " + isTob);
                    if (tobHelper != null)
                        tobHelper.onPlayerReleased();
                }
                // All child views of the container are removed, so the same FrameLayout can be
                // passed to the next createPlayer.
                if (viewGroup != null)
                    viewGroup.removeAllViews();
                player = null;
                dataModel.heartPipe();
            }
        } catch (Exception e)
        {

        }

    }


    /**
     * 暂停播放
     */
    public void pausePlayer()
    {
        // Pausing is skipped while an ad plays and when the player is already paused, so
        // dataModel.pause is recorded only for an actual transition.
        if (player != null && player.isAdPlaying())
            return;
        if (player != null && !player.isPaused())
        {
            player.pause();
            dataModel.pause();
        }
    }

    /**
     * 恢复播放
     */
    public void resumePlayer()
    {
        // Resumes only a paused player. It is also called for message 10009 after a seek
        // completes.
        SportsLog.i("sportsplayer", "resume=");
        if (player != null && player.isPaused())
        {
            SportsLog.i("sportsplayer", "resume=2");
            player.resume();
            dataModel.resume();
        }
    }

    public boolean isPlaying()
    {
        // This method, isPaused and isAdPlaying all return false when no player exists.
        return player != null ? player.isPlaying() : false;
    }

    public boolean isPaused()
    {
        boolean isPuase = player != null ? player.isPaused() : false;
        SportsLog.i("sportsplayer", "isPaused=" + isPuase);
        return isPuase;
    }

    /**
     * 发心跳包
     */
    public void sendHeartbeat()
    {
        // Same heartbeat call that releasePlayer makes after a release.
        dataModel.heartPipe();
    }

    public boolean isAdPlaying()
    {
        return player != null ? player.isAdPlaying() : false;
    }

    /**
     * 播放状态监听
     */
    private IMediaPlayer.OnStateChangedListener playerStateCallback = new IMediaPlayer.OnStateChangedListener()
    {


        /**
         * 停止完成时触发。
         */

        public void onStopped(IMediaPlayer iMediaPlayer, IMedia iMedia) {}

        /**
         * 准备时触发。
         */

        public void onPreparing(IMediaPlayer iMediaPlayer, IMedia iMedia)
        {
        }


        /**
         * 准备完成时触发
         */

        public void onPrepared(IMediaPlayer iMediaPlayer, IMedia iMedia)
        {
        }

        /**
         * 开始播放时触发
         */

        public void onStarted(IMediaPlayer iMediaPlayer, IMedia iMedia, boolean isFirstStart)
        {
            // Each state callback posts a message code to uiHandler instead of calling listeners
            // directly, so listeners run on the main looper. Only the first start of an item posts
            // 20014, which reaches onFirstStartedZP.
            if(isFirstStart)
                uiHandler.sendEmptyMessage(20014);
            // When isTob is set, starts, resumes, wake-ups, ad starts and ad resumes all report
            // onPlaybackStarted to tobHelper.
            if (isTob)
            {
                SportsLog.i("onStarted", " IS_TOB = " + isTob);
                if (tobHelper != null)
                    tobHelper.onPlaybackStarted();
            }
        }

        /**
         * 恢复播放时触发
         */

        public void onResumed(IMediaPlayer iMediaPlayer, IMedia iMedia)
        {
            if (isTob)
            {
                SportsLog.i("onResumed", " IS_TOB = " + isTob);
                if (tobHelper != null)
                    tobHelper.onPlaybackStarted();
            }
        }

        /**
         * 暂停播放时触发。
         */

        public void onPaused(IMediaPlayer iMediaPlayer, IMedia iMedia)
        {

        }

        /**
         * 从休眠状态的唤醒时触发。
         */

        public void onWakeuped(IMediaPlayer iMediaPlayer, IMedia iMedia)
        {
            // On wake-up, a paused player is resumed directly on the player object, without the
            // dataModel.resume call that resumePlayer makes.
            if (player.isPaused())
            {
                player.resume();
            }
            if (isTob)
            {
                SportsLog.i("onWakeuped", " IS_TOB = " + isTob);
                if (tobHelper != null)
                    tobHelper.onPlaybackStarted();
            }
        }

        /**
         * 播放结束时触发。
         */

        public void onCompleted(IMediaPlayer iMediaPlayer, IMedia iMedia, IMedia iMedia1)
        {
            //试看中结束只发试看结束
            if (isInPreview)
                uiHandler.sendEmptyMessage(20009);
            else {
                // Outside preview, a completion posts 10005 (onEnd and dataModel.playToEnd) and
                // then 20011 (onVideoEnd).
                uiHandler.sendEmptyMessage(10005);
                uiHandler.sendEmptyMessage(20011);
            }
        }

        /**
         * 出错时触发，部分服务端错误码按不可观看处理。
         */

        public boolean onError(IMediaPlayer iMediaPlayer, IMedia iMedia, ISdkError iSdkError)
        {
            // Server codes are compared case-insensitively. q00503 to q00506, q00310 and q00304
            // post 20010, which calls isCanSee(false) and sends no error message. Any other
            // non-empty code is sent as message 10006 with the code as its text.
            String msg = iSdkError.getServerCode();
            SportsLog.i("onError", "onError: msg = " + msg);
            SportsLog.i("onError", "onError: iSdkError = " + iSdkError);
            if(TextUtils.isEmpty(msg))
            {
                // Without a server code, the text is "xatyerror_" followed by the SDK unique code;
                // for example, a unique code of 42 gives "xatyerror_42".
                msg = "xatyerror_"+iSdkError.toUniqueCode();
                SportsLog.i("sportsplayer", "onError: msg = " + msg);
                Message message = Message.obtain();
                message.what = 10006;
                message.obj = msg;
                uiHandler.sendMessage(message);
                // Both return statements give false.
                return false;
            }
            if (msg.toLowerCase().equals("q00503"))
            {
                uiHandler.sendEmptyMessage(20010);
            }else if(msg.toLowerCase().equals("q00504"))
            {
                uiHandler.sendEmptyMessage(20010);
            }else if(msg.toLowerCase().equals("q00505"))
            {
                uiHandler.sendEmptyMessage(20010);
            }else if(msg.toLowerCase().equals("q00506"))
            {
                uiHandler.sendEmptyMessage(20010);
            }else if(msg.toLowerCase().equals("q00310"))
            {
                uiHandler.sendEmptyMessage(20010);
            }else if(msg.toLowerCase().equals("q00304"))
            {
                uiHandler.sendEmptyMessage(20010);
            } else {
                if(TextUtils.isEmpty(msg))
                {
                    msg = "xatyerror_"+iSdkError.toUniqueCode();
                }
                SportsLog.i("sportsplayer", "onError: msg = " + msg);
                Message message = Message.obtain();
                message.what = 10006;
                message.obj = msg;
                uiHandler.sendMessage(message);
            }
            return false;
        }

        /**
         * 停止时触发。
         */

        public void onStopping(IMediaPlayer iMediaPlayer, IMedia iMedia) {}

        /**
         * 进入休眠状态时触发。
         */

        public void onSleeped(IMediaPlayer iMediaPlayer, IMedia iMedia) {}

        /**
         * 广告开始播放时触发。
         */

        public void onAdStarted(IMediaPlayer iMediaPlayer, IMedia iMedia, int i2)
        {
            // Ad start posts 20004, which calls onADStart and sets dataModel.playType to 2; ad end
            // posts 20005, which sets it back to 0.
            uiHandler.sendEmptyMessage(20004);
            if (isTob)
            {
                SportsLog.i("onAdStarted", " IS_TOB = " + isTob);
                if (tobHelper != null)
                    tobHelper.onPlaybackStarted();
            }

        }


        /**
         * 广告暂停播放时触发。
         */
        public void onAdPaused(IMediaPlayer iMediaPlayer, IMedia iMedia) {}


        /**
         * 广告恢复时触发。
         */

        public void onAdResumed(IMediaPlayer iMediaPlayer, IMedia iMedia)
        {
            if (isTob)
            {
                SportsLog.i("onAdResumed", " IS_TOB = " + isTob);
                if (tobHelper != null)
                    tobHelper.onPlaybackStarted();
            }
        }

        /**
         * 广告播放结束时触发。
         */

        public void onAdEnd(IMediaPlayer iMediaPlayer, IMedia iMedia, int i2)
        {
            uiHandler.sendEmptyMessage(20005);
        }
    };

    /**
     * 码流信息监听
     */
    private IMediaPlayer.OnLevelBitStreamInfoListener bitStreamInfoListener = new IMediaPlayer.OnLevelBitStreamInfoListener()
    {
        /**
         * 当码流信息更新时触发
         * */

        public void onLevelBitStreamListUpdated(IMediaPlayer iMediaPlayer, IMedia iMedia,
                                                List<ILevelBitStream> list)
        {
            // The level list travels as the obj of message 20001 and reaches onGetBitList only
            // when the handler finds a List there.
            SportsLog.i("sportsstream", "---------码流  onBitStreamListUpdated: this" + list);
            Message message = new Message();
            message.obj = list;
            message.what = 20001;
            uiHandler.sendMessage(message);

        }

        /**
         * 码流选定之后触发
         */

        public void onLevelBitStreamSelected(IMediaPlayer iMediaPlayer, IMedia iMedia,
                                             ILevelBitStream iLevelBitStream)
        {
            // A selection arriving less than 300 ms after the last accepted one is dropped. For
            // example, with one accepted at 1000 ms, a callback at 1200 ms is ignored (200 < 300),
            // and one at 1300 ms is accepted and becomes the new reference.
            long beginTime=ScaleUtils.now();
            SportsLog.i("sportsstream", "---------码流  onBitStreamSelected this: " + iLevelBitStream + "  ts - selBitTs" + (beginTime - lastBitSelectTime));
            //防频次过快回调控制
            if (beginTime - lastBitSelectTime >= 300)
            {
                lastBitSelectTime = beginTime;
                SportsLog.d("sportsplayer", "onBitStreamSelected: this" + iLevelBitStream);
                isStreamStable = true;
                Message message = new Message();
                message.obj = iLevelBitStream;
                message.what = 20002;
                // Message 20002 stores the selected level in dataModel.streamType before calling
                // onBitSelected.
                uiHandler.sendMessage(message);
            }
        }

        /**
         * 当多语种信息更新时触发
         */

        public void onLevelAudioStreamListUpdated(IMediaPlayer iMediaPlayer, IMedia iMedia,
                                                  List<IAudioStream> list) {}

        /**
         * 当多语种信息被选定时触发
         */

        public void onLevelAudioStreamSelected(IMediaPlayer iMediaPlayer, IMedia iMedia,
                                               IAudioStream iAudioStream) {}


        /**
         * 视角选定时触发
         */

        public void onViewSceneSelected(IMediaPlayer iMediaPlayer, IMedia iMedia,
                                        IViewScene iViewScene, boolean b) {}

    };


    /**
     * 试看信息回调
     */
    private IMediaPlayer.OnPreviewInfoListener previewInfoListener = new IMediaPlayer.OnPreviewInfoListener()
    {
        // Branches on the first preview value. For 2 or 3 it marks preview and sends the second
        // value, widened to long, in 20008, which calls onSKStart and sets playType to 1. For 1 it
        // sends 20010, which calls isCanSee(false). Any other value sends 20012, which calls
        // isCanSee(true).
        @Override
        public void onPreviewInfoReady(IMediaPlayer iMediaPlayer, IMedia iMedia, int i1, int i2, int i3)
        {
            SportsLog.d("sportsplayer", "onPreviewInfoReady: previewType =" + i1 + "  previewTimeMs =" + i2 + " i2 =" + i3);
            if(i1 == 3 || i1 == 2)
            {
                isInPreview = true;
                previewState = 1;
                Message message = new Message();
                message.what = 20008;
                message.obj = (long) i2;
                uiHandler.sendMessage(message);
            } else if(i1 == 1){
                SportsLog.i("----------", "onPreviewInfoReady: " + i1);
                //不能看
                isInPreview = false;
                uiHandler.sendEmptyMessage(20010);
                previewState = -1;
            } else {
                previewState = 0;
                uiHandler.sendEmptyMessage(20012);
                isInPreview = false;
            }
        }
    };


    /**
     * 码流切换通知
     */
    private IMediaPlayer.OnLevelBitStreamChangedListener bitStreamChangedListener = new IMediaPlayer.OnLevelBitStreamChangedListener()
    {
        @Override
        public void onLevelBitStreamChanging(IMediaPlayer iMediaPlayer, IMedia iMedia, ILevelBitStream iLevelBitStream, ILevelBitStream toBitStream, int i)
        {
            // The target stream goes in message 20006; the handler passes it on as an
            // ILevelBitStream, or as null when obj has another type.
            SportsLog.i("sportsstream", "---------码流切换了----------- OnBitStreamChanging: " + toBitStream + " i=" + i);
            isStreamStable = false; //码流切换中,流不稳定

            Message message = new Message();
            message.what = 20006;
            message.obj = toBitStream;
            uiHandler.sendMessage(message);
        }

        @Override
        public void onLevelBitStreamChanged(IMediaPlayer iMediaPlayer, IMedia iMedia, ILevelBitStream iLevelBitStream, int i)
        {
            SportsLog.i("sportsstream", "---------码流切换了 OnBitStreamChanged: " + iLevelBitStream);

            Message message = new Message();
            message.what = 20007;
            message.obj = iLevelBitStream;
            uiHandler.sendMessage(message);
            isStreamStable = true; //码流切换完成,流稳定,故设为true
        }
    };

    /**
     * 播放渲染通知
     */
    private IMediaPlayer.OnVideoStartRenderingListener renderingListener = new IMediaPlayer.OnVideoStartRenderingListener()
    {
        @Override
        public void onVideoStartRendering(IMediaPlayer iMediaPlayer, IMedia iMedia)
        {
            // Every rendering callback posts 10004 (onPlaying and dataModel.startPlay), but 20003
            // is posted only for the first render after startPlayNoAd.
            SportsLog.d("handler", "======================>>>>>>>>>>>>>onVideoStartRendering");
            if(isFirstPlay) {
                isFirstPlay = false;
                uiHandler.sendEmptyMessage(20003);
            }
            uiHandler.sendEmptyMessage(10004);
        }
    };


    /**
     * Kept null and passed during release to detach the buffer listener.
     */
    private IMediaPlayer.OnBufferChangedListener nullBufferListener = null;
    /**
     * Buffer start posts 10007 and buffer end posts 10008; isStreamStable stays false in between.
     */
    private IMediaPlayer.OnBufferChangedListener bufferListener= new IMediaPlayer.OnBufferChangedListener()
    {

        @Override
        public void onBufferStarted(IMediaPlayer iMediaPlayer, IMedia iMedia)
        {
            isStreamStable = false;
            uiHandler.sendEmptyMessage(10007);
        }

        @Override
        public void onBufferEnd(IMediaPlayer iMediaPlayer, IMedia iMedia)
        {
            uiHandler.sendEmptyMessage(10008);
            isStreamStable = true;
        }
    };

    /**
     * 播放器拖拽监听
     */
    private IMediaPlayer.OnSeekPreviewListener seekPreviewListener = new IMediaPlayer.OnSeekPreviewListener()
    {
        @Override
        public void onSeekPreviewInfoFetched(String previewInfo)
        {
            // The preview info string travels in message 10010 and reaches onSeekPreViewUrl only
            // when it is non-null.
            SportsLog.d("OnSeekPreviewListener", "======================>>>>>>>>>>>>>onSeekPreviewInfoFetched");
            Message message = new Message();
            message.what = 10010;
            message.obj = previewInfo;
            uiHandler.sendMessage(message);
        }
    };

    /**
     * A completed seek posts 10009, whose handler resumes a paused player and reports onPlaying if
     * rendering had already started.
     */
    private IMediaPlayer.OnSeekChangedListener seekChangedListener = new IMediaPlayer.OnSeekChangedListener()
    {
        @Override
        public void onSeekCompleted(IMediaPlayer iMediaPlayer, IMedia iMedia, int pingbackpos)
        {
            SportsLog.d("handler", "======================>>>>>>>>>>>>>onSeekCompleted");
            uiHandler.sendEmptyMessage(10009);
        }
    };

    private List<Integer> delayShowAdlist = new ArrayList<Integer>();

    /**
     * 广告信息监听
     */
    private ISimplePlayer.OnAdInfoExtListener adInfoListener = new ISimplePlayer.OnAdInfoExtListener()
    {
        @Override
        public void onAdInfo(ISimplePlayer iSimplePlayer, int what, int adExposureReason)
        {
            SportsLog.i("onAdInfo", "what =" + what + " adExposureReason=" + adExposureReason);

            // what 800 with reason 2 posts 20015 (onADToast), and what 1902 posts 20013
            // (onADClick); 301 and every other value are ignored.
            if (what == 800 && adExposureReason == 2)
            {
                uiHandler.sendEmptyMessage(20015);
            } else if (what == 301)  //不处理
            {
            } else if (what == 1902)  //广告点击
            {
                uiHandler.sendEmptyMessage(20013);
            }
        }
    };

    /**
     * 主线程消息分发,回调出去的事件都在这里
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper())
    {
        // Runs on the main looper, so every listener call and dataModel update made through
        // messages happens on the main thread, in posting order. Codes not listed fall through the
        // switch and reach only super.handleMessage.
        @Override
        public void handleMessage(Message msg)
        {
            SportsLog.i("handler", "handler msg.what=" + msg.what + " isStartRender=" + isStartRendering + " firstPay =" + isFirstPlay + " dsListener=" + eventListener);
            switch (msg.what)
            {
                // 10003 reports first loading to both listeners and to dataModel.
                case 10003:
                    if (stateListener != null)
                        stateListener.onFirstLoading();
                    if (eventListener != null)
                        eventListener.onFirstLoadingStart();
                    dataModel.firstLoading();
                    break;
                case 20005:
                    if(eventListener != null)
                        eventListener.onADEnd();
                    dataModel.playType = 0;
                    break;
                case 20004:
                    if(eventListener != null)
                        eventListener.onADStart();
                    dataModel.playType = 2;
                    break;
                case 20003:
                    isStartRendering = true;
                    if (eventListener != null)
                        eventListener.onRenderStart();
                    break;

                // When no state listener is set, dataModel.buffering still runs.
                case 10007:
                    if (stateListener != null)
                    {
                        //开始播放后的缓冲归为缓冲,否则归为loading
                        if (isStartRendering)
                            stateListener.onBufferingStart();
                        else
                            stateListener.onFirstLoading();
                    }
                    dataModel.buffering();
                    break;

                case 10008:
                    if (stateListener != null)
                        stateListener.onBufferingEnd();
                    dataModel.bufferingEnd();
                    break;
                case 10004:
                    if(stateListener != null)
                        stateListener.onPlaying();
                    dataModel.startPlay();
                    break;

                case 10005:
                    if (stateListener != null)
                        stateListener.onEnd();
                    dataModel.playToEnd();
                    break;
                // hasPlayError is set only when a state listener is present to receive the error;
                // dataModel.error runs regardless.
                case 10006:
                    if (stateListener != null)
                    {
                        stateListener.onError((String) msg.obj);
                        SportsAuthManager.getInstance().hasPlayError = true;
                    }
                    dataModel.error();
                    break;
                case 20006:
                    if (eventListener != null)
                        eventListener.onBitstreamChangeStart(msg.obj!=null&&msg.obj instanceof ILevelBitStream?(ILevelBitStream)msg.obj:null);
                    break;
                case 20007:
                    if (eventListener != null)
                        eventListener.onBitstreamChangeDone(msg.obj!=null&&msg.obj instanceof ILevelBitStream?(ILevelBitStream)msg.obj:null);
                    break;
                case 10010:
                    if (eventListener != null && msg.obj != null)
                        eventListener.onSeekPreViewUrl((String) msg.obj);
                    break;
                // resumePlayer also records dataModel.resume when the player was paused.
                case 10009:
                    resumePlayer();
                    if (stateListener != null && isStartRendering)
                        stateListener.onPlaying();
                    break;
                case 20001:
                    if (eventListener != null && msg.obj != null && msg.obj instanceof List)
                    {
                        eventListener.onGetBitList((List<ILevelBitStream>) msg.obj);
                    }
                    break;

                // dataModel.streamType is updated only when an event listener is set.
                case 20002:
                    if (eventListener != null && msg.obj != null)
                    {
                        dataModel.streamType = ((ILevelBitStream)msg.obj).getLevel();
                        eventListener.onBitSelected((ILevelBitStream)msg.obj);
                    }
                    break;
                case 10011:
                    if (eventListener != null)
                    {
                        eventListener.onPlayInitSuccess();
                    }
                    break;
                // playType is 1 in preview, 2 during ads and 0 after an ad ends.
                case 20008:
                    dataModel.playType = 1;
                    if(eventListener != null)
                        eventListener.onSKStart(ScaleUtils.toLong(msg.obj));
                    break;

                case 20009:
                    if (eventListener != null)
                        eventListener.onSKEnd();
                    break;

                // 20010 comes from the first preview value 1 and from the listed server error
                // codes.
                case 20010:
                    if(eventListener != null)
                        eventListener.isCanSee(false);
                    break;
                case 20012:
                    if(eventListener != null)
                        eventListener.isCanSee(true);
                    break;
                case 20015:
                    if(eventListener != null)
                        eventListener.onADToast();
                    break;

                case 20013 :
                    if(eventListener != null)
                        eventListener.onADClick();
                    break;
                case 20014:
                    if(eventListener != null)
                        eventListener.onFirstStartedZP();
                    break;
                case 20011:
                    if(eventListener != null)
                        eventListener.onVideoEnd();
                    break;
            }
            super.handleMessage(msg);
        }
    };


    // 播放失败输出接口
    public interface PlayerStateListener
    {
        /**
         * Calls arrive on the main thread through uiHandler. onFirstLoading comes both at the
         * start of playback (10003) and for buffering that happens before the first render.
         */
        void onFirstLoading();

        void onPlaying();

        void onEnd();

        void onError(String errorCode);

        void onBufferingStart();

        void onBufferingEnd();
    }

    //事件回调
    public interface PlayerEventListener
    {
        /**
         * Calls arrive on the main thread through uiHandler. The two bitstream change calls
         * receive null when the message object is not an ILevelBitStream.
         */
        void onADStart();

        void onRenderStart();

        void onFirstLoadingStart();

        void onBitstreamChangeStart(ILevelBitStream oldStream);

        void onBitstreamChangeDone(ILevelBitStream newStream);

        void onADEnd();

        void onGetBitList(List<ILevelBitStream> list);

        void onBitSelected(ILevelBitStream bitStream);

        void onPlayInitSuccess();

        void onSeekPreViewUrl(String url);

        void onSKStart(long time);

        void onSKEnd();

        void isCanSee(boolean can);

        void onADToast();

        void onADClick();

        void onFirstStartedZP();

        void onVideoEnd();
    }


    /**
     * These three default to empty strings, and createPlayer uses them only when enterMode is "4".
     */
    private String fromTag = "";
    private String enterMode = "";
    private String ps3Value = "";

    private boolean seekPreviewEnabled = false;

    public boolean isPreviewing()
    {
        // True only while a player exists and the last preview info marked a preview.
        return (player!=null&&isInPreview);
    }


}
