/*
 * A focusable frame with the shared button background, holding a poster image that fills the whole
 * frame and a one-line title pinned to its bottom edge over the image. The setters forward to
 * these two children, and getTitle reads the title text back.
 */
package com.norlelor.video.app.epg.ui.search.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gitvvideo.letv.R;
import com.norlelor.video.lib.share.utils.ResourceUtil;

/** A result card: the poster and the title under it. */
public class SearchResultCardView extends FrameLayout {
    private final ImageView imageView;
    private final TextView titleView;

    public SearchResultCardView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setBackgroundResource(R.drawable.search_button_bg);
        imageView = new ImageView(context);
        // Centre-crop fills the card without stretching the image, cutting off whatever does not
        // fit the card's proportions.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        // Keeping the title on a single line stops a long title from growing upward over the
        // poster, since the title is anchored at the bottom.
        titleView.setSingleLine(true);
        titleView.setTextColor(ResourceUtil.getColor(R.color.search_title_text_color));
        // The title is added after the image, so it is drawn on top of it.
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }
}
