/*
 * Declares the same argument-free onAvailable and onUnavailable pair as XcxAvailabilityCallback,
 * but as a separate type, so Java will not accept one in place of the other.
 */
package com.norlelor.video.lib.share.login.callback;

public interface XcxFallbackCallback {
    void onAvailable();
    void onUnavailable();
}
