package com.norlelor.video.app.player.business.controller.overlay;

import com.norlelor.video.core.uicomponent.witget.textview.CountDownTextView;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

/**
 * Style-independent defaults. Every style gets the same 64dp square size and text colour, a
 * background id of 0, the count-down turned off and a null listener.
 */
public abstract class CountDownStyleDefaults {
    public static int getWidth(CountDownTip.Style style) {
        return ResourceUtil.getDimen(R.dimen.dimen_64dp);
    }

    public static int getHeight(CountDownTip.Style style) {
        return ResourceUtil.getDimen(R.dimen.dimen_64dp);
    }

    public static int getTextColor(CountDownTip.Style style) {
        return ResourceUtil.getColor(R.color.color_99f8f8f8);
    }

    public static int getBackgroundResId(CountDownTip.Style style) {
        return 0;
    }

    public static boolean isShowCountDown(CountDownTip.Style style) {
        return false;
    }

    public static CountDownTextView.CountDownListener getCountDownListener(CountDownTip.Style style) {
        return null;
    }
}
