package com.norlelor.video.lib.share.ifimpl.dynamic;

import android.graphics.Bitmap;

/**
 * Receives a picture the server configures (logos, default covers): setDefaultUIPreRequest before
 * it is looked up, then the picture, or null when there is none.
 */
public interface ILoadCallback {
    default void setDefaultUIPreRequest() {
    }

    void onResponse(Bitmap response);
}
