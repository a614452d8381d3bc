package com.norlelor.video.lib.share.detail.data.callback;

/**
 * Gets a piece of detail page data when it arrives or changes.
 */
public interface DetailDataObserver<T> {
    void onChange(T data);
}
