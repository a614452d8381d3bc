package com.norlelor.video.app.player.business.shortvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.video.app.player.base.GalaPlayerView;
import com.norlelor.video.app.player.base.data.model.ErrorMiddlePageDataModel;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.app.player.framework.OnPlayCompletedCallback;
import com.norlelor.video.app.player.framework.Overlay;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerLoadingEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.OnViewModeChangeEvent;
import com.norlelor.video.app.player.framework.event.state.NormalState;
import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.event.OnSpecialEventListener;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.annotation.OverlayTag;
import com.norlelor.video.player.feature.ui.overlay.IShowController;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;
import com.norlelor.video.player.feature.ui.overlay.OverlayShowListener;
import com.norlelor.video.player.player.GalaVideoPlayer2;
import com.gitvvideo.letv.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loading screen of the immersive (up/down switching) players, short videos and the immersive
 * carousel. It covers the player from a load's begin to its end with the overlay background, the
 * loading video's first frame (or a placeholder bitmap) and a buffering hint that appears after
 * delayShowTime. Up and down keys switch videos (onSwitchVideo); a completed video is followed
 * through the completion callback (AUTO_PLAY_NEXT). A user switch marks the guide "used" under
 * getUsedFlagKey in "player_short_video_center_guide_used", which the home's immersive guide reads.
 * As a ShortVideoHost it is active while its loading screen shows.
 */
public abstract class AbsImmersivePlayLoadingOverlay extends Overlay implements ShortVideoHost, OverlayShowListener {
    private static final String GUIDE_STORAGE = "player_short_video_center_guide_used";
    private static final int FIRST_FRAME_CACHE_SIZE = 8;

    public enum SwitchVideoType {
        USER_PLAY_PREV,
        USER_PLAY_NEXT,
        AUTO_PLAY_NEXT
    }

    private final String logTag = "AbsImmersivePlayLoadingOverlay@" + Integer.toHexString(hashCode());
    protected final OverlayContext overlayContext;
    /** The Android context of the player's views (hides Overlay's context field). */
    protected final Context context;
    /** The player's source, the context of its pingbacks. */
    protected final SourceType pingbackContext;
    protected final OnSpecialEventListener specialEventListener;
    protected ImmersiveLoadingView loadingView;
    protected GalaVideoPlayer2 videoView;
    /** Milliseconds before the buffering hint shows on a loading screen. */
    protected long delayShowTime = 500;

    private IVideo loadingVideo;
    private boolean released;
    private boolean windowedSeen;
    private final Map<String, Bitmap> firstFrames = new LinkedHashMap<String, Bitmap>(FIRST_FRAME_CACHE_SIZE, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            return size() > FIRST_FRAME_CACHE_SIZE;
        }
    };

    private final OnPlayCompletedCallback completedCallback = new OnPlayCompletedCallback() {
        @Override
        public void onPlayCompleted(IVideo video) {
            LogUtils.d(logTag, "onPlayCompleted ", video);
            onSwitchVideo(SwitchVideoType.AUTO_PLAY_NEXT, !windowedSeen);
        }
    };

    private final EventReceiver<OnPlayerLoadingEvent> loadingReceiver = new EventReceiver<OnPlayerLoadingEvent>() {
        @Override
        public void onReceive(OnPlayerLoadingEvent event) {
            if (event.getState() == NormalState.BEGIN) {
                loadingVideo = event.getVideo();
                requestFirstFrameBitmap(loadingVideo);
                overlayContext.showOverlay(31, 0, null);
            } else if (event.getState() == NormalState.END && isAutoHideEnabled()) {
                hide();
            }
        }
    };

    private final EventReceiver<OnPlayerStateEvent> stateReceiver = new EventReceiver<OnPlayerStateEvent>() {
        @Override
        public void onReceive(OnPlayerStateEvent event) {
            boolean handled = false;
            switch (event.getState()) {
                case ON_STARTED:
                case ON_AD_STARTED:
                    handled = onPostPrepare(event);
                    // The neighbours' first frames are fetched ahead, so a switch shows them at once.
                    requestFirstFrameBitmap(getCurrentVideo());
                    requestFirstFrameBitmap(getPreviousVideo());
                    break;
                case ON_STOPPED:
                    handled = onPostStop(event);
                    break;
                case ON_AWAKE:
                    handled = onPostWakeUp(event);
                    break;
                case ON_ERROR:
                    handled = onPostError(event);
                    if (!handled) {
                        // The error page takes the screen.
                        hide();
                        handled = true;
                    }
                    break;
                default:
                    break;
            }
            if (!handled) {
                if (shouldShowOnStateEvent(event)) {
                    overlayContext.showOverlay(31, 0, null);
                } else if (shouldHideOnStateEvent(event)) {
                    hide();
                }
            }
        }
    };

    private final EventReceiver<OnViewModeChangeEvent> viewModeReceiver = new EventReceiver<OnViewModeChangeEvent>() {
        @Override
        public void onReceive(OnViewModeChangeEvent event) {
            if (event.getTo() != GalaPlayerViewMode.FULLSCREEN) {
                windowedSeen = true;
            }
            onViewModeChanged(event);
        }
    };

    public AbsImmersivePlayLoadingOverlay(OverlayContext overlayContext, Context context, OnSpecialEventListener specialEventListener) {
        super(overlayContext);
        this.overlayContext = overlayContext;
        this.context = context;
        this.specialEventListener = specialEventListener;
        this.pingbackContext = overlayContext.getVideoProvider().getSourceType();
        if (overlayContext.getRootView() instanceof GalaPlayerView) {
            this.videoView = ((GalaPlayerView) overlayContext.getRootView()).getVideoView();
        }
        overlayContext.register(this);
        OverlayManager.getInstance().register("KEY_IMMERSIVE_PLAY_LOADING", this);
        overlayContext.registerReceiver(OnPlayerLoadingEvent.class, loadingReceiver);
        overlayContext.registerReceiver(OnPlayerStateEvent.class, stateReceiver);
        overlayContext.registerStickyReceiver(OnViewModeChangeEvent.class, viewModeReceiver);
        overlayContext.getPlayerManager().setPlayCompletedCallback(completedCallback);
    }

    // ---- hooks of the immersive players ----

    /** The key of the "used" flag a user switch sets in player_short_video_center_guide_used. */
    protected abstract String getUsedFlagKey();

    /** The placeholder behind a loading video that has no first frame yet. */
    protected abstract Bitmap getLoadingBitmap();

    /** Plays the previous (up) video; true when the key is handled. */
    public abstract boolean onUpKey();

    /** Plays the next (down) video; true when the key is handled. */
    public abstract boolean onDownKey();

    /** Plays the next video after a completed one. */
    public abstract void autoPlayNext(boolean fromCompletion);

    /** Up was pressed on the first video: a tip when full screen is kept, else back to the window. */
    public abstract void onNoPreviousVideo(boolean keepFullScreen);

    /** Down was pressed on the last video. */
    public abstract void showNoNextVideoTip();

    protected Drawable getOverlayDrawable() {
        return null;
    }

    public boolean supportSwitchVideo() {
        return true;
    }

    public boolean isImmersiveMode() {
        return isFullScreen();
    }

    public boolean isNeedShow() {
        return !released && shouldShowLoading();
    }

    protected boolean shouldShowLoading() {
        return true;
    }

    /** Whether the loading screen hides itself when the load ends. */
    public boolean isAutoHideEnabled() {
        return true;
    }

    public boolean shouldShowOnStateEvent(OnPlayerStateEvent event) {
        return false;
    }

    public boolean shouldHideOnStateEvent(OnPlayerStateEvent event) {
        switch (event.getState()) {
            case ON_STARTED:
            case ON_AD_STARTED:
                return true;
            default:
                return false;
        }
    }

    /** A started (or ad started) video; true when handled here. */
    public boolean onPostPrepare(OnPlayerStateEvent event) {
        return false;
    }

    public boolean onPostStop(OnPlayerStateEvent event) {
        return false;
    }

    /** The player woke up (the activity is back). */
    public boolean onPostWakeUp(OnPlayerStateEvent event) {
        return false;
    }

    /** A play error; true when handled here (otherwise the loading screen gives way to the error). */
    public boolean onPostError(OnPlayerStateEvent event) {
        return false;
    }

    /** Leaving full screen outside immersive mode ends the loading screen. */
    public void onViewModeChanged(OnViewModeChangeEvent event) {
        if (!isImmersiveMode() && isLoadingVisible()) {
            hide();
        }
    }

    public boolean canSwitchUp() {
        return overlayContext.getVideoProvider().hasPrevious();
    }

    public boolean canSwitchDown() {
        return overlayContext.getVideoProvider().hasNext();
    }

    /** Whether a completed video has a next one to go on with. */
    public boolean hasNextAvailable() {
        return overlayContext.getVideoProvider().hasNext();
    }

    /** Before a switch: keep what the current video leaves behind and clear its pingback params. */
    public void onSaveAndClearBiParams() {
    }

    /** The key a first frame is kept under. */
    protected String buildVideoKey(IVideo video) {
        return video.getAlbumId() + "_" + video.getTvId();
    }

    /** Fetches the video's first frame and hands it to onFstFrmBitmapReady; nothing by default. */
    protected void requestFirstFrameBitmap(IVideo video) {
    }

    /** The video an up key plays. */
    public IVideo getCurrentVideo() {
        return overlayContext.getVideoProvider().getPrevious();
    }

    /** The video a down key plays. */
    public IVideo getPreviousVideo() {
        return overlayContext.getVideoProvider().getNext();
    }

    /** The programme the playing video belongs to. */
    public IVideo getRootVideo() {
        return overlayContext.getVideoProvider().getCurrent();
    }

    public IVideo getCurrentOrParentVideo() {
        return overlayContext.getVideoProvider().getCurrent();
    }

    public List<IVideo> getPlaylist2() {
        return overlayContext.getVideoProvider().getPlaylist();
    }

    // ---- shared behaviour ----

    /**
     * A switch asked for by the user (keys, or a move to full screen) or by a completed video.
     * Returns true when the switch (or its refusal with a tip) handled the key.
     */
    public boolean onSwitchVideo(SwitchVideoType type, boolean keepFullScreen) {
        LogUtils.d(logTag, "onSwitchVideo type=", type, " keepFullScreen=", keepFullScreen);
        switch (type) {
            case USER_PLAY_PREV:
                if (canSwitchUp()) {
                    onSaveAndClearBiParams();
                    markUsed();
                    return onUpKey();
                }
                // The shown seek bar (overlay 3) takes the key instead.
                if (overlayContext.isShowing(3)) {
                    return false;
                }
                onNoPreviousVideo(keepFullScreen);
                return true;
            case USER_PLAY_NEXT:
                if (canSwitchDown()) {
                    onSaveAndClearBiParams();
                    markUsed();
                    return onDownKey();
                }
                showNoNextVideoTip();
                return true;
            case AUTO_PLAY_NEXT:
                onSaveAndClearBiParams();
                autoPlayNext(hasNextAvailable());
                return true;
            default:
                return false;
        }
    }

    private void markUsed() {
        DataStorageManager.getKvStorage(GUIDE_STORAGE).putBoolean(getUsedFlagKey(), true);
    }

    protected boolean isFullScreen() {
        return overlayContext.getPlayerManager().getViewMode() == GalaPlayerViewMode.FULLSCREEN;
    }

    protected ErrorMiddlePageDataModel getErrorMiddlePageDataModel() {
        return overlayContext.getDataModel(ErrorMiddlePageDataModel.class);
    }

    /** The video of the running (or last) load, else the current one. */
    protected IVideo getLoadingVideo() {
        return loadingVideo != null ? loadingVideo : overlayContext.getVideoProvider().getCurrent();
    }

    /** A first frame arrived: kept, and shown at once when its video is the one loading. */
    protected void onFstFrmBitmapReady(IVideo video, Bitmap bitmap) {
        if (video == null || bitmap == null) {
            return;
        }
        String key = buildVideoKey(video);
        firstFrames.put(key, bitmap);
        IVideo loading = getLoadingVideo();
        if (loadingView != null && isLoadingVisible() && loading != null && key.equals(buildVideoKey(loading))) {
            loadingView.setImage(bitmap);
        }
    }

    protected boolean isLoadingVisible() {
        return loadingView != null && loadingView.getVisibility() == View.VISIBLE && loadingView.getParent() != null;
    }

    /** Puts the loading screen over the player for the loading video. */
    protected void showLoading() {
        if (loadingView == null) {
            loadingView = new ImmersiveLoadingView(context);
        }
        ViewGroup rootView = overlayContext.getRootView();
        if (loadingView.getParent() == null && rootView != null) {
            rootView.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        Drawable background = getOverlayDrawable();
        if (background != null) {
            loadingView.setBackground(background);
        } else {
            loadingView.setBackgroundColor(Color.BLACK);
        }
        IVideo loading = getLoadingVideo();
        Bitmap firstFrame = loading == null ? null : firstFrames.get(buildVideoKey(loading));
        loadingView.setImage(firstFrame != null ? firstFrame : getLoadingBitmap());
        loadingView.show(delayShowTime);
    }

    // ---- Overlay ----

    @Override
    protected void onShow2(int showType, Bundle bundle) {
        if (!isNeedShow()) {
            LogUtils.d(logTag, "onShow: not needed");
            return;
        }
        showLoading();
    }

    @Override
    protected void onShowDetailed(int hideType, Bundle bundle, boolean isFinalHide, int hideDelay) {
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    @Override
    protected IShowController.ViewStatus getViewStatus() {
        return isLoadingVisible() ? IShowController.ViewStatus.STATUS_SHOW : IShowController.ViewStatus.STATUS_HIDE;
    }

    @Override
    protected String getTagName(int showType) {
        return "IMMERSIVE_LOADING_VIEW";
    }

    /** The priority of the subclass's @OverlayTag. */
    @Override
    protected int getPriority(int showType) {
        OverlayTag overlayTag = getClass().getAnnotation(OverlayTag.class);
        return overlayTag == null ? -1 : overlayTag.priority();
    }

    @Override
    public boolean isNeedClear() {
        return false;
    }

    // ---- ShortVideoHost ----

    @Override
    public boolean isActive() {
        return isLoadingVisible();
    }

    // ---- keys ----

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        if (released || event.getAction() != KeyEvent.ACTION_DOWN || !supportSwitchVideo() || !isImmersiveMode()) {
            return false;
        }
        int keyCode = event.getKeyCode();
        return keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            return onSwitchVideo(SwitchVideoType.USER_PLAY_PREV, !windowedSeen);
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            return onSwitchVideo(SwitchVideoType.USER_PLAY_NEXT, !windowedSeen);
        }
        return false;
    }

    // ---- release ----

    public void release() {
        if (released) {
            return;
        }
        released = true;
        onRelease();
    }

    @Override
    protected void onRelease() {
        overlayContext.unregisterReceiver(OnPlayerLoadingEvent.class, loadingReceiver);
        overlayContext.unregisterReceiver(OnPlayerStateEvent.class, stateReceiver);
        overlayContext.unregisterReceiver(OnViewModeChangeEvent.class, viewModeReceiver);
        overlayContext.getPlayerManager().setPlayCompletedCallback(null);
        if (loadingView != null) {
            loadingView.hide();
            if (loadingView.getParent() instanceof ViewGroup) {
                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            }
        }
        firstFrames.clear();
    }

    /**
     * The loading screen: the background (set by the overlay), the first frame or placeholder over
     * it, and a buffering hint shown after a delay.
     */
    public static class ImmersiveLoadingView extends FrameLayout {
        private final ImageView imageView;
        private final TextView bufferingView;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable showBuffering = new Runnable() {
            @Override
            public void run() {
                bufferingView.setVisibility(View.VISIBLE);
            }
        };

        public ImmersiveLoadingView(Context context) {
            super(context);
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            bufferingView = new TextView(context);
            bufferingView.setText(R.string.player_immersive_loading_buffering);
            bufferingView.setTextColor(0xCCF8F8F8);
            bufferingView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.dimen_24dp));
            bufferingView.setVisibility(View.GONE);
            addView(bufferingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            setClickable(true);
        }

        public void setImage(Bitmap bitmap) {
            imageView.setImageBitmap(bitmap);
        }

        /** Shows the screen; the buffering hint follows after delayMillis. */
        public void show(long delayMillis) {
            setVisibility(View.VISIBLE);
            resetBufferingViewDelayShow(delayMillis);
        }

        public void hide() {
            handler.removeCallbacks(showBuffering);
            bufferingView.setVisibility(View.GONE);
            setVisibility(View.GONE);
        }

        public void hideBufferLoading() {
            handler.removeCallbacks(showBuffering);
            bufferingView.setVisibility(View.GONE);
        }

        /** Hides the buffering hint and shows it again after delayMillis. */
        public void resetBufferingViewDelayShow(long delayMillis) {
            hideBufferLoading();
            handler.postDelayed(showBuffering, delayMillis);
        }
    }
}
