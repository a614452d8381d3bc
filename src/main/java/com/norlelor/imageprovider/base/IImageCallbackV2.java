/*
 * Result of an Activity or ImageView load, delivered on the main thread.
 */
package com.norlelor.imageprovider.base;

import android.graphics.Bitmap;

public interface IImageCallbackV2 {
    void onSuccess(ImageRequest request, Bitmap bitmap);

    void onFailure(ImageRequest request, Exception exception);
}
