package com.norlelor.video.core.uicomponent.witget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.norlelor.video.core.uicomponent.drawable.DrawableFactory;

/**
 * The app's button: text on a rounded background that lights up when focused or selected. The
 * size picks the text size; setIQFocused shows the focused look without the focus.
 */
public class IQButton extends TextView {
    private static final int FOCUSED_TEXT = 0xFF1A1A1A;
    private static final int NORMAL_TEXT = 0xFFF2F2F2;

    private int style;
    private int size;
    private int theme;

    public IQButton(Context context) {
        this(context, null);
    }

    public IQButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IQButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setGravity(Gravity.CENTER);
        setBackground(DrawableFactory.create(context, 8));
        updateTextColor();
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }

    /** Size class of the button text: 0 small, 1 medium, 2 large. */
    public void setSize(int size) {
        this.size = size;
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 + 2 * Math.max(0, Math.min(size, 3)));
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public int getTheme() {
        return theme;
    }

    /** Icon drawn before the text; -1 (or 0) for none. */
    public void setIcon(int resId) {
        setCompoundDrawablesWithIntrinsicBounds(resId > 0 ? resId : 0, 0, 0, 0);
    }

    /** Shows the focused look whether or not the button has the focus. */
    public void setIQFocused(boolean focused) {
        setSelected(focused);
        updateTextColor();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateTextColor();
    }

    private void updateTextColor() {
        setTextColor(isFocused() || isSelected() ? FOCUSED_TEXT : NORMAL_TEXT);
    }
}
