package com.norlelor.video.app.player.business.controller.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Full-screen layer of one guide shown by GuideController: it carries the guide type and the
 * layout params the guide's content takes, and tells its callback when it is laid out.
 */
public class GuideLayout extends FrameLayout {
    private final Callback callback;
    private final int guideType;
    private final FrameLayout.LayoutParams contentLayoutParams;

    public GuideLayout(Context context, Callback callback, int guideType, FrameLayout.LayoutParams layoutParams) {
        super(context);
        this.callback = callback;
        this.guideType = guideType;
        this.contentLayoutParams = layoutParams;
    }

    public int getGuideType() {
        return guideType;
    }

    public FrameLayout.LayoutParams getContentLayoutParams() {
        return contentLayoutParams;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && callback != null) {
            callback.onGuideLayout(this);
        }
    }

    /** Told when the guide layer has its size, so the guide can place itself over its target. */
    public interface Callback {
        void onGuideLayout(GuideLayout guideLayout);
    }
}
