/*
 * Extends SimpleLoginQrView with a centred TextView across its bottom edge, which shows a fixed
 * default line that setTips can replace.
 */
package com.norlelor.video.lib.share.login.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The login QR code with a line of tips under it ("scan to log in").
 */
public class LoginQrTipsView extends SimpleLoginQrView {
    private TextView tipsView;

    public LoginQrTipsView(Context context) {
        super(context);
        addTips(context);
    }

    public LoginQrTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTips(context);
    }

    public LoginQrTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addTips(context);
    }

    /**
     * Runs after the parent's init in every constructor, so the tips view is added last and draws
     * above the code image and the refresh layer; full width with BOTTOM gravity places it along
     * the bottom edge.
     */
    private void addTips(Context context) {
        tipsView = new TextView(context);
        tipsView.setText("打开手机扫码登录");
        tipsView.setTextColor(Color.parseColor("#F2F2F2"));
        tipsView.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        addView(tipsView, params);
    }

    public void setTips(CharSequence tips) {
        tipsView.setText(tips);
    }
}
