package com.norlelor.imageprovider.internal;

import android.util.Log;

/** Log output of the image loader. */
public class ImageLogger {
    public static void d(String tag, String msg, Throwable t) {
        Log.d("ImageProvider/" + tag, msg, t);
    }
}
