/*
 * Draws a thin progress bar along the bottom of the player's root view whenever the player is not
 * fullscreen. The bar is created lazily on the first show() and added to the root view hidden.
 * View-mode and player-state events toggle its visibility. The PlayerProgressListener callbacks
 * store the duration and push a clamped position into the bar. Duration and progress are kept even
 * before the bar exists, and show() reapplies the stored duration as its max.
 */
package com.norlelor.video.app.player.business.controller.overlay;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.OnViewModeChangeEvent;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.progress.PlayerProgressListener;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.widget.seekbar.MicroSeekBar;
import com.gitvvideo.letv.R;

public class MicroSeekBarOverlay implements PlayerProgressListener {
    /**
     * -1 until onProgressChanged delivers a duration.
     */
    private long duration = -1;
    /**
     * The last clamped position, written to the bar on every seek result once the bar exists.
     */
    private long progress = 0;
    private Context context;
    private MicroSeekBar seekBar;
    private ViewGroup rootView;
    /**
     * A color resource id, resolved only when the bar is created.
     */
    private int backgroundColor = R.color.micro_seek_bar_background_color;
    /**
     * The height in pixels from a dimension resource, used as the bar's layout height.
     */
    private int seekBarHeight = ResourceUtil.getDimen(R.dimen.dimen_2dp);
    private final OverlayContext overlayContext;

    public MicroSeekBarOverlay(OverlayContext overlayContext) {
        this.context = overlayContext.getContext();
        this.overlayContext = overlayContext;
        this.rootView = overlayContext.getRootView();
        overlayContext.registerReceiver(OnPlayerStateEvent.class, playerStateReceiver);
        overlayContext.registerStickyReceiver(OnViewModeChangeEvent.class, viewModeReceiver);
    }


    /**
     * Adds the bar to the root view full-width, bottom-gravity and GONE, with a z-order tag. It
     * then applies the background, progress and thumb colors and a 1dp size.
     */
    private void createSeekBar() {
        seekBar = new MicroSeekBar(context);
        seekBar.setTag(R.id.player_sdk_tag_zorder, "zorder_tag_trunk_micro_seekbar");
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, seekBarHeight);
        layoutParams.gravity = Gravity.BOTTOM;
        seekBar.setVisibility(View.GONE);
        rootView.addView(seekBar, layoutParams);
        seekBar.invokeParam(ResourceUtil.getColor(backgroundColor), ResourceUtil.getColor(R.color.micro_seek_bar_progress_color), ResourceUtil.getColor(R.color.micro_seek_bar_thumb_color), context.getResources().getDimensionPixelSize(R.dimen.dimen_1dp));
    }


    private final EventReceiver<OnViewModeChangeEvent> viewModeReceiver = new EventReceiver<OnViewModeChangeEvent>() {
        @Override
        public void onReceive(OnViewModeChangeEvent event) {
            GalaPlayerViewMode viewMode = event.getTo();
            // Leaving fullscreen for any other mode shows the bar, whatever the player state.
            if (viewMode == GalaPlayerViewMode.FULLSCREEN) {
                hide();
            } else {
                show();
            }
        }
    };

    /**
     * Creates the bar on the first call. Later calls only toggle visibility and reapply the stored
     * max.
     */
    public void show() {
        LogUtils.d("Player/Ui/MicroSeekBarOverlay", "show()");
        if (seekBar == null) {
            createSeekBar();
        }
        seekBar.setVisibility(View.VISIBLE);
        // Max is reapplied here because the bar may have been created after onProgressChanged
        // already ran.
        seekBar.setMax(duration);
    }

    public void hide() {
        LogUtils.d("Player/Ui/MicroSeekBarOverlay", "hide()");
        // Does nothing before the bar has been created.
        if (seekBar != null) {
            seekBar.setVisibility(View.GONE);
        }
    }

    /**
     * Clamps to 0..this.duration, the last value from onProgressChanged. The duration argument is
     * ignored. For example, with a duration of 5000, a position of 6200 is set as 5000 and -30 as
     * 0.
     */
    @Override
    public void onSeekResult(long position, boolean success, long duration) {
        if (position < 0) {
            position = 0;
        }
        // Before any duration has arrived this is -1, so every position ends up as -1. For
        // example, 0 passes the first check and is then lowered to -1.
        long aux = this.duration;
        if (position > aux) {
            position = aux;
        }
        if (position != progress) {
            progress = position;
        }
        if (seekBar != null) {
            seekBar.setProgress(progress);
        }
    }

    /**
     * Stores the duration, updates the max, and routes the time through onSeekResult for clamping.
     * For example, time 6200 with duration 6000 sets max 6000 and progress 6000.
     */
    @Override
    public void onProgressChanged(long time, long duration) {
        LogUtils.d("Player/Ui/MicroSeekBarOverlay", "onDurationUpdate(): ", duration);
        this.duration = duration;
        if (seekBar != null) {
            seekBar.setMax(duration);
        }
        // The progress tick also carries the position, which moves the bar like a seek result.
        onSeekResult(time, true, duration);
    }

    private final EventReceiver<OnPlayerStateEvent> playerStateReceiver = new EventReceiver<OnPlayerStateEvent>() {
        @Override
        public void onReceive(OnPlayerStateEvent event) {
            // ON_STARTED shows the bar only when the player manager's view mode is not fullscreen.
            // ERROR, STOPPED and COMPLETED hide it, and all other states are ignored.
            switch (event.getState()) {
                case ON_STARTED:
                    if (overlayContext.getPlayerManager().getViewMode() != GalaPlayerViewMode.FULLSCREEN) {
                        show();
                    }
                    break;
                case ON_ERROR:
                case ON_STOPPED:
                case ON_COMPLETED:
                    hide();
                    break;
            }
        }
    };

    @Override
    public void onRateChanged(int rate) {
    }

}
