/*
 * Keeps one copy-on-write listener list per group and key in a concurrent map owned by the eagerly
 * made singleton, with both parts joined into one string by keyOf. Registration creates the list
 * on first use and unregistration only removes from it. onMessage looks the list up and calls each
 * listener in turn, logging and skipping any listener that throws a RuntimeException.
 */
package com.norlelor.video.lib.share.push.pushservice;

import android.text.TextUtils;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each IM push message to the listeners registered for its business group and key (e.g.
 * "multitv"/"passport" for account messages, "multitv"/"pushlog" for log upload requests).
 */
public class IMPushActionImpl {
    private static final String TAG = "IMPushActionImpl";
    private static final IMPushActionImpl sInstance = new IMPushActionImpl();

    private final Map<String, List<IMListener>> listeners = new ConcurrentHashMap<>();

    /** Receives the messages of one group and key. */
    public interface IMListener {
        void onMsg(String msg);
    }

    public static IMPushActionImpl getInstance() {
        return sInstance;
    }

    public void registerImListener(String group, String key, IMListener listener) {
        if (listener == null) {
            return;
        }
        List<IMListener> list;
        // The lookup and put share one lock, so two threads registering the first listener of a
        // key get the same list instead of one overwriting the other.
        synchronized (listeners) {
            list = listeners.get(keyOf(group, key));
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                listeners.put(keyOf(group, key), list);
            }
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
        LogUtils.d(TAG, "registerImListener ", group, "/", key, " ", listener);
    }

    public void unRegisterImListener(String group, String key, IMListener listener) {
        // An emptied list stays in the map, and onMessage treats it like a missing one.
        List<IMListener> list = listeners.get(keyOf(group, key));
        if (list != null) {
            list.remove(listener);
        }
    }

    /** A message arrived for group/key; returns whether any listener took it. */
    public boolean onMessage(String group, String key, String msg) {
        List<IMListener> list = listeners.get(keyOf(group, key));
        if (list == null || list.isEmpty()) {
            LogUtils.d(TAG, "no listener for ", group, "/", key);
            return false;
        }
        for (IMListener listener : list) {
            try {
                listener.onMsg(msg);
            } catch (RuntimeException e) {
                LogUtils.e(TAG, "listener ", listener, " failed: ", e);
            }
        }
        return true;
    }

    /**
     * Null and empty parts both become empty text: a null group with key "pushlog" gives
     * "/pushlog".
     */
    private static String keyOf(String group, String key) {
        return (TextUtils.isEmpty(group) ? "" : group) + "/" + (TextUtils.isEmpty(key) ? "" : key);
    }
}
