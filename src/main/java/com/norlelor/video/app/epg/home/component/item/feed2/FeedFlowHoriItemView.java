/*
 * Shows a horizontal feed item and advances its grid on a timer. onBind links the view and
 * presenter both ways and fills the title, subtitle, click policy and adapter from the presenter.
 * onShow and onHide start and stop the timed advance, and onUnbind stops it before dropping the
 * presenter. The advance is a self-reposting runnable on the main looper, guarded by the scrolling
 * flag so that at most one chain is queued.
 */
package com.norlelor.video.app.epg.home.component.item.feed2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.uikit.actionpolicy.ActionPolicy;
import com.norlelor.uikit.view.IViewLifecycle;
import com.norlelor.video.component.widget.HorizontalGridView;
import com.norlelor.video.component.widget.LayoutManager;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * View of a horizontal feed item: the item's title and subtitle over a HorizontalGridView of its
 * inner videos. While playback runs (startScrollAnimIfNeed) the grid moves one video on at a fixed
 * interval, wrapping to the first at the end, when the item has more videos than fit.
 */
public class FeedFlowHoriItemView extends LinearLayout implements IViewLifecycle<FeedFlowHoriContract.FeedFlowHoriPresenter>,
        FeedFlowHoriContract.FeedFlowHoriView {
    private static final long SCROLL_INTERVAL_MS = 3000;

    private final String logTag = "feed/FeedFlowHoriItemView@" + Integer.toHexString(hashCode());
    private final TextView titleView;
    private final TextView subtitleView;
    private final HorizontalGridView gridView;
    /**
     * Bound to the main looper, so each step touches the grid on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FeedFlowHoriContract.FeedFlowHoriPresenter presenter;
    /**
     * True while a scrollStep chain is queued; start and stop test it, so repeated calls neither
     * double the chain nor undo it twice.
     */
    private boolean scrolling;

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // Ends the chain without reposting, so only another start call resumes it.
            if (!scrolling || gridView.getCount() == 0) {
                return;
            }
            // Wraps to the first video: with 6 videos and focus on 5, (5 + 1) % 6 gives 0.
            int next = (gridView.getFocusPosition() + 1) % gridView.getCount();
            gridView.setFocusPosition(next, false);
            handler.postDelayed(this, SCROLL_INTERVAL_MS);
        }
    };

    public FeedFlowHoriItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setFocusable(true);
        titleView = new TextView(context);
        subtitleView = new TextView(context);
        gridView = new HorizontalGridView(context);
        gridView.setOrientation(LayoutManager.Orientation.HORIZONTAL);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(subtitleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the grid all the height left under the two text lines.
        addView(gridView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    @Override
    public void onBind(FeedFlowHoriContract.FeedFlowHoriPresenter presenter) {
        this.presenter = presenter;
        // The presenter keeps this view so that its startPlay and stopPlay can reach the scroll
        // controls.
        presenter.setView(this);
        titleView.setText(presenter.getTitle());
        subtitleView.setText(presenter.getSubtitle());
        ActionPolicy policy = presenter.createActionPolicy(this);
        gridView.setOnItemClickListener(policy);
        // FeedFlowHoriBaseItem rebuilds its child items from feedData on each getAdapter call, so
        // a rebind shows the current inner videos.
        gridView.setAdapter(presenter.getAdapter());
    }

    @Override
    public void onUnbind(FeedFlowHoriContract.FeedFlowHoriPresenter presenter) {
        // Stopped first, so no step runs against this view once it has no presenter.
        stopScrollAnimIfNeed();
        presenter.setView(null);
        this.presenter = null;
    }

    @Override
    public void onShow(FeedFlowHoriContract.FeedFlowHoriPresenter presenter) {
        startScrollAnimIfNeed();
    }

    @Override
    public void onHide(FeedFlowHoriContract.FeedFlowHoriPresenter presenter) {
        stopScrollAnimIfNeed();
    }

    @Override
    public void startScrollAnimIfNeed() {
        // Does nothing when a chain is already queued, when unbound, or when the videos fit (four
        // or fewer for FeedFlowHoriBaseItem).
        if (scrolling || presenter == null || !presenter.canScroll()) {
            return;
        }
        LogUtils.d(logTag, "startScrollAnim");
        scrolling = true;
        // The first move comes one interval after start, not at once.
        handler.postDelayed(scrollStep, SCROLL_INTERVAL_MS);
    }

    @Override
    public void stopScrollAnimIfNeed() {
        if (!scrolling) {
            return;
        }
        LogUtils.d(logTag, "stopScrollAnim");
        scrolling = false;
        handler.removeCallbacks(scrollStep);
    }

    @Override
    public HorizontalGridView get() {
        return gridView;
    }
}
