package com.norlelor.video.component.widget;

import android.view.View;

import com.norlelor.video.component.layout.BlockLayout;
import com.norlelor.video.component.layout.ListLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Arranges a BlocksView's items: the list of block layouts (each takes the next run of adapter
 * positions), the scroll orientation and where the focused item is kept on screen.
 */
public class LayoutManager {
    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }

    public enum FocusPlace {
        /** The focused item is scrolled to the middle of the view. */
        FOCUS_CENTER,
        /** The view scrolls only as far as needed to show the focused item. */
        FOCUS_EDGE
    }

    /** getMovement: nothing in that direction. */
    public static final int MOVEMENT_NONE = 0;
    /** getMovement: another item is shown in that direction. */
    public static final int MOVEMENT_FOCUS = 1;
    /** getMovement: the view has to scroll to go further in that direction. */
    public static final int MOVEMENT_SCROLL = 2;

    private final BlocksView view;
    private final List<BlockLayout> layouts = new ArrayList<>();
    private Orientation orientation = Orientation.VERTICAL;
    private View oldFocused;

    LayoutManager(BlocksView view) {
        this.view = view;
    }

    public void setLayouts(List<? extends BlockLayout> list) {
        layouts.clear();
        if (list != null) {
            layouts.addAll(list);
        }
        view.requestLayout();
    }

    public List<BlockLayout> getLayouts() {
        return Collections.unmodifiableList(layouts);
    }

    /** The layouts for the adapter's count: those set, or one ListLayout holding every item. */
    List<BlockLayout> resolveLayouts(int count) {
        List<BlockLayout> result = new ArrayList<>(layouts);
        if (result.isEmpty()) {
            ListLayout all = new ListLayout();
            all.setItemCount(count);
            result.add(all);
        }
        int first = 0;
        for (BlockLayout layout : result) {
            layout.setFirstPosition(first);
            first += layout.getItemCount();
        }
        return result;
    }

    public BlockLayout getBlockLayout(int position) {
        for (BlockLayout layout : layouts) {
            if (layout.contains(position)) {
                return layout;
            }
        }
        return null;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
        view.requestLayout();
    }

    public boolean isVertical() {
        return orientation == Orientation.VERTICAL;
    }

    /** The item view that had focus before the current one. */
    public View getOldFocused() {
        return oldFocused;
    }

    void setOldFocused(View oldFocused) {
        this.oldFocused = oldFocused;
    }

    /** Whether the view can scroll further forward (true) or backward (false). */
    public boolean isCanScroll(boolean forward) {
        int range = view.getContentExtent() - (isVertical() ? view.getHeight() : view.getWidth());
        int offset = isVertical() ? view.getScrollY() : view.getScrollX();
        return forward ? offset < range : offset > 0;
    }

    /** Whether the view can scroll either way. */
    public boolean isCanScroll() {
        return isCanScroll(true) || isCanScroll(false);
    }

    /** What a key move in the given direction (View.FOCUS_*) does from the focused item. */
    public int getMovement(int direction) {
        boolean forward = direction == View.FOCUS_DOWN || direction == View.FOCUS_RIGHT;
        boolean along = isVertical() ? direction == View.FOCUS_UP || direction == View.FOCUS_DOWN
            : direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT;
        View focused = view.getFocusView();
        View next = focused == null ? null : android.view.FocusFinder.getInstance().findNextFocus(view, focused, direction);
        if (along && isCanScroll(forward) && (next == null || !view.isChildVisible(next, false))) {
            return MOVEMENT_SCROLL;
        }
        if (next != null) {
            return MOVEMENT_FOCUS;
        }
        return MOVEMENT_NONE;
    }
}
