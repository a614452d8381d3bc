package com.norlelor.imageprovider.util;

import android.graphics.Bitmap;

public class ImageUtils {
    /** Gives up the caller's hold on a bitmap it no longer shows: the loader's caches keep their own. */
    public static void releaseBitmapReference(Bitmap bitmap) {
        // Loaded bitmaps are shared with the memory cache, so they are left to the garbage collector
        // rather than recycled here.
    }
}
