package com.norlelor.video.app.albumdetail.manager;

import android.util.SparseArray;
import android.view.View;

/**
 * Focus of the album detail page: the view focused last (restored when the page comes back to
 * it), the views the panels hand in by action number, and the description clicked last.
 */
public class AlbumManager implements DetailActionHandler {
    private final SparseArray<View> mActionViews = new SparseArray<>();
    private View mLastFocusedView;
    private View mDefaultFocusView;

    public AlbumManager(View defaultFocusView) {
        this.mDefaultFocusView = defaultFocusView;
    }

    @Override
    public void handleAction(int action, View view) {
        mActionViews.put(action, view);
    }

    public View getActionView(int action) {
        return mActionViews.get(action);
    }

    /** The description was opened: focus comes back to its button when the panel closes. */
    public void onDetailClick(View view) {
        mLastFocusedView = view;
    }

    public void setLastFocusedView(View view) {
        mLastFocusedView = view;
    }

    public View getLastFocusedView() {
        return mLastFocusedView;
    }

    /**
     * Puts the focus back on the view focused last when it can still take it (or, with toDefault,
     * straight on the page's default button).
     */
    public void resetFocus(boolean toDefault) {
        View target = toDefault ? null : mLastFocusedView;
        if (target == null || !target.isShown() || !target.isFocusable()) {
            target = mDefaultFocusView;
        }
        if (target != null) {
            target.requestFocus();
        }
    }
}
