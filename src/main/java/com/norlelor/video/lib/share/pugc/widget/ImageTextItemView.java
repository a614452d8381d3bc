/*
 * A focusable button built in code: a square picture followed by a column with a title over a sub
 * text. The owner sets the texts and the picture url. This view installs no focus listener of its
 * own, so whoever tracks focus has to call onFocusChange to recolour the texts.
 */
package com.norlelor.video.lib.share.pugc.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.view.GalaImageView;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

/**
 * A button of a picture beside a title and a sub text (the short-to-long card's "watch the
 * feature"), its text coloured by focus.
 */
public class ImageTextItemView extends LinearLayout {
    private final GalaImageView imageView;
    private final TextView textView;
    private final TextView subTextView;

    public ImageTextItemView(Context context) {
        this(context, null);
    }

    public ImageTextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setFocusable(true);
        setBackgroundResource(R.drawable.a_pugc_author_button_bg);
        // The picture is square, getPx(96) on each side.
        int imageSize = ResourceUtil.getPx(96);
        imageView = new GalaImageView(context);
        addView(imageView, new LayoutParams(imageSize, imageSize));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        textView = new TextView(context);
        subTextView = new TextView(context);
        texts.addView(textView);
        texts.addView(subTextView);
        addView(texts);
        // Paints both texts in the unfocused colour from the start, before any focus change is
        // reported.
        onFocusChange(false);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setSubText(String text) {
        subTextView.setText(text);
        // An empty or null sub text is hidden (GONE), so it takes no space under the title.
        subTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** Loads the picture of the url; an empty url clears it. */
    public void setImage(String url) {
        if (TextUtils.isEmpty(url)) {
            // Clears the old picture, so a reused view never keeps the previous poster when the
            // new url is empty.
            imageView.setImageDrawable(null);
            return;
        }
        imageView.setImageRequest(new ImageRequest(url));
    }

    public void onFocusChange(boolean hasFocus) {
        int color = ResourceUtil.getColor(hasFocus ? R.color.a_pugc_text_focused : R.color.a_pugc_text_normal);
        textView.setTextColor(color);
        subTextView.setTextColor(color);
    }
}
