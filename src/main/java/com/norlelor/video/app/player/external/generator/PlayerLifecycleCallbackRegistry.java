/*
 * Hooks itself into PlayerTask once, when the singleton is built, so it hears of every player task
 * created from then on. Creation and release events are re-posted to the main looper. There each
 * player is matched against every registered class with isInstance, so a listener registered for
 * an interface or supertype hears about all matching subtypes. The map is concurrent and the lists
 * are copy-on-write, so registering or unregistering on any thread does not disturb a dispatch
 * that is iterating.
 */
package com.norlelor.video.app.player.external.generator;

import android.os.Handler;
import android.os.Looper;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.basetools.IReleasable;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerLifecycleListener;
import com.norlelor.video.lib.share.sdk.player.IPlayer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners registered through IPlayerSdk.registerPlayerLifecycleCallback, by player type. Every
 * PlayerTask created is reported as attached to the listeners whose type it is an instance of, and
 * as detached when it is released. Attach is posted to the main thread, so the player has finished
 * its construction when the listener sees it; detach follows the same queue.
 */
public final class PlayerLifecycleCallbackRegistry implements PlayerTask.ReleasableCallback {
    private static final String TAG = "PlayerLifecycleCallbackRegistry";
    private static final PlayerLifecycleCallbackRegistry INSTANCE = new PlayerLifecycleCallbackRegistry();

    /**
     * Keyed by the class passed to register. A listener registered under two classes that both
     * match a player is called once for each class.
     */
    private final Map<Class<? extends IPlayer>, CopyOnWriteArrayList<PlayerLifecycleListener<?>>> listeners = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PlayerLifecycleCallbackRegistry() {
        // Players created before this class is first loaded are never reported, since PlayerTask
        // notifies callbacks only from its constructor.
        PlayerTask.addCallback(this);
    }

    public static PlayerLifecycleCallbackRegistry getInstance() {
        return INSTANCE;
    }

    public <T extends IPlayer> void register(Class<T> clazz, PlayerLifecycleListener<T> callback) {
        if (clazz == null || callback == null) {
            return;
        }
        CopyOnWriteArrayList<PlayerLifecycleListener<?>> list = listeners.get(clazz);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(clazz, list);
        }
        // addIfAbsent keeps one entry per listener per class, so registering the same pair twice
        // still gives one call per event.
        list.addIfAbsent(callback);
        LogUtils.d(TAG, "register ", clazz.getSimpleName(), " ", callback);
    }

    public <T extends IPlayer> void unregister(Class<T> clazz, PlayerLifecycleListener<T> callback) {
        // A null class, or a class never registered, is simply ignored.
        CopyOnWriteArrayList<PlayerLifecycleListener<?>> list = clazz == null ? null : listeners.get(clazz);
        if (list != null) {
            list.remove(callback);
        }
    }

    @Override
    public void onReleasableAdded(final IReleasable releasable) {
        // Posted even when already on the main thread, because PlayerTask calls this from its own
        // constructor, before subclass fields are set.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(releasable, true);
            }
        });
    }

    @Override
    public void onReleasableRemoved(final IReleasable releasable) {
        // Uses the same handler queue as attach, so a player that is created and released quickly
        // is still reported attached before detached.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(releasable, false);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void dispatch(IReleasable releasable, boolean attached) {
        // Releasables that are not players are dropped, for example a PlayerTask subclass that
        // does not implement IPlayer.
        if (!(releasable instanceof IPlayer)) {
            return;
        }
        IPlayer player = (IPlayer) releasable;
        for (Map.Entry<Class<? extends IPlayer>, CopyOnWriteArrayList<PlayerLifecycleListener<?>>> entry : listeners.entrySet()) {
            if (!entry.getKey().isInstance(player)) {
                continue;
            }
            for (PlayerLifecycleListener<?> listener : entry.getValue()) {
                LogUtils.d(TAG, attached ? "attached " : "detached ", player, " -> ", listener);
                // The unchecked cast holds because the entry's class matched this player and
                // register ties each listener's type parameter to that class.
                if (attached) {
                    ((PlayerLifecycleListener<IPlayer>) listener).onPlayerAttached(player);
                } else {
                    ((PlayerLifecycleListener<IPlayer>) listener).onPlayerDetached(player);
                }
            }
        }
    }
}
