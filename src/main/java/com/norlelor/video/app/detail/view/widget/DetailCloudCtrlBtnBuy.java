package com.norlelor.video.app.detail.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The buy button of a cloud film's detail page. Its subtitle (the other price) is drawn in one of
 * three styles: plain, struck through (the price a VIP no longer pays) or in a rounded rectangle
 * (the VIP price offered to others).
 */
public class DetailCloudCtrlBtnBuy extends FrameLayout {
    public static final int SUBTITLE_STYLE_NORMAL = 0;
    public static final int SUBTITLE_STYLE_STRIKE_THROUGH = 1;
    public static final int SUBTITLE_STYLE_ROUNDED_RECTANGLE = 2;

    public DetailCloudCtrlBtnBuy(Context context) {
        super(context);
    }

    public DetailCloudCtrlBtnBuy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
