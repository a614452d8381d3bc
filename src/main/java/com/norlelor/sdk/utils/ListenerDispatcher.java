package com.norlelor.sdk.utils;

import java.util.List;

/**
 * Base of a class that implements a listener interface itself and passes each call on to the
 * listeners added to it (see ListenerList for order and snapshot rules).
 */
public abstract class ListenerDispatcher<T> {
    private final ListenerList<T> mListeners = new ListenerList<>();

    public boolean addListener(T listener) {
        return mListeners.addListener(listener);
    }

    public boolean addListener(int priority, T listener) {
        return mListeners.addListener(priority, listener);
    }

    public boolean removeListener(T listener) {
        return mListeners.removeListener(listener);
    }

    public boolean contains(T listener) {
        return mListeners.contains(listener);
    }

    public void clear() {
        mListeners.clear();
    }

    public int size() {
        return mListeners.size();
    }

    public boolean isEmpty() {
        return mListeners.isEmpty();
    }

    /**
     * A snapshot of the listeners, in calling order.
     */
    public List<T> getListeners() {
        return mListeners.getListeners();
    }

    /**
     * Calls the consumer with each listener of a snapshot, in calling order.
     */
    public void forEach(Consumer<T> consumer) {
        for (T listener : mListeners.getListeners()) {
            consumer.accept(listener);
        }
    }
}
