/*
 * A centred message line; showLoading sets the loading text and also makes the view visible again
 * if it was hidden earlier.
 */
package com.norlelor.video.app.epg.ui.search.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.gitvvideo.letv.R;
import com.norlelor.video.lib.share.utils.ResourceUtil;

/** Shown while a tag's videos load. */
public class SearchLoadingView extends TextView {
    public SearchLoadingView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(ResourceUtil.getColor(R.color.search_message_text_color));
    }

    public void showLoading() {
        setText(R.string.search_loading);
        setVisibility(VISIBLE);
    }
}
