/*
 * Holds one process-wide manager that builds a business video player through the player SDK,
 * prepares the container view it plays in, and preloads albums. createPlayer takes a PlayerParams
 * and finds or inflates a container when none is given. It rounds and clips a RoundedFrameLayout
 * container, clears the container, builds the player and then lays a bottom shade view over it.
 * The last player built is kept for getPlayer. preloadAlbums preloads at once when the SDK is
 * ready, and otherwise initializes the SDK first and preloads from its success callback. Container
 * lookup goes through view stubs in the Activity layout, so it needs an Activity context.
 */
package com.norlelor.video.app.epg.home.component.play;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.app.player.api.PlayerSdkInitCallback;
import com.norlelor.video.app.player.api.PlayerSdkInitHelper;
import com.norlelor.video.app.player.interfaces.preload.PreloadParameter;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.RoundedFrameLayout;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;
import com.norlelor.video.lib.share.sdk.player.params.PlayerWindowParams;
import com.norlelor.video.lib.share.uikit2.theme.ThemeProvider;
import com.gitvvideo.letv.R;

import java.util.Collections;

public class BusinessPlayerManager {
    /**
     * Last value createPlayer stored once its checks passed, which can be null if the builder
     * returned null; it is overwritten by each such call and never released by this class.
     */
    private IGalaVideoPlayer player;

    /**
     * Static bridge that lets the anonymous init callback in preloadAlbums reach the private
     * preload2.
     */
    static void callPreload2(BusinessPlayerManager manager, Album album, int level) {
        AppMethodBeat.i(12903);
        manager.preload2(album, level);
        AppMethodBeat.o(12903);
    }

    /**
     * INSTANCE is built when this holder class is first loaded, which is on the first getInstance
     * call, so creation is lazy and the JVM class-initialization lock makes it happen once.
     */
    private static class SingletonHolder {
        private static final BusinessPlayerManager INSTANCE;

        static {
            AppMethodBeat.i(18950);
            INSTANCE = new BusinessPlayerManager();
            AppMethodBeat.o(18950);
        }
    }

    public static BusinessPlayerManager getInstance() {
        AppMethodBeat.i(12831);
        BusinessPlayerManager instance = SingletonHolder.INSTANCE;
        AppMethodBeat.o(12831);
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get a manager.
     */
    private BusinessPlayerManager() {
    }

    /**
     * Forwards straight to the SDK; showUI is passed on unchanged, and preloadAlbums passes false.
     */
    public void initPlayerSdk(Context context, PlayerSdkInitCallback callback, boolean showUI) {
        AppMethodBeat.i(12845);
        PlayerInterfaceProvider.getPlayerSdk().initialize(context, callback, showUI);
        AppMethodBeat.o(12845);
    }

    public boolean isPlayerSdkInitialized() {
        AppMethodBeat.i(12851);
        boolean result = PlayerInterfaceProvider.getPlayerSdk().isInitialized();
        AppMethodBeat.o(12851);
        return result;
    }

    /**
     * Returns null without touching any view when params is null, when called off the main thread,
     * or when no context or container can be had; every trace entry is matched by an exit call
     * before each return.
     */
    public IGalaVideoPlayer createPlayer(PlayerParams params, ViewGroup playContainer) {
        AppMethodBeat.i(12858);
        if (params == null) {
            LogUtils.w("BusinessPlayer", "createPlayer, params is null");
            AppMethodBeat.o(12858);
            return null;
        } else if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            LogUtils.w("BusinessPlayer", "createPlayer, current is not main thread");
            AppMethodBeat.o(12858);
            return null;
        } else {
            Context context = params.getContext();
            if (playContainer == null) {
                // With no container passed in, params.isEnabled() picks the bottom slot (true) or
                // the top slot (false) of the Activity layout.
                playContainer = createPlayContainer(context, params.isEnabled());
            }
            if (context == null || playContainer == null) {
                LogUtils.w("BusinessPlayer", "createPlayer, context or playContainer is null");
                AppMethodBeat.o(12858);
                return null;
            }
            // Radius, round mode and clipping apply only to a RoundedFrameLayout; other containers
            // are used as they are.
            if (playContainer instanceof RoundedFrameLayout) {
                RoundedFrameLayout roundContainer = (RoundedFrameLayout) playContainer;
                roundContainer.setRadius(params.getRadius());
                roundContainer.setRoundMode(params.getRoundMode());
                roundContainer.setNeedRounded(true);
                PlayerWindowParams windowParams = params.getWindowParams();
                if (windowParams != null) {
                    ViewGroup.LayoutParams layoutParams = windowParams.getWindowLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                        // The clip rect spans the window's margins plus its size, e.g. leftMargin
                        // 40, topMargin 20, width 640 and height 360 give RectF(40, 20, 680, 380).
                        roundContainer.setClipRoundRect(new RectF(marginParams.leftMargin, marginParams.topMargin, marginParams.leftMargin + marginParams.width, marginParams.topMargin + marginParams.height));
                    }
                }
            }
            playContainer.setVisibility(params.getVisibility());
            // Drops earlier children, such as an earlier player's views and shade layer, before
            // the new player is attached.
            playContainer.removeAllViews();
            // Every option and listener from params is handed to the builder for its source type
            // as it is, null values included.
            IGalaVideoPlayer videoPlayer = PlayerInterfaceProvider.getPlayerSdk().getGalaVideoPlayerBuilder(params.getSourceType()).setContext(context).setPlayContainer(playContainer).setBundle(params.getBundle()).setOnPlayerStateChangedListener(params.getStateListener()).setPlayerWindowParams(params.getWindowParams()).setWindowZoomRatio(params.getZoomRatio()).setMultiEventHelper(params.getMultiEventHelper()).setOnSpecialEventListener(params.getSpecialEventListener()).setDataListener(params.getDataListener()).setExitFullScreenListener(params.getEventListener()).setOnInteractBlockPredictionListener(params.getInteractBlockListener()).setInteractMediaPlayListener(params.getEventHandler()).setOnPlayTimeArrivalListener(params.getArrivalTime(), params.getPlayTimeListener()).create();
            if (videoPlayer != null) {
                // The shade is added only when a player was built; as a later child it is drawn
                // above children already in the container.
                addFloatShadeView(context, playContainer, params);
            }
            // Stored even when null, so getPlayer then reports no player.
            this.player = videoPlayer;
            AppMethodBeat.o(12858);
            return videoPlayer;
        }
    }

    /**
     * Adds a bottom-aligned shade strip of floatShadeHeight pixels over the player window. It
     * skips the strip when window params are missing, the height is 0 or less, the name is empty,
     * the mode is fullscreen, the layout params lack margins, or the window is shorter than the
     * strip; e.g. window height 360 with a shade of 120 passes, while a shade of 400 is skipped.
     */
    private void addFloatShadeView(Context context, ViewGroup playContainer, PlayerParams params) {
        AppMethodBeat.i(12865);
        PlayerWindowParams windowParams = params.getWindowParams();
        int hight = params.getFloatShadeHeight();
        String resName = params.getFloatShadeRes();
        if (windowParams == null || hight <= 0 || TextUtils.isEmpty(resName)) {
            LogUtils.w("BusinessPlayer", "addFloatShadeView, playerWindowParams is null || floatShadeHight <= 0 || floatShadeRes is empty");
            AppMethodBeat.o(12865);
            return;
        }
        ScreenMode screenMode = windowParams.getScreenMode();
        ViewGroup.LayoutParams playerLayoutParams = windowParams.getLayoutParams();
        if (screenMode == ScreenMode.FULLSCREEN || !(playerLayoutParams instanceof ViewGroup.MarginLayoutParams)) {
            LogUtils.w("BusinessPlayer", "addFloatShadeView, screenMode is FULLSCREEN || playerLayoutParams is not margin");
            AppMethodBeat.o(12865);
            return;
        }
        if (playerLayoutParams.height < hight) {
            LogUtils.w("BusinessPlayer", "addFloatShadeView, player container height < floatShadeHeight");
            AppMethodBeat.o(12865);
            return;
        }
        // Resolves the shade drawable by name through the theme provider; a null result means no
        // shade is added.
        Drawable backgroudDrawable = ThemeProvider.getInstance().getDrawable(resName, "", false);
        if (backgroudDrawable == null) {
            LogUtils.w("BusinessPlayer", "addFloatShadeView, drawable is null");
            AppMethodBeat.o(12865);
            return;
        }
        // The strip is as wide as the player window and hight pixels tall.
        RelativeLayout.LayoutParams backgroudParams = new RelativeLayout.LayoutParams(playerLayoutParams.width, hight);
        // 12 is RelativeLayout.ALIGN_PARENT_BOTTOM
        backgroudParams.addRule(12);
        View backgroudView = new View(context);
        backgroudView.setBackgroundDrawable(backgroudDrawable);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        // The wrapper takes the player's own layout params, so it covers the player area and the
        // bottom rule pins the strip to the player's bottom edge.
        playContainer.addView(relativeLayout, playerLayoutParams);
        relativeLayout.addView(backgroudView, backgroudParams);
        AppMethodBeat.o(12865);
    }

    /**
     * Returns the player kept by the last createPlayer call, or null before any call.
     */
    public IGalaVideoPlayer getPlayer() {
        return this.player;
    }

    /**
     * Does nothing for a null album or context; the album is preloaded alone, at the given level.
     */
    public void preloadAlbums(final Context context, final Album album, final int preloadSize) {
        AppMethodBeat.i(12874);
        if (album == null || context == null) {
            LogUtils.w("BusinessPlayer", "preloadAlbums, album or context is null");
            AppMethodBeat.o(12874);
            return;
        }
        LogUtils.i("BusinessPlayer", "preloadAlbums, isPlayerAlready=", Boolean.valueOf(isPlayerSdkInitialized()));
        if (isPlayerSdkInitialized()) {
            preload2(album, preloadSize);
        } else {
            // SDK not ready: it is initialized without UI and preloading runs from onSuccess, so
            // it can happen after this method returns; the callback binds itself to the init
            // helper while loading and unbinds when canceled.
            initPlayerSdk(context, new PlayerSdkInitCallback() {
                @Override
                public void onSuccess() {
                    AppMethodBeat.i(27916);
                    BusinessPlayerManager.callPreload2(BusinessPlayerManager.this, album, preloadSize);
                    AppMethodBeat.o(27916);
                }

                @Override
                public void onCanceled() {
                    PlayerSdkInitHelper.unbindInitCallback(this);
                }

                @Override
                public void onLoading() {
                    PlayerSdkInitHelper.bindInitCallback(this);
                }
            }, false);
        }
        AppMethodBeat.o(12874);
    }

    /**
     * The container is the player view's direct parent; a null player or player view gives null.
     */
    public ViewGroup getPlayContainer(IGalaVideoPlayer videoPlayer) {
        AppMethodBeat.i(12879);
        if (videoPlayer == null) {
            LogUtils.i("BusinessPlayer", "getPlayContainer, videoPlayer is null");
            AppMethodBeat.o(12879);
            return null;
        }
        View playerView = videoPlayer.getPlayerView();
        if (playerView == null) {
            LogUtils.i("BusinessPlayer", "getPlayContainer, playerView is null");
            AppMethodBeat.o(12879);
            return null;
        }
        ViewGroup viewGroup = (ViewGroup) playerView.getParent();
        AppMethodBeat.o(12879);
        return viewGroup;
    }

    /**
     * The stub is looked up first. The first call inflates it and returns the inflated root, and
     * later calls, with the stub gone from the hierarchy, find the container by its own id. A
     * non-Activity context gives null.
     */
    public ViewGroup createPlayContainer(Context context, boolean isBottom) {
        AppMethodBeat.i(12883);
        LogUtils.i("BusinessPlayer", "createPlayContainer, context=", context);
        if (context == null) {
            AppMethodBeat.o(12883);
            return null;
        }
        ViewGroup viewGroup = null;
        if (context instanceof Activity) {
            int stubResourceId;
            int containerResourceId;
            if (isBottom) {
                stubResourceId = R.id.epg_business_play_window_bottom;
                containerResourceId = R.id.fl_business_play_window_bottom;
            } else {
                stubResourceId = R.id.epg_business_play_window_top;
                containerResourceId = R.id.fl_business_play_window_top;
            }
            ViewStub stub = (ViewStub) ((Activity) context).findViewById(stubResourceId);
            if (stub == null) {
                viewGroup = (ViewGroup) ((Activity) context).findViewById(containerResourceId);
            } else {
                viewGroup = (ViewGroup) stub.inflate();
            }
        }
        AppMethodBeat.o(12883);
        return viewGroup;
    }

    /**
     * Goes through createPlayContainer, so the first call may inflate the stub as a side effect;
     * it returns that container's parent.
     */
    public ViewGroup getPlayContainerParent(Context context, boolean isBottom) {
        AppMethodBeat.i(12889);
        ViewGroup playContainer = createPlayContainer(context, isBottom);
        if (playContainer == null) {
            AppMethodBeat.o(12889);
            return null;
        }
        ViewGroup viewGroup = (ViewGroup) playContainer.getParent();
        AppMethodBeat.o(12889);
        return viewGroup;
    }

    /**
     * The album is both the current album and the only entry of the album list, and level is
     * passed as the preload level.
     */
    private void preload2(Album album, int level) {
        AppMethodBeat.i(12894);
        PreloadParameter parameter = PlayerInterfaceProvider.getPlayUtil().createPreloadParameterBuilder().init().setLevel(level).setAlbumList(Collections.singletonList(album)).setAlbum(album).build();
        PlayerInterfaceProvider.getPlayerSdk().preload(parameter);
        AppMethodBeat.o(12894);
    }
}
