package com.norlelor.video.lib.share.livedata;

/**
 * Told each value a LiveData publishes.
 */
public abstract class LiveDataObserver<T> {
    public abstract void onChanged(T t);
}
