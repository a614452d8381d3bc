package com.norlelor.imageprovider.target;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.norlelor.imageprovider.base.ImageRequest;

/** Shows the image in an ImageView (only while the view is attached, unless allowViewDetach()). */
public class ImageViewTarget implements Target {
    private final ImageView view;
    private boolean allowViewDetach;
    private volatile boolean cleared;

    public ImageViewTarget(ImageView view) {
        this.view = view;
    }

    public ImageViewTarget allowViewDetach() {
        this.allowViewDetach = true;
        return this;
    }

    /** Drops the shown image; a load still running for this target shows nothing. */
    public void clear() {
        cleared = true;
        view.setImageDrawable(null);
    }

    @Override
    public void onBitmapLoaded(ImageRequest request, Bitmap bitmap) {
        if (cleared || (!allowViewDetach && !view.isAttachedToWindow())) {
            return;
        }
        view.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadFail(ImageRequest request, Exception exception) {
    }

    @Override
    public int getWidth() {
        return view.getWidth();
    }

    @Override
    public int getHeight() {
        return view.getHeight();
    }
}
