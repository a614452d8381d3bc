package com.norlelor.sdk.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Listeners kept in priority order: a higher priority comes first, equal priorities keep the order
 * they were added in. A listener is held once; adding it again moves it to its new priority.
 * Iterating walks a snapshot, so a listener may add or remove listeners while it is called.
 */
public class ListenerList<T> implements Iterable<T> {
    public static final int DEFAULT_PRIORITY = 0;

    private static final class Entry<T> {
        final T listener;
        final int priority;

        Entry(T listener, int priority) {
            this.listener = listener;
            this.priority = priority;
        }
    }

    private final List<Entry<T>> mEntries = new ArrayList<>();

    public boolean addListener(T listener) {
        return addListener(DEFAULT_PRIORITY, listener);
    }

    public synchronized boolean addListener(int priority, T listener) {
        if (listener == null) {
            return false;
        }
        removeListener(listener);
        int index = 0;
        while (index < mEntries.size() && mEntries.get(index).priority >= priority) {
            index++;
        }
        mEntries.add(index, new Entry<>(listener, priority));
        return true;
    }

    public synchronized boolean removeListener(T listener) {
        for (int i = 0; i < mEntries.size(); i++) {
            if (mEntries.get(i).listener == listener) {
                mEntries.remove(i);
                return true;
            }
        }
        return false;
    }

    public synchronized boolean contains(T listener) {
        for (Entry<T> entry : mEntries) {
            if (entry.listener == listener) {
                return true;
            }
        }
        return false;
    }

    public synchronized void clear() {
        mEntries.clear();
    }

    public synchronized int size() {
        return mEntries.size();
    }

    public synchronized boolean isEmpty() {
        return mEntries.isEmpty();
    }

    public synchronized List<T> getListeners() {
        List<T> listeners = new ArrayList<>(mEntries.size());
        for (Entry<T> entry : mEntries) {
            listeners.add(entry.listener);
        }
        return listeners;
    }

    @Override
    public Iterator<T> iterator() {
        return getListeners().iterator();
    }
}
