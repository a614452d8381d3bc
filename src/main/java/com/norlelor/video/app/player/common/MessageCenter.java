package com.norlelor.video.app.player.common;

import android.os.Handler;
import android.os.Looper;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The player's message channels by name (the tip helpers send to "msg_observer_name_common_tip"
 * and "msg_observer_name_bottom_tip", the tip overlays observe them). A message is handed to the
 * channel's observers later on the main thread; a message sent while a channel has no observer waits
 * in the queue and goes to the first observer that registers. clear() drops the queued messages.
 */
public class MessageCenter {
    private static final String TAG = "Player/MessageCenter";
    private static final MessageCenter INSTANCE = new MessageCenter();

    private final Map<String, List<Observer>> observers = new HashMap<>();
    private final Map<String, List<Message>> queued = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Receives the messages of one channel: data and the code the sender gave it.
     */
    public interface Observer {
        void onMessage(Object data, int code);
    }

    private static final class Message {
        final Object data;
        final int code;

        Message(Object data, int code) {
            this.data = data;
            this.code = code;
        }
    }

    public static MessageCenter getInstance() {
        return INSTANCE;
    }

    public void registerObserver(String name, Observer observer) {
        List<Message> pending;
        synchronized (this) {
            List<Observer> list = observers.get(name);
            if (list == null) {
                list = new ArrayList<>();
                observers.put(name, list);
            }
            if (!list.contains(observer)) {
                list.add(observer);
            }
            pending = queued.remove(name);
        }
        if (pending != null) {
            for (Message message : pending) {
                deliver(name, message.data, message.code);
            }
        }
    }

    public synchronized void unregisterObserver(String name, Observer observer) {
        List<Observer> list = observers.get(name);
        if (list != null) {
            list.remove(observer);
        }
    }

    public void notifyObservers(String name, Object data, int code) {
        synchronized (this) {
            List<Observer> list = observers.get(name);
            if (list == null || list.isEmpty()) {
                List<Message> pending = queued.get(name);
                if (pending == null) {
                    pending = new ArrayList<>();
                    queued.put(name, pending);
                }
                pending.add(new Message(data, code));
                LogUtils.d(TAG, "notifyObservers no observer of ", name, ", queued code=", code);
                return;
            }
        }
        deliver(name, data, code);
    }

    /**
     * Posted to the main thread even from it: a sender keeps what its send returns (the tip's
     * decoration) before the observers show the message and call back.
     */
    private void deliver(final String name, final Object data, final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliverNow(name, data, code);
            }
        });
    }

    private void deliverNow(String name, Object data, int code) {
        List<Observer> list;
        synchronized (this) {
            List<Observer> current = observers.get(name);
            list = current == null ? new ArrayList<Observer>() : new ArrayList<>(current);
        }
        for (Observer observer : list) {
            observer.onMessage(data, code);
        }
    }

    public synchronized void clear() {
        queued.clear();
    }
}
