/*
 * Initialization callback: only onSuccess must be implemented; onLoading and onCanceled default to
 * no-ops.
 */
package com.norlelor.video.app.player.api;

public interface PlayerSdkInitCallback {
    /**
     * 正在加载初始化
     */
    default void onLoading() {
    }

    /**
     * 初始化成功回调
     */
    void onSuccess();

    /**
     * 初始化取消回调
     */
    default void onCanceled() {
    }
}
