package com.norlelor.video.core.uicomponent.witget.textview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

/** A tag label that may carry an icon before its text. */
public class IQIconTagText extends IQTagText {
    private Drawable iconDrawable;
    private Drawable iconBackground;

    public IQIconTagText(Context context) {
        super(context);
    }

    public IQIconTagText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IQIconTagText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The icon drawn before the text, on the icon background when one is set. */
    public void setIconDrawable(Drawable drawable) {
        this.iconDrawable = drawable;
        updateIcon();
    }

    public void setIconBackground(Drawable drawable) {
        this.iconBackground = drawable;
        updateIcon();
    }

    private void updateIcon() {
        Drawable icon;
        if (iconDrawable == null) {
            icon = iconBackground;
        } else if (iconBackground == null) {
            icon = iconDrawable;
        } else {
            icon = new LayerDrawable(new Drawable[]{iconBackground, iconDrawable});
        }
        if (icon != null) {
            int size = (int) (getTextSize() * 1.2f);
            icon.setBounds(0, 0, size, size);
        }
        setCompoundDrawables(icon, null, null, null);
        setCompoundDrawablePadding(icon == null ? 0 : (int) (getTextSize() / 4));
    }
}
