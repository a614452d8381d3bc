/*
 * Wraps an Android MediaPlayer for ad playback so that every player operation runs on the player
 * SDK's work thread and every player event reaches the PlaybackListener on the main thread. Public
 * methods only record state and post numbered messages to WorkHandler, whose single queue runs
 * init, volume, start, pause, seek-start and release in posting order. MediaPlayer callbacks post
 * numbered messages to ListenerHandler, which forwards them to the listener. Setting both a
 * surface holder and a non-empty data source triggers initPlayer and a blocking prepare, and start
 * requests queued meanwhile run after prepare returns.
 */
package com.norlelor.video.app.player.business.ad.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.base.PlayerSdkManager;
import com.norlelor.video.app.player.common.settings.PlayerConfig;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class AsyncAdPlayer {
    /**
     * Bumped before each use, so the first instance is tagged 2, the next 3, and so on.
     */
    private static int instanceCount = 1;
    /**
     * Runs the MediaPlayer operations on the work-thread looper; WorkHandler dispatches messages 1
     * to 6.
     */
    private Handler workHandler;
    private PlaybackListener listener;
    /**
     * Main-looper handler for listener events 1 to 5; the listener is called only from there.
     */
    private Handler mainHandler;
    /**
     * Null until initPlayer runs on the work thread; setMuted and the getters read it from the
     * calling thread.
     */
    private MediaPlayer mediaPlayer;
    private String dataSource = null;
    private SurfaceHolder surfaceHolder = null;
    /**
     * Pending seek target in milliseconds, or -1 when there is none; set by startPlayAt and
     * cleared on seek completion or on a failed seek-start.
     */
    private int seekTargetPos = -1;
    /**
     * Kept so that a player created later starts silent; setMuted only posts a volume change once
     * a player exists.
     */
    private boolean muted = false;
    private String logTag = null;
    private String traceTag = null;
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override // android.media.MediaPlayer.OnPreparedListener
        public void onPrepared(MediaPlayer mp) {
            AppMethodBeat.i(83289);
            LogUtils.i(AsyncAdPlayer.this.logTag, "onPrepared()");
            // Message 2 on the main handler becomes listener.onPrepared.
            AsyncAdPlayer.this.mainHandler.sendEmptyMessage(2);
            AppMethodBeat.o(83289);
        }
    };
    private MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override // android.media.MediaPlayer.OnVideoSizeChangedListener
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            AppMethodBeat.i(49467);
            LogUtils.i(AsyncAdPlayer.this.logTag, "onVideoSizeChanged(" + width + "/" + height + ")");
            Message m = Message.obtain();
            // Width and height travel in arg1 and arg2 of message 3.
            m.what = 3;
            m.arg1 = width;
            m.arg2 = height;
            AsyncAdPlayer.this.mainHandler.sendMessage(m);
            AppMethodBeat.o(49467);
        }
    };
    private MediaPlayer.OnSeekCompleteListener seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override // android.media.MediaPlayer.OnSeekCompleteListener
        public void onSeekComplete(MediaPlayer mp) {
            AppMethodBeat.i(73092);
            // The seek has finished, so getCurrentPosition2 goes back to asking the player.
            AsyncAdPlayer.this.seekTargetPos = -1;
            AppMethodBeat.o(73092);
        }
    };
    private MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override // android.media.MediaPlayer.OnInfoListener
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            AppMethodBeat.i(45205);
            LogUtils.i(AsyncAdPlayer.this.logTag, "onInfo(" + mp + ", " + what + "," + extra + ")");
            Message m = Message.obtain();
            m.what = 5;
            m.arg1 = what;
            // Only the info code is forwarded; extra is logged but dropped.
            AsyncAdPlayer.this.mainHandler.sendMessage(m);
            AppMethodBeat.o(45205);
            return false;
        }
    };
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override // android.media.MediaPlayer.OnCompletionListener
        public void onCompletion(MediaPlayer mp) {
            AppMethodBeat.i(82752);
            LogUtils.i(AsyncAdPlayer.this.logTag, "onCompletion()");
            AsyncAdPlayer.this.mainHandler.sendEmptyMessage(4);
            AppMethodBeat.o(82752);
        }
    };
    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override // android.media.MediaPlayer.OnErrorListener
        public boolean onError(MediaPlayer mp, int what, int extra) {
            AppMethodBeat.i(83045);
            LogUtils.e(AsyncAdPlayer.this.logTag, "onError(" + mp + ", " + what + "," + extra + ")");
            // The codes what and extra are only logged; the listener receives a bare onError.
            AsyncAdPlayer.this.mainHandler.sendEmptyMessage(1);
            AppMethodBeat.o(83045);
            // Returning false lets MediaPlayer go on to call the completion listener, so the
            // listener also gets onCompletion after an error.
            return false;
        }
    };

    /**
     * Static bridges through which the static nested WorkHandler runs the private operations; each
     * one only delegates.
     */
    static void callInitPlayer(AsyncAdPlayer player) {
        AppMethodBeat.i(81321);
        player.initPlayer();
        AppMethodBeat.o(81321);
    }

    static void callApplyVolume(AsyncAdPlayer player, boolean isMuted) {
        AppMethodBeat.i(81323);
        player.applyVolume(isMuted);
        AppMethodBeat.o(81323);
    }

    static void callStartInner(AsyncAdPlayer player) {
        AppMethodBeat.i(81325);
        player.startInner();
        AppMethodBeat.o(81325);
    }

    static void callPauseInner(AsyncAdPlayer player) {
        AppMethodBeat.i(81326);
        player.pauseInner();
        AppMethodBeat.o(81326);
    }

    static void callStartAtPosition(AsyncAdPlayer player, int position) {
        AppMethodBeat.i(81327);
        player.startAtPosition(position);
        AppMethodBeat.o(81327);
    }

    static void callReleaseInner(AsyncAdPlayer player) {
        AppMethodBeat.i(81328);
        player.releaseInner();
        AppMethodBeat.o(81328);
    }

    public AsyncAdPlayer() {
        AppMethodBeat.i(81275);
        StringBuilder sb = new StringBuilder();
        sb.append("Player/Player/AsyncAdPlayer@");
        // Example: with the counter at 1, the first instance gets a logTag ending "@2" and the
        // traceTag "ad_2".
        int count = instanceCount + 1;
        instanceCount = count;
        sb.append(count);
        this.logTag = sb.toString();
        this.traceTag = "ad_" + instanceCount;
        createHandlers();
        AppMethodBeat.o(81275);
    }

    private void recordAction(String action) {
        AppMethodBeat.i(81276);
        // Each MediaPlayer call is bracketed by recording its action before it and null after it.
        AdOperationTracker.recordOp(this.traceTag, action, this.dataSource);
        AppMethodBeat.o(81276);
    }

    private void createHandlers() {
        AppMethodBeat.i(81278);
        // The work handler is bound to the SDK's shared work-thread looper and the listener
        // handler to the main looper.
        this.workHandler = new WorkHandler(PlayerSdkManager.getInstance().getPlayerWorkThreadLooper(), this);
        this.mainHandler = new ListenerHandler(Looper.getMainLooper(), this);
        AppMethodBeat.o(81278);
    }

    public void setDisplay(SurfaceHolder holder) {
        AppMethodBeat.i(81280);
        LogUtils.i(this.logTag, "setDisplay");
        this.surfaceHolder = holder;
        // Init is posted only when the second of holder and source arrives; setDataSource2 applies
        // the same check, so the order of the two calls does not matter.
        if (canInit()) {
            this.workHandler.sendEmptyMessage(1);
        }
        AppMethodBeat.o(81280);
    }

    public void setDataSource2(String path) {
        AppMethodBeat.i(81282);
        LogUtils.i(this.logTag, "setDataSource(" + path + ")");
        this.dataSource = path;
        if (canInit()) {
            this.workHandler.sendEmptyMessage(1);
        }
        AppMethodBeat.o(81282);
    }

    public void setListener(PlaybackListener listener) {
        AppMethodBeat.i(81283);
        LogUtils.i(this.logTag, "setListener ");
        this.listener = listener;
        AppMethodBeat.o(81283);
    }

    public void release() {
        AppMethodBeat.i(81285);
        LogUtils.i(this.logTag, "release ");
        // Release is queued like every other operation, so operations posted earlier finish first.
        this.workHandler.sendEmptyMessage(6);
        AppMethodBeat.o(81285);
    }

    private void releaseInner() {
        AppMethodBeat.i(81286);
        LogUtils.i(this.logTag, "releaseInner start");
        try {
            recordAction("release");
            // If initPlayer never ran, the field is null and the resulting exception is caught and
            // logged like any other; the listener is not notified.
            this.mediaPlayer.release();
        } catch (Exception e) {
            LogUtils.e(this.logTag, "releaseInner Exception");
        }
        recordAction(null);
        LogUtils.i(this.logTag, "releaseInner end");
        AppMethodBeat.o(81286);
    }

    public void setMuted(boolean isMuted) {
        AppMethodBeat.i(81288);
        this.muted = isMuted;
        // With no player yet, only the flag is stored, and initPlayer applies it.
        if (this.mediaPlayer != null) {
            Message m = Message.obtain();
            // The value is captured now, so the queued volume change uses the state at posting
            // time.
            m.obj = Boolean.valueOf(this.muted);
            m.what = 2;
            this.workHandler.sendMessage(m);
        }
        AppMethodBeat.o(81288);
    }

    private void applyVolume(boolean isMuted) {
        AppMethodBeat.i(81290);
        try {
            recordAction("setVolume");
            if (isMuted) {
                this.mediaPlayer.setVolume(0.0f, 0.0f);
            } else {
                this.mediaPlayer.setVolume(1.0f, 1.0f);
            }
        } catch (Exception e) {
            // A failure is reported to the listener as an error without being logged.
            this.mainHandler.sendEmptyMessage(1);
        }
        recordAction(null);
        AppMethodBeat.o(81290);
    }

    public void startPlay() {
        AppMethodBeat.i(81292);
        LogUtils.i(this.logTag, "startPlay");
        // Message 3 runs startInner after any queued init, so a start requested before prepare
        // returns waits for it.
        this.workHandler.sendEmptyMessage(3);
        AppMethodBeat.o(81292);
    }

    private void startInner() {
        AppMethodBeat.i(81294);
        try {
            recordAction("start");
            this.mediaPlayer.start();
        } catch (Exception e) {
            LogUtils.e(this.logTag, "start Exception");
            this.mainHandler.sendEmptyMessage(1);
        }
        recordAction(null);
        AppMethodBeat.o(81294);
    }

    public void pausePlay() {
        AppMethodBeat.i(81296);
        LogUtils.i(this.logTag, "pausePlay");
        this.workHandler.sendEmptyMessage(4);
        AppMethodBeat.o(81296);
    }

    private void pauseInner() {
        AppMethodBeat.i(81298);
        try {
            recordAction("pause");
            this.mediaPlayer.pause();
        } catch (Exception e) {
            LogUtils.e(this.logTag, "pause Exception");
            this.mainHandler.sendEmptyMessage(1);
        }
        recordAction(null);
        AppMethodBeat.o(81298);
    }

    public int getCurrentPosition2() {
        int position;
        AppMethodBeat.i(81300);
        try {
            // While a seek is pending, the target is reported; after startPlayAt(5000), for
            // example, callers see 5000 until the seek completes.
            if (this.seekTargetPos >= 0) {
                position = this.seekTargetPos;
            } else {
                position = this.mediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            // A failure, including when no player exists yet, reports an error to the listener and
            // returns 0.
            LogUtils.e(this.logTag, "getCurrentPosition Exception");
            this.mainHandler.sendEmptyMessage(1);
            position = 0;
        }
        LogUtils.d(this.logTag, "getCurrentPosition() mSeekTargetPos=" + this.seekTargetPos + ", return " + position);
        AppMethodBeat.o(81300);
        return position;
    }

    public int getDuration() {
        AppMethodBeat.i(81302);
        int duration = 0;
        try {
            // Stays 0 if the call throws, and the failure also goes to the listener as an error.
            duration = this.mediaPlayer.getDuration();
        } catch (Exception e) {
            LogUtils.e(this.logTag, "getDuration Exception");
            this.mainHandler.sendEmptyMessage(1);
        }
        Object[] objArr = new Object[2];
        objArr[0] = "getDuration duration = ";
        objArr[1] = Integer.valueOf(duration);
        LogUtils.d(this.logTag, objArr);
        AppMethodBeat.o(81302);
        return duration;
    }

    public void startPlayAt(int position) {
        AppMethodBeat.i(81304);
        Object[] objArr = new Object[2];
        objArr[0] = "startPlay startPosition = ";
        objArr[1] = Integer.valueOf(position);
        LogUtils.i(this.logTag, objArr);
        // Only positive positions seek; 0 or a negative value just posts a plain start, as
        // startPlay does.
        if (position > 0) {
            // Set on the calling thread before the message is handled, so getCurrentPosition2
            // reports the target right away.
            this.seekTargetPos = position;
            Message msg = Message.obtain();
            msg.what = 5;
            msg.arg1 = position;
            this.workHandler.sendMessage(msg);
        } else {
            this.workHandler.sendEmptyMessage(3);
        }
        AppMethodBeat.o(81304);
    }

    /**
     * Runs on the work thread. startPlay only posts message 3 to the same queue, so it runs after
     * this method returns. The other branch calls startInner and pauseInner directly, so they run
     * in order with seekInner, which runs immediately.
     */
    private void startAtPosition(int position) {
        AppMethodBeat.i(81306);
        try {
            if (isSupportSeekBeforeStart()) {
                seekInner(position);
                startPlay();
            } else {
                startInner();
                if (!isNeedPauseBeforeSeek()) {
                    seekInner(position);
                } else {
                    pauseInner();
                    seekInner(position);
                    startInner();
                }
            }
        } catch (Exception e) {
            // The pending target is dropped so getCurrentPosition2 reads the real player position
            // again.
            this.seekTargetPos = -1;
            LogUtils.e(this.logTag, "startPlayInnerPosition Exception");
            this.mainHandler.sendEmptyMessage(1);
        }
        AppMethodBeat.o(81306);
    }

    private void seekInner(int position) {
        AppMethodBeat.i(81308);
        LogUtils.i(this.logTag, "seekTo(" + position + ")");
        recordAction("seekTo");
        this.mediaPlayer.seekTo(position);
        recordAction(null);
        AppMethodBeat.o(81308);
    }

    private boolean canInit() {
        AppMethodBeat.i(81310);
        Object[] objArr = new Object[2];
        objArr[0] = "canInit  = ";
        objArr[1] = Boolean.valueOf(this.surfaceHolder != null && !TextUtils.isEmpty(this.dataSource));
        LogUtils.d(this.logTag, objArr);
        // Ready means a non-null holder and a non-null, non-empty source; a set holder with source
        // "" gives false.
        boolean ready = (this.surfaceHolder == null || TextUtils.isEmpty(this.dataSource)) ? false : true;
        AppMethodBeat.o(81310);
        return ready;
    }

    private void initPlayer() {
        AppMethodBeat.i(81312);
        LogUtils.i(this.logTag, "initPlayer start");
        try {
            recordAction("new");
            // Each init creates a new player, and the callbacks registered next all forward to
            // mainHandler.
            this.mediaPlayer = new MediaPlayer();
            recordAction("setListeners");
            this.mediaPlayer.setOnVideoSizeChangedListener(this.videoSizeListener);
            this.mediaPlayer.setOnPreparedListener(this.preparedListener);
            this.mediaPlayer.setOnCompletionListener(this.completionListener);
            this.mediaPlayer.setOnErrorListener(this.errorListener);
            this.mediaPlayer.setOnSeekCompleteListener(this.seekCompleteListener);
            this.mediaPlayer.setOnInfoListener(this.infoListener);
            recordAction("setAudioStreamType");
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            recordAction("setScreenOnWhilePlaying");
            this.mediaPlayer.setScreenOnWhilePlaying(true);
            // Applies a mute that was requested before the player existed.
            if (this.muted) {
                recordAction("setVolume");
                this.mediaPlayer.setVolume(0.0f, 0.0f);
            }
            // Paths starting with "/" go through a file descriptor only when the player config
            // enables it; everything else, including local paths otherwise, is passed as a string.
            if (isLocalFile(this.dataSource) && isNeedFileDescriptor()) {
                FileInputStream fis = new FileInputStream(this.dataSource);
                try {
                    recordAction("setFile");
                    this.mediaPlayer.setDataSource(fis.getFD());
                } finally {
                    // MediaPlayer allows the caller to close the descriptor once setDataSource
                    // returns, so the stream is closed right away.
                    closeQuietly(fis);
                }
            } else {
                recordAction("setUrl");
                this.mediaPlayer.setDataSource(this.dataSource);
            }
            recordAction("setDisplay");
            this.mediaPlayer.setDisplay(this.surfaceHolder);
            recordAction("prepare");
            // prepare is synchronous and blocks the work thread, so queued operations such as
            // start run only after it returns.
            this.mediaPlayer.prepare();
        } catch (Exception e) {
            LogUtils.e(this.logTag, "initPlayer exception ");
            // A failure at any step becomes a single listener error, and the steps after it are
            // skipped.
            this.mainHandler.sendEmptyMessage(1);
        }
        recordAction(null);
        LogUtils.i(this.logTag, "initPlayer end ");
        AppMethodBeat.o(81312);
    }

    private boolean isNeedFileDescriptor() {
        AppMethodBeat.i(81314);
        // This check and the next two each read the player config with false as the default and
        // log the result.
        boolean needFD = PlayerConfig.getInstance().isFdLocalPlaybackEnabled(false);
        LogUtils.d(this.logTag, "isNeedFDForLocalPlayback = " + needFD);
        AppMethodBeat.o(81314);
        return needFD;
    }

    private boolean isSupportSeekBeforeStart() {
        AppMethodBeat.i(81315);
        boolean supportSeekBeforeStart = PlayerConfig.getInstance().isPermitSeekBeforeStart(false);
        LogUtils.d(this.logTag, "isSupportSeekBeforeStart = " + supportSeekBeforeStart);
        AppMethodBeat.o(81315);
        return supportSeekBeforeStart;
    }

    private boolean isNeedPauseBeforeSeek() {
        AppMethodBeat.i(81317);
        boolean isNeedPauseBeforeSeek = PlayerConfig.getInstance().isPauseBeforeSeek(false);
        LogUtils.d(this.logTag, "isNeedPauseBeforeSeek = " + isNeedPauseBeforeSeek);
        AppMethodBeat.o(81317);
        return isNeedPauseBeforeSeek;
    }

    private boolean isLocalFile(String url) {
        AppMethodBeat.i(81318);
        // Example: "/sdcard/ad.mp4" is local and a URL with a scheme is not; a null url cannot
        // reach here because initPlayer runs only after canInit.
        boolean isLocal = url.startsWith("/");
        AppMethodBeat.o(81318);
        return isLocal;
    }

    private void closeQuietly(Closeable closeable) {
        AppMethodBeat.i(81319);
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // A close failure is printed and swallowed so it cannot replace the outcome of
                // setDataSource.
                ThrowableExtension.printStackTrace(e);
            }
        }
        AppMethodBeat.o(81319);
    }

    private static class WorkHandler extends Handler {
        /**
         * Weak so that queued messages do not keep the player alive; once it is collected,
         * messages are dropped.
         */
        private WeakReference<AsyncAdPlayer> playerRef;

        public WorkHandler(Looper looper, AsyncAdPlayer player) {
            super(looper);
            AppMethodBeat.i(81344);
            this.playerRef = new WeakReference<>(player);
            AppMethodBeat.o(81344);
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            AppMethodBeat.i(81346);
            AsyncAdPlayer player = this.playerRef.get();
            if (player != null) {
                switch (msg.what) {
                    case 1:
                        AsyncAdPlayer.callInitPlayer(player);
                        break;
                    case 2:
                        // Only setMuted sends message 2, so obj always holds the Boolean it boxed.
                        AsyncAdPlayer.callApplyVolume(player, ((Boolean) msg.obj).booleanValue());
                        break;
                    case 3:
                        AsyncAdPlayer.callStartInner(player);
                        break;
                    case 4:
                        AsyncAdPlayer.callPauseInner(player);
                        break;
                    case 5:
                        // arg1 holds the position passed to startPlayAt.
                        AsyncAdPlayer.callStartAtPosition(player, msg.arg1);
                        break;
                    case 6:
                        AsyncAdPlayer.callReleaseInner(player);
                        break;
                }
            }
            AppMethodBeat.o(81346);
        }
    }

    private static class ListenerHandler extends Handler {
        private WeakReference<AsyncAdPlayer> playerRef;

        public ListenerHandler(Looper looper, AsyncAdPlayer player) {
            super(looper);
            AppMethodBeat.i(67368);
            this.playerRef = new WeakReference<>(player);
            AppMethodBeat.o(67368);
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            AppMethodBeat.i(67372);
            AsyncAdPlayer player = this.playerRef.get();
            // Events that arrive before setListener, or after the player is collected, are
            // discarded.
            if (player != null && player.listener != null) {
                switch (msg.what) {
                    case 1:
                        player.listener.onError();
                        break;
                    case 2:
                        player.listener.onPrepared();
                        break;
                    case 3:
                        player.listener.onVideoSizeChanged(msg.arg1, msg.arg2);
                        break;
                    case 4:
                        player.listener.onCompletion();
                        break;
                    case 5:
                        player.listener.onInfo(msg.arg1);
                        break;
                }
            }
            AppMethodBeat.o(67372);
        }
    }
}
