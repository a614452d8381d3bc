package com.norlelor.video.app.epg.ui.search.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.gitvvideo.letv.R;
import com.norlelor.video.lib.share.utils.ResourceUtil;

/** Shown in place of a tag's videos that could not be loaded: the message why. */
public class SearchErrorView extends TextView {
    public SearchErrorView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setTextColor(ResourceUtil.getColor(R.color.search_message_text_color));
    }

    public void setErrorMsg(String msg) {
        setText(msg);
    }
}
