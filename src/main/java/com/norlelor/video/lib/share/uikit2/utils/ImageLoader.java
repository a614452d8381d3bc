package com.norlelor.video.lib.share.uikit2.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.norlelor.download.base.FileRequest;
import com.norlelor.download.base.IFileCallback;
import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.internal.DownloaderImpl;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Loads one picture (a bitmap through the image provider, or a GIF file through the downloader)
 * for a view and hands it to the callback set on the loader. recycle() drops the result of a load
 * still running.
 */
public class ImageLoader {
    private static final String TAG = "ImageLoader";
    private IImageLoadCallback imageLoadCallback;
    private volatile String currentUrl;

    public interface IImageLoadCallback {
        void onSuccess(Bitmap bitmap);

        void onFailed(String url);
    }

    public interface IGifLoadCallback {
        void onLoadGifSuccess(GifDrawable drawable);
    }

    public void setImageLoadCallback(IImageLoadCallback callback) {
        this.imageLoadCallback = callback;
    }

    /**
     * Loads url as a bitmap for the view; scaleType null keeps the picture as it is.
     */
    public void loadImage(final String url, ImageRequest.ScaleType scaleType, View view) {
        currentUrl = url;
        ImageRequest request = new ImageRequest(url);
        if (scaleType != null) {
            request.setScaleType(scaleType);
        }
        ImageProviderApi.getImageProvider().loadImage(request, new IImageCallback() {
            @Override
            public void onSuccess(ImageRequest imageRequest, Bitmap bitmap) {
                IImageLoadCallback callback = imageLoadCallback;
                if (callback != null && url != null && url.equals(currentUrl)) {
                    callback.onSuccess(bitmap);
                }
            }

            @Override
            public void onFailure(ImageRequest imageRequest, Exception exception) {
                LogUtils.w(TAG, "loadImage failed, url = ", url, ", ", exception);
                IImageLoadCallback callback = imageLoadCallback;
                if (callback != null && url != null && url.equals(currentUrl)) {
                    callback.onFailed(url);
                }
            }
        });
    }

    /**
     * Downloads the GIF at url and hands it over as a GifDrawable; a failed download or an
     * unreadable file is only logged.
     */
    public void loadGif(final String url, final IGifLoadCallback callback) {
        currentUrl = url;
        DownloaderImpl.getInstance().loadFile(new FileRequest(url), new IFileCallback() {
            @Override
            public void onSuccess(FileRequest request, String path) {
                if (!url.equals(currentUrl)) {
                    return;
                }
                try {
                    callback.onLoadGifSuccess(new GifDrawable(path));
                } catch (Exception e) {
                    LogUtils.w(TAG, "loadGif, can't read ", path, ", ", e);
                }
            }

            @Override
            public void onFailure(FileRequest request, Exception e) {
                LogUtils.w(TAG, "loadGif failed, url = ", url, ", ", e);
            }
        });
    }

    public void recycle() {
        currentUrl = null;
    }
}
