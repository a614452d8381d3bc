/*
 * A focus-driven item view that creates a holder and a view for every adapter position at once and
 * keeps them all attached, in a list whose index is the position. rebuild makes the views;
 * onLayout asks the layout manager for block layouts and lays them one after another, each
 * starting where the previous ended, and records the content length. Focus changes arrive through
 * requestChildFocus, which updates focusPosition, notifies the listeners and calls scrollToFocus;
 * that method scrolls at once with scrollTo, clamped to the content length. dispatchKeyEvent turns
 * D-pad keys into focusSearch moves and applies the loop and leave-forbidden direction masks.
 */
package com.norlelor.video.component.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.component.layout.BlockLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The TV list view of the UI kit: an adapter supplies one view per position, the layout manager's
 * block layouts place them (cards of a page, a row, a grid), and the view scrolls to keep the
 * focused item in its focus place. D-pad keys move the focus between items; the listeners hear of
 * clicks, focus changes, scrolls, layouts and moves against the border.
 */
public class BlocksView extends ViewGroup {
    /** Supplies the item views of a BlocksView. */
    public abstract static class Adapter<VH extends ViewHolder> {
        /**
         * Set by attach when the adapter is given to a view; until then the notify methods do
         * nothing.
         */
        private BlocksView host;

        public abstract int getCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        /** Whether the item at the position can take the focus. */
        public boolean isFocusable(int position) {
            return true;
        }

        /**
         * Recreates every holder and view, not just the changed ones.
         */
        public void notifyDataSetChanged() {
            if (host != null) {
                host.rebuild();
            }
        }

        /** Binds the items from start to end (inclusive) again, in place; count is how many changed. */
        public void notifyDataSetChanged(int start, int end, int count) {
            // end is inclusive and may pass the item count; rebind stops at the last holder.
            if (host != null) {
                host.rebind(start, end);
            }
        }

        /**
         * count items were inserted at position: the items are built again (the focus stays where
         * it was), whether or not the list is to animate the change.
         */
        public void notifyDataSetAdd(int position, int count, boolean animate) {
            notifyDataSetAdd(position);
        }

        /** An item was inserted at the position: the items are built again (the focus stays where it was). */
        public void notifyDataSetAdd(int position) {
            if (host != null) {
                host.rebuild();
            }
        }

        /** Binds every shown item again, in place, for data that changed without items coming or going. */
        public void notifyDataSetUpdate() {
            if (host != null) {
                // Integer.MAX_VALUE as end means up to the last holder, since rebind also stops at
                // holders.size().
                host.rebind(0, Integer.MAX_VALUE);
            }
        }

        void attach(BlocksView view) {
            this.host = view;
        }
    }

    /** The view of one position and where it is. */
    public static class ViewHolder {
        public final View itemView;
        /**
         * -1 until rebuild gives the holder its position; the position equals the holder's index
         * in the list.
         */
        int position = -1;
        int itemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public int getLayoutPosition() {
            return position;
        }

        /**
         * Layout and adapter positions are the same value here, as every position has a holder.
         */
        public int getAdapterPosition() {
            return position;
        }

        public int getItemViewType() {
            return itemViewType;
        }
    }

    public static class LayoutParams extends MarginLayoutParams {
        /**
         * Filled in by rebuild only when the item view ends up with parameters of this class.
         */
        ViewHolder viewHolder;

        /** The holder of the item view these parameters belong to. */
        public ViewHolder getViewHolder() {
            return viewHolder;
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ViewGroup parent, ViewHolder holder);
    }

    public interface OnItemFocusChangedListener {
        void onItemFocusChanged(ViewGroup parent, ViewHolder holder, boolean hasFocus);
    }

    public interface OnFocusPositionChangedListener {
        void onFocusPositionChanged(ViewGroup parent, int position, boolean hasFocus);
    }

    public interface OnMoveToTheBorderListener {
        void onMoveToTheBorder(ViewGroup parent, ViewHolder holder, View itemView, int direction);
    }

    public interface OnFocusLostListener {
        void onFocusLost(ViewGroup parent, ViewHolder holder);
    }

    public interface OnFocusGetListener {
        void onFocusGet(ViewGroup parent, ViewHolder holder);
    }

    public interface OnFirstLayoutListener {
        void onFirstLayout(ViewGroup parent);
    }

    public interface OnLayoutFinishedListener {
        void onLayoutFinished(ViewGroup parent);
    }

    public interface OnItemStateChangeListener {
        void onItemStateChanged(ViewGroup parent, ViewHolder holder, boolean attached);
    }

    public interface OnFocusSearchListener {
        View onFocusSearch(ViewGroup parent, View focused, View next, int direction);
    }

    /** Hears of scrolling; recomputeScrollPlace may move the focus place before a scroll. */
    public abstract static class OnScrollListener {
        public void onScrollStart(ViewGroup parent) {
        }

        public void onScroll(ViewGroup parent, int distance) {
        }

        public void onScrollStop(ViewGroup parent) {
        }

        public void recomputeScrollPlace(ViewGroup parent, ViewHolder holder) {
        }
    }

    /** Scroll type while a D-pad key is held down (fast moves). */
    public static final int SCROLL_TYPE_FAST = 17;
    /**
     * Scroll type of a single key press, without repeats.
     */
    public static final int SCROLL_TYPE_NORMAL = 0;

    /**
     * One holder per adapter position, in position order; rebuild replaces the whole list.
     */
    private final List<ViewHolder> holders = new ArrayList<>();
    private final LayoutManager layoutManager = new LayoutManager(this);
    /**
     * The blocks from the last onLayout; getBlockLayout searches these, so it finds nothing before
     * the first layout.
     */
    private List<BlockLayout> resolvedLayouts = new ArrayList<>();
    private Adapter adapter;
    /**
     * -1 when no item is focused or there are no items.
     */
    private int focusPosition = -1;
    /**
     * Whether the focus was inside this view at the last check; it tells a focus gain from a move
     * between items and makes the loss callback fire once per loss.
     */
    private boolean hadFocus;
    private boolean firstLayoutDone;
    private boolean scrolling;
    private int scrollType = SCROLL_TYPE_NORMAL;
    private int direction;
    /**
     * -1 in both means no numeric range is set, and scrollToFocus uses focusPlace instead.
     */
    private int focusPlaceLow = -1;
    private int focusPlaceHigh = -1;
    private LayoutManager.FocusPlace focusPlace = LayoutManager.FocusPlace.FOCUS_EDGE;
    /**
     * Bit masks of View.FOCUS_* values; a direction counts as set only when all its bits are
     * present.
     */
    private int focusLeaveForbidden;
    private int focusLoop;
    private int shakeForbidden;
    private int focusMode;
    private boolean focusMemorable = true;
    private boolean quickFocusLeaveForbidden;
    private int recycleOffsetLow;
    private int recycleOffsetHigh;
    private int horizontalMargin;
    private int verticalMargin;
    /**
     * Values above 0 replace the measured size; -1 leaves the parent's spec in charge.
     */
    private int contentWidth = -1;
    private int contentHeight = -1;
    /**
     * Content length from the last layout, paddings included; scrollToFocus never scrolls past it
     * minus the view size.
     */
    private int contentExtent;
    private boolean clipPaddingTop = true;
    private boolean clipCanvas = true;
    private float scrollRoteScale = 1f;
    private OnItemClickListener onItemClickListener;
    private OnItemFocusChangedListener onItemFocusChangedListener;
    private OnFocusPositionChangedListener onFocusPositionChangedListener;
    private OnMoveToTheBorderListener onMoveToTheBorderListener;
    private OnFocusLostListener onFocusLostListener;
    private OnFocusGetListener onFocusGetListener;
    private OnFirstLayoutListener onFirstLayoutListener;
    private OnLayoutFinishedListener onLayoutFinishedListener;
    private OnItemStateChangeListener onItemStateChangeListener;
    private OnFocusSearchListener onFocusSearchListener;
    private OnScrollListener onScrollListener;
    private OnAttachStateChangeListener attachStateChangeListener;

    public BlocksView(Context context) {
        this(context, null);
    }

    public BlocksView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlocksView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view itself is focusable so it can hold the focus while it has no items;
        // FOCUS_AFTER_DESCENDANTS offers the focus to the items first.
        setFocusable(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    // ---- adapter and views

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            // The adapter learns its host before rebuild so later notify calls reach this view; a
            // null adapter empties the view.
            adapter.attach(this);
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    void rebind(int start, int end) {
        if (adapter == null) {
            return;
        }
        // start is raised to 0 and the loop stops at end (inclusive), the last holder or the
        // adapter's count, whichever comes first: with 5 holders, rebind(3, 10) binds 3 and 4.
        // Holders are reused, never created, so a changed count needs rebuild.
        for (int i = Math.max(0, start); i <= end && i < holders.size() && i < adapter.getCount(); i++) {
            adapter.onBindViewHolder(holders.get(i), i);
        }
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        // The focused view and whether the focus is inside are read before removeAllViews takes
        // the views away.
        View focused = getFocusView();
        boolean restoreFocus = focused != null && hasFocus();
        // Listeners hear of every old holder leaving before the views are removed.
        for (ViewHolder holder : holders) {
            if (onItemStateChangeListener != null) {
                onItemStateChangeListener.onItemStateChanged(this, holder, false);
            }
        }
        removeAllViews();
        holders.clear();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            ViewHolder holder = adapter.onCreateViewHolder(this, type);
            holder.position = i;
            holder.itemViewType = type;
            View v = holder.itemView;
            // Focusability is only ever added from the adapter's answer here, never taken away.
            if (adapter.isFocusable(i) && !(v.isFocusable())) {
                v.setFocusable(true);
            }
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            // Parameters that are not MarginLayoutParams fail checkLayoutParams and are converted
            // by generateLayoutParams inside addView, so the view then carries this class's
            // parameters.
            addView(v, lp == null ? generateDefaultLayoutParams() : lp);
            // Other MarginLayoutParams subclasses are kept as given, and the holder is then not
            // recorded in them.
            if (v.getLayoutParams() instanceof LayoutParams) {
                ((LayoutParams) v.getLayoutParams()).viewHolder = holder;
            }
            holders.add(holder);
            adapter.onBindViewHolder(holder, i);
            if (onItemStateChangeListener != null) {
                onItemStateChangeListener.onItemStateChanged(this, holder, true);
            }
        }
        // The focus index is clamped to the new count; an empty adapter leaves it at -1.
        if (focusPosition >= count) {
            focusPosition = count - 1;
        }
        requestLayout();
        // The focus goes to whatever item now sits at the old index, and only when it was inside
        // the view before.
        if (restoreFocus && focusPosition >= 0) {
            holders.get(focusPosition).itemView.requestFocus();
        }
    }

    public ViewHolder getViewHolder(View view) {
        // Resolves a view nested inside an item to the item view, so any descendant finds its
        // holder.
        View child = directChild(view);
        for (ViewHolder holder : holders) {
            if (holder.itemView == child) {
                return holder;
            }
        }
        return null;
    }

    public ViewHolder getViewHolder(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    public View getViewByPosition(int position) {
        ViewHolder holder = getViewHolder(position);
        return holder == null ? null : holder.itemView;
    }

    public int getViewPosition(View view) {
        ViewHolder holder = view == null ? null : getViewHolder(view);
        return holder == null ? -1 : holder.position;
    }

    public int getChildViewPosition(View view) {
        return getViewPosition(view);
    }

    public boolean isClipToPadding() {
        return getClipToPadding();
    }

    public void setOrientation(LayoutManager.Orientation orientation) {
        layoutManager.setOrientation(orientation);
    }

    public BlockLayout getBlockLayout(int position) {
        for (BlockLayout layout : resolvedLayouts) {
            if (layout.contains(position)) {
                return layout;
            }
        }
        return null;
    }

    public int getLastPosition() {
        // -1 when there are no items.
        return holders.size() - 1;
    }

    public int getCount() {
        return holders.size();
    }

    /** The item views in position order. */
    List<View> itemViews(int from, int count) {
        List<View> views = new ArrayList<>(count);
        // Stops at the last holder, so a block asking for more items than exist gets fewer views.
        for (int i = from; i < from + count && i < holders.size(); i++) {
            views.add(holders.get(i).itemView);
        }
        return views;
    }

    /** The direct child of this view that holds the given view, or null. */
    private View directChild(View view) {
        View v = view;
        // Climbs the parents up to the one whose parent is this view; returns null when the view
        // is not inside it.
        while (v != null && v.getParent() != this) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    public static boolean containsView(ViewGroup parent, View view) {
        View v = view;
        while (v != null) {
            if (v == parent) {
                return true;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return false;
    }

    public static boolean isFocusable(View view) {
        return view != null && view.isFocusable() && view.getVisibility() == VISIBLE;
    }

    // ---- measure and layout

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Any MarginLayoutParams passes, so subclasses from other containers are kept.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // contentWidth and contentHeight replace the spec sizes when set above 0.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (contentWidth > 0) {
            width = contentWidth;
        }
        if (contentHeight > 0) {
            height = contentHeight;
        }
        // Wrap-content children get UNSPECIFIED specs, so they take their own size; the size given
        // is only a hint.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.UNSPECIFIED);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // A fixed size is exact; MATCH_PARENT is the width less the horizontal padding, e.g.
            // width 1920 with paddings 60 and 60 gives an exact 1800.
            int ws = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : lp.width == ViewGroup.LayoutParams.MATCH_PARENT
                ? MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY)
                : childWidthSpec;
            int hs = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : lp.height == ViewGroup.LayoutParams.MATCH_PARENT
                ? MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY)
                : childHeightSpec;
            child.measure(ws, hs);
        }
        // resolveSize fits the chosen size to the parent's mode: capped under AT_MOST, replaced
        // under EXACTLY.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = layoutManager.isVertical();
        // Blocks are recomputed from the holder count on every layout.
        resolvedLayouts = layoutManager.resolveLayouts(holders.size());
        int start = vertical ? getPaddingTop() : getPaddingLeft();
        int crossStart = vertical ? getPaddingLeft() : getPaddingTop();
        int crossSize = vertical ? getWidth() - getPaddingLeft() - getPaddingRight()
            : getHeight() - getPaddingTop() - getPaddingBottom();
        for (BlockLayout layout : resolvedLayouts) {
            // margins is the same block object, so the view's gaps are written into it and stay
            // there on later layouts; they fill only gaps still at 0.
            BlockLayout margins = layout;
            if (horizontalMargin != 0 && layout.getHorizontalMargin() == 0) {
                margins.setHorizontalMargin(horizontalMargin);
            }
            if (verticalMargin != 0 && layout.getVerticalMargin() == 0) {
                margins.setVerticalMargin(verticalMargin);
            }
            // Each block starts where the last one ended, its trailing margin included, so blocks
            // are chained along the scroll direction.
            start = layout.layoutBlock(itemViews(layout.getFirstPosition(), layout.getItemCount()), start, crossStart,
                crossSize, vertical);
        }
        // For example, a last block ending at 900 with an end padding of 40 gives a content length
        // of 940.
        contentExtent = start + (vertical ? getPaddingBottom() : getPaddingRight());
        // The first-layout callback comes once, on the first layout that has items; an empty first
        // layout does not count.
        if (!firstLayoutDone && !holders.isEmpty()) {
            firstLayoutDone = true;
            if (onFirstLayoutListener != null) {
                onFirstLayoutListener.onFirstLayout(this);
            }
        }
        // Layout may move the focused item, so the scroll is corrected afterwards, but only while
        // the view has the focus.
        if (focusPosition >= 0 && focusPosition < holders.size() && hasFocus()) {
            scrollToFocus(holders.get(focusPosition));
        }
        if (onLayoutFinishedListener != null) {
            onLayoutFinishedListener.onLayoutFinished(this);
        }
    }

    /** Length of the laid-out content along the scroll direction, paddings included. */
    int getContentExtent() {
        return contentExtent;
    }

    // ---- focus

    public int getFocusPosition() {
        return focusPosition;
    }

    public View getFocusView() {
        return focusPosition >= 0 && focusPosition < holders.size() ? holders.get(focusPosition).itemView : null;
    }

    public void setFocusPosition(int position) {
        setFocusPosition(position, false);
    }

    /**
     * Makes the position the focused one; the item view takes the focus when the view has it. The
     * flag is the callers' smooth-scroll choice (PugcPlayController, ChildrenSpaceLayout's
     * "animation"), not a focus request: a page scrolled back to its top leaves the focus on the tabs.
     */
    public void setFocusPosition(int position, boolean smooth) {
        // Out-of-range positions are ignored, which includes any call before the adapter has
        // items.
        if (position < 0 || position >= holders.size()) {
            return;
        }
        focusPosition = position;
        if (hasFocus()) {
            holders.get(position).itemView.requestFocus();
        }
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // With memory on, the last focused item gets the focus back; otherwise, or when there is
        // none, the first visible focusable item does.
        View target = focusMemorable ? getFocusView() : null;
        if (target == null) {
            for (ViewHolder holder : holders) {
                if (isFocusable(holder.itemView)) {
                    target = holder.itemView;
                    break;
                }
            }
        }
        if (target != null && target.requestFocus(direction, previouslyFocusedRect)) {
            return true;
        }
        // When no item takes it, the base class's own descendant search runs.
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // The base class records the focus chain first, so hasFocus already holds when the
        // listeners run.
        super.requestChildFocus(child, focused);
        // Focus landing on a child that is not an item view changes nothing here.
        ViewHolder holder = getViewHolder(child);
        if (holder == null) {
            return;
        }
        ViewHolder old = focusPosition >= 0 && focusPosition < holders.size() ? holders.get(focusPosition) : null;
        // True when the focus enters from outside rather than moving between items.
        boolean gained = !hadFocus;
        hadFocus = true;
        // Repeated requests for the same item while the focus stays inside send no callbacks.
        if (old == holder && !gained) {
            return;
        }
        if (old != null && old != holder) {
            // The layout manager is told which view lost the focus before the listeners hear of
            // it.
            layoutManager.setOldFocused(old.itemView);
            if (onItemFocusChangedListener != null) {
                onItemFocusChangedListener.onItemFocusChanged(this, old, false);
            }
        }
        focusPosition = holder.position;
        if (gained && onFocusGetListener != null) {
            onFocusGetListener.onFocusGet(this, holder);
        }
        if (onItemFocusChangedListener != null) {
            onItemFocusChangedListener.onItemFocusChanged(this, holder, true);
        }
        if (onFocusPositionChangedListener != null) {
            onFocusPositionChangedListener.onFocusPositionChanged(this, holder.position, true);
        }
        // Every focus change ends in a scroll check.
        scrollToFocus(holder);
    }

    @Override
    public void clearChildFocus(View child) {
        super.clearChildFocus(child);
        // Posted so the check runs after the current focus change: when the focus moves to another
        // item, hasFocus is true again by then and no loss is reported.
        post(this::checkFocusLost);
    }

    private void checkFocusLost() {
        // hadFocus is cleared here, so a second posted check reports nothing.
        if (hadFocus && !hasFocus()) {
            hadFocus = false;
            ViewHolder holder = getViewHolder(focusPosition);
            if (holder != null && onItemFocusChangedListener != null) {
                onItemFocusChangedListener.onItemFocusChanged(this, holder, false);
            }
            if (onFocusLostListener != null) {
                onFocusLostListener.onFocusLost(this, holder);
            }
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // The search looks among this view's descendants first.
        View next = FocusFinder.getInstance().findNextFocus(this, focused, direction);
        // A wrap happens only when every bit of the direction is in focusLoop: FOCUS_LEFT |
        // FOCUS_RIGHT is 0x53, and FOCUS_UP (0x21) & 0x53 is 0x01, so up does not wrap.
        if (next == null && (focusLoop & direction) == direction && !holders.isEmpty()) {
            // Right and down wrap to the first item, left and up to the last.
            boolean forward = direction == FOCUS_RIGHT || direction == FOCUS_DOWN;
            next = forward ? holders.get(0).itemView : holders.get(holders.size() - 1).itemView;
        }
        if (next == null) {
            // With nothing found inside, the parent's search may return a view outside this one.
            next = super.focusSearch(focused, direction);
        }
        if (onFocusSearchListener != null) {
            // The listener sees the chosen view and may replace it, null included.
            next = onFocusSearchListener.onFocusSearch(this, focused, next, direction);
        }
        return next;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        View focused = findFocus();
        // No focused item inside: normal dispatch.
        if (focused == null || focused == this) {
            return super.dispatchKeyEvent(event);
        }
        int dir = directionOf(event.getKeyCode());
        if (event.getAction() == KeyEvent.ACTION_DOWN && dir != 0) {
            // The focused item gets the key first and can consume it.
            if (focused.dispatchKeyEvent(event)) {
                return true;
            }
            this.direction = dir;
            // A held key (repeat count above 0) marks fast scrolling for listeners reading
            // getScrollType.
            scrollType = event.getRepeatCount() > 0 ? SCROLL_TYPE_FAST : SCROLL_TYPE_NORMAL;
            int forbidden = focusLeaveForbidden;
            // With quick leave forbidden, a held key may not take the focus out in whatever
            // direction it moves.
            if (quickFocusLeaveForbidden && event.getRepeatCount() > 0) {
                forbidden |= dir;
            }
            View next = focusSearch(focused, dir);
            // No target, or one outside this view, counts as reaching the border; the listener
            // hears of it in both cases.
            if (next == null || !containsView(this, next)) {
                ViewHolder holder = getViewHolder(focused);
                if (onMoveToTheBorderListener != null) {
                    onMoveToTheBorderListener.onMoveToTheBorder(this, holder, focused, dir);
                }
                // The key is eaten when there is no target or the direction is forbidden;
                // otherwise normal dispatch lets the focus leave.
                if (next == null || (forbidden & dir) == dir) {
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
            // If the item refuses the focus, the key falls through to the normal dispatch at the
            // end.
            if (next.requestFocus(dir)) {
                return true;
            }
        }
        // Clicks fire on key up, and only when the item did not handle the key itself.
        if (event.getAction() == KeyEvent.ACTION_UP && isClickKey(event.getKeyCode())) {
            if (focused.dispatchKeyEvent(event)) {
                return true;
            }
            ViewHolder holder = getViewHolder(focused);
            if (holder != null && onItemClickListener != null) {
                onItemClickListener.onItemClick(this, holder);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private static boolean isClickKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER;
    }

    /**
     * 0 for every other key, which skips the move handling.
     */
    private static int directionOf(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return FOCUS_RIGHT;
            case KeyEvent.KEYCODE_DPAD_UP:
                return FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return FOCUS_DOWN;
            default:
                return 0;
        }
    }

    /** Direction (View.FOCUS_*) of the last key move. */
    public int getDirection() {
        return direction;
    }

    public int getScrollType() {
        return scrollType;
    }

    // ---- scrolling

    public void setFocusPlace(LayoutManager.FocusPlace place) {
        // Choosing a named place drops any numeric range, which would otherwise take precedence.
        this.focusPlace = place;
        this.focusPlaceLow = -1;
        this.focusPlaceHigh = -1;
    }

    /** Keeps the focused item's middle between low and high (offsets from the view's start). */
    public void setFocusPlace(int low, int high) {
        this.focusPlaceLow = low;
        // high is never below low.
        this.focusPlaceHigh = Math.max(low, high);
    }

    private void scrollToFocus(ViewHolder holder) {
        if (onScrollListener != null) {
            // The listener runs before the place is read, so it can change it for this scroll.
            onScrollListener.recomputeScrollPlace(this, holder);
        }
        boolean vertical = layoutManager.isVertical();
        View v = holder.itemView;
        int size = vertical ? getHeight() : getWidth();
        // Before the first layout the size is 0 and nothing scrolls.
        if (size <= 0) {
            return;
        }
        int childStart = vertical ? v.getTop() : v.getLeft();
        int childEnd = vertical ? v.getBottom() : v.getRight();
        int current = vertical ? getScrollY() : getScrollX();
        int target;
        // The item's middle is kept between low and high from the view's start: with the item at
        // 400 to 600 (middle 500), scroll 0, low 200 and high 300, place is min(max(500, 200),
        // 300) = 300 and the target is 200.
        if (focusPlaceLow >= 0) {
            int middle = (childStart + childEnd) / 2;
            int place = Math.min(Math.max(middle - current, focusPlaceLow), focusPlaceHigh);
            target = middle - place;
        } else if (focusPlace == LayoutManager.FocusPlace.FOCUS_CENTER) {
            // Centres the item: an item at 400 to 600 in a 1080 view gives 500 - 540 = -40,
            // clamped to 0 below.
            target = (childStart + childEnd) / 2 - size / 2;
        } else {
            // Edge mode scrolls only when the item, with the padding, would be cut off, and only
            // by as much as is needed.
            int padStart = vertical ? getPaddingTop() : getPaddingLeft();
            int padEnd = vertical ? getPaddingBottom() : getPaddingRight();
            target = current;
            if (childStart - padStart < current) {
                target = childStart - padStart;
            } else if (childEnd + padEnd > current + size) {
                target = childEnd + padEnd - size;
            }
        }
        // The target is held to 0..contentExtent - size: content of 3000 in a 1080 view allows at
        // most 1920.
        int max = Math.max(0, contentExtent - size);
        target = Math.max(0, Math.min(target, max));
        if (target != current) {
            // scrolling is true only while the start and scroll callbacks run, since scrollTo
            // finishes at once.
            scrolling = true;
            if (onScrollListener != null) {
                onScrollListener.onScrollStart(this);
            }
            if (vertical) {
                scrollTo(getScrollX(), target);
            } else {
                scrollTo(target, getScrollY());
            }
            if (onScrollListener != null) {
                onScrollListener.onScroll(this, target - current);
            }
            scrolling = false;
            if (onScrollListener != null) {
                onScrollListener.onScrollStop(this);
            }
        }
    }

    public boolean isScrolling() {
        return scrolling;
    }

    /** 1 while the view is scrolling (items attached then come in during the scroll), else 0. */
    public int getScrollState() {
        return scrolling ? 1 : 0;
    }

    private boolean leftFadingEdgeEnabled;

    /** Fades the view's left edge only (the right edge never fades). */
    public void setLeftFadingEdgeEnabled(boolean enabled) {
        leftFadingEdgeEnabled = enabled;
        setHorizontalFadingEdgeEnabled(enabled);
        invalidate();
    }

    @Override
    protected float getRightFadingEdgeStrength() {
        // Only the right strength is zeroed; the left keeps the base class's value.
        return leftFadingEdgeEnabled ? 0f : super.getRightFadingEdgeStrength();
    }

    /** Scrolling happens at once here; nothing is left running to stop. */
    public void stopViewFlinger() {
        scrolling = false;
    }

    public void scrollToTop() {
        scrollTo(0, 0);
        // The focus index is reset without requesting focus, so the first item is focused only
        // when the focus next enters.
        if (!holders.isEmpty()) {
            focusPosition = 0;
        }
    }

    /** Whether the view lies (fully, or at all when fully is false) in the visible area. */
    public boolean isChildVisible(View view, boolean fully) {
        View child = directChild(view);
        if (child == null) {
            return false;
        }
        // Child bounds are in content coordinates, so the visible area is offset by the scroll.
        int left = getScrollX();
        int top = getScrollY();
        int right = left + getWidth();
        int bottom = top + getHeight();
        if (fully) {
            return child.getLeft() >= left && child.getRight() <= right && child.getTop() >= top && child.getBottom() <= bottom;
        }
        return child.getRight() > left && child.getLeft() < right && child.getBottom() > top && child.getTop() < bottom;
    }

    public boolean isChildVisible(int position, boolean fully) {
        View v = getViewByPosition(position);
        return v != null && isChildVisible(v, fully);
    }

    public boolean isChildVisible(int position) {
        View v = getViewByPosition(position);
        return v != null && isChildVisible(v, false);
    }

    /** First position whose view is (partly) in the visible area, -1 when none. */
    public int getFirstAttachedPosition() {
        for (ViewHolder holder : holders) {
            if (isChildVisible(holder.itemView, false)) {
                return holder.position;
            }
        }
        // With items present but none visible, 0 is returned; -1 comes only for an empty list.
        return holders.isEmpty() ? -1 : 0;
    }

    /** Last position whose view is (partly) in the visible area, -1 when none. */
    public int getLastAttachedPosition() {
        for (int i = holders.size() - 1; i >= 0; i--) {
            if (isChildVisible(holders.get(i).itemView, false)) {
                return i;
            }
        }
        // Likewise the last index is returned when none is visible; -1 comes only when empty.
        return holders.size() - 1;
    }

    // ---- settings

    public void setRecycleOffset(int offset) {
        setRecycleOffset(offset, offset);
    }

    public void setRecycleOffset(int low, int high) {
        // Only stored; the getters hand them out to callers.
        recycleOffsetLow = low;
        recycleOffsetHigh = high;
    }

    public int getRecycleOffsetLow() {
        return recycleOffsetLow;
    }

    public int getRecycleOffsetHigh() {
        return recycleOffsetHigh;
    }

    /** Directions (View.FOCUS_* bits) in which the focus may not leave this view. */
    public void setFocusLeaveForbidden(int directions) {
        focusLeaveForbidden = directions;
    }

    /** Whether holding a key down keeps the focus inside this view. */
    public void setQuickFocusLeaveForbidden(boolean forbidden) {
        quickFocusLeaveForbidden = forbidden;
    }

    /** Directions (View.FOCUS_* bits) in which the focus wraps to the other end. */
    public void setFocusLoop(int directions) {
        focusLoop = directions;
    }

    /** Directions (View.FOCUS_* bits) in which the border shake is not played. */
    public void setShakeForbidden(int directions) {
        shakeForbidden = directions;
    }

    public int getShakeForbidden() {
        return shakeForbidden;
    }

    public void setFocusMode(int mode) {
        focusMode = mode;
    }

    public int getFocusMode() {
        return focusMode;
    }

    /** Whether the view gives the focus back to the item that had it last. */
    public void setFocusMemorable(boolean memorable) {
        focusMemorable = memorable;
    }

    public void setHorizontalMargin(int margin) {
        horizontalMargin = margin;
        requestLayout();
    }

    public void setVerticalMargin(int margin) {
        verticalMargin = margin;
        requestLayout();
    }

    /** Gaps between items across and along the scroll direction. */
    public void setDividerPadding(int horizontal, int vertical) {
        setHorizontalMargin(horizontal);
        setVerticalMargin(vertical);
    }

    public void setContentWidth(int width) {
        contentWidth = width;
        requestLayout();
    }

    public void setContentHeight(int height) {
        contentHeight = height;
        requestLayout();
    }

    /** Speed factors of key scrolling; scrolling here is immediate, so only the first is kept. */
    public void setScrollRoteScale(float normal, float fast, float fastest) {
        scrollRoteScale = normal;
    }

    public void clipPaddingTop(boolean clip) {
        clipPaddingTop = clip;
        // Passes the flag to the base class's clip-to-padding.
        setClipToPadding(clip);
    }

    public void setClipCanvas(boolean clip) {
        clipCanvas = clip;
        // Passes the flag to clipChildren; dispatchDraw reads it as well.
        setClipChildren(clip);
    }

    private boolean paddingOffsetRequired;
    private int leftPaddingOffset;
    private int canvasPaddingLeft;
    private int canvasPaddingTop;
    private int canvasPaddingBottom;

    /** Whether the fading edges are drawn offset from the padding (by the left padding offset). */
    public void setIsPaddingOffsetRequired(boolean required) {
        paddingOffsetRequired = required;
        invalidate();
    }

    public void setLeftPaddingOffset(int offset) {
        leftPaddingOffset = offset;
        invalidate();
    }

    @Override
    protected boolean isPaddingOffsetRequired() {
        return paddingOffsetRequired;
    }

    @Override
    protected int getLeftPaddingOffset() {
        // The offset counts only while the padding offset is enabled.
        return paddingOffsetRequired ? leftPaddingOffset : 0;
    }

    /**
     * With the canvas clipped (setClipCanvas), the children are drawn inside the view's bounds
     * moved by these paddings: a positive left cuts children scrolled into the left padding, a
     * negative top or positive bottom lets them draw beyond the top or bottom edge (focus scale).
     */
    public void setCanvasPaddingLeft(int padding) {
        canvasPaddingLeft = padding;
        invalidate();
    }

    public void setCanvasPaddingTop(int padding) {
        canvasPaddingTop = padding;
        invalidate();
    }

    public void setCanvasPaddingBottom(int padding) {
        canvasPaddingBottom = padding;
        invalidate();
    }

    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas) {
        // Clipping is skipped when canvas clipping is off or all three paddings are 0.
        if (!clipCanvas || (canvasPaddingLeft == 0 && canvasPaddingTop == 0 && canvasPaddingBottom == 0)) {
            super.dispatchDraw(canvas);
            return;
        }
        int save = canvas.save();
        // In scrolled coordinates: with scroll 100, height 500, top padding -20 and bottom padding
        // 30, children draw from 80 to 630.
        canvas.clipRect(getScrollX() + canvasPaddingLeft, getScrollY() + canvasPaddingTop,
                getScrollX() + getWidth(), getScrollY() + getHeight() + canvasPaddingBottom);
        super.dispatchDraw(canvas);
        // Restores the clip so drawing after the children is not cut.
        canvas.restoreToCount(save);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemFocusChangedListener(OnItemFocusChangedListener listener) {
        onItemFocusChangedListener = listener;
    }

    public void setOnFocusPositionChangedListener(OnFocusPositionChangedListener listener) {
        onFocusPositionChangedListener = listener;
    }

    public void setOnMoveToTheBorderListener(OnMoveToTheBorderListener listener) {
        onMoveToTheBorderListener = listener;
    }

    public void setOnFocusLostListener(OnFocusLostListener listener) {
        onFocusLostListener = listener;
    }

    public void setOnFocusGetListener(OnFocusGetListener listener) {
        onFocusGetListener = listener;
    }

    public void setOnFirstLayoutListener(OnFirstLayoutListener listener) {
        onFirstLayoutListener = listener;
    }

    public void setOnLayoutFinishedListener(OnLayoutFinishedListener listener) {
        onLayoutFinishedListener = listener;
    }

    public void setOnItemStateChangeListener(OnItemStateChangeListener listener) {
        onItemStateChangeListener = listener;
    }

    public void setOnFocusSearchListener(OnFocusSearchListener listener) {
        onFocusSearchListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    /** Replaces the one attach-state listener this view keeps (null removes it). */
    public void setOnAttachStateChangeListener(OnAttachStateChangeListener listener) {
        // The earlier listener is removed first, so only one is ever registered through this
        // method.
        if (attachStateChangeListener != null) {
            removeOnAttachStateChangeListener(attachStateChangeListener);
        }
        attachStateChangeListener = listener;
        if (listener != null) {
            addOnAttachStateChangeListener(listener);
        }
    }
}
