/*
 * Keeps a white, top-aligned title TextView in the player view, created lazily by preInit or show
 * and removed by release. show fills it with the playing video's episode name, or the album name
 * when that is empty, and makes it visible only in full screen; onViewModeChanged records the mode
 * and hides the title on leaving full screen. After release the references are null, so later
 * calls do nothing.
 */
package com.norlelor.video.app.player.business.controller.overlay;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.video.app.player.base.GalaPlayerView;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Title bar of the player: the playing video's name at the top of the player view. It is a sub
 * layer of TitleAndSeekBarOverlay, which shows and hides it with the seek bar; it shows in full
 * screen only.
 */
public class TitlePanel {
    private final String TAG = "TitlePanel@" + Integer.toHexString(hashCode());
    private final Context mContext;
    private GalaPlayerView mPlayerView;
    private OverlayContext mOverlayContext;
    private TitleAndSeekBarOverlay mParentOverlay;
    private float mZoomRatio;
    /**
     * True from the start, so a show before any onViewModeChanged call assumes full screen.
     */
    private boolean mFullScreen = true;
    private TextView mTitleView;

    public TitlePanel(Context context, GalaPlayerView playerView, OverlayContext overlayContext, float zoomRatio, TitleAndSeekBarOverlay parentOverlay) {
        this.mContext = context;
        this.mPlayerView = playerView;
        this.mOverlayContext = overlayContext;
        this.mZoomRatio = zoomRatio;
        this.mParentOverlay = parentOverlay;
    }

    public void preInit() {
        initView();
    }

    private void initView() {
        // Creates the view at most once; it is skipped after release too, since the player view
        // reference is then null.
        if (this.mTitleView != null || this.mPlayerView == null) {
            return;
        }
        this.mTitleView = new TextView(this.mContext);
        this.mTitleView.setTextColor(Color.WHITE);
        this.mTitleView.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        // Added as a full-width child at the top of the player view while still GONE, so it takes
        // no space until show.
        this.mPlayerView.addView(this.mTitleView, params);
    }

    public void show(int type, Bundle bundle) {
        LogUtils.d(TAG, "show type=", type, ", fullScreen=", this.mFullScreen);
        // Outside full screen, or after release, the call does nothing and leaves the title
        // hidden.
        if (!this.mFullScreen || this.mOverlayContext == null) {
            return;
        }
        initView();
        if (this.mTitleView == null) {
            return;
        }
        IVideo video = this.mOverlayContext.getPlayerManager().getVideo();
        String title = null;
        if (video != null) {
            // An empty or null episode name falls back to the album: tvName "" with albumName
            // "Show A" gives "Show A", and tvName "Ep 3" gives "Ep 3".
            title = StringUtils.isEmpty(video.getTvName()) ? video.getAlbumName() : video.getTvName();
        }
        // With no video, or both names null, the title is cleared rather than keeping a previous
        // video's text.
        this.mTitleView.setText(title == null ? "" : title);
        this.mTitleView.setVisibility(View.VISIBLE);
    }

    public void onShowReady(int type, Bundle bundle) {
    }

    public void hide(int type) {
        if (this.mTitleView != null) {
            this.mTitleView.setVisibility(View.GONE);
        }
    }

    public boolean isShown() {
        return this.mTitleView != null && this.mTitleView.getVisibility() == View.VISIBLE;
    }

    /**
     * Leaving full screen hides the title.
     */
    public void onViewModeChanged(GalaPlayerViewMode mode, float zoomRatio) {
        this.mFullScreen = mode == GalaPlayerViewMode.FULLSCREEN;
        this.mZoomRatio = zoomRatio;
        if (!this.mFullScreen) {
            // Hides right away on leaving full screen; going back to full screen does not reshow
            // it, which needs a new show call.
            hide(0);
        }
    }

    public void release() {
        LogUtils.d(TAG, "release");
        if (this.mTitleView != null && this.mPlayerView != null) {
            // The view is detached before its fields are cleared; afterwards show returns early
            // because the overlay context is null.
            this.mPlayerView.removeView(this.mTitleView);
        }
        this.mTitleView = null;
        this.mPlayerView = null;
        this.mOverlayContext = null;
        this.mParentOverlay = null;
    }
}
