/*
 * Configures a focusable, centred TextView entirely in its constructor. Text size, horizontal
 * padding and height come from dimension resources as pixels. The text colour comes from a colour
 * state list, so the focus and selection states change the colour with no code here; setTitle only
 * sets the text.
 */
package com.norlelor.video.pugc.following_more;

import android.content.Context;
import android.view.Gravity;

import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

/**
 * One category tab of the following-more tab row: its title, coloured by focus and selection.
 */
public class TabItemView extends android.widget.TextView {

    public TabItemView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setFocusable(true);
        setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.dimen_28dp));
        setTextColor(getResources().getColorStateList(R.color.a_pugc_tab_text_color, context.getTheme()));
        int padding = ResourceUtil.getDimen(R.dimen.dimen_28dp);
        setPadding(padding, 0, padding, 0);
        setHeight(ResourceUtil.getDimen(R.dimen.dimen_60dp));
    }

    public void setTitle(String title) {
        setText(title);
    }
}
