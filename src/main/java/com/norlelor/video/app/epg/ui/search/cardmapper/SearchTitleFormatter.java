package com.norlelor.video.app.epg.ui.search.cardmapper;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/** Titles of the search results with the searched word highlighted. */
public class SearchTitleFormatter {
    /**
     * The title with the first occurrence of word at or after start in the colour; style is a
     * Typeface style (0 for none) applied to it too. A title without the word stays plain.
     */
    public static CharSequence highlight(String title, String word, int start, int color, int style) {
        if (title == null) {
            return "";
        }
        SpannableString text = new SpannableString(title);
        if (TextUtils.isEmpty(word)) {
            return text;
        }
        int at = title.indexOf(word, Math.max(0, start));
        if (at < 0) {
            return text;
        }
        text.setSpan(new ForegroundColorSpan(color), at, at + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (style != Typeface.NORMAL) {
            text.setSpan(new StyleSpan(style), at, at + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
