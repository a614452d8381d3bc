/*
 * Draws one line of text with a TextPaint, cut with an ellipsis to the padded width, with an
 * optional icon after it. The colour comes from a ColorStateList picked by the focus flag, which
 * dispatchFocusChange keeps up to date. The wanted size comes from the paint's text width and font
 * height. Setters that change the size request a relayout as well as a redraw.
 */
package com.norlelor.tileui.tile;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

/** A line of text: size, colour (plain, by focus state, or "#RRGGBB"), typeface, end icon. */
public class TextTile extends Tile {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence text = "";
    /**
     * A plain colour holds the same value for every state, so focus only changes the colour when a
     * state list is set or a style focus property swaps it.
     */
    private ColorStateList fontColors = ColorStateList.valueOf(Color.WHITE);
    private boolean focused;
    private Drawable endIcon;

    public TextTile() {
        // The defaults are 24 px white text.
        paint.setTextSize(24);
        paint.setColor(Color.WHITE);
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public void setFontSize(int px) {
        paint.setTextSize(px);
        requestLayout();
        invalidate();
    }

    public float getFontSize() {
        return paint.getTextSize();
    }

    public void setFontColor(int color) {
        setFontColor(ColorStateList.valueOf(color));
    }

    /** A "#RRGGBB" or "#AARRGGBB" colour; a value that does not parse is ignored. */
    public void setFontColor(String color) {
        try {
            setFontColor(Color.parseColor(color));
        } catch (IllegalArgumentException | NullPointerException e) {
            // keep the current colour
        }
    }

    public void setFontColor(ColorStateList colors) {
        if (colors != null) {
            fontColors = colors;
            updateColor();
        }
    }

    public void setFontFamily(Typeface typeface) {
        paint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    /** An icon drawn right after the text (null for none). */
    public void setTextEndIcon(Drawable icon) {
        this.endIcon = icon;
        requestLayout();
        invalidate();
    }

    @Override
    public void dispatchFocusChange(boolean hasFocus) {
        // The focus colour is taken from the state list first. The super call then applies style
        // focus properties, which can replace it with a plain colour, and after that the listener
        // runs.
        focused = hasFocus;
        updateColor();
        super.dispatchFocusChange(hasFocus);
    }

    @Override
    protected void applyProperty(String name, String value) {
        // Only "font_color" is known; other property names are ignored.
        if ("font_color".equals(name)) {
            setFontColor(value);
        }
    }

    private void updateColor() {
        // When focused, the state list is asked for its focused and selected colour; otherwise its
        // default colour is used.
        int[] state = focused ? new int[] {android.R.attr.state_focused, android.R.attr.state_selected} : new int[0];
        paint.setColor(fontColors.getColorForState(state, fontColors.getDefaultColor()));
        invalidate();
    }

    private int iconSize() {
        // The icon is a square as large as the text size in px.
        return endIcon == null ? 0 : (int) paint.getTextSize();
    }

    @Override
    public int getContentWidth() {
        // For text measuring 100.3 px with an icon at size 24, the width is 101 + 24 + 4 = 129;
        // the 4 px is the gap before the icon.
        return (int) Math.ceil(paint.measureText(text, 0, text.length())) + (endIcon == null ? 0 : iconSize() + 4);
    }

    @Override
    public int getContentHeight() {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Ascent is negative, so this is the full height of the font line.
        return fm.descent - fm.ascent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getBounds().left + getPaddingLeft();
        int right = getBounds().right - getPaddingRight();
        // The room for the text leaves space for the icon and its gap; an empty result of 0
        // ellipsizes the text away.
        int avail = Math.max(0, right - left - (endIcon == null ? 0 : iconSize() + 4));
        CharSequence shown = TextUtils.ellipsize(text, paint, avail, TextUtils.TruncateAt.END);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int inner = getBounds().height() - getPaddingTop() - getPaddingBottom();
        // The line box is centred in the padded height. For an inner height of 40, a font height
        // of 28 and an ascent of -22, the baseline is 6 + 22 = 28 px below the padded top.
        int baseline = getBounds().top + getPaddingTop() + (inner - (fm.descent - fm.ascent)) / 2 - fm.ascent;
        canvas.drawText(shown, 0, shown.length(), left, baseline, paint);
        if (endIcon != null) {
            int x = left + (int) paint.measureText(shown, 0, shown.length()) + 4;
            int size = iconSize();
            // The icon is centred on the full bounds height, not the padded height, and starts 4
            // px after the drawn, possibly ellipsized, text.
            int top = getBounds().top + (getBounds().height() - size) / 2;
            endIcon.setBounds(x, top, x + size, top + size);
            endIcon.draw(canvas);
        }
    }

    /** The paint the text is drawn with (its size and typeface measure the text). */
    public TextPaint getPaint() {
        // Changes made through the paint skip the relayout and redraw that setFontSize and
        // setFontFamily request.
        return paint;
    }
}
