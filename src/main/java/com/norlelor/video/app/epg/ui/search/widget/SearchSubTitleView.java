/*
 * A frame holding one wrap-sized title line, in the title colour and a 20sp size. Callers set its
 * text and can shift it right with a left margin.
 */
package com.norlelor.video.app.epg.ui.search.widget;

import android.content.Context;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gitvvideo.letv.R;
import com.norlelor.video.lib.share.utils.ResourceUtil;

/** A section title inside the results, e.g. "more results". */
public class SearchSubTitleView extends FrameLayout {
    private final TextView titleView;

    public SearchSubTitleView(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setTextColor(ResourceUtil.getColor(R.color.search_title_text_color));
        // The dimension resource is already converted to pixels, so the size is set in pixels to
        // avoid scaling it a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.dimen_20sp));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitleLeftMargin(int margin) {
        // The cast holds because the title was added with this frame's own layout params. Setting
        // the params back triggers a new layout with the margin.
        LayoutParams lp = (LayoutParams) titleView.getLayoutParams();
        lp.leftMargin = margin;
        titleView.setLayoutParams(lp);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
