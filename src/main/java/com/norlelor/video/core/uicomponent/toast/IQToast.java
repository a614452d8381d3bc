package com.norlelor.video.core.uicomponent.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

/** Shows one short message at a time over the app (a newer one replaces the shown one). */
public class IQToast {
    private static final int DEFAULT_DURATION_MS = 2000;
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    public static void showText(String text) {
        showText(text, DEFAULT_DURATION_MS);
    }

    /** Shows the text for about durationMs milliseconds (Toast's long length beyond 2 seconds). */
    public static void showText(final String text, final int durationMs) {
        runOnMain(() -> {
            Context context = AppRuntimeEnv.get().getApplicationContext();
            if (context == null || text == null) {
                return;
            }
            if (sToast != null) {
                sToast.cancel();
            }
            sToast = Toast.makeText(context, text, durationMs > DEFAULT_DURATION_MS ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            sToast.show();
        });
    }

    /** Shows the string resource's text for about durationMs milliseconds. */
    public static void showText(final int resId, final int durationMs) {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        if (context != null) {
            showText(context.getString(resId), durationMs);
        }
    }

    /** Shows the text for about durationMs milliseconds, delayMs milliseconds from now. */
    public static void showText(final String text, final int durationMs, long delayMs) {
        sMainHandler.postDelayed(() -> showText(text, durationMs), delayMs);
    }

    public static void hideToast() {
        runOnMain(() -> {
            if (sToast != null) {
                sToast.cancel();
                sToast = null;
            }
        });
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            sMainHandler.post(r);
        }
    }
}
