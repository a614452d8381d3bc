package com.norlelor.video.lib.share.sdk.player.util;

/**
 * A filter over two values; VodPresenter uses it to let an error of a video interrupt the
 * normal error handling.
 */
public interface BiFilter<T, U> {
    /**
     * Returns true when the normal error handling must stop for this video and error.
     */
    boolean shouldInterruptError(T t, U u);
}
