/*
 * Runs one video on a player, checks whether the stream the player selects matches a target stream
 * described by a Parameter, and reports the outcome through a PlaybackCallback and a
 * PlayerEventSender. The constructor registers state, buffer and bit-stream listeners on the
 * PlayerListenerHub. setVideo then calls startPlayback, which pushes configuration and starts the
 * player. When the player selects or changes to a stream that isNeedSwitchBitstream rejects,
 * handleSwitchBitstream builds a matching stream with hasInspectBitStream and switches to it,
 * trying at most four times before stopping and reporting an error. setParameter,
 * setSnapCapability and setCallback belong before setVideo, because startPlayback and the
 * listeners read those fields, and callback is used without a null check.
 */
package com.norlelor.video.app.player.common.inspectcap;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.AudioStream;
import com.norlelor.sdk.player.BitStream;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.ISnapCapability;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.sdk.player.SdkError;
import com.norlelor.sdk.player.VideoStream;
import com.norlelor.tvapi.utils.ITVApiDataProvider;
import com.norlelor.video.app.player.base.PlayerSdkManager;
import com.norlelor.video.app.player.base.data.util.DataUtils;
import com.norlelor.video.app.player.common.PlayerEventListener;
import com.norlelor.video.app.player.external.generator.PlayerTask;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.app.player.utils.PlayerUtils2;
import com.norlelor.video.app.player.utils.StringArrayUtils;
import com.norlelor.video.app.player.utils.debug.PumaDebugSettings;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.PlayerSettings;
import com.norlelor.video.lib.share.sdk.player.listener.PlayerListenerHub;
import com.norlelor.video.lib.share.sdk.player.listener.PlayerStateListener;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.player.PlayerCapabilityManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

public class InspectCapPlayer extends PlayerTask {
    private final String logTag;
    /**
     * Counts switchBitStream calls made since the last onStarted. handleSwitchBitstream stops
     * trying once this reaches maxSwitchCount.
     */
    private int switchCount;
    private final int maxSwitchCount;
    /**
     * A latch that allows at most one callback.onError per start, whether the error comes from
     * onError or from handleSwitchBitstream. onStarted clears it.
     */
    private boolean hasError;
    private Context context;
    private PlayerListenerHub player;
    private IVideo video;
    private PlayerSettings playerConfig;
    /**
     * Describes the target stream through keys such as i_customer_bitstream_definition. While it
     * is null, isNeedSwitchBitstream returns false and fillAudioParameter does nothing, so no
     * switch is ever attempted.
     */
    private Parameter parameter;
    /**
     * Its capability map decides which checks isNeedSwitchBitstream applies. While it is null, no
     * stream is rejected.
     */
    private ISnapCapability snapCapability;
    private PlayerEventListener eventListener;
    private PlaybackCallback callback;
    private PlayerEventSender playbackHandler;
    /**
     * The latest lists delivered by bitStreamInfoListener, which hasInspectBitStream searches.
     * Until they arrive, every switch attempt finds no match and ends in an error.
     */
    private List<AudioStream> audioStreams;
    private List<VideoStream> videoStreams;
    private final PlayerStateListener playerListener;
    private final IMediaPlayer.OnBufferChangedListener bufferListener;
    private final IMediaPlayer.OnBitStreamInfoListener bitStreamInfoListener;
    private final IMediaPlayer.OnBitStreamChangedListener bitStreamChangedListener;

    public InspectCapPlayer(Context context, PlayerListenerHub Player, PlayerEventSender playbackHandler, PlayerSettings playerConfig) {
        AppMethodBeat.i(74410);
        // The hex hash code lets log lines from several instances be told apart.
        this.logTag = "Player/Lib/Data/InspectCapPlayer@" + Integer.toHexString(hashCode());
        this.maxSwitchCount = 4;
        this.playerListener = new PlayerStateListener() {
            @Override
            public void onPreparing(PlayerListenerHub player, IVideo video) {
                AppMethodBeat.i(69849);
                LogUtils.d(InspectCapPlayer.this.logTag, new Object[]{">> state onPreparing(", player, ")"});
                AppMethodBeat.o(69849);
            }

            @Override
            public void onPrepared(PlayerListenerHub player, IVideo video) {
                AppMethodBeat.i(69852);
                LogUtils.d(InspectCapPlayer.this.logTag, ">> state onPrepared");
                AppMethodBeat.o(69852);
            }

            @Override
            public void onAdStarted(PlayerListenerHub player, IVideo video, int adType, boolean isFullScreen) {
                AppMethodBeat.i(69855);
                LogUtils.d(InspectCapPlayer.this.logTag, new Object[]{">>state ", adType, " onAdStart(", player, ", ", isFullScreen, ")"});
                AppMethodBeat.o(69855);
            }

            @Override
            public void onAdEnd(PlayerListenerHub player, IVideo video, int adType) {
                AppMethodBeat.i(69857);
                LogUtils.d(InspectCapPlayer.this.logTag, new Object[]{">>state ", "adType", adType, "onAdEnd(", player, ")"});
                AppMethodBeat.o(69857);
            }

            @Override
            public void onAdPaused(PlayerListenerHub player, IVideo video) {
            }

            @Override
            public void onAdResumed(PlayerListenerHub player, IVideo video) {
            }

            @Override
            public void onStarted(PlayerListenerHub player, IVideo video, boolean isFirst) {
                AppMethodBeat.i(69862);
                LogUtils.d(InspectCapPlayer.this.logTag, new Object[]{">> state onStarted(", player, ", isFirstStart:", isFirst, "), mMidAdComing"});
                // Each successful start, including a resume, gives the next stream mismatch a
                // fresh budget of four switches and allows one new error report.
                InspectCapPlayer.this.switchCount = 0;
                InspectCapPlayer.this.hasError = false;
                // Events that arrive after release are logged but not forwarded to playbackHandler
                // or callback.
                if (!InspectCapPlayer.this.isReleased()) {
                    InspectCapPlayer.this.playbackHandler.onStarted();
                    InspectCapPlayer.this.callback.onStarted(isFirst);
                }
                AppMethodBeat.o(69862);
            }

            @Override
            public void onPaused(PlayerListenerHub player, IVideo video) {
                AppMethodBeat.i(69864);
                LogUtils.d(InspectCapPlayer.this.logTag, new Object[]{">>state onPaused(", player, ")"});
                AppMethodBeat.o(69864);
            }

            @Override
            public void onResumed(PlayerListenerHub player, IVideo video) {
                AppMethodBeat.i(69866);
                // A resume is handled as a non-first start, so it also resets switchCount and
                // hasError and notifies callback.onStarted(false).
                onStarted(player, video, false);
                AppMethodBeat.o(69866);
            }

            @Override
            public void onSleeped(PlayerListenerHub player, IVideo video) {
                AppMethodBeat.i(69868);
                LogUtils.d(InspectCapPlayer.this.logTag, ">>state onSleeped()");
                AppMethodBeat.o(69868);
            }

            @Override
            public void onWakeuped(PlayerListenerHub player, IVideo video) {
                AppMethodBeat.i(69870);
                LogUtils.d(InspectCapPlayer.this.logTag, new Object[]{">>state onWakeuped(), isPaused() = ", Boolean.valueOf(player.isPaused())});
                AppMethodBeat.o(69870);
            }

            @Override
            public void onCompleted(PlayerListenerHub player, IVideo video, IVideo nextVideo) {
                AppMethodBeat.i(69873);
                LogUtils.d(InspectCapPlayer.this.logTag, new Object[]{">>state onCompleted(", player, ", ", video, ") "});
                if (!InspectCapPlayer.this.isReleased()) {
                    // On completion the same video is played again: the handler is reset, the
                    // player is stopped, the play time is set to -1, and startPlayback reapplies
                    // the full configuration.
                    InspectCapPlayer.this.playbackHandler.reset();
                    InspectCapPlayer.this.player.stop();
                    InspectCapPlayer.this.video.setVideoPlayTime(-1L);
                    InspectCapPlayer.this.startPlayback();
                }
                AppMethodBeat.o(69873);
            }

            @Override
            public void onStopping(PlayerListenerHub player, IVideo video) {
                AppMethodBeat.i(69876);
                LogUtils.d(InspectCapPlayer.this.logTag, new Object[]{">>playerController state onStopping(", player, ")"});
                AppMethodBeat.o(69876);
            }


            @Override
            public boolean onError(PlayerListenerHub player, IVideo video, ISdkError error) {
                AppMethodBeat.i(69880);
                LogUtils.d(InspectCapPlayer.this.logTag, new Object[]{">>state onError(player:", player, ", error:", error, ", video:", video, ")"});
                // Only the first error after a start is forwarded; later ones are logged until
                // onStarted clears hasError.
                if (!(InspectCapPlayer.this.isReleased() || InspectCapPlayer.this.hasError)) {
                    InspectCapPlayer.this.hasError = true;
                    InspectCapPlayer.this.player.stop();
                    InspectCapPlayer.this.callback.onError(error);
                }
                AppMethodBeat.o(69880);
                // Returns true whether or not the error was forwarded.
                return true;
            }

        };

        this.bufferListener = new IMediaPlayer.OnBufferChangedListener() {
            @Override
            public void onBufferStarted(IMediaPlayer player, IMedia video) {
                AppMethodBeat.i(64802);
                LogUtils.d(InspectCapPlayer.this.logTag, "onBufferStart(" + player + ")");
                // Each buffer event goes first to playbackHandler and then to callback.
                if (!InspectCapPlayer.this.isReleased()) {
                    InspectCapPlayer.this.playbackHandler.onBufferStarted();
                    InspectCapPlayer.this.callback.onBufferStarted();
                }
                AppMethodBeat.o(64802);
            }

            @Override
            public void onBufferEnd(IMediaPlayer player, IMedia video) {
                AppMethodBeat.i(64805);
                LogUtils.d(InspectCapPlayer.this.logTag, "onBufferEnd(" + player + ")");
                if (!InspectCapPlayer.this.isReleased()) {
                    InspectCapPlayer.this.playbackHandler.onBufferEnded();
                    InspectCapPlayer.this.callback.onBufferEnded();
                }
                AppMethodBeat.o(64805);
            }
        };
        //码流切换
        this.bitStreamInfoListener = new IMediaPlayer.OnBitStreamInfoListener() {
            @Override
            public void onVideoStreamListUpdated(IMediaPlayer videoPlayer, IMedia video, List<VideoStream> list) {
                AppMethodBeat.i(72718);
                // The list is stored as given, with no copy, and is read later by
                // hasInspectBitStream.
                InspectCapPlayer.this.videoStreams = list;
                AppMethodBeat.o(72718);
            }


            @Override
            public void onAudioStreamListUpdated(IMediaPlayer videoPlayer, IMedia video, List<AudioStream> list) {
                AppMethodBeat.i(72720);
                InspectCapPlayer.this.audioStreams = list;
                // May fill the target channel type and language id from the new list, and
                // hasInspectBitStream later uses them.
                InspectCapPlayer.this.fillAudioParameter(list);
                AppMethodBeat.o(72720);
            }


            @Override
            public void onBitStreamSelected(IMediaPlayer videoPlayer, IMedia video, BitStream bitStream) {
                AppMethodBeat.i(72722);
                LogUtils.d(InspectCapPlayer.this.logTag, new Object[]{"onBitStreamSelected bitStream ", Integer.valueOf(bitStream.getDefinition()), "/", bitStream});
                // Selection and change both go through the same check, so a stream the player
                // reaches after handleSwitchBitstream is checked again. Each further mismatch uses
                // another of the four attempts.
                if (InspectCapPlayer.this.isNeedSwitchBitstream(bitStream)) {
                    InspectCapPlayer.this.handleSwitchBitstream(bitStream);
                }
                AppMethodBeat.o(72722);
            }
        };
        this.bitStreamChangedListener = new IMediaPlayer.OnBitStreamChangedListener() {
            @Override
            public void OnBitStreamChanging(IMediaPlayer videoPlayer, IMedia video, BitStream oldBitStream, BitStream newBitStream, int changeType) {
            }


            @Override
            public void OnBitStreamChanged(IMediaPlayer videoPlayer, IMedia video, BitStream bitStream, int changeType) {
                AppMethodBeat.i(71779);
                LogUtils.d(InspectCapPlayer.this.logTag, new Object[]{"OnBitStreamChanged", Integer.valueOf(bitStream.getDefinition()), "/", bitStream});
                if (InspectCapPlayer.this.isNeedSwitchBitstream(bitStream)) {
                    InspectCapPlayer.this.handleSwitchBitstream(bitStream);
                }
                AppMethodBeat.o(71779);
            }

        };
        this.context = context;
        this.player = Player;
        this.playbackHandler = playbackHandler;
        this.playerConfig = playerConfig;
        // The listeners are registered here, before any playback, so events from the first
        // startPlayback reach them.
        this.player.getContentViews().addListener(this.playerListener);
        this.player.invokeOperation(36, Parameter.createInstance().setBoolean("b_need_autodown_bitstream", false));
        this.player.invokeOperation(38, Parameter.createInstance().setBoolean("b_abtest_abs", PlayerUtils2.isAdaptiveStreamAbTest()));

        this.player.getBufferChangedListeners().addListener(this.bufferListener);
        this.eventListener = new PlayerEventListener(this.playerConfig);
        this.player.getContentViews().addListener(this.eventListener);
        this.player.setOnBitStreamInfoListener(this.bitStreamInfoListener);
        this.player.setOnBitStreamChangedListener(this.bitStreamChangedListener);
        AppMethodBeat.o(74410);
    }

    public void setParameter(Parameter parameter) {
        this.parameter = parameter;
    }

    public void setSnapCapability(ISnapCapability snapCapability) {
        this.snapCapability = snapCapability;
    }

    /**
     * Starts playback at once without stopping any current playback. retryPlayback is the path
     * that stops first.
     */
    public void setVideo(IVideo video) {
        AppMethodBeat.i(74414);
        this.video = video;
        startPlayback();
        AppMethodBeat.o(74414);
    }

    public int getCurrentPosition() {
        AppMethodBeat.i(74418);
        // The long position is narrowed to int, so values above Integer.MAX_VALUE wrap.
        int duration = (int) this.player.getCurrentPosition();
        AppMethodBeat.o(74418);
        return duration;
    }

    //配置配置playback用的
    private void initializeParams() {
        // Runs on every startPlayback, including restarts after completion or retry. Per-player
        // values go through player.invokeOperation, and the rest go process-wide through
        // PlayerSdkManager.invokeParams.
        AppMethodBeat.i(74420);
        LogUtils.d(this.logTag, "initializeParams");
        Parameter vrsParamLive = Parameter.createInstance();
        vrsParamLive.setBoolean("b_need_check_userInfo", this.playerConfig.isVip());
        vrsParamLive.setString("s_platform_code", this.playerConfig.getSessionId());
        vrsParamLive.setString("s_vrs_param_dash", DataUtils.buildDashVrsParams(this.playerConfig));
        vrsParamLive.setString("s_vrs_param_live", DataUtils.buildLiveVrsParams(this.playerConfig));
        this.player.invokeOperation(5, vrsParamLive);
        Parameter param = Parameter.createInstance();
        param.setBoolean("b_oversea_limit", true);
        this.player.invokeOperation(3, param);
        String configJson;
        // Three of the config strings are parsed as JSON objects and nested under keys, and the
        // certificate path is stored as a plain string. Values that StringArrayUtils.isEmpty
        // reports as empty are left out.
        try {
            JSONObject jobject = new JSONObject();
            String https_switch = this.playerConfig.getChannelId();
            String net_config = this.playerConfig.getLanguage();
            String sSLCertFilePath = ITVApiDataProvider.getInstance().getCertFilePath();
            String ha = this.playerConfig.getTitle();
            if (!(StringArrayUtils.isEmpty(new String[]{https_switch}))) {
                jobject.put("ha", JSONObject.parseObject(https_switch));
            }
            if (!(StringArrayUtils.isEmpty(new String[]{sSLCertFilePath}))) {
                jobject.put("SSLCertFilePath", sSLCertFilePath);
            }
            if (!(StringArrayUtils.isEmpty(new String[]{net_config}))) {
                jobject.put("https_switch", JSONObject.parseObject(net_config));
            }
            if (!(StringArrayUtils.isEmpty(new String[]{ha}))) {
                jobject.put("net_config", JSONObject.parseObject(ha));
            }
            configJson = jobject.toString();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            // If any parse throws, the whole config becomes an empty string, so values that were
            // already added are dropped as well.
            configJson = "";
        }
        Parameter uniapiConfig = Parameter.createInstance();
        uniapiConfig.setString("s_uniapi_configjson", configJson);
        PlayerSdkManager.getInstance().invokeParams(20, uniapiConfig);
        Parameter m_escaped_params = Parameter.createInstance();
        m_escaped_params.setGroupParams("m_escaped_params", this.playerConfig.getExtras());
        PlayerSdkManager.getInstance().invokeParams(30, m_escaped_params);
        Parameter escaped_puma_debug_settings = Parameter.createInstance();
        PumaDebugSettings.getInstance();
        escaped_puma_debug_settings.setInt64("l_escaped_puma_debug_settings", PumaDebugSettings.getEscapedPumaDebugSettings());
        PlayerSdkManager.getInstance().invokeParams(46, escaped_puma_debug_settings);
        Parameter h265DateParameter = Parameter.createInstance();
        h265DateParameter.setString("s_h265_date", this.playerConfig.getRequestId());
        PlayerSdkManager.getInstance().invokeParams(49, h265DateParameter);
        AppMethodBeat.o(74420);
    }

    private void startPlayback() {
        // The order matters: configuration, then the optional target parameter, snap capability,
        // front-ad skip, data source, handler reset, prepareAsync and start. start is called right
        // after prepareAsync without waiting for onPrepared. The video must already be set,
        // because getTvId is called on it.
        AppMethodBeat.i(74422);
        initializeParams();
        if (this.parameter != null) {
            // The target parameter is passed on only once it has been set.
            this.player.invokeOperation(2, this.parameter);
        }
        this.player.setSnapCapability(this.snapCapability);
        LogUtils.d(this.logTag, new Object[]{"tvid = ", this.video.getTvId()});
        Parameter parameter = Parameter.createInstance();
        parameter.setBoolean("b_skip_front_ad", true);
        parameter.setInt32("i_skip_front_ad_scene", 2);
        this.player.invokeOperation(15, parameter);
        this.player.setDataSource(this.video);
        // The handler is reset after the data source is set and before prepare, so events from the
        // new session reach a handler in its reset state.
        this.playbackHandler.reset();
        this.player.prepareAsync();
        this.player.start();
        AppMethodBeat.o(74422);
    }

    @Override
    protected void doRelease() {
        // The two SDK-wide parameters are sent even when the player is already null. A second call
        // therefore sends them again and then returns early.
        AppMethodBeat.i(74423);
        LogUtils.d(this.logTag, "doRelease");

        Parameter parameter = Parameter.createInstance();
        parameter.setBoolean("b_enable_hcdn_deploy", true);
        PlayerSdk.getInstance().invokeParams(1001, parameter);
        Parameter playerStateParameter = Parameter.createInstance();
        playerStateParameter.setBoolean("b_set_player_state", false);
        PlayerSdk.getInstance().invokeParams(1006, playerStateParameter);
        if (this.player == null) {
            AppMethodBeat.o(74423);
            return;
        }
        this.player.stop();
        LogUtils.d(this.logTag, "mPlayer.stop() end");
        this.player.release();
        LogUtils.d(this.logTag, "releasePlayerCore end");
        this.playbackHandler.release();
        // Setting player to null is what isPlaying checks explicitly, alongside isReleased.
        this.player = null;
        LogUtils.d(this.logTag, "<< release.end");
        AppMethodBeat.o(74423);
    }

    public void setCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    public void setLabRate(int rate) {
        // Assumes the player has not been released, because player is used without a check.
        AppMethodBeat.i(74426);
        Parameter labrate = Parameter.createInstance();
        labrate.setInt32("i_lab_rate", rate);
        this.player.invokeOperation(53, labrate);
        AppMethodBeat.o(74426);
    }

    public void retryPlayback() {
        // Reuses the current video, parameter and snap capability. switchCount and hasError are
        // not cleared here but in the next onStarted.
        AppMethodBeat.i(74427);
        if (!isReleased()) {
            this.player.stop();
            this.playbackHandler.reset();
            startPlayback();
        }
        AppMethodBeat.o(74427);
    }

    public boolean isPlaying() {
        AppMethodBeat.i(74428);
        // Short-circuits in this order, so player.isPlaying is called only when the task is live
        // and the player is non-null.
        if (isReleased() || this.player == null || !this.player.isPlaying()) {
            LogUtils.d(this.logTag, "isPlaying = false");
            AppMethodBeat.o(74428);
            return false;
        }
        LogUtils.d(this.logTag, "isPlaying = true");
        AppMethodBeat.o(74428);
        return true;
    }

    public void stopPlayback() {
        AppMethodBeat.i(74429);
        if (!isReleased()) {
            this.player.stop();
        }
        AppMethodBeat.o(74429);
    }

    private boolean isNeedSwitchBitstream(BitStream bitStream) {
        // Returns true when the capability map has a feature key and the stream lacks the matching
        // value. The checks run in order: vod4KHigh requires definition 32, vod4KH211 requires
        // definition 10, and vodDolby requires audio type 1. For example, with vod4KHigh present
        // and a stream of definition 10, the result is true even if vod4KH211 is also present.
        AppMethodBeat.i(74430);
        if (this.parameter == null || bitStream == null) {
            AppMethodBeat.o(74430);
            return false;
        }
        if (this.snapCapability != null) {
            LogUtils.d(this.logTag, new Object[]{"isNeedSwitchBitstream mSnapCapability = ", this.snapCapability.getCapabilityMap(), " bitstream definition = ", Integer.valueOf(bitStream.getDefinition()), " isdlby = ", Integer.valueOf(bitStream.getAudioType())});
            // Map keys are compared as decimal strings, built by appending "" to the long that
            // featureString2LongWhenSet returns.
            if (this.snapCapability.getCapabilityMap().containsKey(PlayerCapabilityManager.featureString2LongWhenSet("vod4KHigh") + "") && bitStream.getDefinition() != 32) {
                AppMethodBeat.o(74430);
                return true;
            } else if (this.snapCapability.getCapabilityMap().containsKey(PlayerCapabilityManager.featureString2LongWhenSet("vod4KH211") + "") && bitStream.getDefinition() != 10) {
                AppMethodBeat.o(74430);
                return true;
            } else if (this.snapCapability.getCapabilityMap().containsKey(PlayerCapabilityManager.featureString2LongWhenSet("vodDolby") + "") && bitStream.getAudioType() != 1) {
                AppMethodBeat.o(74430);
                return true;
            }
        }
        LogUtils.d(this.logTag, "isNeedSwitchBitstream false");
        AppMethodBeat.o(74430);
        return false;
    }

    private void handleSwitchBitstream(BitStream bitStream) {
        AppMethodBeat.i(74432);
        int definition = this.parameter.getInt32("i_customer_bitstream_definition", 5);
        LogUtils.d(this.logTag, new Object[]{"handleSwitchBitstream definition = ", definition + "iserror ", Boolean.valueOf(this.hasError), " mHasTrySwitchBitstreamCount ", Integer.valueOf(this.switchCount)});
        BitStream inspectBitStream;
        // hasInspectBitStream is called only while attempts remain. For example, with switchCount
        // at 4 the else branch runs at once, and it also runs when no matching stream can be
        // built.
        if (this.switchCount < this.maxSwitchCount && (inspectBitStream = hasInspectBitStream(bitStream)) != null) {
            this.switchCount++;
            this.player.switchBitStream(inspectBitStream);
            LogUtils.d(this.logTag, "handleSwitchBitstream switchbitstream");
        } else {
            // Reports a new SdkError at most once per start and stops the player.
            if (!this.hasError) {
                this.hasError = true;
                this.player.stop();
                this.callback.onError(new SdkError());
            }
            LogUtils.d(this.logTag, new Object[]{"handleSwitchBitstream mHasTrySwitchBitstreamCount ", Integer.valueOf(this.switchCount), "we need to stop and show error"});
        }
        AppMethodBeat.o(74432);
    }

    private BitStream hasInspectBitStream(BitStream bitStream) {
        // Builds the target stream. The video part is the first cached video stream whose
        // definition and dynamic range type match the parameter (defaults 5 and 0). The audio part
        // is a copy of the current stream's audio when its type already matches, otherwise the
        // first cached audio stream of the target type. If either part is missing, it returns
        // null.
        AppMethodBeat.i(74434);
        VideoStream videoStream = null;
        LogUtils.d(this.logTag, "hasInspectBitStream");
        AudioStream audioStream = null;
        int definition = this.parameter.getInt32("i_customer_bitstream_definition", 5);
        int drType = this.parameter.getInt32("i_customer_bitstream_drtype", 0);
        int audioType = this.parameter.getInt32("i_customer_bitstream_audiotype", 0);
        if (!ListUtils.isEmpty(this.videoStreams)) {
            for (VideoStream inspectStream : this.videoStreams) {
                LogUtils.d(this.logTag, new Object[]{"hasInspectBitStream videoStream = ", inspectStream});
                if (inspectStream.getDefinition() == definition && drType == inspectStream.getDynamicRangeType()) {
                    // A clone is used so that the frame rate and codec changes below do not alter
                    // the cached list entry. If cloning fails, the entry itself is returned and
                    // gets modified.
                    videoStream = cloneVideoStream(inspectStream);
                    break;
                }
            }
        }
        // A null current stream takes the list-search path.
        if (bitStream == null || audioType != bitStream.getAudioType()) {
            if (!ListUtils.isEmpty(this.audioStreams)) {
                for (AudioStream inspectAudioStream : this.audioStreams) {
                    LogUtils.d(this.logTag, new Object[]{"hasInspectBitStream audioStream = ", inspectAudioStream});
                    if (inspectAudioStream.getAudioType() == audioType) {
                        audioStream = cloneAudioStream(inspectAudioStream);
                        break;
                    }
                }
            }
        } else {
            audioStream = cloneAudioStream(bitStream.getAudioStream());
        }
        LogUtils.d(this.logTag, new Object[]{"hasInspectBitStream video=", videoStream, ", audio=", audioStream});
        if (videoStream == null || audioStream == null) {
            AppMethodBeat.o(74434);
            return null;
        }
        // The overrides come from the parameter with defaults of frame rate 25, codec type 0 and
        // language id "-1". The language id may have been filled earlier by fillAudioParameter.
        videoStream.setFrameRate(this.parameter.getInt32("i_customer_bitstream_fr", 25));
        videoStream.setCodecType(this.parameter.getInt32("i_customer_bitstream_codectype", 0));
        audioStream.setLanguageId(this.parameter.getString("s_language_id", "-1"));
        BitStream inspectBitStream = new BitStream(videoStream, audioStream);
        AppMethodBeat.o(74434);
        return inspectBitStream;
    }

    private VideoStream cloneVideoStream(VideoStream videoStream) {
        // Returns the original object when cloning is not supported, so callers may be changing a
        // shared instance.
        AppMethodBeat.i(74435);
        try {
            VideoStream inspectVideoStream = (VideoStream) videoStream.clone();
            AppMethodBeat.o(74435);
            return inspectVideoStream;
        } catch (CloneNotSupportedException e) {
            AppMethodBeat.o(74435);
            return videoStream;
        }
    }

    private AudioStream cloneAudioStream(AudioStream audioStream) {
        // Same fallback as cloneVideoStream: the original object is returned if clone throws.
        AppMethodBeat.i(74437);
        try {
            AudioStream inspectAudioStream = (AudioStream) audioStream.clone();
            AppMethodBeat.o(74437);
            return inspectAudioStream;
        } catch (CloneNotSupportedException e) {
            AppMethodBeat.o(74437);
            return audioStream;
        }
    }

    private void fillAudioParameter(List<AudioStream> audioStreamList) {
        // When the target audio type is 1 and no channel type is set yet (0), it copies the
        // channel type and language id of the first type-1 stream in the list into the parameter.
        // For example, with a list of [type 0, type 1], the second entry's values are copied.
        AppMethodBeat.i(74438);
        LogUtils.d(this.logTag, "fillAudioParamter = ");
        if (this.parameter == null) {
            AppMethodBeat.o(74438);
            return;
        }
        // A nonzero channel type already in the parameter counts as given, so it is never
        // overwritten. If the copied channel type is 0, a later list update fills it again.
        boolean hasDolbyParameter = this.parameter.getInt32("i_customer_bitstream_audiotype", 0) == 1 && this.parameter.getInt32("i_customer_bitstream_channeltype", 0) != 0;
        if (this.parameter.getInt32("i_customer_bitstream_audiotype", 0) == 1 && !ListUtils.isEmpty(audioStreamList) && !hasDolbyParameter) {
            for (int i = 0; i < audioStreamList.size(); i++) {
                if (audioStreamList.get(i).getAudioType() == 1) {
                    this.parameter.setInt32("i_customer_bitstream_channeltype", audioStreamList.get(i).getChannelType());
                    this.parameter.setString("s_language_id", audioStreamList.get(i).getLanguageId());
                    break;
                }
            }
        }
        LogUtils.d(this.logTag, new Object[]{"fillAudioParamter finish,hasDolbyParameter = ", Boolean.valueOf(hasDolbyParameter)});
        AppMethodBeat.o(74438);
    }
}
