package com.norlelor.video.app.player.business.vipmarketing;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.norlelor.video.lib.share.uikit2.view.barrage.bottomscroll.BottomScrollItem;

/**
 * The lines of the VIP guide that scroll up under the marketing view: one text line each.
 */
public class VipGuideScroller implements BottomScrollItem {
    private final Context context;

    public VipGuideScroller(Context context) {
        this.context = context;
    }

    @Override
    public TextView createSubView() {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#FFE8C27A"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        return textView;
    }
}
