package com.norlelor.sdk.player;

import android.view.SurfaceHolder;

/**
 * Loads a short media (such as an ad) ahead of playing it.
 */
public interface IMediaPreloader {
    void start();

    void stop();

    void setSurfaceHolder(SurfaceHolder surfaceHolder);
}
