package com.norlelor.imageprovider.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.norlelor.imageprovider.base.ImageRequest;

/** A target that takes the decoded Bitmap. */
public abstract class BitmapTarget implements Target {
    private final int width;
    private final int height;
    private volatile boolean cleared;

    public BitmapTarget() {
        this(0, 0);
    }

    /** A target that wants the bitmap decoded to about this size (0 for the image's own). */
    public BitmapTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract void onBitmapReady(ImageRequest request, Bitmap bitmap);

    @Override
    public void onBitmapLoaded(ImageRequest request, Bitmap bitmap) {
        if (cleared) {
            return;
        }
        onBitmapReady(request, bitmap);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /** The target's load was cleared: its result will not be given to it; loadingImg may show meanwhile. */
    public void onLoadCleared(ImageRequest request, Drawable loadingImg) {
    }

    /** Drops this target's load: a bitmap arriving later is not given to it. */
    @Override
    public void clear() {
        if (!cleared) {
            cleared = true;
            onLoadCleared(null, null);
        }
    }

    @Override
    public void onLoadFail(ImageRequest request, Exception exception) {
    }
}
