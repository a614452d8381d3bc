/*
 * Process-wide entry to the one shared IImageProvider. The static accessors hand it out, and the
 * loadImage and stopTasksByTag methods pass straight through to it. load() starts a
 * RequestBuilder, and the builder's into() begins the load.
 */
package com.norlelor.imageprovider;

import com.norlelor.imageprovider.base.IImageProvider;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.base.RequestListener;
import com.norlelor.imageprovider.target.Target;

/** Entry to the image loader: getImageProvider() for callbacks, get().load(request).into(target). */
public class ImageProviderApi {
    private static final IImageProvider sProvider = new IImageProvider();
    private static final ImageProviderApi sInstance = new ImageProviderApi();
    /**
     * Only stored and returned here; volatile so that a value set on one thread is seen on others.
     */
    private volatile int gifMaxSize;

    public static IImageProvider getImageProvider() {
        return sProvider;
    }

    public static ImageProviderApi get() {
        return sInstance;
    }

    public RequestBuilder load(ImageRequest request) {
        // Each call makes a fresh builder; none is reused.
        return new RequestBuilder(request);
    }

    public void loadImage(ImageRequest request, com.norlelor.imageprovider.base.IImageCallback callback) {
        sProvider.loadImage(request, callback);
    }

    public void loadImage(ImageRequest request, android.widget.ImageView view, com.norlelor.imageprovider.base.IImageCallbackV2 callback) {
        sProvider.loadImage(request, view, callback);
    }

    public void stopTasksByTag(String reason, String tag) {
        sProvider.stopTasksByTag(reason, tag);
    }

    public void setGifMaxSize(int size) {
        this.gifMaxSize = size;
    }

    public int getGifMaxSize() {
        return gifMaxSize;
    }

    /** One load: an optional listener, then into() starts it. */
    public static class RequestBuilder {
        private final ImageRequest request;
        private RequestListener listener;

        RequestBuilder(ImageRequest request) {
            this.request = request;
        }

        /**
         * A second call replaces the first listener; only one is kept.
         */
        public RequestBuilder addListener(RequestListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Nothing loads until this call. The target is returned so the caller can keep chaining or
         * hold on to it.
         */
        public <T extends Target> T into(T target) {
            sProvider.loadImage(request, target, listener);
            return target;
        }
    }
}
