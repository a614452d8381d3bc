/*
 * Turns player lifecycle events into watch-history uploads for the video the recorder is currently
 * tracking. The constructor wires four inputs into the overlay context: a player-state receiver, a
 * bit-stream-change receiver, player hooks for stop and interactive buttons, and a notify
 * listener. It also creates a main-looper RecordTimer whose callback sends periodic records while
 * the player is playing. Most paths feed sendRecordSync2, which filters, converts a millisecond
 * position into seconds or a sentinel, and hands the result to the anonymous HistoryUploader. The
 * shared field currentVideo is set on start and cleared by resetStatus, so pause, sleep, stop,
 * error and completion events only record for the video that was last started.
 */
package com.norlelor.video.app.player.business.history;

import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.UniPlayerSdk;
import com.norlelor.sdk.player.interact.InteractButtonInfo;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.type.ContentType;
import com.norlelor.video.app.iptv.IPTVInterface_share;
import com.norlelor.video.app.player.base.data.util.DataUtils;
import com.norlelor.video.app.player.business.common.ISingleVideoTimerDataModel;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.IPlayerManager;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.app.player.framework.OnPlayerNotifyEventListener;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.PlayerHooks;
import com.norlelor.video.app.player.framework.event.OnLevelBitStreamChangingEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.utils.StringArrayUtils;
import com.norlelor.video.app.player.utils.PlayerInfoFormatter;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.configs.AppClientUtils;
import com.norlelor.video.lib.share.data.ContentTypeV2;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.error.PlayerErrorUtils2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.HistoryInfo;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.PlayerSettings;
import com.norlelor.video.lib.share.utils.ContentTypeV2Utils;
import com.norlelor.video.lib.share.utils.OperatorDataUtils;

import java.lang.ref.WeakReference;

/**
 * Position sentinels used across the class: -2 marks playback at or past the tail or end, -1 is
 * written for a start at zero and for the next series episode, and 0 means sendRecordSync2 uploads
 * nothing.
 */
public class HistoryRecorder {
    /**
     * Gates recording in sendRecordSync2 and onStopped2; the constructor sets it to true.
     */
    private boolean mNeedRecord;
    private final IPlayerManager playerManager;
    /**
     * Video last passed to onStarted. Event videos are compared with it by reference, so events
     * for any other video are ignored. resetStatus nulls it after stop, error, completion or a
     * first ad start.
     */
    private IVideo currentVideo;
    /**
     * Looked up lazily in getWatchTime and cached once found.
     */
    private ISingleVideoTimerDataModel timerDataModel;
    private RecordTimer recordTimer;
    private final SourceType sourceType;
    private PlayerSettings playerProfile;
    /**
     * Held weakly; the timer callback skips its record when the provider is gone.
     */
    private WeakReference<IVideoProvider> videoProviderRef;
    private final OverlayContext overlayContext;
    /**
     * The hex identity hash keeps log lines of separate recorder instances apart.
     */
    private final String tag = ("Player/app/HistoryRecorder@" + Integer.toHexString(hashCode()));
    private final HistoryPlayerHooks hooks = new HistoryPlayerHooks();
    /**
     * Builds a HistoryInfo and passes it to the history cache manager together with the
     * timed-record flag. The record holds the album, the saved play time, server time in seconds
     * for both added and upload time, the app cookie and the watch time from getWatchTime.
     */
    private final HistoryUploader historyUploader = new HistoryUploader() {
        @Override
        public void uploadHistory(Album album, Bundle bundle, boolean isTimeingRecord, String currentEventId, int savePlayTime) {
            // Each method in this class brackets its body with AppMethodBeat.i and AppMethodBeat.o
            // using one id, and calls o before every return; new early returns should keep that
            // pairing.
            AppMethodBeat.i(61844);
            // Server time divided by 1000 and truncated to whole seconds, so 123456789 becomes
            // 123456.
            long addedTime = DeviceUtils.getServerTimeMillis() / 1000;
            String cookie = AppClientUtils.getCookie(AppRuntimeEnv.get().getApplicationContext());
            // Only onStopped2 puts isPlayStop into a bundle. Every other caller passes null, so
            // the flag stays false for them.
            boolean isPlayStop = false;
            if (bundle != null) {
                isPlayStop = bundle.getBoolean("isPlayStop");
            }
            long watchTime = HistoryRecorder.this.getWatchTime();
            // A null or empty event id falls back to the SDK's current event id.
            if (TextUtils.isEmpty(currentEventId)) {
                currentEventId = UniPlayerSdk.getInstance().getCurrentEventId();
            }
            LogUtils.i(HistoryRecorder.this.tag, "uploadHistory: watchTime=", Long.valueOf(watchTime), ",eventId=", currentEventId, ",savePlayTime=", Integer.valueOf(savePlayTime), ",", PlayerInfoFormatter.getAlbumInfoString(album));
            GetInterfaceTools.getIHistoryCacheManager().uploadHistory(new HistoryInfo.Builder(cookie).album(album).playTime(savePlayTime).addedTime(addedTime).uploadTime(addedTime).isStopPlay(isPlayStop).tm(watchTime).ve(currentEventId).build(), isTimeingRecord);
            AppMethodBeat.o(61844);
        }
    };
    /**
     * Runs on RecordTimer ticks. It sends a timed record for the provider's current video rather
     * than currentVideo, so the record may target a different video.
     */
    private RecordTimerCallback timerCallback = new RecordTimerCallback() {
        @Override
        public void onReachRecordTime() {
            AppMethodBeat.i(79122);
            LogUtils.i(HistoryRecorder.this.tag, "onReachRecordTime ");
            // When the player is not playing, the tick is only logged.
            if (HistoryRecorder.this.isPlaying()) {
                long playPosition = HistoryRecorder.this.getPlayPosition();
                IVideoProvider iVideoProvider = HistoryRecorder.this.videoProviderRef.get();
                if (iVideoProvider != null) {
                    IVideo current = iVideoProvider.getCurrent();
                    // Passing isTimeingRecord as true makes sendRecordSync2 re-check isPlaying and
                    // marks the upload as periodic.
                    HistoryRecorder.this.sendTimedRecord(current, HistoryRecorder.this.getCurrentPlaybackPosition2(playPosition, current.getTailTime()), false, true, UniPlayerSdk.getInstance().getCurrentEventId());
                }
                AppMethodBeat.o(79122);
                return;
            }
            LogUtils.i(HistoryRecorder.this.tag, "onReachRecordTime not playing");
            AppMethodBeat.o(79122);
        }
    };
    /**
     * Routes each player state to its handler; states not listed in the switch are ignored.
     */
    private final EventReceiver<OnPlayerStateEvent> playerStateReceiver = new EventReceiver<OnPlayerStateEvent>() {
        @Override
        public void onReceive(OnPlayerStateEvent event) {
            AppMethodBeat.i(79839);
            onPlayerStateEvent(event);
            AppMethodBeat.o(79839);
        }

        public void onPlayerStateEvent(OnPlayerStateEvent event) {
            AppMethodBeat.i(79837);
            LogUtils.d(HistoryRecorder.this.tag, "mOnPlayerStateEventReceiver, event.getState()=", event.toString());
            switch (event.getState()) {
                // Start and resume share one path. A resume therefore restarts the timer and
                // re-sends a start record carrying the album's stored play time.
                case ON_STARTED:
                case ON_RESUME:
                    HistoryRecorder.this.onStarted(event.getVideo(), event.getEventId());
                    break;
                case ON_PAUSED:
                    HistoryRecorder.this.onPaused(event.getVideo(), event.getEventId());
                    break;
                case ON_SLEPT:
                    HistoryRecorder.this.onSleeped(event.getVideo(), event.getEventId());
                    break;
                case ON_AWAKE:
                    HistoryRecorder.this.onAwake(event.getVideo(), event.getEventId());
                    break;
                case ON_ERROR:
                    HistoryRecorder.this.onError2(event.getVideo(), event.getError(), event.getEventId());
                    break;
                case ON_STOPPED:
                    HistoryRecorder.this.onStopped2(event.getVideo(), event.getStopPosition(), event.getDuration(), event.getEventId());
                    break;
                case ON_COMPLETED:
                    HistoryRecorder.this.onCompleted2(event.getVideo(), event.getEventId());
                    break;
                // Only the first ad start clears currentVideo. After that, pause and stop events
                // for the previous video find no match and record nothing until the next
                // ON_STARTED.
                case ON_AD_STARTED:
                    if (event.isFirstStart()) {
                        HistoryRecorder.this.resetStatus();
                        break;
                    }
                    break;
            }
            AppMethodBeat.o(79837);
        }
    };
    /**
     * Type 15 carries a HistoryRecorderInfo whose time is uploaded as given. It skips the
     * millisecond conversion and the ad, content-type, source and mNeedRecord filters of
     * sendRecordSync2.
     */
    private final OnPlayerNotifyEventListener notifyListener = new OnPlayerNotifyEventListener() {
        @Override
        public void onPlayerNotifyEvent(int type, Object value) {
            AppMethodBeat.i(52167);
            LogUtils.d(HistoryRecorder.this.tag, "onPlayerNotifyEvent: ", Integer.valueOf(type), "; value =", value);
            if (type == 15 && value != null) {
                HistoryRecorderInfo historyRecorderInfo = (HistoryRecorderInfo) value;
                IVideo iVideo = historyRecorderInfo.video;
                if (iVideo != null) {
                    HistoryRecorder.this.sendBizSpecialRecord(iVideo, historyRecorderInfo.time, UniPlayerSdk.getInstance().getCurrentEventId());
                }
            }
            AppMethodBeat.o(52167);
        }
    };

    /**
     * afterPlayerStop records a stop using the player manager's stopped position and duration. If
     * the same stop also arrives as ON_STOPPED, the first handler clears currentVideo and the
     * second returns early, so only one stop record is sent.
     */
    private class HistoryPlayerHooks extends PlayerHooks {
        private HistoryPlayerHooks() {
        }

        @Override
        public void afterPlayerStop(IVideo video) {
            AppMethodBeat.i(78297);
            LogUtils.i(HistoryRecorder.this.tag, "afterPlayerStop() mVideo=", HistoryRecorder.this.currentVideo);
            LogUtils.i(HistoryRecorder.this.tag, "afterPlayerStop() video=", video);
            // The reference check confines the stop record to the tracked video.
            if (HistoryRecorder.this.currentVideo != null && HistoryRecorder.this.currentVideo == video) {
                HistoryRecorder.this.onStopped2(video, HistoryRecorder.this.playerManager.getStoppedPosition(), HistoryRecorder.this.playerManager.getDuration(), UniPlayerSdk.getInstance().getCurrentEventId());
            }
            AppMethodBeat.o(78297);
        }

        @Override
        public void afterInteractButtonSelected(InteractButtonInfo interactButton) {
            AppMethodBeat.i(78299);
            HistoryRecorder.this.onInteractBlockShow(interactButton);
            AppMethodBeat.o(78299);
        }
    }

    /**
     * On a bit-rate switch, stores the tracked video's current position so history stays current
     * across the change; the tail check may turn it into -2.
     */
    private class BitStreamChangingReceiver implements EventReceiver<OnLevelBitStreamChangingEvent> {
        private BitStreamChangingReceiver() {
        }

        @Override
        public void onReceive(OnLevelBitStreamChangingEvent event) {
            AppMethodBeat.i(59296);
            onBitStreamChanging(event);
            AppMethodBeat.o(59296);
        }

        public void onBitStreamChanging(OnLevelBitStreamChangingEvent event) {
            AppMethodBeat.i(59291);
            LogUtils.i(HistoryRecorder.this.tag, "OnBitStreamChanging(from=", event.getFrom(), ", to=", event.getTo(), ", type=", Integer.valueOf(event.getType()), ")");
            // getPlayPosition returns -1 only when currentVideo is null, which this check already
            // rules out.
            if (HistoryRecorder.this.currentVideo != null) {
                if (HistoryRecorder.this.currentVideo == event.getVideo()) {
                    long playPosition = HistoryRecorder.this.getPlayPosition();
                    HistoryRecorder historyRecorder = HistoryRecorder.this;
                    historyRecorder.sendRecord(event.getVideo(), historyRecorder.getCurrentPlaybackPosition2(playPosition, HistoryRecorder.this.currentVideo.getTailTime()), false, UniPlayerSdk.getInstance().getCurrentEventId());
                }
            }
            AppMethodBeat.o(59291);
        }
    }

    /**
     * Returns the elapsed play time reported by the single-video timer model, or 0 when the
     * overlay context has no such model. A null lookup is retried on the next call.
     */
    private long getWatchTime() {
        AppMethodBeat.i(65845);
        if (this.timerDataModel == null) {
            this.timerDataModel = this.overlayContext.getDataModel(ISingleVideoTimerDataModel.class);
        }
        if (this.timerDataModel != null) {
            long currentPlayTimeMsecs = this.timerDataModel.getCurrentPlayTimeMsecs();
            AppMethodBeat.o(65845);
            return currentPlayTimeMsecs;
        }
        AppMethodBeat.o(65845);
        return 0;
    }

    /**
     * Called from the constructor before any receiver is registered. startRecordTimer and
     * stopRecordTimer dereference recordTimer without a null check, and this order guarantees it
     * is set by then.
     */
    private void initRecordTimer() {
        AppMethodBeat.i(65847);
        if (this.recordTimer == null) {
            LogUtils.i(this.tag, "initTimeingRecord");
            // Binding to the main looper makes onReachRecordTime run on the main thread.
            this.recordTimer = new RecordTimer(Looper.getMainLooper(), this.timerCallback);
        }
        AppMethodBeat.o(65847);
    }

    private void startRecordTimer() {
        AppMethodBeat.i(65850);
        LogUtils.i(this.tag, "startRecordTimeing");
        this.recordTimer.start();
        AppMethodBeat.o(65850);
    }

    private void stopRecordTimer() {
        AppMethodBeat.i(65853);
        LogUtils.i(this.tag, "stopRecordTimeing");
        this.recordTimer.stop();
        AppMethodBeat.o(65853);
    }

    /**
     * The timer exists before any event source is registered. The bit-stream receiver is created
     * inline and is not kept in a field.
     */
    public HistoryRecorder(OverlayContext overlayContext) {
        AppMethodBeat.i(65843);
        this.overlayContext = overlayContext;
        this.playerProfile = overlayContext.getConfigProvider().getPlayerProfile();
        this.mNeedRecord = true;
        this.videoProviderRef = new WeakReference(overlayContext.getVideoProvider());
        this.playerManager = overlayContext.getPlayerManager();
        // sourceType is read once here and only appears in the sendRecordSync2 log line.
        this.sourceType = overlayContext.getVideoProvider().getSourceType();
        initRecordTimer();
        overlayContext.registerReceiver(OnPlayerStateEvent.class, this.playerStateReceiver);
        overlayContext.registerReceiver(OnLevelBitStreamChangingEvent.class, new BitStreamChangingReceiver());
        overlayContext.addPlayerHooks(this.hooks);
        overlayContext.registerOnNotifyPlayerListener(this.notifyListener);
        AppMethodBeat.o(65843);
    }

    private boolean isPlaying() {
        AppMethodBeat.i(65856);
        boolean isPlaying = this.playerManager.isPlaying();
        AppMethodBeat.o(65856);
        return isPlaying;
    }

    /**
     * Returns -1 without a tracked video; otherwise the player manager's current position, passed
     * on unconverted.
     */
    private long getPlayPosition() {
        AppMethodBeat.i(65858);
        if (this.currentVideo == null) {
            AppMethodBeat.o(65858);
            return -1;
        }
        long currentPosition = this.playerManager.getCurrentPosition();
        AppMethodBeat.o(65858);
        return currentPosition;
    }

    /**
     * Maps a raw position to -2 once it reaches the tail; otherwise returns it unchanged. Tail
     * skipping counts as on when no player profile is set. Example with skipping on and tailTime
     * 3000: currentPos 3500 gives -2 and currentPos 2000 gives 2000. With tailTime 0 or skipping
     * off, any position passes through.
     */
    private long getCurrentPlaybackPosition2(long currentPos, int tailTime) {
        AppMethodBeat.i(65860);
        boolean isSkipTail = this.playerProfile == null || this.playerProfile.isSkipHeadAndTail();
        long result;
        // Negative positions are clamped to 0 only for the comparison, so -1 comes back as -1.
        if (!isSkipTail || tailTime <= 0 || Math.max(currentPos, 0) < tailTime) {
            LogUtils.d(this.tag, "getCurrentPlaybackStatus: normal playback");
            result = currentPos;
        } else {
            LogUtils.d(this.tag, "getCurrentPlaybackStatus: reached end");
            result = -2;
        }
        LogUtils.i(this.tag, "getCurrentPlaybackPosition(): currentPos=", Long.valueOf(currentPos), ",isSkipTail=", Boolean.valueOf(isSkipTail), ", tailTime=", Integer.valueOf(tailTime), ", return=", Long.valueOf(result));
        AppMethodBeat.o(65860);
        return result;
    }

    /**
     * This method and the next two are thin wrappers over sendRecordSync2 that differ only in the
     * bundle and the timed flag they pass.
     */
    private void sendRecord(IVideo video, long position, boolean onStarted, String currentEventId) {
        AppMethodBeat.i(65862);
        sendRecordSync2(video, position, onStarted, null, false, currentEventId);
        AppMethodBeat.o(65862);
    }

    private void sendRecordWithBundle(IVideo video, long position, boolean onStarted, Bundle bundle, String currentEventId) {
        AppMethodBeat.i(65866);
        sendRecordSync2(video, position, onStarted, bundle, false, currentEventId);
        AppMethodBeat.o(65866);
    }

    private void sendTimedRecord(IVideo video, long position, boolean onStarted, boolean isTimeingRecord, String currentEventId) {
        AppMethodBeat.i(65868);
        sendRecordSync2(video, position, onStarted, null, isTimeingRecord, currentEventId);
        AppMethodBeat.o(65868);
    }

    /**
     * Applies every filter and the unit conversion before upload; returning early on any filter
     * means nothing is sent.
     */
    private void sendRecordSync2(IVideo video, long position, boolean onStarted, Bundle bundle, boolean isTimeingRecord, String currentEventId) {
        AppMethodBeat.i(65871);
        if (video == null) {
            LogUtils.w(this.tag, "sendRecordSync: video is null");
            AppMethodBeat.o(65871);
            return;
        }
        // Positions sampled while an ad is playing or paused are not recorded.
        if (this.playerManager != null && this.playerManager.isAdPlayingOrPausing()) {
            LogUtils.w(this.tag, "sendRecordSync: isAdPlayingOrPausing return");
            AppMethodBeat.o(65871);
            return;
        }
        VideoSource videoSource = video.getVideoSource();
        // The content type is resolved from the album's v2 type, legacy type and channel id.
        ContentTypeV2 contentTypeV2 = ContentTypeV2Utils.getContentTypeV2(video.getAlbum().contentTypeV2, video.getAlbum().contentType, video.getAlbum().chnId);
        boolean notPlaying;
        // Only timed records re-check the player; event-driven records are treated as playing.
        if (isTimeingRecord) {
            notPlaying = this.playerManager == null ? true : !this.playerManager.isPlaying();
        } else {
            notPlaying = false;
        }
        // Records only when recording is enabled, the content is a feature film, the source is not
        // RELATED, and a timed record finds the player playing.
        boolean skip = !(this.mNeedRecord && contentTypeV2 == ContentTypeV2.FEATURE_FILM && videoSource != VideoSource.RELATED && !notPlaying);
        LogUtils.i(this.tag, ">> sendRecordSync(", Long.valueOf(position), "), fromOnStarted=", Boolean.valueOf(onStarted), ", isTimeingRecord=", Boolean.valueOf(isTimeingRecord), ", videoSource=", videoSource, ", contentTypeV2=", contentTypeV2, ", mNeedRecord=", Boolean.valueOf(this.mNeedRecord), ", sourceType=", this.sourceType, ", video=", PlayerInfoFormatter.getVideoInfoString(video));
        if (skip) {
            LogUtils.d(this.tag, ">> sendRecordSync(", Long.valueOf(position), ") skipped!");
            AppMethodBeat.o(65871);
            return;
        }
        // milliseconds to seconds; a positive position below one second counts as 1
        if (position > 0 && position / 1000 == 0) {
            position = 1;
        } else if (position > 0) {
            position = position / 1000;
        }
        // Zero becomes -1 only on a start, so onStarted at position 0 sends -1. A pause at 0 stays
        // 0 and is dropped below.
        if (position == 0 && onStarted) {
            position = -1;
        }
        Album album = video.getAlbum();
        // The negative sentinels pass through the conversion unchanged and are uploaded as the
        // play time. A non-start record at 125400 saves 125.
        if (position != 0) {
            int playTime;
            // A start record keeps the album's stored play time instead of the current position;
            // the position only decides whether to upload.
            if (onStarted) {
                playTime = album.playTime;
            } else {
                playTime = (int) position;
            }
            LogUtils.i(this.tag, "sendRecordSync: onAddPlayRecord, playTime=", Long.valueOf(position), "s, savePlayTime=" + playTime + " , album=", DataUtils.albumToString(album));
            this.historyUploader.uploadHistory(album, bundle, isTimeingRecord, currentEventId, playTime);
        }
        AppMethodBeat.o(65871);
    }

    /**
     * Uploads savePlayTime unchanged unless it is zero.
     */
    private void sendBizSpecialRecord(IVideo video, int savePlayTime, String currentEventId) {
        AppMethodBeat.i(65875);
        Album album = video.getAlbum();
        if (savePlayTime != 0) {
            LogUtils.i(this.tag, "sendBizSpecialRecord: onAddPlayRecord, savePlayTime=", Integer.valueOf(savePlayTime), " , album=", DataUtils.albumToString(album));
            this.historyUploader.uploadHistory(album, null, false, currentEventId, savePlayTime);
        }
        AppMethodBeat.o(65875);
    }

    /**
     * Clearing currentVideo makes later events for the old video fail their reference checks.
     */
    private void resetStatus() {
        AppMethodBeat.i(65877);
        LogUtils.i(this.tag, "resetStatus");
        this.currentVideo = null;
        AppMethodBeat.o(65877);
    }

    /**
     * Only errors from module 10000 with a retryable server code take onError2's completion or
     * preview branch. A null error is not recordable.
     */
    private boolean isRecordableError(ISdkError error) {
        boolean recordable = false;
        AppMethodBeat.i(65879);
        if (error != null && error.getModule() == 10000 && PlayerErrorUtils2.isRetryableServerCode(error.getServerCode())) {
            recordable = true;
        }
        AppMethodBeat.o(65879);
        return recordable;
    }

    /**
     * The timer starts before any filtering. currentVideo is assigned before getPlayPosition,
     * which would otherwise return -1.
     */
    private void onStarted(IVideo video, String currentEventId) {
        AppMethodBeat.i(65881);
        startRecordTimer();
        LogUtils.i(this.tag, "onStarted ", video);
        this.currentVideo = video;
        sendRecord(video, getCurrentPlaybackPosition2(getPlayPosition(), video.getTailTime()), true, currentEventId);
        AppMethodBeat.o(65881);
    }

    /**
     * A pause stores the raw position without the tail check.
     */
    private void onPaused(IVideo video, String currentEventId) {
        AppMethodBeat.i(65884);
        stopRecordTimer();
        LogUtils.i(this.tag, "onPaused mVideo=", this.currentVideo);
        LogUtils.i(this.tag, "onPaused media=", video);
        if (this.currentVideo != null && this.currentVideo == video) {
            sendRecord(video, getPlayPosition(), false, currentEventId);
        }
        AppMethodBeat.o(65884);
    }

    /**
     * A sleep records only a non-negative position.
     */
    private void onSleeped(IVideo video, String currentEventId) {
        AppMethodBeat.i(65887);
        stopRecordTimer();
        LogUtils.i(this.tag, "onSleeped mVideo=", this.currentVideo);
        LogUtils.i(this.tag, "onSleeped video=", video);
        if (this.currentVideo != null && this.currentVideo == video) {
            long playPosition = getPlayPosition();
            if (playPosition >= 0) {
                sendRecord(video, playPosition, false, currentEventId);
            }
        }
        AppMethodBeat.o(65887);
    }

    /**
     * A wake restarts the timer only if the player is playing and sends no record.
     */
    private void onAwake(IVideo video, String currentEventId) {
        AppMethodBeat.i(65891);
        if (isPlaying()) {
            startRecordTimer();
        }
        AppMethodBeat.o(65891);
    }

    /**
     * Completion stores -2 for the finished video, may store -1 for the next episode, and then
     * clears currentVideo.
     */
    private void onCompleted2(IVideo video, String currentEventId) {
        AppMethodBeat.i(65895);
        stopRecordTimer();
        LogUtils.i(this.tag, "onCompleted() previewType=", Integer.valueOf(video.getPreviewType()));
        if (this.currentVideo == null || this.currentVideo != video) {
            LogUtils.i(this.tag, "onCompleted() mVideo is null");
            AppMethodBeat.o(65895);
            return;
        }
        sendRecord(video, -2, false, currentEventId);
        IVideo nextVideo = this.playerManager.getNextVideo();
        // The next video gets -1 only when all of these hold: the finished video is a series and
        // not a trailer, and the next video exists, is not VIP, is a feature film and has the same
        // album id. sendRecordSync2 still filters it by content type and source.
        if (video.isTvSeries() && nextVideo != null && !nextVideo.isVip() && nextVideo.getContentType() == ContentType.FEATURE_FILM && StringArrayUtils.isEqual(video.getAlbumId(), nextVideo.getAlbumId()) && video.getVideoSource() != VideoSource.TRAILER) {
            LogUtils.d(this.tag, "Record next video for tvSeries!");
            sendRecord(nextVideo, -1, false, currentEventId);
        }
        resetStatus();
        AppMethodBeat.o(65895);
    }

    private void onStopped2(IVideo video, long stopPosition, long duration, String currentEventId) {
        AppMethodBeat.i(65899);
        LogUtils.i(this.tag, "onStopped() mVideo=", this.currentVideo);
        LogUtils.i(this.tag, "onStopped() video=", video);
        stopRecordTimer();
        // An untracked or different video returns without resetStatus. This also absorbs a second
        // stop for a video already handled.
        if (this.currentVideo == null || this.currentVideo != video) {
            AppMethodBeat.o(65899);
            return;
        } else if (this.mNeedRecord) {
            // The uploader reads this flag as isStopPlay.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isPlayStop", true);
            // The normal branch covers non-previews, previews without a limit, and previews
            // stopped within the limit. A stop at 0 or below sends nothing here but still resets.
            if (!video.isPreview() || video.getPreviewTime() == 0 || video.getPreviewTime() >= stopPosition) {
                LogUtils.d(this.tag, "getStoppedPosition(", Long.valueOf(stopPosition), ") skip=", Integer.valueOf(video.getEndTime()), ", duration=", Long.valueOf(duration));
                if (stopPosition > 0) {
                    LogUtils.d(this.tag, "isSkipVideoHeaderAndTail=", Boolean.valueOf(this.playerProfile.isSkipHeadAndTail()));
                    // With skipping off or no end time, a stop at or beyond a positive duration
                    // records -2, e.g. duration 600000 with stop 600000. Otherwise the tail check
                    // applies.
                    if (!this.playerProfile.isSkipHeadAndTail() || video.getEndTime() <= 0) {
                        if (stopPosition < duration || duration <= 0) {
                            sendRecordWithBundle(video, getCurrentPlaybackPosition2(stopPosition, video.getTailTime()), false, bundle, currentEventId);
                        } else {
                            sendRecordWithBundle(video, -2, false, bundle, currentEventId);
                        }
                    } else if (stopPosition >= ((long) video.getEndTime())) {
                        sendRecordWithBundle(video, -2, false, bundle, currentEventId);
                    } else {
                        sendRecordWithBundle(video, getCurrentPlaybackPosition2(stopPosition, video.getTailTime()), false, bundle, currentEventId);
                    }
                }
            } else if (IPTVInterface_share.custom_getFreeToPay() && OperatorDataUtils.needUpdateVideoPreviewTime(this.currentVideo.getAlbum())) {
                sendRecordWithBundle(video, -2, false, bundle, currentEventId);
            } else {
                sendRecordWithBundle(video, video.getPreviewTime(), false, bundle, currentEventId);
            }
            resetStatus();
            AppMethodBeat.o(65899);
            return;
        } else {
            resetStatus();
            AppMethodBeat.o(65899);
            return;
        }
    }

    private void onError2(IVideo video, ISdkError error, String currentEventId) {
        AppMethodBeat.i(65901);
        stopRecordTimer();
        // Like the other handlers, error handling stops the timer first and ignores untracked
        // videos.
        if (this.currentVideo == null || this.currentVideo != video) {
            AppMethodBeat.o(65901);
            return;
        }
        LogUtils.d(this.tag, "onError() video=", video, ", error=", error);
        if (isRecordableError(error)) {
            // For a non-preview, or a preview that is not type 2 with a positive time, the current
            // level bit stream decides what to record.
            if (!video.isPreview() || video.getPreviewType() != 2 || video.getPreviewTime() <= 0) {
                ILevelBitStream currentLevelBitStream = this.overlayContext.getPlayerManager().getCurrentLevelBitStream();
                LogUtils.d(this.tag, "onCompleted() currentBitStream=", currentLevelBitStream);
                // With no bit stream, or a benefit type other than 2, the error counts as
                // completion. onCompleted2 records -2 and resets on its own, hence the early
                // return.
                if (currentLevelBitStream == null || currentLevelBitStream.getVideoBenefitType() != 2) {
                    onCompleted2(video, currentEventId);
                    AppMethodBeat.o(65901);
                    return;
                }
                // Otherwise the bit stream's preview time is stored, e.g. 300000 saves 300 s.
                sendRecord(video, currentLevelBitStream.getVideoPreviewTime(), false, currentEventId);
            } else {
                sendRecord(video, video.getPreviewTime(), false, currentEventId);
            }
        } else {
            // Other errors record the stopped position, tail-checked, when it is not negative.
            long stoppedPosition = this.playerManager.getStoppedPosition();
            LogUtils.i(this.tag, "onError stoppedPosition=", Long.valueOf(stoppedPosition));
            if (stoppedPosition >= 0) {
                sendRecord(video, getCurrentPlaybackPosition2(stoppedPosition, video.getTailTime()), false, currentEventId);
            }
        }
        resetStatus();
        AppMethodBeat.o(65901);
    }

    /**
     * On an interactive button selection, stores the player video's position when its interact
     * type is 0 and the player is playing. The timed flag is false, so sendRecordSync2 skips its
     * playing re-check and the upload is not flagged as periodic.
     */
    private void onInteractBlockShow(InteractButtonInfo buttonInfo) {
        AppMethodBeat.i(65905);
        LogUtils.i(this.tag, "onInteractBlockShow");
        IVideo video = this.playerManager.getVideo();
        if (video != null && video.getInteractType() == 0) {
            if (!isPlaying()) {
                LogUtils.i(this.tag, "onInteractBlockShow not playing");
                AppMethodBeat.o(65905);
                return;
            }
            sendTimedRecord(video, getCurrentPlaybackPosition2(getPlayPosition(), video.getTailTime()), false, false, UniPlayerSdk.getInstance().getCurrentEventId());
        }
        AppMethodBeat.o(65905);
    }
}
