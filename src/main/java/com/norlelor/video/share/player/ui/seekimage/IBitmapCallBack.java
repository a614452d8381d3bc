package com.norlelor.video.share.player.ui.seekimage;

import android.graphics.Bitmap;

/**
 * Receives the sprites that ImageUtils.loadImage(List) preloads. The receiver owns the bitmap.
 */
public interface IBitmapCallBack {
    void onLoadBitmapSuccess(String url, Bitmap bitmap);

    void onLoadBitmapFailed(String url, Exception e);
}
