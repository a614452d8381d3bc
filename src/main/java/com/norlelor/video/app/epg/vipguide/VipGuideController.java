/*
 * Rotates VIP tip lines in one text view. showGuideView rereads the tips, creates the view once
 * from the builder's scroller and shows the first line. startGuideAnimation schedules the next
 * runnable, which advances the line and reposts itself. hideGuideView cancels the rotation and
 * hides the view. releaseGuide also detaches the view. The builder must be set before showing, and
 * enableGuide(true) must come first. The callback hears true or false only when the showing state
 * actually changes.
 */
package com.norlelor.video.app.epg.vipguide;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.video.app.epg.api.EpgInterfaceProvider;
import com.norlelor.video.app.epg.api.interfaces.vipguide.VipGuideControllerBuilder;
import com.norlelor.video.app.epg.api.interfaces.vipguide.VipGuideView;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.model.ActionBarVipTipModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP guide under a marketing view: the market layer's VIP tips, one line at a time, each
 * scrolling up into place (animDuration) and staying (stayDuration) before the next; the builder
 * gives the parent, the line views (scroller), the place and the callback told when the guide shows
 * or hides. Nothing shows while the guide is disabled or has no tips.
 */
public class VipGuideController implements VipGuideView {
    private static final String TAG = "VipGuideController";
    /**
     * The rotation runs on the main thread, where the line view is changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VipGuideControllerBuilder builder;
    private TextView lineView;
    private final List<String> lines = new ArrayList<>();
    private int index;
    private boolean enabled;
    private boolean showing;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // The rotation stops by itself once the guide is hidden or has no lines.
            if (!showing || lines.isEmpty()) {
                return;
            }
            // Wraps around: with three lines, index goes 0, 1, 2, 0. It reposts every animDuration
            // plus stayDuration milliseconds.
            index = (index + 1) % lines.size();
            showLine(true);
            handler.postDelayed(this, builder.getAnimDuration() + builder.getStayDuration());
        }
    };

    @Override
    public VipGuideView enableGuide(boolean enable) {
        this.enabled = enable;
        // Disabling hides at once; enabling shows nothing until showGuideView.
        if (!enable) {
            hideGuideView();
        }
        return this;
    }

    @Override
    public void setBuilder(VipGuideControllerBuilder builder) {
        this.builder = builder;
    }

    @Override
    public boolean isGuideShowing() {
        return showing;
    }

    @Override
    public void hideGuideView() {
        // The pending switch is removed first, so it cannot bring a line back after hiding.
        handler.removeCallbacks(next);
        if (lineView != null) {
            lineView.setVisibility(android.view.View.GONE);
        }
        if (showing) {
            showing = false;
            notifyCallback(false);
        }
    }

    @Override
    public void showGuideView(boolean animate) {
        if (!enabled || builder == null) {
            return;
        }
        // Tips are reread on each show; null tips and tips with empty text are dropped.
        lines.clear();
        List<ActionBarVipTipModel> tips = EpgInterfaceProvider.getMarketLayerTipLoopManager().getVipTips();
        if (tips != null) {
            for (ActionBarVipTipModel tip : tips) {
                if (tip != null && !TextUtils.isEmpty(tip.text)) {
                    lines.add(tip.text);
                }
            }
        }
        if (lines.isEmpty()) {
            LogUtils.d(TAG, "showGuideView: no VIP tips");
            return;
        }
        // The line view is made once and reused. It gets the builder's layout params, or
        // wrap-content FrameLayout params. Without a scroller nothing shows.
        if (lineView == null && builder.getScroller() != null) {
            lineView = builder.getScroller().createSubView();
            ViewGroup.LayoutParams params = builder.getLayoutParams() != null ? builder.getLayoutParams()
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.getParentViewGroup().addView(lineView, params);
        }
        if (lineView == null) {
            return;
        }
        // Each show starts again from the first tip.
        index = 0;
        showing = true;
        showLine(animate);
        notifyCallback(true);
        startGuideAnimation();
    }

    @Override
    public void startGuideAnimation() {
        handler.removeCallbacks(next);
        // A single tip stays put; rotation needs at least two lines.
        if (showing && lines.size() > 1) {
            handler.postDelayed(next, builder.getAnimDuration() + builder.getStayDuration());
        }
    }

    @Override
    public void releaseGuide() {
        hideGuideView();
        if (lineView != null && builder != null) {
            builder.getParentViewGroup().removeView(lineView);
        }
        // Clearing the view makes the next showGuideView create and attach a fresh one.
        lineView = null;
        lines.clear();
    }

    private void showLine(boolean animate) {
        lineView.setText(lines.get(index));
        lineView.setVisibility(android.view.View.VISIBLE);
        if (animate) {
            // The line starts one view-height below its place, or 36 pixels before it has been
            // laid out. It starts transparent, then slides up and fades in over animDuration.
            lineView.setTranslationY(lineView.getHeight() > 0 ? lineView.getHeight() : 36);
            lineView.setAlpha(0f);
            lineView.animate().translationY(0).alpha(1f).setDuration(builder.getAnimDuration()).start();
        }
    }

    private void notifyCallback(boolean shown) {
        if (builder != null && builder.getCallback() != null) {
            builder.getCallback().invoke(shown);
        }
    }
}
