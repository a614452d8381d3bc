package com.norlelor.video.app.player.business.shortvideo;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One line with a short video's title followed by its length in a dimmer colour
 * ("Title  03:20"); a long title is cut with an ellipsis.
 */
public class ShortVideoTextView extends TextView {
    private static final int TIME_COLOR = 0x99FFFFFF;

    public ShortVideoTextView(Context context) {
        super(context);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void initLayoutParams(LinearLayout.LayoutParams params) {
        setLayoutParams(params);
    }

    public void setTextAndTime(String title, String time) {
        SpannableStringBuilder text = new SpannableStringBuilder(title == null ? "" : title);
        if (!TextUtils.isEmpty(time)) {
            text.append("  ");
            int start = text.length();
            text.append(time);
            text.setSpan(new ForegroundColorSpan(TIME_COLOR), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }
}
