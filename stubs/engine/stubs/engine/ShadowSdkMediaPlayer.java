package stubs.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.sdk.player.AudioStream;
import com.norlelor.sdk.player.BitStream;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.SdkError;
import com.norlelor.sdk.player.SdkMediaPlayer;
import com.norlelor.sdk.player.SwitchVideoParam;
import com.norlelor.sdk.player.UniMediaPlayer;
import com.norlelor.sdk.player.VideoStream;
import com.norlelor.video.player.mergebitstream.data.MixViewSceneInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for one native engine player behind SdkMediaPlayer (the engine library can't be had).
 * prepareAsync asks the server stand-in's play-authorisation path for the video; a video it does
 * not know or marks broken ends in an error, a VIP video without the user's VIP rights plays its
 * preview only; with skipping on, a video that has an opening and an ending (the answer's head and
 * tail times, reported to the player) starts after the one and ends where the other begins. Playback runs on a clock (SystemClock, so Robolectric's clock drives it) on the
 * main looper: start, pause, resume, seek, rate, stop and completion, each reported through
 * SdkMediaPlayer's own postEventFromNative with UniMediaPlayer's event codes, as the engine does; a
 * live stream's positions are times, from the time it starts at (its live edge).
 * A start before the video is prepared takes effect once it is.
 */
@Implements(SdkMediaPlayer.class)
public class ShadowSdkMediaPlayer {
    static final int IDLE = 0;
    static final int PREPARING = 1;
    static final int PREPARED = 2;
    static final int PLAYING = 3;
    static final int PAUSED = 4;
    static final int COMPLETED = 5;
    static final int STOPPED = 6;
    static final int ERROR = 7;
    static final int RELEASED = 8;

    @RealObject
    private SdkMediaPlayer realPlayer;

    private final Handler engineHandler = new Handler(Looper.getMainLooper());
    private IMedia media;
    private IMedia nextMedia;
    private int state = IDLE;
    private boolean startWhenPrepared;
    private boolean sleeping;
    private boolean renderingReported;
    private long durationMs;
    /** Where playback ends: the duration, or the end of the preview. */
    private long endMs;
    private long basePositionMs;
    private long baseUptimeMs;
    private long stoppedPositionMs;
    /** A live stream's positions are times (ms): the time of its position 0; 0 for other media. */
    private long liveBaseMs;
    private float rate = 1f;
    /** Whether the opening and ending are skipped, and where they lie (ms, 0: none). */
    private boolean skipHeadAndTail;
    private long headMs;
    private long tailMs;
    private int prepareSerial;
    private BitStream currentBitStream;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            complete();
        }
    };

    @Implementation
    protected void native_setup(Object ref) {
        state = IDLE;
    }

    @Implementation
    protected void native_setup(Object ref, String param) {
        state = IDLE;
    }

    @Implementation
    protected void native_setVideo(IMedia iMedia) {
        engineHandler.removeCallbacks(completion);
        media = iMedia;
        state = IDLE;
        startWhenPrepared = false;
        renderingReported = false;
        basePositionMs = 0;
        prepareSerial++;
    }

    @Implementation
    protected void native_setNextVideo(IMedia iMedia) {
        nextMedia = iMedia;
        Engine.nextVideo(iMedia == null ? null : iMedia.getTvId());
    }

    @Implementation
    protected void native_prepareAsync() {
        if (media == null || state == RELEASED) {
            return;
        }
        state = PREPARING;
        final IMedia preparing = media;
        final int serial = ++prepareSerial;
        post(UniMediaPlayer.EVENT_PREPARING, 0, 0, null);
        Engine.newEventId();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONObject answer = Engine.get("/vps", "tvid", preparing.getTvId(), "vid", preparing.getVid(),
                    "authcookie", Engine.cookie());
                final boolean vip = Engine.hasVipRights();
                engineHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (serial == prepareSerial && state == PREPARING) {
                            onPlayAuth(answer, vip);
                        }
                    }
                });
            }
        }, "stand-in-engine-auth").start();
    }

    private void onPlayAuth(JSONObject answer, boolean vipRights) {
        if (answer == null) {
            fail(Engine.MODULE_NETWORK, 1, "", "server not reachable");
            return;
        }
        String code = answer.getString("code");
        if (!"A00000".equals(code)) {
            fail(Engine.MODULE_SERVER, 1, code, answer.getString("msg"));
            return;
        }
        JSONObject data = answer.getJSONObject("data");
        durationMs = data.getLongValue("len") * 1000L;
        boolean preview = data.getIntValue("vipType") > 0 && !vipRights;
        endMs = preview ? Math.min(durationMs, data.getLongValue("previewTime") * 1000L) : durationMs;
        headMs = data.getLongValue("headTime") * 1000L;
        tailMs = data.getLongValue("tailTime") * 1000L;
        long start = media.getStartPosition();
        basePositionMs = start > 0 && start < endMs ? start : skipHeadAndTail && headMs < playEnd() ? headMs : 0;
        // a live stream plays from its live edge: the time now
        liveBaseMs = media.isLive() ? System.currentTimeMillis() - basePositionMs : 0;

        List<VideoStream> videoStreams = new ArrayList<>();
        JSONArray streams = data.getJSONArray("streams");
        for (int i = 0; i < streams.size(); i++) {
            JSONObject s = streams.getJSONObject(i);
            VideoStream v = new VideoStream();
            v.setBid(s.getIntValue("bid"));
            v.setDefinition(s.getIntValue("definition"));
            v.setBitRate(s.getIntValue("bitRate"));
            v.setCodecType(s.getIntValue("codecType"));
            v.setDynamicRangeType(s.getIntValue("dynamicRangeType"));
            v.setFrameRate(s.getIntValue("frameRate"));
            v.setBenefitType(preview ? 2 : 0);
            videoStreams.add(v);
        }
        // the audio tracks the answer names (the first is the default), else one Mandarin track
        List<AudioStream> audioStreams = new ArrayList<>();
        JSONArray audios = data.getJSONArray("audios");
        for (int i = 0; i < (audios == null || audios.isEmpty() ? 1 : audios.size()); i++) {
            JSONObject a = audios == null || audios.isEmpty() ? null : audios.getJSONObject(i);
            AudioStream track = new AudioStream();
            track.setAudioType(0);
            track.setLanguageId(a == null ? "1" : a.getString("languageId"));
            track.setLanguageName(a == null ? "普通话" : a.getString("languageName"));
            track.setIsDefault(i == 0);
            audioStreams.add(track);
        }
        AudioStream audio = audioStreams.get(0);
        currentBitStream = new BitStream(videoStreams.isEmpty() ? new VideoStream() : videoStreams.get(0), audio);

        post(UniMediaPlayer.EVENT_VIDEO_STREAM_LIST, 0, 0, videoStreams);
        post(UniMediaPlayer.EVENT_AUDIO_STREAM_LIST, 0, 0, audioStreams);
        post(UniMediaPlayer.EVENT_BITSTREAM_SELECTED, 0, 0, currentBitStream);
        // one view of the scene: no multi-camera views
        post(UniMediaPlayer.EVENT_MIX_VIEW_SCENE_INFO, 0, 0, new MixViewSceneInfo());
        if (headMs > 0 || tailMs > 0) {
            post(UniMediaPlayer.EVENT_HEADER_TAILER_INFO, (int) headMs, (int) tailMs, null);
        }
        // each video's preview info: type 2, a preview of some minutes (its length in ms), or 4,
        // the whole video may be played
        post(UniMediaPlayer.EVENT_PREVIEW_INFO, preview ? 2 : 4, preview ? (int) endMs : 0, null);
        post(UniMediaPlayer.EVENT_PLAY_RATE_SUPPORTED, 1, 0, null);
        state = PREPARED;
        post(UniMediaPlayer.EVENT_PREPARED, 0, 0, null);
        if (startWhenPrepared) {
            startWhenPrepared = false;
            play(UniMediaPlayer.EVENT_STARTED);
        }
    }

    private void fail(int module, int code, String serverCode, String details) {
        state = ERROR;
        SdkError error = new SdkError(module, code);
        error.setServerCode(serverCode);
        error.setDetails(details);
        error.setUniqueCode(module + "_" + code + "_" + (serverCode.isEmpty() ? "N" : serverCode));
        post(UniMediaPlayer.EVENT_ERROR, module, code, error);
    }

    @Implementation
    protected void native_start() {
        if (state == PREPARING || state == IDLE) {
            startWhenPrepared = true;
        } else if (state == PREPARED || state == COMPLETED || state == STOPPED) {
            if (state != PREPARED) {
                basePositionMs = 0;
            }
            play(UniMediaPlayer.EVENT_STARTED);
        } else if (state == PAUSED) {
            play(UniMediaPlayer.EVENT_RESUMED);
        }
    }

    @Implementation
    protected void native_resume() {
        if (state == PAUSED) {
            play(UniMediaPlayer.EVENT_RESUMED);
        }
    }

    private void play(int event) {
        state = PLAYING;
        baseUptimeMs = SystemClock.uptimeMillis();
        // the first frame is rendered, then the start is reported, as the engine does
        if (!renderingReported) {
            renderingReported = true;
            post(UniMediaPlayer.EVENT_VIDEO_START_RENDERING, 0, 0, null);
        }
        // a start (not a resume) tells it is one
        post(event, event == UniMediaPlayer.EVENT_STARTED ? 1 : 0, 0, null);
        scheduleCompletion();
    }

    private void scheduleCompletion() {
        engineHandler.removeCallbacks(completion);
        if (state == PLAYING && !sleeping) {
            long left = (long) Math.ceil((playEnd() - position()) / rate);
            engineHandler.postDelayed(completion, Math.max(0, left));
        }
    }

    private void complete() {
        if (state != PLAYING) {
            return;
        }
        basePositionMs = playEnd();
        baseUptimeMs = SystemClock.uptimeMillis();
        state = COMPLETED;
        IMedia next = nextMedia;
        nextMedia = null;
        post(UniMediaPlayer.EVENT_COMPLETED, 0, 0, next);
        if (next != null) {
            native_setVideo(next);
            native_prepareAsync();
            startWhenPrepared = true;
        }
    }

    @Implementation
    protected void native_pause() {
        if (state == PLAYING) {
            basePositionMs = position();
            state = PAUSED;
            engineHandler.removeCallbacks(completion);
            post(UniMediaPlayer.EVENT_PAUSED, 0, 0, null);
        }
    }

    @Implementation
    protected void native_seekTo(long position) {
        if (state != PLAYING && state != PAUSED && state != PREPARED) {
            return;
        }
        basePositionMs = Math.max(0, Math.min(position, playEnd()));
        baseUptimeMs = SystemClock.uptimeMillis();
        post(UniMediaPlayer.EVENT_SEEK_COMPLETED, (int) basePositionMs, 0, null);
        scheduleCompletion();
    }

    @Implementation
    protected void native_sleep() {
        if (!sleeping) {
            basePositionMs = position();
            sleeping = true;
            engineHandler.removeCallbacks(completion);
            post(UniMediaPlayer.EVENT_SLEEPED, 0, 0, null);
        }
    }

    @Implementation
    protected void native_wakeUp() {
        if (sleeping) {
            sleeping = false;
            baseUptimeMs = SystemClock.uptimeMillis();
            post(UniMediaPlayer.EVENT_WAKEUPED, 0, 0, null);
            scheduleCompletion();
        }
    }

    @Implementation
    protected void native_stop() {
        if (state == IDLE || state == STOPPED || state == RELEASED) {
            return;
        }
        // the stopped position is known when the stop is reported: the player reads it then
        stoppedPositionMs = position();
        basePositionMs = stoppedPositionMs;
        post(UniMediaPlayer.EVENT_STOPPING, 0, 0, null);
        state = STOPPED;
        engineHandler.removeCallbacks(completion);
        post(UniMediaPlayer.EVENT_STOPPED, 0, 0, null);
    }

    @Implementation
    protected void native_release() {
        engineHandler.removeCallbacks(completion);
        if (state != STOPPED && state != IDLE && state != RELEASED) {
            stoppedPositionMs = position();
        }
        state = RELEASED;
        prepareSerial++;
    }

    @Implementation
    protected void native_setSkipHeadAndTail(boolean skip) {
        basePositionMs = position();
        baseUptimeMs = SystemClock.uptimeMillis();
        skipHeadAndTail = skip;
        scheduleCompletion();
    }

    /** Where playback ends: the end of the video or its preview, or, when skipping, the start of its ending. */
    private long playEnd() {
        return skipHeadAndTail && tailMs > 0 ? Math.min(endMs, tailMs) : endMs;
    }

    @Implementation
    protected void native_setRate(float newRate) {
        if (newRate <= 0) {
            return;
        }
        basePositionMs = position();
        baseUptimeMs = SystemClock.uptimeMillis();
        rate = newRate;
        scheduleCompletion();
    }

    @Implementation
    protected float native_getRate() {
        return rate;
    }

    @Implementation
    protected int native_switchBitstream(BitStream bitStream) {
        if (bitStream == null || currentBitStream == null) {
            return 1;
        }
        final BitStream from = currentBitStream;
        final BitStream to = bitStream;
        currentBitStream = bitStream;
        // the engine takes the switch at once and reports it as it makes it, after this call
        engineHandler.post(new Runnable() {
            @Override
            public void run() {
                post(UniMediaPlayer.EVENT_BITSTREAM_CHANGING, 0, 0, new BitStream[]{from, to});
                post(UniMediaPlayer.EVENT_BITSTREAM_CHANGED, 0, 0, to);
            }
        });
        return 0;
    }

    @Implementation
    protected void native_switchVideo(IMedia iMedia, SwitchVideoParam param) {
        native_setVideo(iMedia);
        native_prepareAsync();
        startWhenPrepared = true;
    }

    private long position() {
        if (state == PLAYING && !sleeping) {
            long played = (long) ((SystemClock.uptimeMillis() - baseUptimeMs) * rate);
            return Math.min(playEnd(), basePositionMs + played);
        }
        return basePositionMs;
    }

    @Implementation
    protected long native_getCurrentPosition() {
        return liveBaseMs + position();
    }

    @Implementation
    protected long native_getDuration() {
        return durationMs;
    }

    @Implementation
    protected long native_getStoppedPosition() {
        return liveBaseMs + stoppedPositionMs;
    }

    @Implementation
    protected boolean native_isPlaying() {
        return state == PLAYING && !sleeping;
    }

    @Implementation
    protected boolean native_isPaused() {
        return state == PAUSED;
    }

    @Implementation
    protected boolean native_isSleeping() {
        return sleeping;
    }

    @Implementation
    protected boolean native_isInPlaybackState() {
        return state == PREPARED || state == PLAYING || state == PAUSED || state == COMPLETED;
    }

    @Implementation
    protected int native_getCachePercent() {
        return durationMs <= 0 ? 0 : 100;
    }

    @Implementation
    protected String native_getPlayerMode() {
        return "stand-in";
    }

    @Implementation
    protected String native_getPumaLog() {
        return "";
    }

    /**
     * Events go out through SdkMediaPlayer's own native entry point.
     */
    private void post(int what, int arg1, int arg2, Object extra) {
        try {
            Method method = SdkMediaPlayer.class.getDeclaredMethod("postEventFromNative", Object.class, int.class, int.class, int.class, Object.class);
            method.setAccessible(true);
            method.invoke(realPlayer, media, what, arg1, arg2, extra);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
