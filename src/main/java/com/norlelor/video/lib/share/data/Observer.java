package com.norlelor.video.lib.share.data;

/**
 * The receiver of one asynchronous request: told when it starts (with its handle), then of its
 * result or its error.
 */
public interface Observer<T, E> {
    void onSubscribe(Observable<T, E> observable);

    void onComplete(T result);

    void onError(E error);
}
