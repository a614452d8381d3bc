package com.norlelor.video.app.albumdetail.ui.banner;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gitvvideo.letv.R;

/**
 * The look of the detail page's VIP button (a DetailButtonLayout): its icon and text colour,
 * one pair for the focused and one for the unfocused state, following the button's focus.
 * The button of the half-window cashier row (halfWindow) has the same look.
 */
public class VipButtonStyle {
    private final View mView;
    private final TextView mText;
    private final ImageView mIcon;
    private int mTextFocused;
    private int mTextDefault;
    private int mIconFocused;
    private int mIconDefault;
    private boolean mFocused;
    private final int mInitialTextFocused;
    private final int mInitialTextDefault;

    public VipButtonStyle(View view, Activity activity, boolean halfWindow) {
        this.mView = view;
        this.mText = (TextView) view.findViewById(R.id.share_detail_btn_text);
        this.mIcon = (ImageView) view.findViewById(R.id.share_detail_btn_icon);
        this.mInitialTextFocused = 0xFF4D1E0C;
        this.mInitialTextDefault = 0x99F8F8F8;
        this.mTextFocused = mInitialTextFocused;
        this.mTextDefault = mInitialTextDefault;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setFocused(hasFocus);
            }
        });
    }

    public void setTextColors(int focused, int normal) {
        this.mTextFocused = focused;
        this.mTextDefault = normal;
        apply();
    }

    public void setIconRes(int focused, int normal) {
        this.mIconFocused = focused;
        this.mIconDefault = normal;
        apply();
    }

    public void setFocused(boolean focused) {
        this.mFocused = focused;
        apply();
    }

    /** Back to the plain look: no icon, the first text colours. */
    public void reset() {
        this.mIconFocused = 0;
        this.mIconDefault = 0;
        this.mTextFocused = mInitialTextFocused;
        this.mTextDefault = mInitialTextDefault;
        apply();
    }

    private void apply() {
        if (mText != null) {
            mText.setTextColor(mFocused ? mTextFocused : mTextDefault);
        }
        if (mIcon != null) {
            int res = mFocused ? mIconFocused : mIconDefault;
            if (res == 0) {
                mIcon.setImageDrawable(null);
                mIcon.setVisibility(View.GONE);
            } else {
                mIcon.setImageResource(res);
                mIcon.setVisibility(View.VISIBLE);
            }
        }
    }
}
