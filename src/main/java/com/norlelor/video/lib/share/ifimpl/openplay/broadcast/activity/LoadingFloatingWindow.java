/*
 * Keeps one process-wide full-screen loading dialog, created through getInstance and replaced only
 * when the activity that owns it is finishing. Before a replacement is created, the old window is
 * hidden first. hideWindow is the single teardown path. It clears the image, dismisses the dialog,
 * unregisters the broadcast receiver if the static flag says it is registered, and drops every
 * pending main-thread callback. Back-key and touch handling depend on the static backKeyIntercept
 * flag. When the flag is false, the back key is swallowed and all other events pass through. When
 * it is true, any key-up or touch-up closes the window.
 */
package com.norlelor.video.lib.share.ifimpl.openplay.broadcast.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.GalaCompatDialog;
import com.gitvvideo.letv.R;

public class LoadingFloatingWindow extends GalaCompatDialog implements DialogInterface.OnDismissListener {

    private static final String TAG = "LoadingFloatingWindow";

    /**
     * Static flag shared by every instance. hideWindow unregisters through the current instance's
     * context and then resets the flag, so the receiver is unregistered at most once.
     */
    private static boolean receiverRegistered = false;
    private static volatile LoadingFloatingWindow instance;
    private ImageView imageView;

    /**
     * Bound to the main looper no matter which thread builds the window. hideWindow removes all of
     * its callbacks and messages, because it passes a null token.
     */
    private final Handler handler;

    private LoadingFloatingWindow(final Context context) {
        super(context, R.style.Dialog_Fullscreen);
        // An owner is set only for Activity contexts. A window built from any other context has no
        // owner, so needsNewInstance never replaces it.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        setOnDismissListener(this);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked locking on the volatile field; the creating caller's context is kept, and later
     * contexts are ignored unless the screen that owns the current window is finishing.
     */
    public static LoadingFloatingWindow getInstance(Context context) {
        if (needsNewInstance(instance)) {
            synchronized (LoadingFloatingWindow.class) {
                if (needsNewInstance(instance)) {
                    // The previous window is torn down before the field is overwritten, so it is
                    // not left showing after the singleton moves on.
                    if (instance != null) {
                        instance.hideWindow();
                    }
                    instance = new LoadingFloatingWindow(context);
                }
            }
        }
        return instance;
    }

    /**
     * Gives true for a null window, or for one whose owner activity exists and is finishing. A
     * window without an owner is always reused.
     */
    private static boolean needsNewInstance(LoadingFloatingWindow window) {
        if (window == null) {
            return true;
        }
        Activity owner = window.getOwnerActivity();
        return owner != null && owner.isFinishing();
    }

    public void hideWindow() {
        LogUtils.i(TAG, "hideWindow: ");
        try {
            if (imageView != null) {
                imageView.setImageDrawable(null);
            }
            dismiss();
            imageView =null;

            if (receiverRegistered) {
                getContext().unregisterReceiver(receiver);
                receiverRegistered = false;
            }

            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            LogUtils.e(TAG,"hideWindow: exception happened",Log.getStackTraceString(e));
        }
    }

    private static boolean backKeyIntercept = false;

    @Override
    public void onDismiss(DialogInterface dialog) {
        LogUtils.i(TAG,"onDismiss");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogUtils.d(TAG,"dispatchKeyEvent,keycode=",event.getKeyCode(),",action=",event.getAction());
        // With interception off, the back key is consumed, so the window cannot be closed with
        // back. Every other key reaches the dialog as usual.
        if(!backKeyIntercept){
            if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
                return true;
            }
            return super.dispatchKeyEvent(event);
        }

        // With interception on, releasing any key hides the window. The event is still passed on
        // to the dialog afterwards.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            LogUtils.d(TAG,"dispatchKeyEvent: ",event.getAction());
            hideWindow();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        LogUtils.d(TAG,"dispatchTouchEvent: ",ev.getAction());

        if(!backKeyIntercept){
            return super.dispatchTouchEvent(ev);
        }

        // A touch closes the window only when the finger is lifted. Down and move events just pass
        // through.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            hideWindow();
        }
        return super.dispatchTouchEvent(ev);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.i(TAG, "onReceive: ");
            hideWindow();
        }
    };

}
