/*
 * An in-memory OverlayContext. Events, sticky events, data models, hooks and notify listeners live
 * in plain maps and lists, with no priority or threading, and most framework services return null.
 * answering builds dynamic-proxy implementations of the interfaces a test supplies. Overlay show
 * and hide calls are recorded by id in two public lists that isShowing reads. showOverlay and the
 * two-argument hideOverlay also forward to the registered overlay whose OverlayTag key matches.
 */
package com.norlelor.video.app.player.framework;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.util.Consumer;

import com.norlelor.sdk.player.ISdkError;
import com.norlelor.video.app.player.framework.event.OnOverlayLazyInitViewEvent;
import com.norlelor.video.app.player.framework.userpay.UserPayController;
import com.norlelor.video.player.feature.ui.overlay.OverlayController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test fixture: the overlay context of one player, as the player framework gives it to the
 * presenters and overlays. Events posted here reach the receivers registered for their class (sticky
 * ones also get the last event), data models are kept by class, and the player manager, video
 * provider and config come from the test (see answering). Showing or hiding an overlay id reaches
 * the registered overlay whose OverlayTag has that key.
 */
public class TestOverlayContext extends OverlayContext {
    /**
     * Returned by both getContext and getActivityContext, and used to create the root FrameLayout.
     */
    private final Context context;
    private final IPlayerManager playerManager;
    private final IVideoProvider videoProvider;
    private final IConfigProvider configProvider;
    private final FrameLayout rootView;
    /**
     * One Bundle per instance, returned every time, so values put into it persist.
     */
    private final Bundle playerFeature = new Bundle();
    /**
     * Keyed by exact event class. Each list keeps registration order; priority is not stored.
     */
    private final Map<Class<?>, List<EventReceiver<Object>>> receivers = new HashMap<>();
    /**
     * Last event posted per class, for sticky replay. Nothing in this class removes entries.
     */
    private final Map<Class<?>, Object> stickyEvents = new HashMap<>();
    /**
     * One model per class; adding another for the same class replaces the first.
     */
    private final Map<Class<?>, DataModel> dataModels = new HashMap<>();
    private final List<PlayerHooks> hooks = new ArrayList<>();
    private final List<OnPlayerNotifyEventListener> notifyListeners = new ArrayList<>();
    private final List<Overlay> overlays = new ArrayList<>();
    /**
     * Ids appended on every showOverlay and forceShowOverlay call, duplicates kept.
     */
    public final List<Integer> shownOverlays = new ArrayList<>();
    public final List<Integer> hiddenOverlays = new ArrayList<>();
    /**
     * Counts clearShowingOverlay calls only; the shown and hidden lists are left as they are.
     */
    public int clearCount;

    public TestOverlayContext(Context context, IPlayerManager playerManager, IVideoProvider videoProvider, IConfigProvider configProvider) {
        this.context = context;
        this.playerManager = playerManager;
        this.videoProvider = videoProvider;
        this.configProvider = configProvider;
        this.rootView = new FrameLayout(context);
    }

    /** An implementation of the interface that answers each method by name from answers, else a zero value. */
    @SuppressWarnings("unchecked")
    public static <T> T answering(Class<T> type, final Map<String, Object> answers) {
        // Answers by method name come first, so all overloads of a name share one answer, and an
        // answer can even replace equals, hashCode or toString. A Function answer computes its
        // result from the call's arguments.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (answers.containsKey(method.getName())) {
                Object answer = answers.get(method.getName());
                if (answer instanceof java.util.function.Function) {
                    // The raw argument array goes to the Function; for a method without
                    // parameters, Proxy passes null.
                    return ((java.util.function.Function<Object[], Object>) answer).apply(args);
                }
                return answer;
            }
            if (method.getName().equals("equals")) {
                // Identity equality, consistent with the identity hash below.
                return proxy == args[0];
            }
            if (method.getName().equals("hashCode")) {
                return System.identityHashCode(proxy);
            }
            if (method.getName().equals("toString")) {
                return type.getSimpleName() + "@test";
            }
            // Each numeric primitive gets a zero of its own wrapper type, since the proxy unboxes
            // the returned object to the method's return type.
            Class<?> r = method.getReturnType();
            if (r == boolean.class) {
                return false;
            }
            if (r == int.class || r == long.class || r == float.class || r == double.class || r == short.class || r == byte.class) {
                return r == long.class ? (Object) 0L : r == float.class ? (Object) 0f : r == double.class ? (Object) 0d : (Object) 0;
            }
            // Object-typed and void methods get null.
            return null;
        });
    }

    /**
     * Returns the live list, so the test sees hooks added or removed later.
     */
    public List<PlayerHooks> getHooks() {
        return hooks;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Context getActivityContext() {
        return context;
    }

    @Override
    public Bundle getActivityBundle() {
        // A fresh empty Bundle per call, so anything put into it is not kept.
        return new Bundle();
    }

    @Override
    public IVideoProvider getVideoProvider() {
        return videoProvider;
    }

    @Override
    public IPlayerManager getPlayerManager() {
        return playerManager;
    }

    @Override
    public IConflictFuncController getConflictFuncController() {
        // Callers reaching this, getUserPayController, getMainHandler, getPingbackManager,
        // getAdManager or getFunctionSwitch get null.
        return null;
    }

    @Override
    public ViewGroup getRootView() {
        return rootView;
    }

    @Override
    public UserPayController getUserPayController() {
        return null;
    }

    @Override
    public void addPlayerHooks(PlayerHooks hooks) {
        this.hooks.add(hooks);
    }

    @Override
    public void removePlayerHooks(PlayerHooks hooks) {
        this.hooks.remove(hooks);
    }

    @Override
    public void register(Overlay overlay) {
        overlays.add(overlay);
    }

    /**
     * Scans overlays in registration order; the first whose OverlayTag key equals the id wins.
     * Overlays without the annotation are skipped, and the annotation must be retained at runtime
     * for getAnnotation to find it.
     */
    private Overlay overlayOf(int overlayId) {
        for (Overlay overlay : overlays) {
            com.norlelor.video.player.annotation.OverlayTag tag = overlay.getClass().getAnnotation(com.norlelor.video.player.annotation.OverlayTag.class);
            if (tag != null && tag.key() == overlayId) {
                return overlay;
            }
        }
        return null;
    }

    /**
     * No-op, so overlays registered this way are never found by id.
     */
    @Override
    public void register(Class<? extends Overlay> overlayClass, OverlayController controller) {
    }

    @Override
    public IMainHandler getMainHandler() {
        return null;
    }

    @Override
    public IPingbackManager getPingbackManager() {
        return null;
    }

    @Override
    public IAdManager getAdManager() {
        return null;
    }

    @Override
    public IFunctionSwitch getFunctionSwitch() {
        return null;
    }

    @Override
    public IConfigProvider getConfigProvider() {
        return configProvider;
    }

    @Override
    public void unregister(Class<? extends Overlay> overlayClass, OverlayController controller) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> void registerReceiver(Class<T> eventClass, EventReceiver<T> receiver) {
        // Creates the list for a class on its first registration.
        List<EventReceiver<Object>> list = receivers.get(eventClass);
        if (list == null) {
            list = new ArrayList<>();
            receivers.put(eventClass, list);
        }
        // Unchecked cast, matched by postEvent passing only events whose class is this key.
        list.add((EventReceiver<Object>) receiver);
    }

    @Override
    public <T> void registerReceiver(Class<T> eventClass, EventReceiver<T> receiver, int priority) {
        // Priority is dropped, so delivery follows registration order alone.
        registerReceiver(eventClass, receiver);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends EventType> void registerStickyReceiver(Class<T> eventClass, EventReceiver<T> receiver) {
        // Registers first, then replays synchronously, so the receiver also hears later posts. If
        // nothing of that class was posted yet, there is no replay.
        registerReceiver(eventClass, receiver);
        Object last = stickyEvents.get(eventClass);
        if (last != null) {
            receiver.onReceive((T) last);
        }
    }

    @Override
    public <T extends EventType> void registerStickyReceiver(Class<T> eventClass, EventReceiver<T> receiver, int priority) {
        registerStickyReceiver(eventClass, receiver);
    }

    @Override
    public <T> void unregisterReceiver(Class<T> eventClass, EventReceiver<T> receiver) {
        // Removes one matching entry; an unknown class or receiver is a no-op.
        List<EventReceiver<Object>> list = receivers.get(eventClass);
        if (list != null) {
            list.remove(receiver);
        }
    }

    @Override
    public void postEvent(Object event) {
        // Every post becomes the sticky event for its class, even with no receivers. Lookup is by
        // exact runtime class, so a receiver registered for a supertype never hears a subclass
        // event.
        stickyEvents.put(event.getClass(), event);
        List<EventReceiver<Object>> list = receivers.get(event.getClass());
        if (list != null) {
            // Iterates a copy, so a receiver may register or unregister during delivery without
            // ConcurrentModificationException; such changes apply from the next post.
            for (EventReceiver<Object> receiver : new ArrayList<>(list)) {
                receiver.onReceive(event);
            }
        }
    }

    @Override
    public <T extends DataModel> void addDataModel(Class<T> modelClass, T model) {
        dataModels.put(modelClass, model);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends DataModel> T getDataModel(Class<T> modelClass) {
        // Null when no model was added for the class.
        return (T) dataModels.get(modelClass);
    }

    @Override
    public void removeDataModel(Class<? extends DataModel> modelClass) {
        dataModels.remove(modelClass);
    }

    @Override
    public Bundle getPlayerFeature() {
        return playerFeature;
    }

    @Override
    public void addConsumer(int event, Consumer<Object> consumer) {
    }

    @Override
    public void removeConsumer(int event, Consumer<Object> consumer) {
    }

    @Override
    public void clearShowingOverlay() {
        clearCount++;
    }

    @Override
    protected void show(Overlay overlay, int showEvent, Bundle bundle) {
        // Both show paths call onShow2 directly, with no conflict or ordering logic.
        overlay.onShow2(showEvent, bundle);
    }

    @Override
    protected void forceShowInternal(Overlay overlay, int showEvent, Bundle bundle) {
        overlay.onShow2(showEvent, bundle);
    }

    @Override
    protected void hideInternal(Overlay overlay, int hideEvent) {
        // Hiding is routed to onShowDetailed with the hide event, a null bundle, true and 0.
        overlay.onShowDetailed(hideEvent, null, true, 0);
    }

    @Override
    public void sendError(ISdkError error) {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public void requestLazyInitialize(EventReceiver<OnOverlayLazyInitViewEvent> receiver) {
    }

    @Override
    public boolean isShowing(int overlayId) {
        // Shown and never hidden. Once hidden, an id stays not-showing: show 5, hide 5, show 5
        // still gives false.
        return shownOverlays.contains(overlayId) && !hiddenOverlays.contains(overlayId);
    }

    @Override
    public boolean isReleased() {
        return false;
    }

    @Override
    public void showOverlay(int overlayId, int showEvent, Bundle bundle) {
        // Recorded even when no registered overlay carries this id.
        shownOverlays.add(overlayId);
        Overlay overlay = overlayOf(overlayId);
        if (overlay != null) {
            overlay.onShow2(showEvent, bundle);
        }
    }

    @Override
    public void forceShowOverlay(int overlayId, int showEvent, Bundle bundle) {
        // Records the id but does not call the overlay, unlike showOverlay.
        shownOverlays.add(overlayId);
    }

    @Override
    public void hideOverlay(int overlayId) {
        // Only records the id; no overlay callback is made.
        hiddenOverlays.add(overlayId);
    }

    @Override
    public void hideOverlay(int overlayId, int hideEvent) {
        hiddenOverlays.add(overlayId);
        Overlay overlay = overlayOf(overlayId);
        if (overlay != null) {
            overlay.onShowDetailed(hideEvent, null, true, 0);
        }
    }

    @Override
    public void registerOnNotifyPlayerListener(OnPlayerNotifyEventListener listener) {
        notifyListeners.add(listener);
    }

    @Override
    public void unregisterOnNotifyPlayerListener(OnPlayerNotifyEventListener listener) {
        notifyListeners.remove(listener);
    }

    @Override
    public void notifyPlayerEvent(int event, Object value) {
        // Copy iteration, so listeners may unregister themselves while being notified.
        for (OnPlayerNotifyEventListener listener : new ArrayList<>(notifyListeners)) {
            listener.onPlayerNotifyEvent(event, value);
        }
    }
}
