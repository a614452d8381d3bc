package com.norlelor.video.lib.share.helper;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds global focus listeners to a view's window (its view tree observer) and removes them from
 * the observer they were added to, also when the view's observer has changed since (the view was
 * re-attached).
 */
public class GlobalFocusChangeHelper {
    private final View view;
    private final List<ViewTreeObserver.OnGlobalFocusChangeListener> listeners = new ArrayList<>();
    private ViewTreeObserver observer;

    public GlobalFocusChangeHelper(View view) {
        this.view = view;
    }

    public void addGlobalFocusChangeListener(ViewTreeObserver.OnGlobalFocusChangeListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        ViewTreeObserver current = view.getViewTreeObserver();
        if (observer != current) {
            // the view is in another window now: move the listeners there
            // (a dead observer's listeners were already merged into the window's observer)
            boolean merged = observer != null && !observer.isAlive();
            removeAll();
            observer = current;
            if (!merged) {
                for (ViewTreeObserver.OnGlobalFocusChangeListener l : listeners) {
                    observer.addOnGlobalFocusChangeListener(l);
                }
            }
        }
        listeners.add(listener);
        observer.addOnGlobalFocusChangeListener(listener);
    }

    public void removeGlobalFocusChangeListener(ViewTreeObserver.OnGlobalFocusChangeListener listener) {
        if (!listeners.remove(listener)) {
            return;
        }
        if (observer != null && observer.isAlive()) {
            observer.removeOnGlobalFocusChangeListener(listener);
        }
        ViewTreeObserver current = view.getViewTreeObserver();
        if (current != observer && current.isAlive()) {
            current.removeOnGlobalFocusChangeListener(listener);
        }
    }

    private void removeAll() {
        if (observer != null && observer.isAlive()) {
            for (ViewTreeObserver.OnGlobalFocusChangeListener l : listeners) {
                observer.removeOnGlobalFocusChangeListener(l);
            }
        }
    }
}
