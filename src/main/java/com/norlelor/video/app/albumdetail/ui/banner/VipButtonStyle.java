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
    private String mPrimaryText;
    private String mSecondaryText;
    private String mImageFocused;
    private String mImageDefault;
    private int mStyle = 2;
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

    /** The name the banner buttons use for setIconRes. */
    public void setIconResources(int focused, int normal) {
        setIconRes(focused, normal);
    }

    /** The first line of the button's text. */
    public void setPrimaryText(String text) {
        this.mPrimaryText = text;
    }

    /** The second line of the button's text (a price or hint under the first). */
    public void setSecondaryText(String text) {
        this.mSecondaryText = text;
    }

    /** The banner button's images for the focused and the unfocused state (style 3). */
    public void setImageUrls(String focused, String normal) {
        this.mImageFocused = focused;
        this.mImageDefault = normal;
    }

    /**
     * Shows the button in a style: 3 the banner's image in place of text, 4 the first line alone,
     * 1, 5 and 6 both lines (the second a price or hint), 2 the plain button the parent fills.
     */
    public void setStyle(int style) {
        this.mStyle = style;
        if (mText != null && style != 2) {
            if (style == 3) {
                mText.setText("");
            } else if (style == 4 || android.text.TextUtils.isEmpty(mSecondaryText)) {
                mText.setText(mPrimaryText == null ? "" : mPrimaryText);
            } else {
                mText.setText((mPrimaryText == null ? "" : mPrimaryText) + "\n" + mSecondaryText);
            }
        }
        if (style != 1 && style != 5 && style != 6) {
            mSecondaryText = null;
        }
        apply();
    }

    public int getStyle() {
        return mStyle;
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
        if (mStyle == 3 && mIcon != null) {
            loadImage(mFocused ? mImageFocused : mImageDefault);
            return;
        }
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

    private void loadImage(final String url) {
        if (android.text.TextUtils.isEmpty(url)) {
            mIcon.setVisibility(View.GONE);
            return;
        }
        com.norlelor.imageprovider.ImageProviderApi.get().loadImage(new com.norlelor.imageprovider.base.ImageRequest(url),
                new com.norlelor.imageprovider.base.IImageCallback() {
                    @Override
                    public void onSuccess(com.norlelor.imageprovider.base.ImageRequest request, final android.graphics.Bitmap bitmap) {
                        mIcon.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mStyle != 3 || !android.text.TextUtils.equals(url, mFocused ? mImageFocused : mImageDefault)) {
                                    return;
                                }
                                mIcon.setImageBitmap(bitmap);
                                mIcon.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                    @Override
                    public void onFailure(com.norlelor.imageprovider.base.ImageRequest request, Exception exception) {
                    }
                });
    }
}
