/*
 * Keeps a list of focus listeners for each context in a weak map, and calls each listener when
 * dispatch reports that context's focus. register and unregister change the lists under the
 * instance lock, while dispatch takes a copy under the same lock and calls the listeners outside
 * it.
 */
package com.norlelor.video.lib.share.data.windowfocus;

import android.content.Context;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Hands an activity's window focus changes to the listeners registered for that activity (the
 * context a page was built with). Activities call dispatch from onWindowFocusChanged.
 */
public class WindowFocusDispatcher {
    private static final String TAG = "WindowFocusDispatcher";
    private static final WindowFocusDispatcher INSTANCE = new WindowFocusDispatcher();
    /**
     * Keys are held weakly, so a context's entry disappears once the context is collected, even if
     * nothing unregistered.
     */
    private final Map<Context, List<WindowFocusListener>> listeners = new WeakHashMap<>();

    public static WindowFocusDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Context context, WindowFocusListener listener) {
        if (context == null || listener == null) {
            return;
        }
        List<WindowFocusListener> list = listeners.get(context);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(context, list);
        }
        // A listener registered twice for one context is kept once, so it is told only once per
        // change.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregister(Context context, WindowFocusListener listener) {
        List<WindowFocusListener> list = listeners.get(context);
        if (list != null) {
            list.remove(listener);
            // Dropping the emptied list lets dispatch return early for that context.
            if (list.isEmpty()) {
                listeners.remove(context);
            }
        }
    }

    public void dispatch(Context context, boolean hasFocus) {
        List<WindowFocusListener> copy;
        synchronized (this) {
            List<WindowFocusListener> list = listeners.get(context);
            if (list == null) {
                return;
            }
            // Because of the copy, listeners can register or unregister from inside the callback
            // without changing the list being iterated.
            copy = new ArrayList<>(list);
        }
        LogUtils.d(TAG, "dispatch hasFocus=", hasFocus, " listeners=", copy.size());
        for (WindowFocusListener listener : copy) {
            listener.onWindowFocusChanged(hasFocus);
        }
    }
}
