/*
 * Both constructors build a horizontal, focusable row in code: an ImageView followed by a
 * single-line TextView. The setters pass straight through to those two children. A corner radius,
 * once set, is applied to the current background and to each GradientDrawable that arrives later
 * through setBackgroundDrawable.
 */
package com.norlelor.video.lib.share.common.widget.topbar.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.video.lib.share.utils.ResourceUtil;

/**
 * A top bar button: an icon followed by its text in one row, focusable, on the skin's background.
 * Layouts name it for a button of the bar (the launcher's settings button).
 */
public class BaseTopBarItemView extends LinearLayout {
    private ImageView iconView;
    private TextView textView;
    /**
     * -1 means no radius is set, and applyRadius skips any negative value; 0 gives square corners.
     */
    private int radius = -1;

    public BaseTopBarItemView(Context context) {
        super(context);
        init(context);
    }

    public BaseTopBarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The order of the addView calls puts the icon left of the text. Both children wrap their
     * content until setIconDrawableWidth fixes the icon size.
     */
    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setFocusable(true);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        // Keeps the label on one row; TopBarVipItemView builds its marquee on top of this.
        textView.setSingleLine(true);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setIconResource(int resId) {
        iconView.setImageResource(resId);
    }

    public void setIconDrawable(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    /** The icon is square, sized by the given dimension resource. */
    public void setIconDrawableWidth(int dimenResId) {
        int size = ResourceUtil.getDimen(dimenResId);
        // The cast holds because init added the icon with LinearLayout.LayoutParams. Setting the
        // params back makes the icon lay out again at the new size.
        LayoutParams lp = (LayoutParams) iconView.getLayoutParams();
        lp.width = size;
        lp.height = size;
        iconView.setLayoutParams(lp);
    }

    public void setIconPadding(int left, int top, int right, int bottom) {
        iconView.setPadding(left, top, right, bottom);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextSize(int unit, float size) {
        textView.setTextSize(unit, size);
    }

    /** Rounds the corners of the button's background (now and of later backgrounds). */
    public void setRadius(int radius) {
        this.radius = radius;
        // A null or non-gradient background is left as it is.
        applyRadius(getBackground());
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // View.setBackground also goes through this method, so a background set either way gets
        // the radius.
        super.setBackgroundDrawable(background);
        applyRadius(background);
    }

    private void applyRadius(Drawable background) {
        // mutate gives this view its own drawable state, so the radius does not change other views
        // that share the same drawable.
        if (radius >= 0 && background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setCornerRadius(radius);
        }
    }
}
