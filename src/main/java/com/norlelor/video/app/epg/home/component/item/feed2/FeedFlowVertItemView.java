package com.norlelor.video.app.epg.home.component.item.feed2;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.uikit.view.IViewLifecycle;

/**
 * View of a vertical feed item: its title over one text row per video.
 */
public class FeedFlowVertItemView extends LinearLayout implements IViewLifecycle<FeedFlowVertBaseItem> {
    private final TextView titleView;

    public FeedFlowVertItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setFocusable(true);
        titleView = new TextView(context);
        addView(titleView);
    }

    @Override
    public void onBind(FeedFlowVertBaseItem presenter) {
        titleView.setText(presenter.getTitle());
        // Rows of a previous binding are dropped; the title view stays first.
        removeViews(1, getChildCount() - 1);
        for (String row : presenter.getRows()) {
            TextView rowView = new TextView(getContext());
            rowView.setText(row);
            addView(rowView);
        }
    }

    @Override
    public void onUnbind(FeedFlowVertBaseItem presenter) {
    }

    @Override
    public void onShow(FeedFlowVertBaseItem presenter) {
    }

    @Override
    public void onHide(FeedFlowVertBaseItem presenter) {
    }
}
