/*
 * Declares an activity check plus a nested refresh callback interface.
 */
package com.norlelor.video.app.player.business.shortvideo;

public interface ShortVideoHost {
    boolean isActive();

    public interface Callback2 {
        void onRefresh();
    }
}
