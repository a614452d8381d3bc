package com.norlelor.video.app.epg.home.widget.menufloatlayer;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The home screen's menu layer (opened with the Menu key): a focusable pop-up over the bottom of
 * the screen, closed with Back.
 */
public class MenuFloatLayerWindow extends PopupWindow {
    protected final Context context;

    public MenuFloatLayerWindow(Context context, View content) {
        super(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        setBackgroundDrawable(new ColorDrawable(0xE0101010));
        setOutsideTouchable(true);
    }

    public void showAt(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
