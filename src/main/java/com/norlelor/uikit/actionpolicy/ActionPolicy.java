package com.norlelor.uikit.actionpolicy;

import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.component.widget.BlocksView;

/**
 * Listener of everything a BlocksView reports (clicks, focus, scrolling, layout, borders), with
 * empty defaults; set it as the view's listeners and override what is needed.
 */
public abstract class ActionPolicy extends BlocksView.OnScrollListener implements BlocksView.OnItemClickListener,
    BlocksView.OnItemFocusChangedListener, BlocksView.OnFocusPositionChangedListener,
    BlocksView.OnMoveToTheBorderListener, BlocksView.OnFocusLostListener, BlocksView.OnFocusGetListener,
    BlocksView.OnFirstLayoutListener, BlocksView.OnLayoutFinishedListener, BlocksView.OnItemStateChangeListener,
    BlocksView.OnFocusSearchListener {

    public static BlocksView cast(ViewGroup parent) {
        return (BlocksView) parent;
    }

    /** The holder (or other object) as the type the caller expects. */
    @SuppressWarnings("unchecked")
    public static <T> T cast(Object object) {
        return (T) object;
    }

    @Override
    public void onItemClick(ViewGroup parent, BlocksView.ViewHolder holder) {
    }

    @Override
    public void onItemFocusChanged(ViewGroup parent, BlocksView.ViewHolder holder, boolean hasFocus) {
    }

    @Override
    public void onFocusPositionChanged(ViewGroup parent, int position, boolean hasFocus) {
    }

    @Override
    public void onMoveToTheBorder(ViewGroup parent, BlocksView.ViewHolder holder, View itemView, int direction) {
    }

    @Override
    public void onFocusLost(ViewGroup parent, BlocksView.ViewHolder holder) {
    }

    @Override
    public void onFocusGet(ViewGroup parent, BlocksView.ViewHolder holder) {
    }

    @Override
    public void onFirstLayout(ViewGroup parent) {
    }

    @Override
    public void onLayoutFinished(ViewGroup parent) {
    }

    @Override
    public void onItemStateChanged(ViewGroup parent, BlocksView.ViewHolder holder, boolean attached) {
        if (attached) {
            onItemAttached(parent, holder);
        } else {
            onItemDetached(parent, holder);
        }
    }

    /** An item view came into the view (onItemStateChanged with attached true). */
    public void onItemAttached(ViewGroup parent, BlocksView.ViewHolder holder) {
    }

    /** An item view left the view. */
    public void onItemDetached(ViewGroup parent, BlocksView.ViewHolder holder) {
    }

    @Override
    public View onFocusSearch(ViewGroup parent, View focused, View next, int direction) {
        return next;
    }

    public void onItemAnimatorStart(ViewGroup parent) {
    }

    public void onItemAnimatorFinished(ViewGroup parent) {
    }
}
