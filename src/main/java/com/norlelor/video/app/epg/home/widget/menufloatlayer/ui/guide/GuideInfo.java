/*
 * Adds one guide view over an activity's content frame and takes it down on dismiss or after
 * SHOW_TIME_MS. Whether it is up is read from the view tree (the last built view still has a
 * parent), not from a flag, so show and dismiss stay in step with the hierarchy.
 */
package com.norlelor.video.app.epg.home.widget.menufloatlayer.ui.guide;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * One guide built by GuideManager: shown over the activity's content until dismissed or until it
 * has been up for its show time.
 */
public class GuideInfo {
    private static final String TAG = "GuideInfo";
    /** How long a guide stays up by itself. */
    static final long SHOW_TIME_MS = 5000L;
    private final Activity activity;
    private final String key;
    private final int type;
    private final GuideLayoutBuilder layoutBuilder;
    private View guideView;

    GuideInfo(Activity activity, String key, int type, GuideLayoutBuilder layoutBuilder) {
        this.activity = activity;
        this.key = key;
        this.type = type;
        this.layoutBuilder = layoutBuilder;
    }

    public String getKey() {
        return key;
    }

    public int getType() {
        return type;
    }

    public boolean isShowing() {
        return guideView != null && guideView.getParent() != null;
    }

    public void show() {
        // Does nothing for a finishing activity, a missing builder or a guide already up, so
        // calling show twice adds no second view.
        if (activity == null || activity.isFinishing() || layoutBuilder == null || isShowing()) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // Each show inflates a new view and replaces guideView.
        guideView = layoutBuilder.build(activity);
        FrameLayout.LayoutParams params = layoutBuilder.getLayoutParams();
        if (params != null) {
            content.addView(guideView, params);
        } else {
            content.addView(guideView);
        }
        LogUtils.i(TAG, "show guide ", key, " type ", type);
        // The timer keeps the view it was set for: if the guide is dismissed and shown again 2 s
        // later, guideView is a new view, so the old timer fires 3 s into the new showing and does
        // nothing instead of cutting it short.
        final View shownView = guideView;
        guideView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (guideView == shownView) {
                    dismiss();
                }
            }
        }, SHOW_TIME_MS);
    }

    /**
     * On a guide that is not up this does nothing.
     */
    public void dismiss() {
        if (isShowing()) {
            ((ViewGroup) guideView.getParent()).removeView(guideView);
            LogUtils.i(TAG, "dismiss guide ", key);
        }
    }
}
