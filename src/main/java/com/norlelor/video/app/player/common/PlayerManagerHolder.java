/*
 * One shared instance holds a copy-on-write list. Players add and remove themselves, and a rights
 * change calls each listener in the order it registered. The two user-right methods are other
 * names for addListener and removeListener.
 */
package com.norlelor.video.app.player.common;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide holder of the players' user-right listeners: notifyUserRightChanged passes a change
 * of login or VIP rights to every listener registered at that moment; reset drops them all.
 */
public class PlayerManagerHolder {
    private static final String TAG = "Player/PlayerManagerHolder";
    private static final PlayerManagerHolder INSTANCE = new PlayerManagerHolder();
    private final List<UserRightChangedListener> listeners = new CopyOnWriteArrayList<>();

    public static PlayerManagerHolder getInstance() {
        return INSTANCE;
    }

    public void addListener(UserRightChangedListener listener) {
        // Null and a listener already held are ignored, so one listener is called once per change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(UserRightChangedListener listener) {
        listeners.remove(listener);
    }

    public void addUserRightChangedListener(UserRightChangedListener listener) {
        addListener(listener);
    }

    public void removeUserRightChangedListener(UserRightChangedListener listener) {
        removeListener(listener);
    }

    public void notifyUserRightChanged() {
        LogUtils.d(TAG, "notifyUserRightChanged listeners=", listeners.size());
        // Iterates a copy made at the start, so a listener added or removed during the round does
        // not change who is called this time.
        for (UserRightChangedListener listener : new ArrayList<>(listeners)) {
            listener.onUserRightChanged();
        }
    }

    public void reset() {
        listeners.clear();
    }
}
