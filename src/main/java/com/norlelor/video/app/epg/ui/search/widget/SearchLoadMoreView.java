/*
 * Lays out a centred horizontal row of two focusable text buttons that share the same background
 * and colour. Callers choose which buttons appear through showView and give each button its own
 * click listener.
 */
package com.norlelor.video.app.epg.ui.search.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gitvvideo.letv.R;
import com.norlelor.video.lib.share.utils.ResourceUtil;

/** The row under a star or intent card: "load more" of the card, or "view all" results. */
public class SearchLoadMoreView extends LinearLayout {
    /** Padding above and below the buttons. */
    public static final int PADDING_VERTICAL = ResourceUtil.getDimen(R.dimen.dimen_5dp);
    private final TextView moreButton;
    private final TextView viewAllButton;

    public SearchLoadMoreView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Only the top and bottom get padding. The sides stay zero, so the buttons are centred by
        // gravity alone.
        setPadding(0, PADDING_VERTICAL, 0, PADDING_VERTICAL);
        moreButton = button(context, R.string.search_load_more);
        viewAllButton = button(context, R.string.search_view_all);
    }

    /**
     * Each button is added to the row as soon as it is made, so the call order fixes their
     * left-to-right order: load more first, then view all.
     */
    private TextView button(Context context, int text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setFocusable(true);
        button.setFocusableInTouchMode(true);
        button.setBackgroundResource(R.drawable.search_button_bg);
        button.setTextColor(ResourceUtil.getColor(R.color.search_title_text_color));
        addView(button);
        return button;
    }

    public void showView(boolean showMore, boolean showViewAll) {
        // GONE rather than INVISIBLE, so a hidden button takes no room. For example,
        // showView(false, true) leaves only the view-all button, centred in the row.
        moreButton.setVisibility(showMore ? VISIBLE : GONE);
        viewAllButton.setVisibility(showViewAll ? VISIBLE : GONE);
    }

    public void setOnLoadMoreClick(OnClickListener listener) {
        // Each call replaces the button's previous listener; it does not add a second one.
        moreButton.setOnClickListener(listener);
    }

    public void setOnViewAllClick(OnClickListener listener) {
        viewAllButton.setOnClickListener(listener);
    }
}
