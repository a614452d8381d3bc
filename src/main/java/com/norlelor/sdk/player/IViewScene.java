package com.norlelor.sdk.player;

/**
 * One camera view of a multi-view video.
 */
public interface IViewScene {
    int getId();

    String getName();

    int getPlayType();

    int getChargesType();
}
