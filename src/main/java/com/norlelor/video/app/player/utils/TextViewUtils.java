package com.norlelor.video.app.player.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Small helpers for the player's text views.
 */
public class TextViewUtils {
    /** Sets the text only when it differs from the shown one, so the view is not laid out again. */
    public static void setText(TextView textView, CharSequence text) {
        if (textView == null) {
            return;
        }
        CharSequence old = textView.getText();
        if (old == null ? text != null : !old.toString().equals(text == null ? null : text.toString())) {
            textView.setText(text);
        }
    }

    /** Takes the view out of its parent, if it has one, so that it can be added elsewhere. */
    public static void detachFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
