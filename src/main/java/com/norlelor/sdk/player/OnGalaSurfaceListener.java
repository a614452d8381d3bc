package com.norlelor.sdk.player;

/**
 * Life of a player's drawing surface; the object is the surface holder it concerns.
 */
public interface OnGalaSurfaceListener {
    void OnCreate(Object surface);

    void OnChanged(Object surface, int width, int height);

    void OnDestoryed(Object surface);
}
