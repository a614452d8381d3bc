/*
 * Builds a focusable horizontal row in code: an ImageView of fixed 96 by 54 dp, then a vertical
 * column of two single-line texts with 12dp margins on each side. The Style given to the
 * constructor only decides whether the image is visible; an image set in TEXT style is kept but
 * not shown. The subtitle hides itself when its text is empty.
 */
package com.norlelor.video.app.player.business.controller.widget.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A recommended function item of the player menu: a title over a subtitle, with an album image
 * before them in the MULTIPLE_IMAGE style.
 */
public class RecommendItemView extends LinearLayout {
    private final ImageView albumImage;
    private final TextView titleText;
    private final TextView subtitleText;

    public enum Style {
        TEXT,
        MULTIPLE_IMAGE
    }

    public RecommendItemView(Context context, Style style) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setFocusable(true);
        albumImage = new ImageView(context);
        albumImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // GONE in TEXT style, so the texts move to the row's start with only their own 12dp margin
        // before them.
        albumImage.setVisibility(style == Style.MULTIPLE_IMAGE ? VISIBLE : GONE);
        addView(albumImage, new LayoutParams(dp(96), dp(54)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleText = new TextView(context);
        titleText.setSingleLine(true);
        subtitleText = new TextView(context);
        subtitleText.setSingleLine(true);
        texts.addView(titleText);
        texts.addView(subtitleText);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(12);
        textParams.rightMargin = dp(12);
        addView(texts, textParams);
    }

    /**
     * Rounds dp to whole pixels; for example, at density 1.5, 96dp is 144px and 54dp is 81px.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setTitleText(CharSequence text) {
        titleText.setText(text);
    }

    public void setSubtitleText(CharSequence text) {
        subtitleText.setText(text);
        // Null or empty text makes the subtitle GONE, so the column shrinks to the title and that
        // is centred vertically on its own; any other text shows the subtitle again.
        subtitleText.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setSubTitleTextColor(ColorStateList colors) {
        subtitleText.setTextColor(colors);
    }

    public void setAlbumImage(Bitmap bitmap) {
        albumImage.setImageBitmap(bitmap);
    }

    public void setAlbumImage(int resId) {
        albumImage.setImageResource(resId);
    }
}
