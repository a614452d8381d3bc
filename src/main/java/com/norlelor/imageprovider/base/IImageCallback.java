/*
 * Receives one load's result on the main thread: bitmap or failure.
 */
package com.norlelor.imageprovider.base;

import android.graphics.Bitmap;

public interface IImageCallback {
    void onSuccess(ImageRequest request, Bitmap bitmap);

    void onFailure(ImageRequest request, Exception exception);
}
