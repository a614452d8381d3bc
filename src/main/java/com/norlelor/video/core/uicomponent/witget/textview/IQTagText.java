package com.norlelor.video.core.uicomponent.witget.textview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/** A small label on a rounded background; the style name picks its colours. */
public class IQTagText extends TextView {
    private String styleName = "";

    public IQTagText(Context context) {
        this(context, null);
    }

    public IQTagText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IQTagText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(pad * 2, pad / 2, pad * 2, pad / 2);
        applyStyle();
    }

    /** "style_tag" (grey label) or any other name (gold label). */
    public void setStyleName(String styleName) {
        this.styleName = styleName == null ? "" : styleName;
        applyStyle();
    }

    public String getStyleName() {
        return styleName;
    }

    private void applyStyle() {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        boolean plain = "style_tag".equals(styleName) || styleName.isEmpty();
        bg.setColor(plain ? 0x33FFFFFF : 0xFFE8C48A);
        setBackground(bg);
        setTextColor(plain ? 0xFFF2F2F2 : 0xFF3D2A0A);
    }
}
