package com.norlelor.video.lib.share.common.keyevent;

import android.view.KeyEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The home's global key listeners: the activity hands each key here before its content, and the
 * listeners hear it in registration order until one consumes it.
 */
public class KeyEventManager {
    private static final KeyEventManager INSTANCE = new KeyEventManager();
    private final List<KeyEventListener> listeners = new CopyOnWriteArrayList<>();

    public static KeyEventManager get() {
        return INSTANCE;
    }

    public static KeyEventManager getInstance() {
        return INSTANCE;
    }

    public void register(KeyEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(KeyEventListener listener) {
        listeners.remove(listener);
    }

    public boolean isRegistered(KeyEventListener listener) {
        return listeners.contains(listener);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        for (KeyEventListener listener : listeners) {
            if (listener.onKeyEvent(event)) {
                return true;
            }
        }
        return false;
    }
}
