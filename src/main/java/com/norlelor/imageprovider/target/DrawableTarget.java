package com.norlelor.imageprovider.target;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.norlelor.imageprovider.base.ImageRequest;

/** A target that takes the image as a Drawable, optionally of a wanted size. */
public abstract class DrawableTarget implements Target {
    private final int width;
    private final int height;

    public DrawableTarget() {
        this(0, 0);
    }

    public DrawableTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract void onResourceReady(ImageRequest request, Drawable drawable);

    @Override
    public void onBitmapLoaded(ImageRequest request, Bitmap bitmap) {
        onResourceReady(request, new BitmapDrawable(Resources.getSystem(), bitmap));
    }

    @Override
    public void onLoadFail(ImageRequest request, Exception exception) {
    }

    /** The image given to this target was taken back (the request was cleared); loadingImg shows meanwhile. */
    public void onLoadCleared(ImageRequest request, Drawable loadingImg) {
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
