package com.norlelor.video.app.player.business.controller.overlay;

import com.norlelor.video.core.uicomponent.witget.textview.CountDownTextView;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

/**
 * Style-independent defaults. Every style gets the same 64dp square size and text colour, a
 * 240dp button, a background id of 0, the count-down turned off and a null listener.
 */
public abstract class CountDownStyleDefaults {
    public static int getWidth(OverlayStyle.StyleConfig style) {
        return ResourceUtil.getDimen(R.dimen.dimen_64dp);
    }

    public static int getHeight(OverlayStyle.StyleConfig style) {
        return ResourceUtil.getDimen(R.dimen.dimen_64dp);
    }

    public static int getButtonWidth(OverlayStyle.StyleConfig style) {
        return ResourceUtil.getDimen(R.dimen.dimen_240dp);
    }

    public static int getTextColor(OverlayStyle.StyleConfig style) {
        return ResourceUtil.getColor(R.color.color_99f8f8f8);
    }

    public static int getBackgroundResId(OverlayStyle.StyleConfig style) {
        return 0;
    }

    public static boolean isShowCountDown(OverlayStyle.StyleConfig style) {
        return false;
    }

    public static CountDownTextView.CountDownListener getCountDownListener(OverlayStyle.StyleConfig style) {
        return null;
    }
}
