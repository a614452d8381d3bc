/*
 * Pins and unpins a Bitmap's memory through native methods from the "gala_ashmem" library, which
 * the static initializer loads on first use of the class. Each public method ignores null and
 * calls a wrapper that repeats the native call once if the first attempt throws
 * UnsatisfiedLinkError. If the repeat also fails, the public method logs it and returns normally;
 * other exceptions are rethrown wrapped.
 */
package com.norlelor.afinal.bitmap.core.memory;

import android.graphics.Bitmap;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.imageprovider.internal.ImageLogger;
import com.norlelor.imageprovider.internal.NativeLibraryLoader;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class CustomBitmapsAshmem {

    private static final String TAG = "ImageProvider/CustomBitmapsAshmem";
    private static final int MAX_ENTRIES = 100;
    private static final int DEFAULT_LIMIT = 50;

    private static int pinCount = 0;
    private static final Object LOCK = new Object();

    static {
        AppMethodBeat.i(7454);
        // The native methods need this library; while they are unbound, each call throws
        // UnsatisfiedLinkError.
        NativeLibraryLoader.loadLibrary(null, "gala_ashmem");
        AppMethodBeat.o(7454);
    }

    /**
     * pin bitmap
     */
    public static void pinBitmap(Bitmap bitmap) {
        AppMethodBeat.i(7415);
        if (null == bitmap) {
            AppMethodBeat.o(7415);
            return;
        }

        try {
            retry_nativeCustomPinBitmap(bitmap);
        } catch (Exception e) {
            RuntimeException runtimeException = new RuntimeException(e);
            AppMethodBeat.o(7415);
            throw runtimeException;
        } catch (UnsatisfiedLinkError e) {
            ImageLogger.d(TAG, "nativeCustomPinBitmap error", e);
        }
        AppMethodBeat.o(7415);
    }

    /**
     * unpin bitmap
     */
    public static void unpinBitmap(Bitmap bitmap) {
        AppMethodBeat.i(7425);
        if (null == bitmap) {
            AppMethodBeat.o(7425);
            return;
        }

        try {
            retry_nativeCustomUnpinBitmap(bitmap);
        } catch (Exception e) {
            // Unlike pinBitmap, this prints the stack trace before rethrowing, and it wraps the
            // cause in IllegalStateException.
            ThrowableExtension.printStackTrace(e);
            IllegalStateException illegalStateException = new IllegalStateException("nativeCustomUnpinBitmap error", e);
            AppMethodBeat.o(7425);
            throw illegalStateException;
        } catch (UnsatisfiedLinkError e) {
            ImageLogger.d(TAG, "nativeCustomUnpinBitmap error", e);
        }
        AppMethodBeat.o(7425);
    }

    public native static void nativeCustomPinBitmap(Bitmap bitmap);

    public native static void nativeCustomUnpinBitmap(Bitmap bitmap);

    /**
     * 失败时重试调用一次

     * @param bitmap the bitmap
     */
    public static void retry_nativeCustomPinBitmap(Bitmap bitmap) {
        try {
            nativeCustomPinBitmap(bitmap);
        } catch (UnsatisfiedLinkError linkError) {
            // A second UnsatisfiedLinkError leaves this method and reaches the caller's handler,
            // which logs it.
            nativeCustomPinBitmap(bitmap);
        }
    }

    /**
     * 失败时重试调用一次

     * @param bitmap the bitmap
     */
    public static void retry_nativeCustomUnpinBitmap(Bitmap bitmap) {
        try {
            nativeCustomUnpinBitmap(bitmap);
        } catch (UnsatisfiedLinkError linkError) {
            nativeCustomUnpinBitmap(bitmap);
        }
    }
}
