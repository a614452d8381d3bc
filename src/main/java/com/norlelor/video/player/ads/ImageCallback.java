package com.norlelor.video.player.ads;

import android.graphics.Bitmap;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Results of the ad image loader (ImageLoader), each with the part it was loaded for (status) and
 * the hash of the ad item it belongs to, so that a result of an earlier ad can be told apart.
 */
public interface ImageCallback {
    void onGifLoaded(String url, GifDrawable drawable, int status, int hashCode);

    void onImageLoaded(String url, Bitmap bitmap, int status, int hashCode);

    void onLoadFailed(Exception e, int status, int hashCode, String url);
}
