package com.norlelor.video.lib.share.common.widget.topbar.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * The top bar's VIP button (icon and text); a text too long for the button scrolls while the
 * button has focus.
 */
public class TopBarVipItemView extends BaseTopBarItemView {
    public TopBarVipItemView(Context context) {
        super(context);
        getTextView().setEllipsize(TextUtils.TruncateAt.MARQUEE);
        getTextView().setMarqueeRepeatLimit(-1);
    }

    public TopBarVipItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getTextView().setEllipsize(TextUtils.TruncateAt.MARQUEE);
        getTextView().setMarqueeRepeatLimit(-1);
    }

    public void onFocusChanged(boolean hasFocus) {
        getTextView().setSelected(hasFocus);
    }
}
