/*
 * Lets callers register and unregister listeners for surface events.
 */
package com.norlelor.sdk.player;

public interface IGalaSurfaceHolder {
    void addOnGalaSurfaceListener(OnGalaSurfaceListener listener);

    void removeOnGalaSurfaceListener(OnGalaSurfaceListener listener);
}
