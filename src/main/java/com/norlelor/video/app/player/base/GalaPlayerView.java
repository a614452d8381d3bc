/*
 * Builds the player's container view. At construction it adds a full-size render surface from a
 * new GalaVideoPlayer2 and a hidden bottom background panel; the buffering, loading, menu and
 * title views are created and added only on the first call to their getters. Every child this
 * class adds, except the loading view, carries a z-order name under the tag key set in
 * initRenderView, for the PlayerViewZOrders installed in init. showBg and hideBg resize and
 * animate the background and share the isBackgroundShown flag, which lets a later show override a
 * hide whose animation is still running. Touch events go to an optional PlayerViewTouchHandler,
 * and layout-param changes notify one optional listener.
 */
package com.norlelor.video.app.player.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.IVideoOverlay;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.video.app.player.business.controller.touch.PlayerViewTouchHandler;
import com.norlelor.video.app.player.business.controller.widget.views.LoadingView;
import com.norlelor.video.app.player.common.PlayerUiConfig;
import com.norlelor.video.app.player.common.PlayerViewZOrders;
import com.norlelor.video.app.player.common.widget.BufferingView;
import com.norlelor.video.app.player.framework.playerpingback.PlayerPingbackUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.performance.api.PerformanceInterfaceProvider;
import com.norlelor.video.player.player.GalaVideoPlayer2;
import com.norlelor.video.player.ui.zorder.ZOrderFrameLayout;
import com.gitvvideo.letv.R;

public class GalaPlayerView extends ZOrderFrameLayout implements IVideoOverlay {
    private Bundle bundle;
    private Context context;
    /**
     * Set true by showBg and false by hideBg, and read in hideBg's animation-end callback to
     * decide whether the panel may still go GONE.
     */
    private boolean isBackgroundShown;
    private View menuView;
    private LoadingView loadingView;
    private View backgroundView;
    /**
     * Holds at most one listener; registering replaces the previous one and unregistering clears
     * it.
     */
    private LayoutChangeListener layoutChangeListener;
    private GalaVideoPlayer2 videoView;
    private BufferingView bufferView;
    private View titleView;
    /**
     * Optional; while it is null, onTouchEvent returns false for every event.
     */
    private PlayerViewTouchHandler playerViewTouchHandler;

    public interface LayoutChangeListener {
        void onLayoutChanged();
    }

    public GalaPlayerView(Context context, Bundle bundle) {
        super(context);
        AppMethodBeat.i(85014);
        this.isBackgroundShown = false;
        init(context, bundle);
        AppMethodBeat.o(85014);
    }

    public GalaPlayerView(Context context, AttributeSet attributeSet, boolean z, Bundle bundle) {
        super(context, attributeSet);
        AppMethodBeat.i(85015);
        this.isBackgroundShown = false;
        init(context, bundle);
        AppMethodBeat.o(85015);
    }

    public GalaPlayerView(Context context, AttributeSet attributeSet, int defStyleAttr, boolean z, Bundle bundle) {
        super(context, attributeSet, defStyleAttr);
        AppMethodBeat.i(85016);
        this.isBackgroundShown = false;
        init(context, bundle);
        AppMethodBeat.o(85016);
    }

    private void initRenderView(Bundle bundle) {
        AppMethodBeat.i(85017);
        LogUtils.i("Player/Ui/GalaPlayerView", "GalaRenderView");
        // Each call creates a new player and adds its surface as a further child. It runs from
        // init, and from getVideoView only when videoView is null.
        this.videoView = new GalaVideoPlayer2(this.context);
        View renderSurfaceView = this.videoView.getRenderSurfaceView();
        PlayerPingbackUtils.makePingbackPlywint(bundle);
        renderSurfaceView.setId(R.id.movie_video_view);
        // 2131204505 is the view tag key that holds the z-order name
        renderSurfaceView.setTag(2131204505, "zorder_tag_base_play_view");
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(renderSurfaceView, layoutParams);
        AppMethodBeat.o(85017);
    }

    /**
     * Called by every constructor. context and bundle are stored before initRenderView runs,
     * because that method builds the player from this.context, and the z-orders are installed
     * before any child is added. Each call adds another render surface and background panel.
     */
    public void init(Context context, Bundle bundle) {
        AppMethodBeat.i(85018);
        LogUtils.i("Player/Ui/GalaPlayerView", "gala player view init");
        setZOrders(new PlayerViewZOrders());
        this.context = context;
        setId(R.id.gala_player_view);
        this.bundle = bundle;
        initRenderView(bundle);
        initBackground();
        // The black background shows wherever no child covers the view.
        setBackgroundColor(Color.BLACK);
        AppMethodBeat.o(85018);
    }

    /**
     * Built on the first call: hidden, wrap-content and centered. Later calls return the same
     * view.
     */
    public BufferingView getBufferView() {
        AppMethodBeat.i(85019);
        if (this.bufferView == null) {
            this.bufferView = new BufferingView(this.context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            this.bufferView.setVisibility(View.GONE);
            layoutParams.gravity = Gravity.CENTER;
            this.bufferView.setTag(2131204505, "zorder_tag_trunk_buffer");
            addView(this.bufferView, layoutParams);
        }
        BufferingView bufferingView = this.bufferView;
        AppMethodBeat.o(85019);
        return bufferingView;
    }

    /**
     * The listener runs before super.setLayoutParams, so inside onLayoutChanged getLayoutParams()
     * still returns the old params. A null argument throws NullPointerException in the log call.
     */
    @Override // android.view.View
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        AppMethodBeat.i(85020);
        LogUtils.d("Player/Ui/GalaPlayerView", "GalaPlayerView setLayoutParams ", Integer.valueOf(layoutParams.width), "x", Integer.valueOf(layoutParams.height));
        LayoutChangeListener layoutChangeListener = this.layoutChangeListener;
        if (layoutChangeListener != null) {
            layoutChangeListener.onLayoutChanged();
        }
        super.setLayoutParams(layoutParams);
        AppMethodBeat.o(85020);
    }

    /**
     * Only adds logging; the platform handles the visibility change itself.
     */
    @Override // android.view.View
    public void setVisibility(int visibility) {
        AppMethodBeat.i(85021);
        LogUtils.d("Player/Ui/GalaPlayerView", "GalaPlayerView setVisibility ", Integer.valueOf(visibility));
        super.setVisibility(visibility);
        AppMethodBeat.o(85021);
    }

    /**
     * Synchronized on this view, unlike the other lazy getters. The loading view is full-size,
     * hidden, and added without a z-order tag.
     */
    public synchronized LoadingView getLoadingView() {
        LoadingView loadingView;
        AppMethodBeat.i(85022);
        if (this.loadingView == null) {
            this.loadingView = new LoadingView(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            this.loadingView.setVisibility(View.GONE);
            addView(this.loadingView, layoutParams);
            // The config is read only when the view is first built, so a later change to it leaves
            // an existing loading view as it is.
            if (PlayerUiConfig.isSwitchAlphaLoadingEnabled()) {
                this.loadingView.setSwitchAlphaLoadingNum(2);
            }
        }
        loadingView = this.loadingView;
        AppMethodBeat.o(85022);
        return loadingView;
    }

    public View getMenuView() {
        AppMethodBeat.i(85023);
        if (this.menuView == null) {
            // Inflating with this as the root, but with attachToRoot false, gives the layout's
            // root FrameLayout params from its XML attributes; addView then attaches it with those
            // params.
            this.menuView = LayoutInflater.from(this.context).inflate(R.layout.player_menu_waterfall, this, false);
            this.menuView.setTag(2131204505, "zorder_tag_trunk_menu_panel");
            addView(this.menuView);
        }
        View view = this.menuView;
        AppMethodBeat.o(85023);
        return view;
    }

    public View getTitleView() {
        AppMethodBeat.i(85024);
        if (this.titleView == null) {
            this.titleView = LayoutInflater.from(this.context).inflate(R.layout.player_title_layout, this, false);
            this.titleView.setTag(2131204505, "zorder_tag_trunk_title");
            addView(this.titleView);
        }
        View view = this.titleView;
        AppMethodBeat.o(85024);
        return view;
    }

    /**
     * init already sets videoView, so this rebuilds only when it is null, reusing the bundle
     * stored in init.
     */
    public GalaVideoPlayer2 getVideoView() {
        AppMethodBeat.i(85025);
        if (this.videoView == null) {
            initRenderView(this.bundle);
        }
        GalaVideoPlayer2 player = this.videoView;
        AppMethodBeat.o(85025);
        return player;
    }

    @Override // com.norlelor.sdk.player.IVideoOverlay
    public View getVideoSurfaceView() {
        AppMethodBeat.i(85026);
        // Unlike getVideoView, this does not rebuild a missing player.
        View renderSurfaceView = this.videoView.getRenderSurfaceView();
        AppMethodBeat.o(85026);
        return renderSurfaceView;
    }

    /**
     * Empty, so a screen-mode change leaves this view under its current parent.
     */
    @Override // com.norlelor.sdk.player.IVideoOverlay
    public void changeParent(ViewGroup viewGroup, ScreenMode screenMode) {
    }

    /**
     * The overlay's frame layout is this player view itself.
     */
    @Override // com.norlelor.sdk.player.IVideoOverlay
    public FrameLayout getVideoFrameLayout() {
        return this;
    }

    public int getBackgroundHeight() {
        AppMethodBeat.i(85027);
        View view = this.backgroundView;
        if (view == null) {
            AppMethodBeat.o(85027);
            return 0;
        }
        // Reads the height from the layout params, which is the value last set by showBg or
        // hideBg, or otherwise the 560dp default in pixels. It is not the measured height.
        int height = ((FrameLayout.LayoutParams) view.getLayoutParams()).height;
        AppMethodBeat.o(85027);
        return height;
    }

    /**
     * Full-width panel aligned to the bottom, 560dp tall by default, and GONE until showBg is
     * called.
     */
    private void initBackground() {
        AppMethodBeat.i(85028);
        this.backgroundView = new View(this.context);
        this.backgroundView.setTag(2131204505, "zorder_tag_trunk_bg");
        // Not focusable, so key navigation passes over the panel.
        this.backgroundView.setFocusable(false);
        this.backgroundView.setVisibility(View.GONE);
        this.backgroundView.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.player_seekbar_background));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ResourceUtil.getDimen(R.dimen.dimen_560dp));
        layoutParams.gravity = Gravity.BOTTOM;
        addView(this.backgroundView, layoutParams);
        AppMethodBeat.o(85028);
    }

    /**
     * Sets the height to height pixels and shows the background. If duration is non-zero, it
     * slides up over duration ms from offset times its own height below (offset = 1.0 starts fully
     * off the bottom edge). A zero duration, or a device without animation support, shows it at
     * once.
     */
    public void showBg(int height, int duration, float offset, final String callFrom, Interpolator interpolator) {
        AppMethodBeat.i(85029);
        LogUtils.d("Player/Ui/GalaPlayerView", "showBg() callFrom:", callFrom);
        this.isBackgroundShown = true;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.backgroundView.getLayoutParams();
        // The params are reassigned only when the height changes, which avoids a relayout when the
        // same height is passed again.
        if (layoutParams.height != height) {
            layoutParams.height = height;
            this.backgroundView.setLayoutParams(layoutParams);
        }
        // Clears any running hide animation first. isBackgroundShown is already true, so if
        // clearing fires the hide's end callback, that callback leaves the panel visible.
        this.backgroundView.clearAnimation();
        if (duration == 0 || !PerformanceInterfaceProvider.getPerformanceConfiguration().isSupportAnimation()) {
            this.backgroundView.setVisibility(View.VISIBLE);
        } else {
            // x stays at 0, and y moves from offset times the view height to 0.
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, offset, Animation.RELATIVE_TO_SELF, 0.0f);
            // Example: duration 300 and offset 0.5 on a 560px panel start it 280px lower and slide
            // it up into place over 300 ms.
            translateAnimation.setDuration(duration);
            // A null interpolator keeps the animation's default.
            if (interpolator != null) {
                translateAnimation.setInterpolator(interpolator);
            }
            this.backgroundView.startAnimation(translateAnimation);
            this.backgroundView.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(85029);
    }

    /**
     * Same as the full form, with the default interpolator.
     */
    public void showBg(int height, int duration, float offset, String callFrom) {
        AppMethodBeat.i(85030);
        showBg(height, duration, offset, callFrom, null);
        AppMethodBeat.o(85030);
    }

    /**
     * Slides down without a fade, with the default interpolator.
     */
    public void hideBg(int height, int duration, float offset, String callFrom) {
        AppMethodBeat.i(85031);
        hideBg(height, duration, offset, callFrom, null);
        AppMethodBeat.o(85031);
    }

    /**
     * Mirror of showBg: slides down by offset of its own height and, when fade is true, also fades to
     * transparent. Without animation the view goes GONE at once. With animation it is hidden only
     * in onAnimationEnd.
     */
    public void hideBg(int height, int duration, float offset, final String str, boolean fade, Interpolator interpolator) {
        AppMethodBeat.i(85032);
        LogUtils.d("Player/Ui/GalaPlayerView", "hideBg() callFrom:", str);
        // shareInterpolator is true, so an interpolator set on the set drives both the slide and
        // the fade; setDuration on the set likewise times both children.
        AnimationSet animationSet = new AnimationSet(true);
        // Cleared before the animation starts, so onAnimationEnd sees false unless showBg is
        // called in between.
        this.isBackgroundShown = false;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.backgroundView.getLayoutParams();
        if (layoutParams.height != height) {
            layoutParams.height = height;
            this.backgroundView.setLayoutParams(layoutParams);
        }
        this.backgroundView.clearAnimation();
        if (duration == 0 || !PerformanceInterfaceProvider.getPerformanceConfiguration().isSupportAnimation()) {
            this.backgroundView.setVisibility(View.GONE);
        } else {
            // y moves from 0 to offset times the panel height; for example, offset 1.0 on a 560px
            // bottom-aligned panel ends 560px lower, past the bottom edge.
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, offset);
            // With fade false no alpha animation is made, so the set holds only the slide.
            AlphaAnimation alphaAnimation = fade ? new AlphaAnimation(1.0f, 0.0f) : null;
            animationSet.setDuration(duration);
            animationSet.addAnimation(translateAnimation);
            if (fade) {
                animationSet.addAnimation(alphaAnimation);
            }
            if (interpolator != null) {
                animationSet.setInterpolator(interpolator);
            }
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationRepeat(Animation animation) {
                }

                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationStart(Animation animation) {
                }

                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationEnd(Animation animation) {
                    AppMethodBeat.i(65062);
                    LogUtils.d("Player/Ui/GalaPlayerView", "hideBg() onAnimationEnd() isBackgroundShown:", Boolean.valueOf(GalaPlayerView.this.isBackgroundShown), "; callFrom:", str);
                    // A showBg during the animation sets the flag true, and the panel then stays
                    // visible instead of going GONE.
                    if (!GalaPlayerView.this.isBackgroundShown) {
                        GalaPlayerView.this.backgroundView.setVisibility(View.GONE);
                    }
                    AppMethodBeat.o(65062);
                }
            });
            this.backgroundView.startAnimation(animationSet);
        }
        AppMethodBeat.o(85032);
    }

    /**
     * Same as the full form, without a fade.
     */
    public void hideBg(int height, int duration, float offset, String callFrom, Interpolator interpolator) {
        AppMethodBeat.i(85033);
        hideBg(height, duration, offset, callFrom, false, interpolator);
        AppMethodBeat.o(85033);
    }

    public void setPlayerViewTouchHandler(PlayerViewTouchHandler playerViewTouchHandler) {
        this.playerViewTouchHandler = playerViewTouchHandler;
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        AppMethodBeat.i(85034);
        LogUtils.d("Player/Ui/GalaPlayerView", "onTouchEvent mPlayerViewTouchHandler = ", this.playerViewTouchHandler);
        PlayerViewTouchHandler playerViewTouchHandler = this.playerViewTouchHandler;
        if (playerViewTouchHandler != null) {
            // 1: not handled, 2: default view handling, 3: consumed
            int result = playerViewTouchHandler.onTouchEvent(motionEvent);
            if (result == 1) {
                AppMethodBeat.o(85034);
                return false;
            } else if (result == 2) {
                boolean handled = super.onTouchEvent(motionEvent);
                AppMethodBeat.o(85034);
                return handled;
            } else if (result == 3) {
                AppMethodBeat.o(85034);
                return true;
            }
        }
        // A missing handler, or any result other than 1, 2 or 3, falls through to return false.
        AppMethodBeat.o(85034);
        return false;
    }

    /**
     * Only one listener is kept, so this replaces any set earlier.
     */
    public void registerLayoutChangeListener(LayoutChangeListener layoutChangeListener) {
        this.layoutChangeListener = layoutChangeListener;
    }

    public void unregisterLayoutChangeListener() {
        this.layoutChangeListener = null;
    }
}
