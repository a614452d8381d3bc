package com.norlelor.video.player.feature.ui.overlay;

import android.os.Bundle;
import android.view.KeyEvent;

import com.norlelor.video.core.uicomponent.toast.IQToast;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.annotation.OverlayTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The player's one overlay manager (some callers name it OverlayManager2).
 * <ul>
 * <li>Views by key (IShowController, an overlay's key of @OverlayTag): a show is refused while a
 * shown view of higher priority stands, unless that view lets it show together (its together-show
 * list names the new view's UI style); a shown view of lower or equal priority is hidden unless the
 * new view lets it stay. A refused show waits and is tried again when the blocking view hides,
 * if the view still wants it (onResumeCanShow).</li>
 * <li>Overlays that only take part in a view's together-show decision (TogetherShowOverlay).</li>
 * <li>Key listeners by name (OverlayShowListener), asked by their overlay's priority (KeyInterceptOverlay's
 * is the highest; listeners that are no overlay, OpenViewController and BackKeyController, come last): the
 * first that intercepts a key handles it.</li>
 * <li>Short tips and toasts over the player; tips show only in full screen.</li>
 * </ul>
 */
public class OverlayManager {
    private static final String TAG = "Player/OverlayManager";
    private static final OverlayManager INSTANCE = new OverlayManager();

    private final Map<Integer, IShowController> views = new LinkedHashMap<>();
    /** Shown views by key, with the show type they were shown with. */
    private final Map<Integer, Integer> shownTypes = new LinkedHashMap<>();
    private final Map<Integer, List<TogetherShowOverlay>> togetherListeners = new LinkedHashMap<>();
    private final Map<String, OverlayShowListener> keyListeners = new LinkedHashMap<>();
    private final Map<String, Integer> keyPriorities = new HashMap<>();
    private final List<PendingShow> pendingShows = new ArrayList<>();
    private boolean fullScreen;

    private static final class PendingShow {
        final int key;
        final int type;
        final Bundle bundle;
        final int blockedBy;

        PendingShow(int key, int type, Bundle bundle, int blockedBy) {
            this.key = key;
            this.type = type;
            this.bundle = bundle;
            this.blockedBy = blockedBy;
        }
    }

    public static OverlayManager getInstance() {
        return INSTANCE;
    }

    // ---- views by key ----

    public synchronized void register(int key, IShowController controller) {
        views.put(key, controller);
    }

    public synchronized void registerTogetherShowListener(int key, TogetherShowOverlay overlay) {
        List<TogetherShowOverlay> list = togetherListeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            togetherListeners.put(key, list);
        }
        if (!list.contains(overlay)) {
            list.add(overlay);
        }
    }

    /** Shows view key with show type 0. */
    public boolean show(int key) {
        return show(key, 0, null);
    }

    public boolean show(int key, int type) {
        return show(key, type, null);
    }

    /** Shows view key with the show type; returns false when it is not registered or is blocked. */
    public boolean show(int key, int type, Bundle bundle) {
        IShowController controller;
        List<Integer> toHide = new ArrayList<>();
        Map<Integer, Integer> hideTypes = new HashMap<>();
        synchronized (this) {
            controller = views.get(key);
            if (controller == null) {
                LogUtils.w(TAG, "show() no view for key=", key);
                return false;
            }
            int priority = controller.getPriority(type);
            String style = controller.getUIStyle(type);
            for (Map.Entry<Integer, Integer> shown : shownTypes.entrySet()) {
                int shownKey = shown.getKey();
                if (shownKey == key) {
                    continue;
                }
                IShowController other = views.get(shownKey);
                if (other == null) {
                    continue;
                }
                int shownType = shown.getValue();
                if (other.getPriority(shownType) > priority) {
                    if (!contains(togetherList(other, shownKey, key, type), style)) {
                        LogUtils.i(TAG, "show() key=", key, " blocked by key=", shownKey);
                        pendingShows.add(new PendingShow(key, type, bundle, shownKey));
                        controller.onShowBlocked();
                        return false;
                    }
                } else if (!contains(togetherList(controller, key, shownKey, shownType), other.getUIStyle(shownType))) {
                    toHide.add(shownKey);
                }
            }
            for (Integer hideKey : toHide) {
                hideTypes.put(hideKey, shownTypes.remove(hideKey));
            }
            shownTypes.put(key, type);
        }
        for (Integer hideKey : toHide) {
            IShowController other = views.get(hideKey);
            if (other != null) {
                hideView(other, hideKey, hideTypes.get(hideKey), 0, true, key);
            }
        }
        LogUtils.d(TAG, "show() key=", key, " type=", type, " hidden=", toHide);
        List<TogetherShowOverlay> listeners = togetherListenersOf(key);
        if (bundle == null && !listeners.isEmpty()) {
            bundle = new Bundle();
        }
        for (TogetherShowOverlay listener : listeners) {
            listener.onViewShowBefore(key, type, bundle);
        }
        controller.onShowReady(type, bundle);
        controller.show(type, bundle);
        for (TogetherShowOverlay listener : listeners) {
            listener.onViewShowAfter(key, type, bundle);
        }
        return true;
    }

    /** Hides shown view key, telling its together-show listeners before and after (those not skipping hides). */
    private void hideView(IShowController controller, int key, int type, int hideReason, boolean isKnockedOff, int knockedKey) {
        List<TogetherShowOverlay> listeners = new ArrayList<>();
        for (TogetherShowOverlay listener : togetherListenersOf(key)) {
            if (!listener.isSkipHide()) {
                listeners.add(listener);
            }
        }
        Bundle bundle = listeners.isEmpty() ? null : new Bundle();
        for (TogetherShowOverlay listener : listeners) {
            listener.onViewHideBefore(key, hideReason, bundle, isKnockedOff, knockedKey);
        }
        controller.hide(type, bundle, !isKnockedOff, isKnockedOff ? 0 : controller.getHideDelayTime(type, hideReason));
        for (TogetherShowOverlay listener : listeners) {
            listener.onViewHideAfter(key, hideReason, bundle, isKnockedOff, knockedKey);
        }
    }

    private synchronized List<TogetherShowOverlay> togetherListenersOf(int key) {
        List<TogetherShowOverlay> list = togetherListeners.get(key);
        return list == null ? new ArrayList<TogetherShowOverlay>() : new ArrayList<>(list);
    }

    public void hide(int key) {
        hide(key, 0);
    }

    /** Hides view key for the reason given, then tries the shows it was blocking. */
    public void hide(int key, int hideReason) {
        IShowController controller;
        Integer shownType;
        synchronized (this) {
            controller = views.get(key);
            shownType = shownTypes.remove(key);
        }
        if (controller != null) {
            if (shownType == null) {
                controller.hide(0, null, true, controller.getHideDelayTime(0, hideReason));
            } else {
                hideView(controller, key, shownType, hideReason, false, -1);
            }
        }
        resumeBlockedBy(key);
    }

    public IShowController.ViewStatus getViewStatus(int key) {
        IShowController controller;
        synchronized (this) {
            controller = views.get(key);
        }
        return controller == null ? IShowController.ViewStatus.STATUS_INVALID : controller.getCurrentState();
    }

    /** Drops the waiting shows of view key with that show type. */
    public synchronized void clearShowType(int key, int type) {
        Iterator<PendingShow> it = pendingShows.iterator();
        while (it.hasNext()) {
            PendingShow pending = it.next();
            if (pending.key == key && pending.type == type) {
                it.remove();
            }
        }
    }

    /** Hides every shown view that is to be cleared (isNeedClear) and drops the waiting shows. */
    public void clearOverlays() {
        List<Integer> keys;
        synchronized (this) {
            pendingShows.clear();
            keys = new ArrayList<>(shownTypes.keySet());
        }
        for (Integer key : keys) {
            IShowController controller = views.get(key);
            if (controller != null && controller.isNeedClear()) {
                hide(key, 0);
            }
        }
    }

    /**
     * Forgets the show state: no view counts as shown, no show waits (the player stops, completes,
     * fails or changes its video, a presenter starts). The views and listeners stay registered, so
     * overlays show again after it (PlayerService resets on every error and video change).
     */
    public synchronized void reset() {
        shownTypes.clear();
        pendingShows.clear();
    }

    /** Forgets every view, listener and waiting show (the player is released). */
    public synchronized void clear() {
        views.clear();
        shownTypes.clear();
        togetherListeners.clear();
        keyListeners.clear();
        keyPriorities.clear();
        pendingShows.clear();
    }

    private void resumeBlockedBy(int key) {
        List<PendingShow> resumable = new ArrayList<>();
        synchronized (this) {
            Iterator<PendingShow> it = pendingShows.iterator();
            while (it.hasNext()) {
                PendingShow pending = it.next();
                if (pending.blockedBy == key) {
                    it.remove();
                    resumable.add(pending);
                }
            }
        }
        for (PendingShow pending : resumable) {
            IShowController controller = views.get(pending.key);
            if (controller != null && controller.onResumeCanShow(pending.type, pending.bundle)) {
                show(pending.key, pending.type, pending.bundle);
            }
        }
    }

    /** The UI styles that view (shown as viewKey) lets show with otherKey/otherType, with its listeners'. */
    private HashSet<String> togetherList(IShowController view, int viewKey, int otherKey, int otherType) {
        HashSet<String> result = new HashSet<>();
        HashSet<String> own = view.getTogetherShowList(otherKey, otherType);
        if (own != null) {
            result.addAll(own);
        }
        List<TogetherShowOverlay> listeners = togetherListeners.get(viewKey);
        if (listeners != null) {
            for (TogetherShowOverlay listener : listeners) {
                HashSet<String> set = listener.getTogetherShowList(otherKey, otherType);
                if (set != null) {
                    result.addAll(set);
                }
            }
        }
        return result;
    }

    private static boolean contains(HashSet<String> set, String style) {
        return style != null && set.contains(style);
    }

    // ---- key listeners by name ----

    /** A listener that is an overlay is asked for keys at its @OverlayTag priority. */
    public synchronized void register(String name, OverlayShowListener listener) {
        register(name, listener, keyPriorityOf(listener.getClass()));
    }

    /** A listener that stands for an overlay (a panel of it) registers with that overlay's priority. */
    public synchronized void register(String name, OverlayShowListener listener, int priority) {
        keyListeners.put(name, listener);
        keyPriorities.put(name, priority);
    }

    /** A released panel's listener is taken out, so it gets no more keys. */
    public synchronized void unregister(String name) {
        keyListeners.remove(name);
        keyPriorities.remove(name);
    }

    /** The @OverlayTag priority of an overlay class; the lowest for a class that is no overlay. */
    public static int keyPriorityOf(Class<?> cls) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            OverlayTag tag = c.getAnnotation(OverlayTag.class);
            if (tag != null) {
                return tag.priority();
            }
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Listeners are asked by priority, the highest first (equal ones in the order they registered):
     * the first that intercepts the key handles it; false when none does.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        List<OverlayShowListener> listeners = new ArrayList<>();
        synchronized (this) {
            List<String> names = new ArrayList<>(keyListeners.keySet());
            Collections.sort(names, (a, b) -> Integer.compare(keyPriorities.get(b), keyPriorities.get(a)));
            for (String name : names) {
                listeners.add(keyListeners.get(name));
            }
        }
        for (OverlayShowListener listener : listeners) {
            if (listener.onInterceptKeyEvent(event)) {
                return listener.dispatchKeyEvent(event);
            }
        }
        return false;
    }

    // ---- tips and toasts ----

    public synchronized void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /** Shows a short tip over the player for durationMs; only in full screen. */
    public void showTip(String text, int durationMs) {
        boolean show;
        synchronized (this) {
            show = fullScreen;
        }
        if (show) {
            IQToast.showText(text, durationMs);
        }
    }

    public void showTipText(String text, int durationMs) {
        showTip(text, durationMs);
    }

    public void showTipRes(int resId, int durationMs) {
        showTip(AppRuntimeEnv.get().getApplicationContext().getString(resId), durationMs);
    }

    public void clearTips() {
        IQToast.hideToast();
    }

    /** Shows a toast whatever the screen mode. */
    public void showToast(String text, int durationMs) {
        IQToast.showText(text, durationMs);
    }

    public void showToast(int resId, int durationMs) {
        showToast(AppRuntimeEnv.get().getApplicationContext().getString(resId), durationMs);
    }
}
