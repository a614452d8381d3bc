package com.norlelor.uikit.actionpolicy;

import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.component.widget.BlocksView;

/**
 * A card's or page's reaction to what happens in the page's BlocksView; the page's
 * PageActionPolicy calls the focused card's policy and every policy registered on the page.
 * onItemClick returns true when it handled the click.
 */
public abstract class UserActionPolicy {
    private BlocksView blocksView;

    public static BlocksView cast(ViewGroup parent) {
        return (BlocksView) parent;
    }

    public void attachBlocksView(BlocksView view) {
        this.blocksView = view;
    }

    public BlocksView getBlocksView() {
        return blocksView;
    }

    public boolean onItemClick(ViewGroup parent, BlocksView.ViewHolder holder) {
        return false;
    }

    public void onItemFocusChanged(ViewGroup parent, BlocksView.ViewHolder holder, boolean hasFocus) {
    }

    /** After a focus change: whether this card had the focused item before and has it now. */
    public void afterItemFocusChanged(ViewGroup parent, BlocksView.ViewHolder holder, boolean oldCardItemFocus,
                                      boolean newCardItemFocus) {
    }

    public void onFocusPositionChanged(ViewGroup parent, int position, boolean hasFocus) {
    }

    public void onMoveToTheBorder(ViewGroup parent, View focused, int direction) {
    }

    public void onFocusLost(ViewGroup parent, BlocksView.ViewHolder holder) {
    }

    public void onFocusGet(ViewGroup parent, BlocksView.ViewHolder holder) {
    }

    public View onFocusSearch(ViewGroup parent, View focused, View next, int direction) {
        return next;
    }

    public void onScrollStart(ViewGroup parent) {
    }

    public void onScroll(ViewGroup parent, int distance) {
    }

    public void onScrollSync(ViewGroup parent, int distance) {
    }

    public void onScrollStop(ViewGroup parent) {
    }

    /** May move the view's focus place before it scrolls to the holder; true when it did. */
    public boolean recomputeScrollPlace(ViewGroup parent, BlocksView.ViewHolder holder) {
        return false;
    }

    public void onFirstLayout(ViewGroup parent) {
    }

    public void onLayoutStart(ViewGroup parent) {
    }

    public void onLayoutFinished(ViewGroup parent) {
    }

    public void onItemAnimatorStart(ViewGroup parent) {
    }

    public void onItemAnimatorFinished(ViewGroup parent) {
    }
}
