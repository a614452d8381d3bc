package com.norlelor.sdk.player;

/**
 * An ad part of the player. Its events reach the player through AdEventListener.
 */
public interface IAdController {
    interface AdEventListener {
        void onAdEvent(int type, Object data);
    }
}
