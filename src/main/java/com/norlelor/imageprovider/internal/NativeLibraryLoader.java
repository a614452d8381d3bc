package com.norlelor.imageprovider.internal;

import android.content.Context;

/**
 * Loads a native library of the image loader. A library that is not there is only logged: the
 * callers' native calls then fail with UnsatisfiedLinkError, which they catch.
 */
public class NativeLibraryLoader {
    public static void loadLibrary(Context context, String name) {
        try {
            System.loadLibrary(name);
        } catch (UnsatisfiedLinkError e) {
            ImageLogger.d("NativeLibraryLoader", "no native library " + name, e);
        }
    }
}
