package com.norlelor.video.lib.share.ifimpl.openplay.broadcast;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.action.ActionHandler;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.action.ActionHolder;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.action.BaseAction;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Map;

/**
 * The external-launch actions by key ("ACTION_ENTER", ...): each registered BaseAction is handled
 * through its ActionHandler.
 */
public class BroadcastStrategy {
    private static final BroadcastStrategy sInstance = new BroadcastStrategy();
    private final Map<String, ActionHandler> handlers = new HashMap<>();

    public static BroadcastStrategy getInstance() {
        return sInstance;
    }

    public synchronized void register(BaseAction action) {
        handlers.put(action.getKey(), new ActionHandler(action));
    }

    /** Registers a module's action under the holder's key. */
    public synchronized void registerActionHolder(ActionHolder holder) {
        holder.getAction().setKey(holder.getKey());
        register(holder.getAction());
    }

    /** The keys of the registered actions. */
    public synchronized Set<String> getKeys() {
        return new HashSet<>(handlers.keySet());
    }

    public synchronized ActionHandler getActionHandler(String key) {
        return handlers.get(key);
    }
}
