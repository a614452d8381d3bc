package com.norlelor.video.app.player.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Loads a picture of a video as a bitmap through the image provider: for a VideoRequest, the
 * video's first-frame cover (shown while the video itself is loading).
 */
public class VideoBitmapLoader {
    private static final String TAG = "Player/VideoBitmapLoader";

    public interface Callback {
        void onSuccess(Request request, Bitmap bitmap);

        void onFailure(Exception exception);
    }

    /** A picture to load: its address. */
    public abstract static class Request {
        public abstract String getUrl();

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{url=" + getUrl() + "}";
        }
    }

    /** The first-frame cover of a video. */
    public static class VideoRequest extends Request {
        private final IVideo video;

        public VideoRequest(IVideo video) {
            this.video = video;
        }

        public IVideo getVideo() {
            return video;
        }

        @Override
        public String getUrl() {
            return video == null ? null : video.getAccurateFstFrmCover();
        }
    }

    /**
     * Loads the request's picture; the callback hears the bitmap or the failure. memoryCache false
     * asks the image provider not to keep the bitmap in its memory cache.
     */
    public static void load(final Request request, boolean memoryCache, Context context, final Callback callback) {
        String url = request.getUrl();
        if (url == null || url.isEmpty()) {
            callback.onFailure(new IllegalArgumentException("no picture for " + request));
            return;
        }
        ImageRequest imageRequest = new ImageRequest(url);
        imageRequest.setCacheInMemory(memoryCache);
        LogUtils.d(TAG, "load ", request);
        ImageProviderApi.getImageProvider().loadImage(imageRequest, new IImageCallback() {
            @Override
            public void onSuccess(ImageRequest imageRequest, Bitmap bitmap) {
                callback.onSuccess(request, bitmap);
            }

            @Override
            public void onFailure(ImageRequest imageRequest, Exception exception) {
                callback.onFailure(exception);
            }
        });
    }
}
