package com.norlelor.video.player.ui.zorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.sdk.player.zorder.ZOrderManager;

/**
 * A FrameLayout that puts each added child at the place its z-order tag (the view tag under
 * ZOrderManager.ZOrder.TAG_ID) gives in the orders set with setZOrders; a child without a known
 * tag goes where the caller asked.
 */
public class ZOrderFrameLayout extends FrameLayout {
    private final ZOrderManager zOrderManager = new ZOrderManager(this);

    public ZOrderFrameLayout(Context context) {
        super(context);
    }

    public ZOrderFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZOrderFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setZOrders(ZOrderManager.ZOrder zOrder) {
        zOrderManager.setOrders(zOrder);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (zOrderManager.checkCfgValid(child)) {
            int zIndex = zOrderManager.getIndex(child);
            if (zIndex >= 0) {
                index = zIndex;
            }
        }
        super.addView(child, index, params);
    }
}
