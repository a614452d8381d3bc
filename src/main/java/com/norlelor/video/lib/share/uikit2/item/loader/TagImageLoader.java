package com.norlelor.video.lib.share.uikit2.item.loader;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Loads one small image at a time (a tag, a corner mark, an avatar) through the image provider
 * and hands the bitmap to the caller's callback on the main thread. A new load, cancel, pause,
 * recycle or release drops the result of the load before it, so a reused view never gets an old
 * picture; an empty URL fails at once. The provider decodes every image as a bitmap, so the GIF
 * callbacks are not called.
 */
public class TagImageLoader {
    private static final String TAG = "TagImageLoader";

    public interface TagImageCallback {
        void onLoadImageSuccess(Bitmap bitmap);

        void onLoadGifSuccess(GifDrawable gifDrawable);

        void onLoadImageFail();
    }

    public interface ImageLoadCallback {
        void onLoadImageSuccess(Bitmap bitmap);

        void onLoadImageSuccess(GifDrawable drawable);

        void onLoadImageFail();
    }

    /** The load whose result is still wanted; null when none is. */
    private volatile ImageRequest current;

    public void loadImage(String url, int width, int height, View view, final TagImageCallback callback) {
        load(url, width, height, new Result() {
            @Override
            public void success(Bitmap bitmap) {
                if (callback != null) {
                    callback.onLoadImageSuccess(bitmap);
                }
            }

            @Override
            public void failure() {
                if (callback != null) {
                    callback.onLoadImageFail();
                }
            }
        });
    }

    public void loadImage(String url, int width, int height, View view, final ImageLoadCallback callback) {
        load(url, width, height, new Result() {
            @Override
            public void success(Bitmap bitmap) {
                if (callback != null) {
                    callback.onLoadImageSuccess(bitmap);
                }
            }

            @Override
            public void failure() {
                if (callback != null) {
                    callback.onLoadImageFail();
                }
            }
        });
    }

    /** The result of the current load is no longer wanted. */
    public void cancel() {
        current = null;
    }

    /** Stops handing on the result of the load in progress. */
    public void pause() {
        cancel();
    }

    /** Drops the load in progress; the loader can load again afterwards. */
    public void recycle() {
        cancel();
    }

    public void release() {
        cancel();
    }

    private interface Result {
        void success(Bitmap bitmap);

        void failure();
    }

    private void load(String url, int width, int height, final Result result) {
        if (TextUtils.isEmpty(url)) {
            LogUtils.w(TAG, "load: url is empty");
            current = null;
            result.failure();
            return;
        }
        final ImageRequest request = new ImageRequest(url);
        request.setTargetWidth(width);
        request.setTargetHeight(height);
        current = request;
        ImageProviderApi.get().loadImage(request, new IImageCallback() {
            @Override
            public void onSuccess(ImageRequest imageRequest, Bitmap bitmap) {
                if (current != request) {
                    LogUtils.d(TAG, "drop stale result of ", imageRequest.getUrl());
                    return;
                }
                current = null;
                if (bitmap == null) {
                    result.failure();
                } else {
                    result.success(bitmap);
                }
            }

            @Override
            public void onFailure(ImageRequest imageRequest, Exception exception) {
                if (current != request) {
                    return;
                }
                current = null;
                LogUtils.w(TAG, "load failed: ", imageRequest.getUrl(), ", ", exception);
                result.failure();
            }
        });
    }
}
