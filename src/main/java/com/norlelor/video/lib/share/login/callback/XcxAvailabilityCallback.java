/*
 * Receives the outcome of an availability check as one of two argument-free calls, onAvailable or
 * onUnavailable.
 */
package com.norlelor.video.lib.share.login.callback;

/**
 * 微信小程序可用性回调接口
 * 用于回调微信小程序可用性检查结果
 */
public interface XcxAvailabilityCallback {
    void onAvailable();
    void onUnavailable();
}
