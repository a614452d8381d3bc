/*
 * Drives one player of the multi-dimension card source type. play initializes the player SDK when
 * needed, with UI shown, and then builds a windowed player inside the given FrameLayout. Before
 * each player is built, the optional ReleaseCallback lets the owner free an earlier one. stop,
 * switchVideo, getCurrentPosition and release act on the held player and do nothing when none is
 * held.
 */
package com.norlelor.video.app.epg.home.component.play;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.app.player.api.PlayerSdkInitCallback;
import com.norlelor.video.app.player.api.PlayerSdkInitHelper;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.event.OnSpecialEventListener;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.WindowZoomRatio;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.params.PlayerWindowParams;

public class MultiCardPlayer {
    /**
     * Current player: null before a start has run and after release.
     */
    private IGalaVideoPlayer player;
    /**
     * Optional owner hook, run at the start of every startPlay.
     */
    private ReleaseCallback releaseCallback;

    public interface ReleaseCallback {
        void onRelease();
    }

    /**
     * Static bridge that lets the anonymous init callback in play reach the private startPlay.
     */
    static void callStartPlay(MultiCardPlayer multiCardPlayer, Context context, FrameLayout layout, ViewGroup.LayoutParams params, Bundle bundle, OnPlayerStateChangedListener onPlayerStateChangedListener, OnSpecialEventListener onSpecialEventListener) {
        AppMethodBeat.i(67992);
        multiCardPlayer.startPlay(context, layout, params, bundle, onPlayerStateChangedListener, onSpecialEventListener);
        AppMethodBeat.o(67992);
    }

    public void setReleaseCallback(ReleaseCallback callback) {
        this.releaseCallback = callback;
    }

    /**
     * When the SDK is ready the player is built at once; otherwise it is built from onSuccess,
     * which can come after this method returns, while the callback binds itself to the init helper
     * during loading and unbinds on cancel.
     */
    public void play(final Context context, final FrameLayout layout, final ViewGroup.LayoutParams params, final Bundle bundle, final OnPlayerStateChangedListener onPlayerStateChangedListener, final OnSpecialEventListener onSpecialEventListener) {
        AppMethodBeat.i(67958);
        if (PlayerInterfaceProvider.getPlayerSdk().isInitialized()) {
            startPlay(context, layout, params, bundle, onPlayerStateChangedListener, onSpecialEventListener);
        } else {
            PlayerInterfaceProvider.getPlayerSdk().initialize(context, new PlayerSdkInitCallback() {
                @Override
                public void onSuccess() {
                    AppMethodBeat.i(10507);
                    MultiCardPlayer.callStartPlay(MultiCardPlayer.this, context, layout, params, bundle, onPlayerStateChangedListener, onSpecialEventListener);
                    AppMethodBeat.o(10507);
                }

                @Override
                public void onCanceled() {
                    PlayerSdkInitHelper.unbindInitCallback(this);
                }

                @Override
                public void onLoading() {
                    PlayerSdkInitHelper.bindInitCallback(this);
                }
            }, true);
        }
        AppMethodBeat.o(67958);
    }

    private void startPlay(Context context, FrameLayout layout, ViewGroup.LayoutParams params, Bundle bundle, OnPlayerStateChangedListener onPlayerStateChangedListener, OnSpecialEventListener onSpecialEventListener) {
        AppMethodBeat.i(67962);
        // The owner is told before the new player replaces the held reference, so it can free an
        // earlier player first.
        if (this.releaseCallback != null) {
            this.releaseCallback.onRelease();
        }
        // Always starts windowed, with window mode marked as supported.
        PlayerWindowParams windowParams = new PlayerWindowParams(ScreenMode.WINDOWED);
        windowParams.setSupportWindowMode(true);
        // The zoom ratio is fixed here; the bundle and listeners come straight from play.
        this.player = PlayerInterfaceProvider.getPlayerSdk().getGalaVideoPlayerBuilder(SourceType.MULTI_DIM_CARD).setContext(context).setPlayContainer(layout).setBundle(bundle).setOnPlayerStateChangedListener(onPlayerStateChangedListener).setPlayerWindowParams(windowParams).setWindowZoomRatio(new WindowZoomRatio(true, 0.54f)).setOnSpecialEventListener(onSpecialEventListener).create();
        Log.d("MultiCardPlayer", "start Play");
        AppMethodBeat.o(67962);
    }

    public void release() {
        AppMethodBeat.i(67969);
        if (this.player != null) {
            this.player.release();
            if (LogUtils.mIsDebug) {
                LogUtils.d("MultiCardPlayer", "release player");
            }
        }
        // Cleared even when already null, so later stop, switchVideo and getCurrentPosition calls
        // do nothing.
        this.player = null;
        AppMethodBeat.o(67969);
    }

    public void stop() {
        AppMethodBeat.i(67971);
        if (this.player != null) {
            this.player.stop();
            if (LogUtils.mIsDebug) {
                LogUtils.d("MultiCardPlayer", "stop player");
            }
        }
        AppMethodBeat.o(67971);
    }

    public void switchVideo(IVideo video, String albumInfo) {
        AppMethodBeat.i(67987);
        if (this.player != null) {
            this.player.switchVideo(video);
        }
        AppMethodBeat.o(67987);
    }

    /**
     * Returns -1 when no player is held, otherwise the player's own position.
     */
    public int getCurrentPosition() {
        AppMethodBeat.i(67988);
        if (this.player != null) {
            int currentPosition = this.player.getCurrentPosition();
            AppMethodBeat.o(67988);
            return currentPosition;
        }
        AppMethodBeat.o(67988);
        return -1;
    }
}
