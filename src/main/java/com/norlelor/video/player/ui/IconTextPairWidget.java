/*
 * Sizes set by initViewAttribute are applied only when updateResList rebuilds the children, so
 * they must be set before the list is shown. Each pair becomes an ImageView followed by a
 * TextView, added in order to one horizontal, vertically centred row.
 */
package com.norlelor.video.player.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of icon-and-text pairs (the benefits listed under a purchase tip). initViewAttribute sets
 * the margins, text size, icon size and the space between pairs; updateResList shows the pairs.
 */
public class IconTextPairWidget extends LinearLayout {
    /** One pair: an icon resource and its text. */
    public static class IconTextPair {
        private final int iconResId;
        private final CharSequence text;

        public IconTextPair(int iconResId, CharSequence text) {
            this.iconResId = iconResId;
            this.text = text;
        }

        public int getIconResId() {
            return iconResId;
        }

        public CharSequence getText() {
            return text;
        }
    }

    /**
     * Pixel defaults used if initViewAttribute is never called; dividerWidth starts at 0, so pairs
     * touch.
     */
    private int textSize = 20;
    private int imageSize = 24;
    private int dividerWidth;

    public IconTextPairWidget(Context context) {
        this(context, null);
    }

    public IconTextPairWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void initViewAttribute(int marginLeft, int marginRight, int marginTop, int marginBottom,
                                  int textSize, int imageSize, int dividerWidth) {
        // The margins become the padding of the row itself, not margins of its children.
        setPadding(marginLeft, marginTop, marginRight, marginBottom);
        this.textSize = textSize;
        this.imageSize = imageSize;
        this.dividerWidth = dividerWidth;
    }

    public void updateResList(List<IconTextPair> pairs) {
        // Clears first, so each call replaces the row; a null list leaves it empty.
        removeAllViews();
        if (pairs == null) {
            return;
        }
        for (int i = 0; i < pairs.size(); i++) {
            IconTextPair pair = pairs.get(i);
            ImageView icon = new ImageView(getContext());
            // A resource id of 0 leaves the icon blank, but it still takes imageSize by imageSize.
            if (pair.getIconResId() != 0) {
                icon.setImageResource(pair.getIconResId());
            }
            LayoutParams iconParams = new LayoutParams(imageSize, imageSize);
            // The divider is the left margin of each icon after the first: three pairs with a
            // divider of 10 give margins 0, 10, 10.
            iconParams.leftMargin = i == 0 ? 0 : dividerWidth;
            addView(icon, iconParams);
            TextView text = new TextView(getContext());
            // Pixel unit, so the size is not scaled by the user's font setting.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            text.setText(pair.getText());
            addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
