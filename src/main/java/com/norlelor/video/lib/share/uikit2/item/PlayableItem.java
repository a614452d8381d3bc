package com.norlelor.video.lib.share.uikit2.item;

/** An item that plays a video in place: it pauses when its tab is left and goes on when back. */
public interface PlayableItem {
    void onTabLeave();

    void onTabBack();
}
