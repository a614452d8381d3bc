package com.norlelor.video.app.epg.home.widget.tablayout;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.norlelor.video.lib.share.utils.ResourceUtil;

/**
 * A tab title of the home tab bar: one line, centred, in the tab bar's text size. Its paint also
 * measures the titles (TabItemFactory).
 */
public class TextTabView extends TextView {
    static final int TEXT_SIZE = ResourceUtil.getPx(36);

    public TextTabView(Context context) {
        super(context);
        setSingleLine(true);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE);
        setPadding(TabLayoutDimens.tabPaddingHorizontal, 0, TabLayoutDimens.tabPaddingHorizontal, 0);
    }
}
