package com.norlelor.imageprovider.target;

import android.graphics.Bitmap;

import com.norlelor.imageprovider.base.ImageRequest;

/** Where a loaded image goes; the loader calls these on the main thread. */
public interface Target {
    void onBitmapLoaded(ImageRequest request, Bitmap bitmap);

    void onLoadFail(ImageRequest request, Exception exception);

    default void onCancel(ImageRequest request, Exception exception) {
    }

    /** Drops this target's load; a target that supports it no longer takes the result. */
    default void clear() {
    }

    /** Wanted width, 0 for the image's own. */
    default int getWidth() {
        return 0;
    }

    default int getHeight() {
        return 0;
    }
}
