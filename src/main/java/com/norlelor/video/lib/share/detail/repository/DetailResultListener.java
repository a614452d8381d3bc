package com.norlelor.video.lib.share.detail.repository;

/**
 * Gets the result of a detail repository request (null when it failed).
 */
public interface DetailResultListener<T> {
    void onResult(T result);
}
