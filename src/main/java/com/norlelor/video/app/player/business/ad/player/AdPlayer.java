/*
 * Plays an ad video through an AsyncAdPlayer that renders into a GalaVideoPlayer2 view added to a
 * container supplied by the caller. The constructor unpacks the context, listener, container,
 * source, start position and initial mute flag from FeatureParams. initPlayer then sets the data
 * source, and initSurface attaches the render view. From there, callbacks drive playback: the
 * surface OnCreate hands the SurfaceHolder to the player, onPrepared starts at startPosition, and
 * OnDestoryed releases the whole task. statsReporter hears every lifecycle step, while
 * stateListener hears only started, error and completed. After an error or a release, start, pause
 * and setMute do nothing and the position and duration getters return 0.
 */
package com.norlelor.video.app.player.business.ad.player;

import android.content.Context;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.IGalaSurfaceHolder;
import com.norlelor.sdk.player.OnGalaSurfaceListener;
import com.norlelor.video.app.player.external.generator.PlayerTask;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.IAdPlayer;
import com.norlelor.video.lib.share.sdk.player.OnAdPlayerStateChangedListener;
import com.norlelor.video.lib.share.sdk.player.params.FeatureParams;
import com.norlelor.video.player.player.GalaVideoPlayer2;

public class AdPlayer extends PlayerTask implements IAdPlayer {
    private Context context;

    private AsyncAdPlayer player;
    private String logTag = "player/AdPlayer";
    private GalaVideoPlayer2 surfacePlayer;
    /**
     * Passed to startPlayAt once the player is prepared; its unit is whatever AsyncAdPlayer uses,
     * and it is not converted here.
     */
    private int startPosition = 0;
    private boolean initFlag;
    private ViewGroup container;
    private String source;
    /**
     * Set by onError and never reset in this class, so after any error the guarded calls stay
     * inert.
     */
    private boolean hasError = false;
    private OnAdPlayerStateChangedListener stateListener;
    private final AdStateListener statsReporter;

    private PlaybackListener playerListener = new PlaybackListener() {
        @Override
        public void onPrepared() {
            AppMethodBeat.i(66485);
            LogUtils.d(AdPlayer.this.logTag, "onPrepared");
            // Playback starts only here, after preparation, and neither a release nor an error has
            // happened; the start position is applied through startPlayAt.
            if (!(AdPlayer.this.isReleased() || AdPlayer.this.hasError)) {
                AdPlayer.this.statsReporter.onPrepared();
                AdPlayer.this.player.startPlayAt(AdPlayer.this.startPosition);

                if (AdPlayer.this.stateListener != null) {
                    AdPlayer.this.stateListener.onStarted();
                }
            }
            AppMethodBeat.o(66485);
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            AppMethodBeat.i(66489);
            LogUtils.d(AdPlayer.this.logTag, "onVideoSizeChanged");
            // Passes the decoded video size on to the render view.
            AdPlayer.this.surfacePlayer.setVideoSize(width, height);
            AppMethodBeat.o(66489);
        }

        @Override
        public void onError() {
            AppMethodBeat.i(66491);
            LogUtils.d(AdPlayer.this.logTag, "onError");
            // The flag is set before anyone is notified, so a listener that calls back into this
            // player already finds it inert.
            AdPlayer.this.hasError = true;
            AdPlayer.this.statsReporter.onError();
            if (AdPlayer.this.stateListener != null) {
                AdPlayer.this.stateListener.onError();
            }
            AppMethodBeat.o(66491);
        }

        @Override
        public void onInfo(int what) {
            AppMethodBeat.i(66493);
            // Only info code 3 is forwarded to statsReporter as a start; other codes are ignored.
            if (3 == what) {
                AdPlayer.this.statsReporter.onStarted();
            }
            AppMethodBeat.o(66493);
        }

        @Override
        public void onCompletion() {
            AppMethodBeat.i(66487);
            LogUtils.d(AdPlayer.this.logTag, "onCompleted");
            AdPlayer.this.statsReporter.onCompleted();
            if (AdPlayer.this.stateListener != null) {
                AdPlayer.this.stateListener.onCompleted();
            }
            AppMethodBeat.o(66487);
        }
    };

    public AdPlayer(FeatureParams params) {
        super();

        AppMethodBeat.i(75873);
        // Keys 1000 to 1005 must hold the types cast here. A missing 1002 or 1005 fails with a
        // NullPointerException on unboxing, and 1004 must be a FrameLayout.
        context = (Context) params.get(1000);
        stateListener = (OnAdPlayerStateChangedListener) params.get(1003);
        container = (FrameLayout) params.get(1004);
        source = (String) params.get(1001);
        startPosition = ((Integer) params.get(1002)).intValue();
        initFlag = ((Boolean) params.get(1005)).booleanValue();
        statsReporter = new AdPingbackReporter();
        // initPlayer runs before initSurface because the surface callback calls player.setDisplay,
        // so the player must already exist.
        initPlayer();
        initSurface();
        AppMethodBeat.o(75873);
    }

    @Override
    public void start() {
        AppMethodBeat.i(75875);
        if (!(isReleased() || this.hasError)) {
            this.player.startPlay();
        }
        AppMethodBeat.o(75875);
    }

    @Override
    public void pause() {
        AppMethodBeat.i(75877);
        if (!(isReleased() || this.hasError)) {
            this.player.pausePlay();
        }
        AppMethodBeat.o(75877);
    }

    @Override
    public int getCurrentPosition() {
        AppMethodBeat.i(75879);
        // After a release or an error this logs and returns 0; otherwise the value comes from
        // getCurrentPosition2.
        if (isReleased() || this.hasError) {
            LogUtils.i(this.logTag, "getCurrentPosition = 0");
            AppMethodBeat.o(75879);
        } else {
            int position = this.player.getCurrentPosition2();
            AppMethodBeat.o(75879);
            return position;
        }
        return 0;
    }

    @Override
    public int getDuration() {
        AppMethodBeat.i(75880);
        if (isReleased() || this.hasError) {
            AppMethodBeat.o(75880);
            return 0;
        }
        int duration = this.player.getDuration();
        AppMethodBeat.o(75880);
        return duration;
    }

    @Override
    public void setMute(boolean mute) {
        AppMethodBeat.i(75881);
        if (!(isReleased() || this.hasError)) {
            this.player.setMuted(mute);
        }
        AppMethodBeat.o(75881);
    }

    /**
     * Releases only the AsyncAdPlayer; nothing here removes the render view from container.
     */
    @Override
    protected void doRelease() {
        AppMethodBeat.i(75882);
        LogUtils.d(this.logTag, "doRelease: mIsReleasePlayer=", Boolean.valueOf(isReleased()));

        this.player.release();

        LogUtils.d(this.logTag, "<< doRelease");
        AppMethodBeat.o(75882);
    }

    /**
     * Replaces the listener taken from FeatureParams; null is accepted because every use checks
     * for it.
     */
    @Override
    public void setOnAdPlayerStateChangedListener(OnAdPlayerStateChangedListener listener) {
        this.stateListener = listener;
    }

    @Override
    public void changPlayViewParent(ViewGroup newParent) {
        AppMethodBeat.i(75883);
        // The view is removed and re-added while setIgnoreWindowChange is true. It is added to
        // newParent without the centred layout params used in initSurface.
        this.surfacePlayer.setIgnoreWindowChange(true);
        this.container.removeView(this.surfacePlayer.getRenderSurfaceView());
        this.container = newParent;
        newParent.addView(this.surfacePlayer.getRenderSurfaceView());
        this.surfacePlayer.setIgnoreWindowChange(false);
        AppMethodBeat.o(75883);
    }

    private void initPlayer() {
        AppMethodBeat.i(75885);

        this.player = new AsyncAdPlayer();
        this.player.setListener(playerListener);
        this.player.setDataSource2(this.source);
        // initFlag becomes the starting mute state; setMute can change it later.
        this.player.setMuted(this.initFlag);

        AppMethodBeat.o(75885);
    }

    /**
     * Although declared after the constructor, this field initializer runs before the constructor
     * body, so it is non-null when initSurface registers it.
     */
    private OnGalaSurfaceListener surfaceListener = new OnGalaSurfaceListener() {
        @Override
        public void OnCreate(Object surface) {
            AppMethodBeat.i(66658);
            LogUtils.i(AdPlayer.this.logTag, "OnGalaSurfaceListener OnCreate(" + surface + ")");
            // The player gets its display only once the surface exists; statsReporter.onLoading
            // marks that step.
            if (!(AdPlayer.this.isReleased() || AdPlayer.this.hasError)) {
                AdPlayer.this.statsReporter.onLoading();
                AdPlayer.this.player.setDisplay((SurfaceHolder) surface);
            }
            AppMethodBeat.o(66658);
        }

        @Override
        public void OnChanged(Object surface, int width, int height) {
            AppMethodBeat.i(66661);
            LogUtils.i(AdPlayer.this.logTag, "OnGalaSurfaceListener OnChanged(" + surface + ")");
            AppMethodBeat.o(66661);
        }

        @Override
        public void OnDestoryed(Object surface) {
            AppMethodBeat.i(66664);
            LogUtils.i(AdPlayer.this.logTag, "OnGalaSurfaceListener OnDestoryed(" + surface + ")");
            // Losing the surface releases the whole player; after that the guarded controls do
            // nothing.
            AdPlayer.this.release();
            AppMethodBeat.o(66664);
        }
    };

    /**
     * The listener is added before addView so the create callback from attaching is not missed.
     */
    private void initSurface() {
        AppMethodBeat.i(75886);
        this.surfacePlayer = new GalaVideoPlayer2(this.context);
        this.surfacePlayer.setVideoRatio(1);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        ((IGalaSurfaceHolder)this.surfacePlayer.getRenderSurfaceView()).addOnGalaSurfaceListener(this.surfaceListener);
        this.container.addView(this.surfacePlayer.getRenderSurfaceView(),params);
        AppMethodBeat.o(75886);
    }
}
