/*
 * Builds and shows a bottom-left panel for the playing video, driven by three player event
 * streams. A start event stores the video, builds the views once, binds data and posts a show
 * message. Stop, completion, error and loading start hide the content, while loading end calls
 * tryShow. Views are built on first need by createViews, which must run before initViews and
 * initDataModel can use contentLayout. onShow2 attaches rootLayout to the context's root view,
 * then showContent decides content and guide visibility. The main-thread handler and the released
 * flag keep posted show messages from outliving the overlay.
 */
package com.norlelor.video.app.player.business.shortvideo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.Overlay;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerLoadingEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.OnViewModeChangeEvent;
import com.norlelor.video.app.player.framework.event.state.NormalState;
import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.annotation.OverlayTag;
import com.norlelor.video.player.feature.ui.overlay.IShowController;
import com.gitvvideo.letv.R;

/**
 * Info of the playing video at the bottom left of an immersive player (title, uploader ...), in
 * contentLayout, which the subclass fills (initViews) and binds for each started video
 * (onBindData). The content hides while a video loads and while the host's loading screen is up,
 * and comes back when the load ends (tryShow) or on message 1 (handleShow), which a start or a
 * view-mode change posts. Until the user has switched videos once (the flag getUsageKey in
 * player_short_video_center_guide_used, set by the loading overlay), a guide to the up/down keys
 * shows beside it.
 */
public abstract class AbsVideoInfoOverlay extends Overlay {
    /**
     * The handler checks for this value before calling handleShow; both the start receiver and the
     * view-mode receiver post it.
     */
    protected static final int MSG_SHOW = 1;
    private static final String GUIDE_STORAGE = "player_short_video_center_guide_used";

    /**
     * Subclasses may replace it in initTag, which the constructor calls before any receiver is
     * registered, so every logged event uses the final tag.
     */
    protected String tag = "player/AbsVideoInfoOverlay";
    protected final OverlayContext mOverlayContext;
    /** The loading screen this overlay gives way to; may be null. */
    protected final ShortVideoHost host;
    /**
     * Set on each start whose video and album are non-null, and never cleared here, so after a
     * stop it still holds the last video; the loading and view-mode receivers do nothing while it
     * is null.
     */
    protected IVideo currentVideo;
    /** A show is pending for the started video. */
    protected boolean needShow;
    /**
     * Built by createViews before initViews runs and null until the first start or show, which is
     * why showContent and hideContent check it.
     */
    protected LinearLayout contentLayout;
    /**
     * Bound to the main looper, so handleShow always runs on the UI thread, whatever thread
     * delivered the event that posted the message.
     */
    protected final Handler handler;
    /**
     * A full-size frame holding contentLayout at bottom left and guideView at bottom right; being
     * non-null also marks that createViews has already run.
     */
    private FrameLayout rootLayout;
    private TextView guideView;
    /**
     * Set by release and checked in handleMessage, so handleShow never runs once release has
     * begun.
     */
    private boolean released;

    private final EventReceiver<OnPlayerStateEvent> stateReceiver = new EventReceiver<OnPlayerStateEvent>() {
        @Override
        public void onReceive(OnPlayerStateEvent event) {
            switch (event.getState()) {
                case ON_STARTED:
                    // A start without a video or album is ignored entirely: currentVideo, the
                    // views and needShow keep their earlier values.
                    if (event.getVideo() == null || event.getVideo().getAlbum() == null) {
                        return;
                    }
                    currentVideo = event.getVideo();
                    // After the first start createViews returns at once, so later starts only
                    // rebind the same views through onBindData.
                    createViews();
                    onBindData();
                    // onShow2 clears this flag, so it stays true only while the show for this
                    // start has not happened yet.
                    needShow = true;
                    // Posted rather than called directly, so handleShow runs in a later main-loop
                    // turn instead of inside this event callback.
                    handler.sendEmptyMessage(MSG_SHOW);
                    break;
                case ON_COMPLETED:
                case ON_STOPPED:
                case ON_ERROR:
                    // Drops any pending show but hides only the content and guide; rootLayout
                    // stays attached and visible.
                    needShow = false;
                    hideContent();
                    break;
                default:
                    break;
            }
        }
    };

    private final EventReceiver<OnPlayerLoadingEvent> loadingReceiver = new EventReceiver<OnPlayerLoadingEvent>() {
        @Override
        public void onReceive(OnPlayerLoadingEvent event) {
            // Loading start always hides the content, while loading end retries showing only after
            // some video has started.
            if (event.getState() == NormalState.BEGIN) {
                hideContent();
            } else if (event.getState() == NormalState.END && currentVideo != null) {
                tryShow();
            }
        }
    };

    private final EventReceiver<OnViewModeChangeEvent> viewModeReceiver = new EventReceiver<OnViewModeChangeEvent>() {
        @Override
        public void onReceive(OnViewModeChangeEvent event) {
            // Every view-mode change re-runs handleShow once a video has started; this receiver is
            // registered with the sticky variant in the constructor.
            if (currentVideo != null) {
                handler.sendEmptyMessage(MSG_SHOW);
            }
        }
    };

    protected AbsVideoInfoOverlay(OverlayContext overlayContext, ShortVideoHost host) {
        // The order matters: initTag runs first, the handler exists before any receiver that posts
        // to it is registered, and only the view-mode receiver uses the sticky registration.
        super(overlayContext);
        this.mOverlayContext = overlayContext;
        this.host = host;
        initTag();
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_SHOW && !released) {
                    handleShow();
                }
            }
        };
        overlayContext.register(this);
        overlayContext.registerReceiver(OnPlayerStateEvent.class, stateReceiver);
        overlayContext.registerReceiver(OnPlayerLoadingEvent.class, loadingReceiver);
        overlayContext.registerStickyReceiver(OnViewModeChangeEvent.class, viewModeReceiver);
    }

    /**
     * Runs inside the superclass constructor, before the subclass's own field initialisers, so an
     * override must not depend on subclass fields.
     */
    protected abstract void initTag();

    /** Adds the overlay's views to contentLayout. */
    protected abstract void initViews();

    /**
     * Called once, from createViews, right after initViews has filled contentLayout.
     */
    protected abstract void initDataModel();

    /** Binds currentVideo to the views. */
    protected abstract void onBindData();

    /** Shows or hides the overlay for the player's state now. */
    protected abstract void handleShow();

    protected abstract boolean shouldShow();

    /**
     * Called when loading ends after a video has started; the subclass decides whether to show.
     */
    protected abstract void tryShow();

    /** The "used" flag of the up/down guide. */
    protected abstract String getUsageKey();

    private void createViews() {
        // Builds the view tree at most once per instance, on the first start or show, so a new
        // video reuses the same views.
        if (rootLayout != null) {
            return;
        }
        rootLayout = new FrameLayout(mOverlayContext.getContext());
        contentLayout = new LinearLayout(mOverlayContext.getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.BOTTOM);
        contentParams.leftMargin = ResourceUtil.getDimen(R.dimen.dimen_40dp);
        rootLayout.addView(contentLayout, contentParams);
        guideView = new TextView(mOverlayContext.getContext());
        guideView.setText(R.string.player_immersive_switch_guide);
        // The guide text is drawn in partly transparent white so it reads dimmer than the content.
        guideView.setTextColor(0x99FFFFFF);
        guideView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.dimen_22dp));
        FrameLayout.LayoutParams guideParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM);
        guideParams.rightMargin = ResourceUtil.getDimen(R.dimen.dimen_40dp);
        guideParams.bottomMargin = ResourceUtil.getDimen(R.dimen.dimen_48dp);
        rootLayout.addView(guideView, guideParams);
        // The subclass hooks run last, so they can add into contentLayout and can rely on
        // guideView already existing.
        initViews();
        initDataModel();
    }

    /** Shows the overlay (OverlayManager decides by priority). */
    protected void show() {
        show(0, null);
    }

    protected boolean isShowing() {
        // True only when the frame exists, is visible and has been given a parent by onShow2;
        // getViewStatus reports exactly this.
        return rootLayout != null && rootLayout.getVisibility() == View.VISIBLE && rootLayout.getParent() != null;
    }

    protected boolean isContentVisible() {
        return contentLayout != null && contentLayout.getVisibility() == View.VISIBLE;
    }

    protected void showContent() {
        // Does nothing before the views exist or while the host's loading screen is active, so
        // content never shows over that screen.
        if (contentLayout == null || (host != null && host.isActive())) {
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);
        // A missing key reads as false, so the guide shows until the flag is stored as true. It is
        // read on every call, so once set, the guide stays hidden from the next show on.
        boolean used = DataStorageManager.getKvStorage(GUIDE_STORAGE).getBoolean(getUsageKey(), false);
        guideView.setVisibility(used ? View.GONE : View.VISIBLE);
    }

    protected void hideContent() {
        // Hides only the children; rootLayout keeps its visibility and parent, so showContent can
        // bring the content back without another show.
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
            guideView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onShow2(int showType, Bundle bundle) {
        LogUtils.d(tag, "onShow type=", showType);
        // Builds the views here too, in case a show arrives before any start event has done so.
        createViews();
        ViewGroup rootView = mOverlayContext.getRootView();
        // The frame is attached only on the first show that finds a root view; with a null root it
        // stays detached, and isShowing stays false even though the frame is set visible.
        if (rootLayout.getParent() == null && rootView != null) {
            rootView.addView(rootLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        rootLayout.setVisibility(View.VISIBLE);
        // Cleared before showContent, even when showContent then returns early because the host is
        // active.
        needShow = false;
        showContent();
    }

    @Override
    protected void onShowDetailed(int hideType, Bundle bundle, boolean isFinalHide, int hideDelay) {
        LogUtils.d(tag, "onHide type=", hideType);
        // Only hides the frame; it stays attached and contentLayout's own visibility is untouched,
        // so the next onShow2 shows the frame again.
        if (rootLayout != null) {
            rootLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected IShowController.ViewStatus getViewStatus() {
        return isShowing() ? IShowController.ViewStatus.STATUS_SHOW : IShowController.ViewStatus.STATUS_HIDE;
    }

    @Override
    protected String getTagName(int showType) {
        // Returns the same tag name for every show type.
        return "SHORT_VIDEO_INFO_VIEW";
    }

    /** The priority of the subclass's @OverlayTag. */
    @Override
    protected int getPriority(int showType) {
        OverlayTag overlayTag = getClass().getAnnotation(OverlayTag.class);
        // Looked up on the runtime class, so a subclass without @OverlayTag gets -1.
        return overlayTag == null ? -1 : overlayTag.priority();
    }

    public void release() {
        // released is set first so that no message can run handleShow. Pending messages are then
        // dropped, the three receivers are unregistered, and the frame is detached if it has a
        // parent.
        released = true;
        handler.removeCallbacksAndMessages(null);
        mOverlayContext.unregisterReceiver(OnPlayerStateEvent.class, stateReceiver);
        mOverlayContext.unregisterReceiver(OnPlayerLoadingEvent.class, loadingReceiver);
        mOverlayContext.unregisterReceiver(OnViewModeChangeEvent.class, viewModeReceiver);
        if (rootLayout != null && rootLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
        }
    }
}
