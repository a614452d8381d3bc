/*
 * WebView that turns JavaScript on when the view resumes and off when it pauses, so scripts run
 * only while the view is active. The three constructors pass straight to the parent.
 */
package com.norlelor.video.webview.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class BaseWebView extends SafeWebView {
    private static final String TAG = "BaseWebView";

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebView(Context context) {
        super(context);
    }

    @Override
    public void onResume() {
        AppMethodBeat.i(19073);
        // The parent's resume runs before JavaScript is re-enabled; the settings are null-checked
        // before each toggle.
        super.onResume();
        if (getSettings() != null) {
            getSettings().setJavaScriptEnabled(true);
        }
        AppMethodBeat.o(19073);
    }

    @Override
    public void onPause() {
        AppMethodBeat.i(19089);
        // The parent pauses first, then JavaScript is switched off until the next onResume.
        super.onPause();
        if (getSettings() != null) {
            getSettings().setJavaScriptEnabled(false);
        }
        AppMethodBeat.o(19089);
    }
}
