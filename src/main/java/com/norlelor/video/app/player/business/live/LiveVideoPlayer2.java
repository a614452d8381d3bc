/*
 * Adapts a base player for live streams by translating between the absolute server timestamps the
 * native player uses and positions measured from the live start, and by tracking whether playback
 * sits at the live edge (LIVE_STREAMING) or behind it (LIVE_TIME_SHIFTING). Seeks, pauses,
 * resumes, wake-ups and buffer ends update that status through setLiveStatus, which pushes each
 * change to the native player and posts a LiveStateChangedEvent to the LiveHandler. The state
 * listener from attachStateListener forwards every event to stateChangedListener and drives the
 * handler's timers and polling. onPreparing reads liveHandler without a null check, so
 * setLiveHandler must be called before a video is prepared.
 */
package com.norlelor.video.app.player.business.live;

import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.video.app.player.base.BasePlayer;
import com.norlelor.video.app.player.base.data.provider.video.VideoUtils;
import com.norlelor.video.app.player.business.error.LiveCompletedError;
import com.norlelor.video.app.player.framework.playerpingback.PlayerPingbackUtils;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.utils.DataUtils;

public class LiveVideoPlayer2 extends BasePlayer implements LiveVideoPlayer {
    /**
     * The hex hash code makes log lines from separate player instances distinguishable.
     */
    private final String logTag = "LiveVideoPlayer" + '@' + Integer.toHexString(hashCode());

    /**
     * Status currently applied and pushed to the native player; UNKNOWN until the first
     * setLiveStatus call changes it.
     */
    private LiveStatus liveStatus = LiveStatus.UNKNOWN;

    /**
     * Last status set with isUserAction true; the pause timer changes liveStatus without touching
     * this, and resume or wake-up reconciles the two when they differ.
     */
    private LiveStatus requestedStatus = LiveStatus.UNKNOWN;
    private LiveHandler liveHandler;

    /**
     * Reported live start timestamp, or -1 when none has been reported; onPreparing resets it, so
     * a value from an earlier video is not reused.
     */
    private long liveStartPosition = -1;
    /**
     * Server time captured in onStarted for a live video; getDuration measures elapsed live time
     * from it.
     */
    private long liveStartServerMillis;
    /**
     * Set in onPreparing from the handler's current album; once true, seeks always count as time
     * shifting and duration is fixed at end minus start.
     */
    private boolean isLiveEnd = false;
    /**
     * Set by setLivePaused and consumed by the next completed seek; cleared on completion, stop
     * and error so an old request cannot trigger a later LiveSeekEvent.
     */
    private boolean needFeedback = false;
    /**
     * True between onSleeped and onWakeuped; gates both canSeekLatest and the status
     * reconciliation in wakeUp.
     */
    private boolean isSleeping = false;

    public LiveVideoPlayer2(Parameter parameter) {
        super(parameter);
        // Buffer and seek listeners are fixed here, while the state listener is installed later
        // through attachStateListener.
        initBufferListener();
        initSeekListener();
    }

    private void initSeekListener() {
        setOnSeekChangedListener(seekChangedListener);
    }

    private final IMediaPlayer.OnSeekChangedListener seekChangedListener = new IMediaPlayer.OnSeekChangedListener() {

        @Override
        public void onSeekCompleted(IMediaPlayer player, IMedia video, int seekState) {
            // A LiveSeekEvent goes out only when the seek came from setLivePaused(true); the flag
            // is cleared after any completed seek, so it covers a single seek.
            if (needFeedback) {
                if (liveHandler != null) {
                    liveHandler.postEvent(new LiveSeekEvent());
                }
            }
            needFeedback = false;
        }
    };

    private void initBufferListener() {
        setOnBufferChangedListener(bufferChangedListener);
    }

    /**
     * True only while sleeping, for a time-shift-capable video whose status is LIVE_STREAMING;
     * every other combination yields false.
     */
    private boolean canSeekLatest() {
        boolean canSeek = false;
        if (isSleeping) {
            if (currentVideo != null && currentVideo.isSupportLiveTimeShift()) {
                if (liveStatus == LiveStatus.LIVE_STREAMING) {
                    canSeek = true;
                }
            }
        }
        return canSeek;
    }

    private final IMediaPlayer.OnBufferChangedListener bufferChangedListener = new IMediaPlayer.OnBufferChangedListener() {

        /**
         * 缓冲结束，检查是否允许直接播到最新位置
         */
        @Override
        public void onBufferEnd(IMediaPlayer player, IMedia video) {
            if (canSeekLatest()) {
                LogUtils.d(logTag, " onBufferEnd ,liveGoLatest ");
                // Passing false jumps to the live edge without raising a LiveSeekEvent when that
                // seek completes.
                setLivePaused(false);
            }
        }

        @Override
        public void onBufferStarted(IMediaPlayer player, IMedia video) {
        }
    };

    @Override
    public long getCurrentPosition() {
        long currPosition;
        if (!isLiveVideo()) {
            currPosition = super.getCurrentPosition();
        } else {
            // Live positions are reported relative to the live start rather than as the raw native
            // timestamp that getCurrentPosition3 returns.
            currPosition = convertTimestampToRelative(super.getCurrentPosition());
        }

        LogUtils.d(logTag, " getCurrentPosition = ", currPosition);
        return currPosition;
    }

    @Override
    public long getCurrentPosition3() {
        return super.getCurrentPosition();
    }

    @Override
    public LiveStatus getLiveStatus() {
        // After release the stored status is ignored and UNKNOWN is reported.
        if (isReleased()) {
            return LiveStatus.UNKNOWN;
        }
        return liveStatus;
    }

    @Override
    public void notifyLiveStartTimeChecked(long liveStartPositionInMilli) {
        LogUtils.i(logTag, "onLiveStartTimeChecked liveStartTimeMs=", liveStartPositionInMilli);
        // Used as the conversion base only while it is not -1 and earlier than the configured live
        // start.
        liveStartPosition = liveStartPositionInMilli;
    }

    @Override
    public void setLivePaused(boolean isNeedFeedback) {
        LogUtils.i(logTag, "liveGoLatest isNeedFeedback=", isNeedFeedback, ", mIsLiveEnd=",
                isLiveEnd);
        // Stored before the branch, so the flag is set even when no seek follows.
        needFeedback = isNeedFeedback;

        // currentVideo is dereferenced without a null check, so a current video must be set before
        // calling this.
        if (currentVideo.isSupportLiveTimeShift()) {
            if (isLiveEnd) {
                if (liveHandler != null) {
                    // Once the live has ended there is no live edge to seek to, so the handler
                    // decides what happens instead.
                    liveHandler.handleLiveVideoGoEnd();
                } else {
                    LogUtils.e(logTag, "liveGoLatest mLiveHandler is null");
                }
            } else {
                // -1 passes through the live seekTo path unchanged, which marks the status
                // LIVE_STREAMING as a user action; resume then restarts playback.
                seekTo(-1);
                resume();
            }
        } else {
            // Throws an AssertionError unless asserts are forbidden by the pingback utilities, in
            // which case the call does nothing.
            assertUnsupported("invoke liveGoLatest for video which not support time shift.");
        }

    }

    @Override
    public long getStoppedPosition() {
        if (!isLiveVideo()) {
            return super.getStoppedPosition();
        } else {
            return convertTimestampToRelative(super.getStoppedPosition());
        }
    }

    @Override
    public long getDuration() {
        long duration;
        if (!isLiveVideo()) {
            duration = super.getDuration();
        } else {
            final long configLiveStartTime = currentVideo.getLiveStartTime();
            final long configLiveEndTime = currentVideo.getLiveEndTime();
            logLiveInfo();
            // Example for an ended live: configured start 1,000,000 and end 4,600,000 give a fixed
            // duration of 3,600,000 ms.
            if (isLiveEnd) {

                // 可以根据开始、结束求出回看 duration
                duration = configLiveEndTime - configLiveStartTime;
                LogUtils.d(logTag, "getDuration isLiveEnd duration = ", duration);

            } else {
                // 当前UI时间减去开始UI时间
                final long currServerTimeMillis = DeviceUtils.getServerTimeMillis();
                // Offset of the reported live start from the configured start, clamped below at 0;
                // example: reported start 60,000 ms after the configured start and 30,000 ms
                // elapsed since onStarted give 90,000 ms, while a start of -1 or one earlier than
                // the configured start adds 0.
                final long startPosition = (liveStartPosition == -1 ? configLiveStartTime
                        : liveStartPosition) - configLiveStartTime;
                duration =
                        currServerTimeMillis - liveStartServerMillis + (startPosition < 0 ? 0 : startPosition);
                LogUtils.d(logTag, "getDuration live not end duration = ", duration,
                        ", mLiveStartPosition=", liveStartPosition, ", configLiveStartTime=",
                        configLiveStartTime, ", mLiveStartServerTimeMillis=", liveStartServerMillis);
            }
        }

        return duration;
    }

    private void logLiveInfo() {
        long configLiveStartTime = currentVideo.getLiveStartTime();
        long configLiveEndTime = currentVideo.getLiveEndTime();
        long liveCurrPosition = super.getCurrentPosition();
        long currServerTime = DeviceUtils.getServerTimeMillis();
        LogUtils.d(logTag, "printLiveInfo configLiveStartTime = ", configLiveStartTime,
                " ,configLiveEndTime = ", configLiveEndTime, "\n ,curretServerTime = ",
                currServerTime, " ,liveCurrentPositon = ", liveCurrPosition,
                "\n ,mLiveStartPosition  = ", liveStartPosition, " , mLiveStartServerTimeMillis = ",
                liveStartServerMillis);
    }

    @Override
    public void pause() {
        if (!isLiveVideo()) {
            super.pause();
            return;
        }

        // A live video without time shift cannot pause: the assert fires, or the call is dropped
        // when asserts are forbidden.
        if (!currentVideo.isSupportLiveTimeShift()) {
            assertUnsupported("invoke pause for video which not support time shift.");
            return;
        }

        super.pause();
    }

    @Override
    public void seekTo(long miliSec) {
        if (!isLiveVideo()) {
            super.seekTo(miliSec);
            return;
        }

        if (!currentVideo.isSupportLiveTimeShift()) {
            assertUnsupported("invoke seekTo for video which not support time shift.");
            return;
        }

        // Every negative request collapses to -1, the value meaning the live edge for both the
        // status update and the native seek.
        if (miliSec < 0) {
            miliSec = -1;
        }

        long skipTo = miliSec;
        if (miliSec != -1) {
            // Relative positions become absolute timestamps; the result may itself be -1 when the
            // target lies past the end of a live that has not ended, which then counts as a return
            // to the live edge.
            skipTo = convertRelativeToTimestamp(miliSec);
        }

        LogUtils.d(logTag, "seekTo invoke milliSec = ", miliSec, " , seekTo = ", skipTo);
        // Status is updated before the native seek starts, so listeners see the new status even
        // while the seek is still pending.
        updateStatusAfterSeek(skipTo);

        super.seekTo(skipTo);

    }

    /**
     * An ended live only has time-shifted content, so every seek counts as time shifting;
     * otherwise only -1 means streaming.
     */
    private void updateStatusAfterSeek(long position) {
        // 区分跳转点位和直播
        if (isLiveEnd) {
            setLiveStatus(LiveStatus.LIVE_TIME_SHIFTING, true);
        } else {
            if (position == -1) {
                setLiveStatus(LiveStatus.LIVE_STREAMING, true);
            } else {
                setLiveStatus(LiveStatus.LIVE_TIME_SHIFTING, true);
            }
        }
    }

    /**
     * @param relativeTimeMilliSec 相对时间 startTime 0
     */
    public long convertRelativeToTimestamp(long relativeTimeMilliSec) {

        if (currentVideo == null) {
            return -1;
        }
        final long configLiveStartTime = currentVideo.getLiveStartTime();
        final long configLiveEndTime = currentVideo.getLiveEndTime();

        if (relativeTimeMilliSec <= 0) {
            LogUtils.d(logTag, "convertRelativeTime2TimeStamp relativeTimeMS <0 return configLiveStartTime=",
                    configLiveStartTime);
            return configLiveStartTime;
        }

        long timeStamp = -1;
        if (liveStartPosition != -1 && liveStartPosition < configLiveStartTime) {
            timeStamp = liveStartPosition + relativeTimeMilliSec;
        } else {
            timeStamp = configLiveStartTime + relativeTimeMilliSec;
        }

        long resultTimeStamp;
        if (timeStamp > configLiveEndTime) {
            if (isLiveEnd) {
                LogUtils.d(logTag,
                        "convertRelativeTime2TimeStamp timeStamp && liveEnd ,return configLiveEndTime = ",
                        configLiveEndTime);
                resultTimeStamp = configLiveEndTime;
            } else {
                LogUtils.d(logTag, "convertRelativeTime2TimeStamp timeStamp && live notEnd, return = ",
                        -1L);
                resultTimeStamp = -1;
            }
        } else {
            resultTimeStamp = timeStamp;
        }

        logLiveInfo();
        LogUtils.d(logTag, "convertRelativeTime2TimeStamp relativeTimeMS = ", relativeTimeMilliSec,
                " , mLiveState = ", liveStatus, " ,mIsLiveEnd = ", isLiveEnd,
                " \n,result timeStamp = ", resultTimeStamp);
        return resultTimeStamp;
    }

    /**
     * Inverse of convertRelativeToTimestamp, but the reported start is used as base only while the
     * live has not ended. Example with base 900,000: timestamp 950,000 gives 50,000 and 800,000
     * gives 0 after clamping; a timestamp at or past the end gives end minus start without
     * clamping.
     */
    private long convertTimestampToRelative(long timeStampMilliSec) {

        if (currentVideo == null) {
            return -1;
        }

        // 1、时间戳 - 开始時間戳 = 回偏时间
        // 2、如果时间戳 > 结束时间戳 ，逻辑上从正片播放，没有偏移量，显示为 endTime - startTime;
        // 3、startTimeStamp = mLiveStartPosition or configStartTime
        final long configLiveStartTime = currentVideo.getLiveStartTime();
        final long configLiveEndTime = currentVideo.getLiveEndTime();

        long relativeTimeMs;
        if (timeStampMilliSec >= configLiveEndTime) {

            relativeTimeMs = configLiveEndTime - configLiveStartTime;
            LogUtils.d(logTag,
                    "covertTimeStamp2RelativeTime timeStampMS > configLiveEndTime ,ret (end-start) = ",
                    relativeTimeMs);
            return relativeTimeMs;

        } else {

            if (!isLiveEnd && liveStartPosition != -1
                    && liveStartPosition < configLiveStartTime) {
                relativeTimeMs = timeStampMilliSec - liveStartPosition;
            } else {
                relativeTimeMs = timeStampMilliSec - configLiveStartTime;
            }

            LogUtils.d(logTag, "covertTimeStamp2RelativeTime timeStampMS=", timeStampMilliSec,
                    ", mLiveStartPosition=", liveStartPosition, ", configLiveStartTime=",
                    configLiveStartTime, ", relativeTimeMs=", relativeTimeMs);
            return relativeTimeMs < 0 ? 0 : relativeTimeMs;
        }
    }

    @Override
    public void resume() {
        // The pause timer is stopped first, so it cannot flip the status to time shifting after
        // playback resumes.
        stopLivePauseTiming();
        // Status is reconciled before the native resume, so resumed playback starts from the
        // status requestedStatus now holds.
        syncLiveStatusOnResume();
        super.resume();
    }

    private void syncLiveStatusOnResume() {
        // An ended live has no edge to return to, so no reconciliation is done.
        if (isLiveEnd) {
            return;
        }
        // A difference arises when the pause timer changed liveStatus without a user action; the
        // branch makes the current status the requested one again.
        if (liveStatus != requestedStatus) {
            if (liveStatus == LiveStatus.LIVE_STREAMING) {
                // The live-edge case first sends -1 under l_seek_for_live through the native
                // operation call before recording LIVE_STREAMING.
                applyNativeSeekForLive(-1);
                setLiveStatus(LiveStatus.LIVE_STREAMING, true);
            } else {
                setLiveStatus(LiveStatus.LIVE_TIME_SHIFTING, true);
            }
        }
    }

    private void applyNativeSeekForLive(long position) {
        LogUtils.d(logTag, "optPlayPosition2Native optPosition", position);
        Parameter param = Parameter.createInstance();
        param.setInt64("l_seek_for_live", position);

        invokeOperation(83, param);
    }

    @Override
    public void wakeUp() {
        // Reconciliation happens only when the player was actually sleeping; otherwise this just
        // wakes the base player.
        if (isSleeping) {
            syncLiveStatusOnResume();
        }
        super.wakeUp();
    }

    @Override
    protected void attachStateListener(IMediaPlayer mediaPlayer) {
        // A fresh listener is created on each attach and replaces the stored one before
        // registration.
        initStateListener();
        mediaPlayer.setOnStateChangedListener(stateListener);

    }

    private IMediaPlayer.OnStateChangedListener stateListener;

    private void initStateListener() {
        stateListener = new IMediaPlayer.OnStateChangedListener() {

            @Override
            public void onPreparing(IMediaPlayer mediaPlayer, IMedia video) {
                LogUtils.i(logTag, ">>onPlayerState onPreparing ",
                        VideoUtils.videoToString((IVideo) video));
                // Every state callback forwards to stateChangedListener; the live-specific work is
                // done before or after that call.
                stateChangedListener.onPreparing(mediaPlayer, video);

                liveStartPosition = -1;
                // liveHandler is read without a null check here, which is why the handler must
                // already be set when preparing starts.
                isLiveEnd = DataUtils.isLiveEnd(liveHandler.getCurrentVideo().getAlbum());
            }

            @Override
            public void onPrepared(IMediaPlayer mediaPlayer, IMedia video) {
                LogUtils.i(logTag, ">>onPlayerState onPrepared");
                stateChangedListener.onPrepared(mediaPlayer, video);
            }

            @Override
            public void onAdStarted(IMediaPlayer mediaPlayer, IMedia video, int adType) {
                LogUtils.i(logTag, ">>onPlayerState onAdStarted ");
                stateChangedListener.onAdStarted(mediaPlayer, video, adType);
            }

            @Override
            public void onAdEnd(IMediaPlayer mediaPlayer, IMedia video, int adType) {
                LogUtils.i(logTag, ">>onPlayerState onAdEnd");
                stateChangedListener.onAdEnd(mediaPlayer, video, adType);
            }

            @Override
            public void onAdPaused(IMediaPlayer mediaPlayer, IMedia video) {
                LogUtils.i(logTag, ">>onPlayerState onAdPaused");
                stateChangedListener.onAdPaused(mediaPlayer, video);
            }

            @Override
            public void onAdResumed(IMediaPlayer mediaPlayer, IMedia video) {
                LogUtils.i(logTag, ">>onPlayerState onAdResumed");
                stateChangedListener.onAdResumed(mediaPlayer, video);
            }

            @Override
            public void onStarted(IMediaPlayer mediaPlayer, IMedia video, boolean oldStreamLive) {
                IVideo iVideo = (IVideo) video;
                LogUtils.i(logTag, "onStarted ", iVideo.toLiveStringBrief());
                // Live setup runs only when oldStreamLive is true; otherwise the event is only
                // forwarded.
                if (oldStreamLive) {
                    if (iVideo.isLive()) {
                        if (liveHandler != null) {
                            liveHandler.startCheckLiveStartTimeStamp(); // check 获取开始时间
                        }
                        // Elapsed live time in getDuration is counted from this moment.
                        liveStartServerMillis = DeviceUtils.getServerTimeMillis();
                        LogUtils.i(logTag, "onStarted mLiveStartServerTimeMillis=",
                                liveStartServerMillis, ", mIsLiveEnd=", isLiveEnd);
                    }

                    if (liveHandler != null) {
                        handleLiveStart(iVideo);

                        IVideo currVideo = liveHandler.getCurrentVideo();
                        // Status is set only when the started media equals the handler's current
                        // video, so a different media starting does not change it.
                        if (currVideo.equalVideo(iVideo)) {
                            if (iVideo.isLiveTimeShiftVideo()) {
                                setLiveStatus(LiveStatus.LIVE_TIME_SHIFTING, true);
                            } else {
                                setLiveStatus(LiveStatus.LIVE_STREAMING, true);
                            }

                        }
                    } else {
                        LogUtils.i(logTag, "onStarted mLiveHandler is null");
                    }
                }
                // Forwarded after the live setup, so downstream listeners see the updated status
                // and timers.
                stateChangedListener.onStarted(mediaPlayer, video, oldStreamLive);
            }

            @Override
            public void onPaused(IMediaPlayer mediaPlayer, IMedia video) {
                LogUtils.i(logTag, ">>onPlayerState onPaused");
                stateChangedListener.onPaused(mediaPlayer, video);

                // The pause timer runs only for an unfinished live; when it expires,
                // liveTimingListener moves the status to time shifting.
                if (!isLiveEnd) {
                    startLivePauseTiming((IVideo) video);
                }

                // The paused native timestamp is read only for logging.
                long pausedTimeStamp = LiveVideoPlayer2.super.getCurrentPosition();
                LogUtils.d(logTag, "onPaused pausedTimeStamp = ", pausedTimeStamp, " , isLiveEnd = ",
                        isLiveEnd, " ,serverTime = ", DeviceUtils.getServerTimeMillis());
            }

            @Override
            public void onResumed(IMediaPlayer mediaPlayer, IMedia video) {
                LogUtils.i(logTag, ">>onPlayerState onResumed");
                stateChangedListener.onResumed(mediaPlayer, video);
                IVideo currVideo = (IVideo) video;
                // Resuming restarts the handler's check, timer and polling logic just as a start
                // does.
                handleLiveStart(currVideo);
            }

            @Override
            public void onSleeped(IMediaPlayer mediaPlayer, IMedia video) {
                LogUtils.i(logTag, ">>onPlayerState onSleeped");
                stateChangedListener.onSleeped(mediaPlayer, video);
                isSleeping = true;
                // No pause timing runs while sleeping; wake-up and buffer-end handle the live edge
                // instead.
                stopLivePauseTiming();
            }

            @Override
            public void onWakeuped(IMediaPlayer mediaPlayer, IMedia video) {
                LogUtils.i(logTag, ">>onPlayerState onWakeuped");
                stateChangedListener.onWakeuped(mediaPlayer, video);
                isSleeping = false;
                stopLivePauseTiming();
            }

            @Override
            public void onCompleted(IMediaPlayer mediaPlayer, IMedia video, IMedia tipVideo) {
                LogUtils.i(logTag, ">>onPlayerState onCompleted");
                stateChangedListener.onCompleted(mediaPlayer, video, tipVideo);

                // A live video completing with no tip video is reported as a LiveCompletedError
                // through notifyError.
                if (tipVideo == null && video.isLive()) {
                    notifyError(player, (IVideo) video, new LiveCompletedError());
                }

                stopLivePauseTiming();
                needFeedback = false;
            }

            @Override
            public void onStopping(IMediaPlayer mediaPlayer, IMedia video) {
                LogUtils.i(logTag, ">>onPlayerState onStopping");
                stateChangedListener.onStopping(mediaPlayer, video);
                stopLivePauseTiming();
            }

            @Override
            public void onStopped(IMediaPlayer mediaPlayer, IMedia video) {
                LogUtils.i(logTag, ">>onPlayerState onStopped");
                stateChangedListener.onStopped(mediaPlayer, video);
                needFeedback = false;
            }

            @Override
            public boolean onError(IMediaPlayer mediaPlayer, IMedia video, ISdkError error) {
                LogUtils.i(logTag, ">>onPlayerState onError: ", error);
                stopLivePauseTiming();
                needFeedback = false;
                return stateChangedListener.onError(mediaPlayer, video, error);
            }

        };
    }

    /**
     * 直播开始时，处理检查开始时间或直播计时
     *
     * @param iVideo current video
     */
    private void handleLiveStart(IVideo iVideo) {
        if (liveHandler != null) {
            IVideo currVideo = liveHandler.getCurrentVideo();
            if (currVideo != null) {
                LogUtils.i(logTag, "onStarted isLiveVipShowTrailer=", currVideo.isLiveNeedRights(),
                        ", getServerTimeMillis()=", DeviceUtils.getServerTimeMillis(),
                        ", getLiveStartTime()=", currVideo.getLiveStartTime(), " ,isLive=",
                        iVideo.isLive(), ", mIsLiveEnd=", isLiveEnd, ", isLiveTrailer=",
                        iVideo.isLiveTrailer());

                if (!currVideo.isLiveNeedRights() && !isLiveEnd && (iVideo.isLiveTrailer()
                        || DeviceUtils.getServerTimeMillis() <= currVideo.getLiveStartTime())) {
                    // 当前时间小于开始时间，检测直播开始
                    liveHandler.startCheckingLiveTime2();
                } else if (currVideo.isLiveNeedRights() || (!iVideo.isLiveTrailer()
                        && DeviceUtils.getServerTimeMillis() >= currVideo.getLiveStartTime())) {
                    // 当前时间大于等于开始时间，直播开始计时
                    if (!isLiveEnd) {
                        liveHandler.startLiveTimer2();
                    } else {
                        liveHandler.startLiveTimeShiftEndTimer2();
                    }
                }

                // 非预告片且节目ID与当前直播一致时，开始轮询
                if (!iVideo.isLiveTrailer() && iVideo.getLiveProgramId()
                        .equals(currVideo.getLiveProgramId())) {
                    liveHandler.startLivePolling2();
                }
            } else {
                LogUtils.e(logTag, "onStarted liveVideo is null");
            }
        }
    }

    @Override
    public void release() {
        // The base player is released first; the handler is then released and dropped, so later
        // handler calls are skipped by the null checks.
        super.release();
        if (liveHandler != null) {
            liveHandler.release5();
            liveHandler = null;
        }
    }

    /**
     * Null is ignored. For a user action requestedStatus is recorded even when the status is
     * unchanged; only a real change reaches the native player and the handler.
     */
    private void setLiveStatus(LiveStatus newStatus, boolean isUserAction) {
        LogUtils.i(logTag, "setLiveStatus newStatus=", newStatus, ", oldStatus=", liveStatus);
        if (newStatus == null) {
            return;
        }
        if (isUserAction) {
            requestedStatus = newStatus;
        }
        if (newStatus == liveStatus) {
            LogUtils.d(logTag, "setLiveStatus equals return");
            return;
        }

        liveStatus = newStatus;


        Parameter param = Parameter.createInstance();
        // The native player receives only a streaming or not-streaming flag, so UNKNOWN and
        // LIVE_TIME_SHIFTING both send false.
        param.setBoolean("b_is_live_streaming", liveStatus == LiveStatus.LIVE_STREAMING);
        player.invokeOperation(1025, param);

        if (liveHandler != null) {
            liveHandler.postEvent(new LiveStateChangedEvent(liveStatus, isLiveEnd));
        }
    }

    public void setLiveHandler(LiveHandler liveHandler) {
        LogUtils.i(logTag, "setLiveHandler handler=", liveHandler);
        // A null handler is ignored, leaving any previously set handler in place.
        if (liveHandler == null) {
            return;
        }
        this.liveHandler = liveHandler;
        // Wiring runs both ways: the handler reports pause timing through the listener and gets
        // this player as its video player.
        this.liveHandler.setPauseListener(liveTimingListener);
        this.liveHandler.setVideoPlayer(LiveVideoPlayer2.this);
    }

    private final LivePauseListener liveTimingListener = new LivePauseListener() {
        @Override
        public void onLivePauseTimingReached() {
            LogUtils.d(logTag, "onLivePauseTimingReached");
            // Not a user action, so requestedStatus keeps its value and the next resume or wake-up
            // sees the difference.
            setLiveStatus(LiveStatus.LIVE_TIME_SHIFTING, false);
        }
    };

    private void startLivePauseTiming(IVideo video) {
        LogUtils.i(logTag, "startLivePauseStateTiming");
        if (liveHandler != null) {
            // Pause timing is started only for a video that supports time shift.
            if (video.isSupportLiveTimeShift()) {
                liveHandler.startLivePauseTiming2();
            }
        }
    }

    private void stopLivePauseTiming() {
        LogUtils.i(logTag, "stopLivePauseStateTiming");
        if (liveHandler != null) {
            liveHandler.stopLivePauseTiming2();
        }
    }

    private boolean isLiveVideo() {
        // False when no video is set, so the overrides above then fall back to the base player
        // behaviour.
        return currentVideo != null && currentVideo.isLive();
    }

    private void assertUnsupported(String message) {
        AssertionError err = new AssertionError(message);
        // The assertion is created every time but thrown only when the pingback utilities do not
        // forbid asserts.
        if (!PlayerPingbackUtils.isForbiddedAssert()) {
            throw err;
        }
    }

}
