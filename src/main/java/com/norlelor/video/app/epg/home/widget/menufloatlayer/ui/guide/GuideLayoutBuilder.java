package com.norlelor.video.app.epg.home.widget.menufloatlayer.ui.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Builds the view of a guide: which layout to inflate and where it sits in the activity's content.
 */
public class GuideLayoutBuilder {
    private int layoutId;
    private FrameLayout.LayoutParams layoutParams;

    public GuideLayoutBuilder setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public GuideLayoutBuilder setLayoutParams(FrameLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
        return this;
    }

    public FrameLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public View build(Context context) {
        return LayoutInflater.from(context).inflate(layoutId, null, false);
    }
}
