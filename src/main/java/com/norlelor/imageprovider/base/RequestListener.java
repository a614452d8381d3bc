package com.norlelor.imageprovider.base;

import android.graphics.drawable.Drawable;

/** Told how a request started with ImageProviderApi.get().load(..) ended. */
public interface RequestListener {
    void onResourceReady(ImageRequest request, Drawable drawable);

    void onLoadFail(ImageRequest request, Exception exception);

    default void onCancel(ImageRequest request, Exception exception) {
    }
}
