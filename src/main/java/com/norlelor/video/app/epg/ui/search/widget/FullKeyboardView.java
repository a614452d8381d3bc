/*
 * A keyboard grid built on PhotoGridView that intercepts key-down events before normal grid
 * navigation. Centre and Enter click the focused key through the widget status listener. Right,
 * Down and Left at the grid's outer edges play a shake animation on the focused key and consume
 * the event instead of moving focus out. Every other key, and every non-down action, goes to
 * PhotoGridView's own dispatch.
 */
package com.norlelor.video.app.epg.ui.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.common.widget.albumlist.PhotoGridView;
import com.norlelor.video.lib.share.utils.AnimationUtil;

public class FullKeyboardView extends PhotoGridView {
    public FullKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FullKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullKeyboardView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        AppMethodBeat.i(58809);
        // Key-up and other actions go straight to the grid.
        if (ev.getAction() != KeyEvent.ACTION_DOWN) {
            boolean handled = super.dispatchKeyEvent(ev);
            AppMethodBeat.o(58809);
            return handled;
        }
        int keyCode = ev.getKeyCode();
        // These keys click the focused key using the position stored in its tag, and the event is
        // consumed.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && this.mWidgetStatusListener != null && this.mFocusView != null) {
            this.mClickPosition = (Integer) this.mFocusView.getTag(TAG_VIEW_POSITION);
            this.mWidgetStatusListener.onItemClick(this, this.mFocusView, this.mClickPosition);
            AppMethodBeat.o(58809);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && isFocusViewInRightColumn() && this.blockFocusEscapeRight) {
            AnimationUtil.shakeAnimation(getContext(), this.mFocusView, View.FOCUS_RIGHT);
            AppMethodBeat.o(58809);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && this.mBottomViewArr.contains(this.mFocusView)) {
            AnimationUtil.shakeAnimation(getContext(), this.mFocusView, View.FOCUS_DOWN);
            AppMethodBeat.o(58809);
            return true;
        } else if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT || this.mTopViewArr.indexOf(this.mFocusView) != 0) {
            boolean dispatchKeyEvent = super.dispatchKeyEvent(ev);
            AppMethodBeat.o(58809);
            return dispatchKeyEvent;
        } else {
            AnimationUtil.shakeAnimation(getContext(), this.mFocusView, View.FOCUS_LEFT);
            AppMethodBeat.o(58809);
            return true;
        }
    }
}
