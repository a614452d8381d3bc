/*
 * Wraps one inflated tip layout, added hidden to the given player ViewGroup at construction. show
 * re-adds the layout if an earlier hide removed it, sets the text and the optional image, and
 * makes it visible. When the host is a GalaPlayerView, show also asks it for its bottom
 * background. A positive duration posts autoHide on the root view. hide cancels that post, hides
 * the layout and the background, and detaches the layout, so each show after a hide adds it back.
 * The background calls happen only on a real change between visible and hidden, so repeated show
 * or hide calls do not stack them.
 */
package com.norlelor.video.app.player.business.controller.widget.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gitvvideo.letv.R;
import com.norlelor.video.app.player.base.GalaPlayerView;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;

/**
 * The key-guide tip (style B) inflated into the player view (a GalaPlayerView also shows its
 * bottom background with it): an image of the keys to press and
 * the tip text over the bottom background. It hides itself when its show time is over.
 */
public class OverlayViewB1 {
    private final String logTag = "Player/Ui/OverlayViewB1@" + Integer.toHexString(hashCode());
    private final ViewGroup playerView;
    private final View rootView;
    private final ImageView imageView;
    private final TextView textView;
    /**
     * Posted on rootView itself, so removeCallbacks on that same view cancels it before every new
     * show and in hide.
     */
    private final Runnable autoHide = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public OverlayViewB1(Context context, ViewGroup playerView, String zOrderTag) {
        this.playerView = playerView;
        // Inflated against playerView so the root gets layout params for it. It is not attached
        // until the addView below, after its tag and visibility are set.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.player_tip_style_b, playerView, false);
        this.rootView.setTag(R.id.player_sdk_tag_zorder, zOrderTag);
        this.rootView.setVisibility(View.GONE);
        this.imageView = (ImageView) rootView.findViewById(R.id.player_tip_style_b_image);
        this.textView = (TextView) rootView.findViewById(R.id.player_tip_style_b_text);
        playerView.addView(rootView);
    }

    /** Shows the text and key image (0: none) for durationMillis; 0 or less keeps it shown. */
    public void show(int durationMillis, CharSequence tipText, int imageResId) {
        LogUtils.d(logTag, "show duration=", durationMillis, ", text=", tipText);
        // hide detaches the root, so a show after a hide must add it again.
        if (rootView.getParent() == null) {
            playerView.addView(rootView);
        }
        textView.setText(tipText);
        if (imageResId != 0) {
            imageView.setImageResource(imageResId);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        // Drops any timer from an earlier show, so the new duration counts from now. For example,
        // show(5000) followed two seconds later by show(3000) hides three seconds after the second
        // call.
        rootView.removeCallbacks(autoHide);
        // The background is requested only when the tip goes from hidden to shown; a show while
        // already visible just updates the text, the image and the timer.
        if (!isVisible()) {
            rootView.setVisibility(View.VISIBLE);
            if (playerView instanceof GalaPlayerView) {
                ((GalaPlayerView) playerView).showBg(ResourceUtil.getDimen(R.dimen.dimen_515dp), 0, 1.0f, "OverlayViewB1#show");
            }
        }
        if (durationMillis > 0) {
            rootView.postDelayed(autoHide, durationMillis);
        }
    }

    public void hide() {
        LogUtils.d(logTag, "hide");
        rootView.removeCallbacks(autoHide);
        if (isVisible()) {
            rootView.setVisibility(View.GONE);
            if (playerView instanceof GalaPlayerView) {
                ((GalaPlayerView) playerView).hideBg(ResourceUtil.getDimen(R.dimen.dimen_515dp), 0, 1.0f, "OverlayViewB1#hide");
            }
        }
        // Removed from whichever parent currently holds it, not only from playerView.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    public boolean isVisible() {
        return rootView.getVisibility() == View.VISIBLE;
    }
}
