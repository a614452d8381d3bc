package com.norlelor.video.lib.share.detail.data.observer;

/**
 * Gets a piece of detail page data when it arrives or changes (null when its request failed).
 */
public interface DetailDataObserver<T> {
    void onChange(T data);
}
