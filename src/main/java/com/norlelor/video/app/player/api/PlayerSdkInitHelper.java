package com.norlelor.video.app.player.api;

/**
 * Abstract and with only static members, so it is used without creating an instance.
 */
public abstract class PlayerSdkInitHelper {
    /**
     * 绑定初始化回调
     * @param callback {@link PlayerSdkInitCallback}
     */
    public static void bindInitCallback(PlayerSdkInitCallback callback) {

    }

    /**
     * 取消绑定初始化回调
     * @param callback {@link PlayerSdkInitCallback}
     */
    public static void unbindInitCallback(PlayerSdkInitCallback callback) {

    }
}
