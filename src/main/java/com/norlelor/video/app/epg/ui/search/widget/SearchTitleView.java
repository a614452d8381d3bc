/*
 * Lays out a horizontal, vertically centred row with a back hint followed by a single-line title.
 * Setters change the title text, the title's left margin, the row's left padding and whether the
 * back hint is shown.
 */
package com.norlelor.video.app.epg.ui.search.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gitvvideo.letv.R;
import com.norlelor.video.lib.share.utils.ResourceUtil;

/** The title row of the search results: an optional back hint and the title text. */
public class SearchTitleView extends LinearLayout {
    private final TextView backView;
    private final TextView titleView;

    public SearchTitleView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        backView = new TextView(context);
        backView.setText(R.string.search_result_back);
        backView.setTextColor(ResourceUtil.getColor(R.color.search_message_text_color));
        // GONE rather than INVISIBLE, so while hidden the hint takes no room and the title starts
        // at the row's left padding.
        backView.setVisibility(GONE);
        addView(backView);
        titleView = new TextView(context);
        titleView.setTextColor(ResourceUtil.getColor(R.color.search_title_text_color));
        // The dimension is already in pixels, so the size is set in pixels to avoid scaling it
        // twice.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.dimen_20sp));
        titleView.setSingleLine(true);
        addView(titleView);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTitleLeftMargin(int margin) {
        // The cast holds because addView without params gives the title this layout's default
        // LinearLayout params. Setting them back triggers a new layout.
        LayoutParams lp = (LayoutParams) titleView.getLayoutParams();
        lp.leftMargin = margin;
        titleView.setLayoutParams(lp);
    }

    public void setContentLeftPadding(int padding) {
        // Only the left padding changes; the other three sides are read back so they keep their
        // values.
        setPadding(padding, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    /** The back hint shows while the results alone fill the page. */
    public void showBack(boolean show) {
        backView.setVisibility(show ? VISIBLE : GONE);
    }
}
