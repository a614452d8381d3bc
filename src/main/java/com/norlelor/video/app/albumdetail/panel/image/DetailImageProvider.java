/*
 * Each load captures the generation at its start, and release increments it. Results of loads
 * started before a release are therefore dropped even after a later load clears the released flag.
 */
package com.norlelor.video.app.albumdetail.panel.image;

import android.graphics.Bitmap;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;

/**
 * Loads the images of a detail panel; once released, results of loads still running are dropped.
 */
public class DetailImageProvider {
    private volatile boolean mReleased;
    private volatile int mGeneration;

    public void loadImage(ImageRequest request, final IImageCallback callback) {
        // A new load reopens the provider, but older loads stay dropped because their generation
        // no longer matches.
        mReleased = false;
        final int generation = mGeneration;
        ImageProviderApi.get().loadImage(request, new IImageCallback() {
            @Override
            public void onSuccess(ImageRequest imageRequest, Bitmap bitmap) {
                // Two checks apply: the released flag drops every result while released, and the
                // generation drops results of loads begun before the last release.
                if (!mReleased && generation == mGeneration) {
                    callback.onSuccess(imageRequest, bitmap);
                }
            }

            @Override
            public void onFailure(ImageRequest imageRequest, Exception exception) {
                if (!mReleased && generation == mGeneration) {
                    callback.onFailure(imageRequest, exception);
                }
            }
        });
    }

    public void release() {
        mReleased = true;
        mGeneration++;
    }
}
