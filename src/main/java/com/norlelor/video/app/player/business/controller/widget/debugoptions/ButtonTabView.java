package com.norlelor.video.app.player.business.controller.widget.debugoptions;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A tab of the player options screen. With the remote a tab is chosen by moving the focus onto it
 * (or by clicking it): taking the focus clicks the tab, and the chosen tab stays marked
 * (selected) while the focus is in its page.
 */
public class ButtonTabView extends Button {

    public ButtonTabView(Context context) {
        super(context);
    }

    public ButtonTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused && !isSelected()) {
            performClick();
        }
    }
}
