package com.norlelor.imageprovider.target;

import android.graphics.Bitmap;

import com.norlelor.imageprovider.base.ImageRequest;

/** A target that takes the decoded Bitmap. */
public abstract class BitmapTarget implements Target {
    public abstract void onBitmapReady(ImageRequest request, Bitmap bitmap);

    @Override
    public void onBitmapLoaded(ImageRequest request, Bitmap bitmap) {
        onBitmapReady(request, bitmap);
    }

    @Override
    public void onLoadFail(ImageRequest request, Exception exception) {
    }
}
