package com.norlelor.video.module.extend.rx;

/**
 * Handle of a module call: dispose stops the delivery of its results.
 */
public interface MmDisposable {
    void dispose();

    boolean isDisposed();
}
