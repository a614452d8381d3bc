/*
 * Lays out a fixed set of adapter views without recycling. rebuild asks the adapter for a new
 * holder for every position and keeps the holders in position order. onMeasure and onLayout walk
 * that list the same way, starting a new line every numRows items, so they must keep the same line
 * breaks, offsets and gaps. setAdapter, and notifyDataSetChanged from an attached adapter, both
 * lead to rebuild. focusSearch changes the framework's answer only when the focus would leave this
 * view.
 */
package com.norlelor.video.albumlist4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list view for album lists: an adapter supplies one view per position, laid out in lines of
 * numRows items (across the scroll direction), with the gaps an item decoration asks for. The
 * focus moves between items with the D-pad; it may be kept from leaving in chosen directions or
 * loop at the ends.
 */
public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * host is set by attach, which setAdapter calls; before that, notifyDataSetChanged does
     * nothing.
     */
    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView host;

        public abstract int getCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void notifyDataSetChanged() {
            if (host != null) {
                host.rebuild();
            }
        }

        void attach(RecyclerView view) {
            host = view;
        }
    }

    public static class ViewHolder {
        public final View itemView;
        /**
         * Stays -1 until rebuild gives the holder its index in the adapter.
         */
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public int getLayoutPosition() {
            return position;
        }
    }

    /** Gap before an item along the line (its offset from the item before it). */
    public abstract static class ItemDecoration {
        /**
         * Asked only for the first item of each line after the first, that is a position that is a
         * multiple of numRows and above zero. The value is added along the scroll direction before
         * that line; with numRows 2 it is asked for positions 2, 4, 6 and so on.
         */
        public abstract int getItemOffsets(int position, RecyclerView parent);
    }

    private final List<ViewHolder> holders = new ArrayList<>();
    private Adapter adapter;
    private ItemDecoration itemDecoration;
    private int orientation;
    private int numRows = 1;
    private int focusLeaveForbidden;
    private boolean focusLoop;
    private int focusMode;
    private int horizontalMargin;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    public int getOrientation() {
        return orientation;
    }

    /** Items per line across the scroll direction. */
    public void setNumRows(int numRows) {
        // Values below 1 become 1, which also keeps i % numRows in measure and layout from
        // dividing by zero.
        this.numRows = Math.max(1, numRows);
        requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.attach(this);
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setItemDecoration(ItemDecoration decoration) {
        this.itemDecoration = decoration;
        requestLayout();
    }

    /** Directions (View.FOCUS_* bits) the focus may not leave this view in. */
    public void setFocusLeaveForbidden(int directions) {
        focusLeaveForbidden = directions;
    }

    /** Whether the focus wraps from the last item to the first and back. */
    public void setFocusLoop(boolean loop) {
        focusLoop = loop;
    }

    /** Gap between the items of one row of a vertical list. */
    public void setHorizontalMargin(int margin) {
        horizontalMargin = margin;
        requestLayout();
    }

    private int crossGap(int position) {
        // Example: vertical, numRows 3, margin 10: positions 0, 1 and 2 get 0, 10 and 10, and
        // position 3 starts a new row with 0. In a horizontal list the gap is always 0.
        return orientation == VERTICAL && position % numRows > 0 ? horizontalMargin : 0;
    }

    public void setFocusMode(int mode) {
        focusMode = mode;
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        removeAllViews();
        holders.clear();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Each position gets its own new holder; the view type is only passed on to
            // onCreateViewHolder.
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
            holder.position = i;
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            addView(holder.itemView, lp == null ? generateDefaultLayoutParams() : lp);
            holders.add(holder);
            // Bound after the holder has its position and its view is added, so onBindViewHolder
            // sees getLayoutPosition equal to i.
            adapter.onBindViewHolder(holder, i);
        }
        requestLayout();
    }

    public ViewHolder getViewHolder(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int lineMain = 0;
        int lineCross = 0;
        int main = 0;
        int cross = 0;
        for (int i = 0; i < holders.size(); i++) {
            View v = holders.get(i).itemView;
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            // Only a fixed size (0 or more) is measured exactly; WRAP_CONTENT and MATCH_PARENT are
            // both negative and get the unspecified spec.
            v.measure(lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY) : spec,
                lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : spec);
            int along = orientation == HORIZONTAL ? v.getMeasuredWidth() : v.getMeasuredHeight();
            int across = orientation == HORIZONTAL ? v.getMeasuredHeight() : v.getMeasuredWidth();
            // Closing a line adds its largest size along the scroll direction, plus the offset of
            // the new line's first item, to main. Example: horizontal, numRows 2, four 100x50
            // items, offset 20: main is 100 + 20 + 100 = 220 and cross is 50 + 50 = 100, so the
            // view asks for 220 by 100 plus padding.
            if (i % numRows == 0) {
                main += lineMain + (i > 0 ? offset(i) : 0);
                lineMain = 0;
                cross = Math.max(cross, lineCross);
                lineCross = 0;
            }
            lineMain = Math.max(lineMain, along);
            lineCross += across + crossGap(i);
        }
        main += lineMain;
        cross = Math.max(cross, lineCross);
        int w = getPaddingLeft() + getPaddingRight() + (orientation == HORIZONTAL ? main : cross);
        int h = getPaddingTop() + getPaddingBottom() + (orientation == HORIZONTAL ? cross : main);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    private int offset(int position) {
        return itemDecoration == null ? 0 : itemDecoration.getItemOffsets(position, this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int main = orientation == HORIZONTAL ? getPaddingLeft() : getPaddingTop();
        int crossStart = orientation == HORIZONTAL ? getPaddingTop() : getPaddingLeft();
        int cross = crossStart;
        int lineMain = 0;
        for (int i = 0; i < holders.size(); i++) {
            View v = holders.get(i).itemView;
            // Same line break as onMeasure; the first line starts at the padding without an
            // offset, matching the i > 0 check there.
            if (i % numRows == 0 && i > 0) {
                main += lineMain + offset(i);
                lineMain = 0;
                cross = crossStart;
            }
            int w = v.getMeasuredWidth();
            int h = v.getMeasuredHeight();
            cross += crossGap(i);
            if (orientation == HORIZONTAL) {
                v.layout(main, cross, main + w, cross + h);
                cross += h;
                lineMain = Math.max(lineMain, w);
            } else {
                v.layout(cross, main, cross + w, main + h);
                cross += w;
                lineMain = Math.max(lineMain, h);
            }
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View next = super.focusSearch(focused, direction);
        // The focus leaves when the framework finds nothing or finds a view outside this one.
        boolean leaves = next == null || !isDescendant(next);
        // Looping is checked before the forbidden directions, so with both set the focus loops.
        // RIGHT and DOWN jump to the first item and any other direction jumps to the last,
        // whatever the orientation.
        if (leaves && focusLoop && !holders.isEmpty()) {
            boolean forward = direction == FOCUS_RIGHT || direction == FOCUS_DOWN;
            return (forward ? holders.get(0) : holders.get(holders.size() - 1)).itemView;
        }
        // Every bit of direction must be in the mask; returning focused keeps the focus where it
        // is. Example: forbidden FOCUS_LEFT | FOCUS_RIGHT (17 | 66 = 83) blocks LEFT, but UP (33)
        // shares only one bit with 83, so the focus may leave upward.
        if (leaves && (focusLeaveForbidden & direction) == direction) {
            return focused;
        }
        return next;
    }

    private boolean isDescendant(View view) {
        // The walk starts at the view's parent, so this view does not count as its own descendant.
        for (android.view.ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (p == this) {
                return true;
            }
        }
        return false;
    }
}
