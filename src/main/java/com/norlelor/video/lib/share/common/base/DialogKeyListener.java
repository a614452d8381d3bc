package com.norlelor.video.lib.share.common.base;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener of the app's dialogs: hands the keys to the listener it wraps (if any); the
 * dialog's own handling (Back dismisses) goes on unless that listener consumes the key.
 */
public class DialogKeyListener implements DialogInterface.OnKeyListener {
    private final Context context;
    private final DialogInterface.OnKeyListener listener;

    public DialogKeyListener(Context context, DialogInterface.OnKeyListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return this.listener != null && this.listener.onKey(dialog, keyCode, event);
    }
}
