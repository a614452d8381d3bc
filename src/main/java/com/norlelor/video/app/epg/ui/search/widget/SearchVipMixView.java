/*
 * A single vertically centred text line that shows the entry text of a VIP item.
 */
package com.norlelor.video.app.epg.ui.search.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.gitvvideo.letv.R;
import com.norlelor.video.app.epg.ui.search.data.VipMixItemData;
import com.norlelor.video.lib.share.utils.ResourceUtil;

/** The VIP entry row of the results. */
public class SearchVipMixView extends TextView {
    public SearchVipMixView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextColor(ResourceUtil.getColor(R.color.search_title_text_color));
    }

    public void setData(VipMixItemData data) {
        // A null item clears the text instead of keeping the previous entry.
        setText(data == null ? null : data.getEntryInfo());
    }
}
