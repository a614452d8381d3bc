package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.gitvvideo.letv.R;

import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.component.widget.HorizontalGridView;
import com.norlelor.video.component.widget.LayoutManager;
import com.norlelor.video.lib.share.utils.ResourceUtil;

/**
 * The view of a horizontal row item: a horizontally scrolling BlocksView holding the row's item
 * views, so a focused item's grandparent is this view.
 */
public class HScrollView extends FrameLayout {
    private static final long GUIDE_TIME = 3000L;
    private final BlocksView blocksView;
    private View guideView;
    private final Runnable hideGuide = new Runnable() {
        @Override
        public void run() {
            if (guideView != null) {
                guideView.setVisibility(GONE);
            }
        }
    };

    public HScrollView(Context context) {
        this(context, null);
    }

    public HScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        blocksView = new HorizontalGridView(context);
        blocksView.setOrientation(LayoutManager.Orientation.HORIZONTAL);
        addView(blocksView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Whether the scroll parent (a BlocksView) is scrolling now; false without one. */
    public static boolean isScrolling(BlocksView scrollParent) {
        return scrollParent != null && scrollParent.isScrolling();
    }

    public BlocksView getBlocksView() {
        return blocksView;
    }

    /**
     * Shows for a while the guide at the row's right edge that tells the user the row scrolls on.
     */
    public void showGuideView() {
        if (guideView == null) {
            guideView = new View(getContext());
            guideView.setBackgroundResource(R.drawable.share_uikit_hscroll_guide);
            LayoutParams params = new LayoutParams(ResourceUtil.getPx(24), LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.END;
            addView(guideView, params);
        }
        guideView.setVisibility(VISIBLE);
        removeCallbacks(hideGuide);
        postDelayed(hideGuide, GUIDE_TIME);
    }

    /** Hides the guide at once (the row can't scroll on). */
    public void hideGuideView() {
        removeCallbacks(hideGuide);
        hideGuide.run();
    }
}
