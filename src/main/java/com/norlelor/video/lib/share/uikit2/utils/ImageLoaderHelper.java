package com.norlelor.video.lib.share.uikit2.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Loads one image at a time for an item view through the image provider and hands the result to
 * the view's callback on the main thread, as long as the view is still valid for it (still bound)
 * and the loaded URL is the latest one asked for. recycle() drops a pending result; release() also
 * drops the callback.
 */
public class ImageLoaderHelper {
    private static final String TAG = "ImageLoaderHelper";

    /** The view that owns the loader: results reach it only while it is valid. */
    public interface LoaderView {
        boolean isValidImageLoaderView();
    }

    public interface LoadCallback {
        void onLoadImageSuccess(Bitmap bitmap);

        void onLoadImageSuccess(GifDrawable drawable);

        void onLoadImageFail();
    }

    private final LoaderView loaderView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ImageView imageView;
    private LoadCallback callback;
    private String currentUrl;

    private ImageLoaderHelper(LoaderView loaderView) {
        this.loaderView = loaderView;
    }

    public static ImageLoaderHelper create(LoaderView loaderView) {
        return new ImageLoaderHelper(loaderView);
    }

    public ImageLoaderHelper setImageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    public ImageLoaderHelper setCallback(LoadCallback callback) {
        this.callback = callback;
        return this;
    }

    public void loadImage(final String url) {
        currentUrl = url;
        ImageRequest request = new ImageRequest(url);
        ImageProviderApi.getImageProvider().loadImage(request, imageView, new IImageCallbackV2() {
            @Override
            public void onSuccess(ImageRequest imageRequest, final Bitmap bitmap) {
                deliver(url, bitmap);
            }

            @Override
            public void onFailure(ImageRequest imageRequest, Exception exception) {
                LogUtils.w(TAG, "load failed, url = ", url, ", ", exception);
                deliver(url, null);
            }
        });
    }

    private void deliver(final String url, final Bitmap bitmap) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A result of an older request, or one arriving after the view let go, is dropped.
                if (callback == null || url == null || !url.equals(currentUrl)
                        || loaderView == null || !loaderView.isValidImageLoaderView()) {
                    return;
                }
                if (bitmap != null) {
                    callback.onLoadImageSuccess(bitmap);
                } else {
                    callback.onLoadImageFail();
                }
            }
        });
    }

    /** Drops the pending result. */
    public void recycle() {
        currentUrl = null;
    }

    /** Drops the pending result and the callback. */
    public void release() {
        recycle();
        callback = null;
        imageView = null;
    }
}
