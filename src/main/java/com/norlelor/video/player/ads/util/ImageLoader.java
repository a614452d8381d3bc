/*
 * Both loads end in the same three callback methods, each posted to the main looper: load hands
 * the address to the shared image provider and relays its success or failure, while loadGif
 * downloads the raw bytes on its own thread and decodes them into a GifDrawable. isGifUrl lets a
 * caller pick between the two paths. The status and hash passed in come back unchanged with the
 * result, so the receiver can match a result to its request. The callback field is read only when
 * a posted result runs.
 */
package com.norlelor.video.player.ads.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.sdk.player.utils.LogUtils;
import com.norlelor.video.player.ads.ImageCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Loads the pictures of an ad: still images through the image provider, animated GIFs by their
 * bytes. Each result reaches the callback on the main thread with the part (status) and the ad
 * item's hash it was asked for.
 */
public class ImageLoader {
    private static final String TAG = "Player/ads/ImageLoader";
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Read on the main thread when a result is delivered, not when the load starts; while it is
     * null, results are dropped.
     */
    private ImageCallback callback;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void setCallback(ImageCallback callback) {
        this.callback = callback;
    }

    /** Whether the address names a GIF picture. */
    public static boolean isGifUrl(String url) {
        if (url == null) {
            return false;
        }
        String path = url;
        // The query is cut off before the suffix test, so "x/a.GIF?v=2" becomes "x/a.GIF",
        // lowercases to "x/a.gif" and counts as a GIF.
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.toLowerCase(Locale.US).endsWith(".gif");
    }

    public void load(final String url, final int status, final int hashCode) {
        ImageProviderApi.getImageProvider().loadImage(new ImageRequest(url), new IImageCallback() {
            @Override
            public void onSuccess(ImageRequest request, final Bitmap bitmap) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onImageLoaded(url, bitmap, status, hashCode);
                        }
                    }
                });
            }

            @Override
            public void onFailure(ImageRequest request, Exception e) {
                postFailure(e, status, hashCode, url);
            }
        });
    }

    public void loadGif(final String url, final int status, final int hashCode) {
        // One new thread per call, so the blocking download stays off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final GifDrawable drawable = new GifDrawable(readBytes(url));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onGifLoaded(url, drawable, status, hashCode);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Network, stream and decode errors all end here, and are reported on the main
                    // thread like a success.
                    postFailure(e, status, hashCode, url);
                }
            }
        }, "ad-gif").start();
    }

    private void postFailure(final Exception e, final int status, final int hashCode, final String url) {
        LogUtils.d(TAG, "load failed: status=" + status + ", url=" + url + ", " + e);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onLoadFailed(e, status, hashCode, url);
                }
            }
        });
    }

    private static byte[] readBytes(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Ten seconds each to connect and between reads; running out throws into loadGif's catch.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Copies until read reports the end of the stream; all bytes are held in memory before
            // decoding.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // Runs on success and on failure alike.
            connection.disconnect();
        }
    }
}
