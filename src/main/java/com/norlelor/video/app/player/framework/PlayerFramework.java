/*
 * Holds one player's shared state and routes requests between the engine hub, the PlayerService
 * and the overlays. The constructor builds the service and the PlayerManager, forwards view-mode
 * changes to the pingback sender and onto the event bus, and registers the quick-watch data model.
 * Overlays are registered under the key of their @OverlayTag. A show request first goes to the
 * interceptors registered for the overlay's class and then to the shared OverlayManager. Numbered
 * player events go first to the consumers of that number, then to every notify listener. release()
 * runs once and tears down the overlays, the service, the data models, the listeners, the router
 * and any pending posts, in that order.
 */
package com.norlelor.video.app.player.framework;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Consumer;

import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.IVideoOverlay;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.video.app.player.base.data.QuickWatchDataModel;
import com.norlelor.video.app.player.business.conflict.PlayerConflictFuncController;
import com.norlelor.sdk.player.IAdController;
import com.norlelor.video.app.player.framework.event.OnOverlayLazyInitViewEvent;
import com.norlelor.video.app.player.framework.event.OnViewModeChangeEvent;
import com.norlelor.video.app.player.framework.playerpingback.PingbackSender;
import com.norlelor.video.app.player.framework.userpay.UserPayController;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.event.OnSpecialEventListener;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.listener.PlayerListenerHub;
import com.norlelor.video.player.annotation.OverlayTag;
import com.norlelor.video.player.feature.ui.overlay.IShowController;
import com.norlelor.video.player.feature.ui.overlay.OverlayController;
import com.norlelor.video.player.feature.ui.overlay.OverlayShowInterceptor;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One player as the presenter and the overlays see it (OverlayContext): the PlayerService that
 * drives the engine, the event router, the data models, the overlays (shown and hidden through the
 * OverlayManager by their @OverlayTag key), the player-event consumers, and the view, video
 * provider and configuration the generator built.
 */
public class PlayerFramework extends OverlayContext implements IPlayerFrameworkEventListener {
    /**
     * The hash of this instance is part of the tag, so log lines from two players alive at once
     * can be told apart.
     */
    private final String tag = "Player/PlayerFramework@" + Integer.toHexString(hashCode());
    private final Context context;
    private final ViewGroup rootView;
    private final Bundle bundle;
    private final PlayerListenerHub player;
    private final IVideoProvider videoProvider;
    private final ConfigProvider configProvider;
    private final ViewModeManager viewModeManager;
    private final PingbackSender pingbackSender;
    private final OnSpecialEventListener specialEventListener;
    /**
     * The same router is handed to PlayerService in the constructor, so events posted here and
     * events posted by the service reach the same receivers.
     */
    private final EventRouter eventRouter = new EventRouter();
    /**
     * Bound to the main looper. mainHandler posts through it, and release() drops everything still
     * queued on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A process-wide instance from getInstance, so register, show, hide and clear here act on a
     * manager that this framework does not own alone.
     */
    private final OverlayManager overlayManager = OverlayManager.getInstance();
    private final PlayerService playerService;
    private final PlayerManager playerManager;
    private final IFunctionSwitch functionSwitch = new FunctionSwitch();
    private final IConflictFuncController conflictFuncController = new PlayerConflictFuncController();
    private final UserPayController userPayController;
    /**
     * One model per class key. A later addDataModel for the same class replaces the stored entry.
     */
    private final Map<Class<?>, DataModel> dataModels = new HashMap<>();
    private final Map<Integer, Overlay> overlays = new HashMap<>();
    /**
     * Looked up by the exact runtime class of the overlay (overlay.getClass() in
     * isShowIntercepted), so interceptors registered for a superclass do not match.
     */
    private final Map<Class<?>, List<OverlayShowInterceptor>> showInterceptors = new HashMap<>();
    /**
     * Guarded by locking on itself. Each list is copy-on-write, so notifyPlayerEvent can walk a
     * list outside the lock while consumers are added or removed.
     */
    private final SparseArray<List<Consumer<Object>>> consumers = new SparseArray<>();
    /**
     * Copy-on-write, so a listener may register or unregister while a notify is being delivered
     * without disturbing that loop.
     */
    private final List<OnPlayerNotifyEventListener> notifyListeners = new CopyOnWriteArrayList<>();
    /**
     * Together with lazyInitDone, guarded by locking on this list. Receivers are queued here only
     * while lazyInitDone is false.
     */
    private final List<EventReceiver<OnOverlayLazyInitViewEvent>> lazyInitReceivers = new ArrayList<>();
    private boolean lazyInitDone;
    /**
     * Volatile so that isReleased() on another thread sees the value set by release().
     */
    private volatile boolean released;

    private final IMainHandler mainHandler = new IMainHandler() {
        @Override
        public void postRunnable(Runnable runnable) {
            handler.post(runnable);
        }

        @Override
        public void postRunnableDelayed(Runnable runnable, long delayMillis) {
            handler.postDelayed(runnable, delayMillis);
        }
    };

    /**
     * The ads the engine shows inside the player view; the commands go to the engine.
     */
    private final IAdManager adManager = new IAdManager() {
        @Override
        public void enablePauseAd(boolean enable) {
            // The skip flag is the inverse of the argument: enablePauseAd(true) sets
            // b_skip_pause_ad to false. The parameter is passed to the engine with the operation
            // code below.
            Parameter parameter = Parameter.createInstance();
            parameter.setBoolean("b_skip_pause_ad", !enable);
            player.invokeOperation(6002, parameter);
        }

        @Override
        public void setAdEventListener(IAdController.AdEventListener listener) {
        }

        @Override
        public View getAdView() {
            return null;
        }

        @Override
        public boolean handleTrunkAdEvent(int eventType, Object data) {
            return false;
        }

        @Override
        public boolean showPasterAd(boolean show) {
            return false;
        }

        @Override
        public boolean hidePauseAd() {
            return false;
        }

        @Override
        public boolean isAdTypeShowing(int adType) {
            // True only when an ad is playing and the service's current ad type equals the one
            // asked. For example, with type 1 playing, a query for type 2 gives false.
            return player.isAdPlaying() && playerService.getCurrentAdType() == adType;
        }

        @Override
        public boolean isBriefAdPlaying() {
            return false;
        }

        @Override
        public boolean isPauseAudioPlaying() {
            return false;
        }

        @Override
        public boolean dispatchAdEvent(int event) {
            return false;
        }

        @Override
        public boolean isAdLanding() {
            return false;
        }

        @Override
        public boolean showMaxView(boolean show, boolean withAnimation) {
            return false;
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // Ad key events go straight to the engine hub. The framework's own dispatchKeyEvent
            // sends them to the OverlayManager instead.
            return player.dispatchKeyEvent(event);
        }
    };

    public PlayerFramework(Context context, ViewGroup rootView, IVideoOverlay videoOverlay, Bundle bundle, PlayerListenerHub player,
                           IVideoProvider videoProvider, ConfigProvider configProvider, ViewModeManager viewModeManager,
                           PingbackSender pingbackSender, OnPlayerStartPlayListener startPlayListener, OnSpecialEventListener specialEventListener) {
        this.context = context;
        this.rootView = rootView;
        this.bundle = bundle;
        this.player = player;
        this.videoProvider = videoProvider;
        this.configProvider = configProvider;
        this.viewModeManager = viewModeManager;
        this.pingbackSender = pingbackSender;
        this.specialEventListener = specialEventListener;
        this.userPayController = new UserPayController(context);
        // The service is built on this framework's router, handler and overlay manager, so its
        // events and main-thread posts share them.
        this.playerService = new PlayerService(player, videoOverlay, videoProvider, configProvider, eventRouter, pingbackSender,
                overlayManager, startPlayListener, handler, this);
        // getPlayerManager() hands this wrapper of the service and the view-mode manager to
        // overlays.
        this.playerManager = new PlayerManager(playerService, viewModeManager);
        // The pingback sender is itself a view-mode-change listener and is told of mode changes
        // directly.
        viewModeManager.addOnViewModeChangeListener(pingbackSender);
        // The overlays and the outer state listener (PlayerEventHandler) hear of a mode change on the
        // event bus.
        viewModeManager.addOnViewModeChangeListener((oldMode, newMode, layoutParams, zoomRatio) ->
                postEvent(new OnViewModeChangeEvent(oldMode, newMode, zoomRatio)));
        // The model is put in the data-model map, so overlays reach it through getDataModel, and
        // it is also given to the service. release() destroys it together with the other models.
        QuickWatchDataModel quickWatchDataModel = new QuickWatchDataModel(this);
        addDataModel(QuickWatchDataModel.class, quickWatchDataModel);
        playerService.setQuickWatchDataModel(quickWatchDataModel);
        LogUtils.i(tag, "create sourceType=", configProvider.getSourceType());
    }

    public void bootLoad() {
        playerService.bootLoad();
    }

    public void startPlay() {
        playerService.startPlay();
    }

    /**
     * The generator tells that playback was started: overlays that asked for a lazy start are
     * set up now.
     */
    public void onPlayerStartPlay() {
        // Sets the flag and copies and empties the queue under the lock, then calls the receivers
        // outside it. A receiver that calls requestLazyInitialize during this loop is served at
        // once, because the flag is already set. A second call finds the queue empty and calls no
        // one.
        List<EventReceiver<OnOverlayLazyInitViewEvent>> receivers;
        synchronized (lazyInitReceivers) {
            lazyInitDone = true;
            receivers = new ArrayList<>(lazyInitReceivers);
            lazyInitReceivers.clear();
        }
        OnOverlayLazyInitViewEvent event = new OnOverlayLazyInitViewEvent();
        for (EventReceiver<OnOverlayLazyInitViewEvent> receiver : receivers) {
            receiver.onReceive(event);
        }
    }

    @Override
    public void onBootLoadFinished(IVideo video) {
        LogUtils.i(tag, "onBootLoadFinished video=", video);
    }

    public PlayerService getPlayerService() {
        return playerService;
    }

    @Override
    public void addConsumer(int event, Consumer<Object> consumer) {
        synchronized (consumers) {
            // The list for an event number is made on first use. A consumer already listed for
            // that number is not added again, but the same consumer may be listed under several
            // numbers.
            List<Consumer<Object>> list = consumers.get(event);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                consumers.put(event, list);
            }
            if (!list.contains(consumer)) {
                list.add(consumer);
            }
        }
    }

    @Override
    public void removeConsumer(int event, Consumer<Object> consumer) {
        synchronized (consumers) {
            // Removing the last consumer leaves an empty list in place. An unknown event number is
            // ignored.
            List<Consumer<Object>> list = consumers.get(event);
            if (list != null) {
                list.remove(consumer);
            }
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Context getActivityContext() {
        // Unwraps the ContextWrapper chain until an Activity is found. It stops when a base is
        // null or is the wrapper itself, which ends the loop on a self-referencing wrapper. A
        // theme wrapper around an Activity yields the Activity. If no Activity is found, the
        // original context is returned, not the last one unwrapped.
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof android.app.Activity)) {
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == null || base == c) {
                break;
            }
            c = base;
        }
        return c instanceof android.app.Activity ? c : context;
    }

    @Override
    public Bundle getActivityBundle() {
        return bundle;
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
        return conflictFuncController;
    }

    @Override
    public ViewGroup getRootView() {
        return rootView;
    }

    @Override
    public UserPayController getUserPayController() {
        return userPayController;
    }

    @Override
    public void addPlayerHooks(PlayerHooks hooks) {
        playerService.addPlayerHooks(hooks);
    }

    @Override
    public void removePlayerHooks(PlayerHooks hooks) {
        playerService.removePlayerHooks(hooks);
    }

    private static int keyOf(Class<?> overlayClass) {
        OverlayTag overlayTag = overlayClass.getAnnotation(OverlayTag.class);
        // -1 marks a class without @OverlayTag. Every caller in this class checks for a negative
        // key and then does nothing with the manager.
        return overlayTag == null ? -1 : overlayTag.key();
    }

    @Override
    public void register(Overlay overlay) {
        // An untagged overlay is only logged. A second overlay with the same key replaces the
        // first in the map, and its show-controller wrapper is registered with the manager under
        // that key.
        int key = keyOf(overlay.getClass());
        if (key < 0) {
            LogUtils.e(tag, "register overlay without @OverlayTag: ", overlay);
            return;
        }
        synchronized (overlays) {
            overlays.put(key, overlay);
        }
        overlayManager.register(key, overlay.getShowControllerWrapper());
    }

    @Override
    public void register(Class<? extends Overlay> overlayClass, OverlayController controller) {
        // Interceptors are kept only in the per-class list and are never registered with the
        // manager. The return keeps them out of the key-based branch below.
        if (controller instanceof OverlayShowInterceptor) {
            synchronized (showInterceptors) {
                List<OverlayShowInterceptor> list = showInterceptors.get(overlayClass);
                if (list == null) {
                    list = new CopyOnWriteArrayList<>();
                    showInterceptors.put(overlayClass, list);
                }
                list.add((OverlayShowInterceptor) controller);
            }
            return;
        }
        int key = keyOf(overlayClass);
        // Other controllers reach the manager only when the class has a key and the controller is
        // an IShowController. Any other controller is ignored.
        if (key >= 0 && controller instanceof IShowController) {
            overlayManager.register(key, (IShowController) controller);
        }
    }

    @Override
    public void unregister(Class<? extends Overlay> overlayClass, OverlayController controller) {
        // An interceptor is just removed from its class's list. The return skips the key-based
        // branch.
        if (controller instanceof OverlayShowInterceptor) {
            synchronized (showInterceptors) {
                List<OverlayShowInterceptor> list = showInterceptors.get(overlayClass);
                if (list != null) {
                    list.remove(controller);
                }
            }
            return;
        }
        // For other controllers, the overlay's key is hidden in the manager.
        int key = keyOf(overlayClass);
        if (key >= 0) {
            overlayManager.hide(key);
        }
    }

    /** True when an interceptor registered for the overlay's class takes this show over. */
    private boolean isShowIntercepted(Overlay overlay, int showEvent, Bundle bundle) {
        // A null overlay, as when showOverlay is called with an id not registered here, is never
        // intercepted.
        if (overlay == null) {
            return false;
        }
        List<OverlayShowInterceptor> list;
        synchronized (showInterceptors) {
            list = showInterceptors.get(overlay.getClass());
        }
        if (list == null) {
            return false;
        }
        // The priority that the overlay's wrapper gives this show event is passed to every
        // interceptor as the level. The first interceptor that returns true ends the loop, and
        // later ones are not asked.
        int level = overlay.getShowControllerWrapper().getPriority(showEvent);
        for (OverlayShowInterceptor interceptor : list) {
            if (interceptor.interceptShow(showEvent, level, bundle)) {
                LogUtils.i(tag, "show of ", overlay, " type=", showEvent, " taken over by ", interceptor);
                return true;
            }
        }
        return false;
    }

    @Override
    public IMainHandler getMainHandler() {
        return mainHandler;
    }

    @Override
    public IPingbackManager getPingbackManager() {
        return pingbackSender;
    }

    @Override
    public IAdManager getAdManager() {
        return adManager;
    }

    @Override
    public IFunctionSwitch getFunctionSwitch() {
        return functionSwitch;
    }

    @Override
    public IConfigProvider getConfigProvider() {
        return configProvider;
    }

    @Override
    public <T> void registerReceiver(Class<T> eventClass, EventReceiver<T> receiver) {
        eventRouter.registerReceiver(eventClass, receiver);
    }

    @Override
    public <T> void registerReceiver(Class<T> eventClass, EventReceiver<T> receiver, int priority) {
        eventRouter.registerReceiver(eventClass, receiver, priority);
    }

    @Override
    public <T extends EventType> void registerStickyReceiver(Class<T> eventClass, EventReceiver<T> receiver) {
        eventRouter.registerStickyReceiver(eventClass, receiver);
    }

    @Override
    public <T extends EventType> void registerStickyReceiver(Class<T> eventClass, EventReceiver<T> receiver, int priority) {
        eventRouter.registerStickyReceiver(eventClass, receiver, priority);
    }

    @Override
    public <T> void unregisterReceiver(Class<T> eventClass, EventReceiver<T> receiver) {
        eventRouter.unregisterReceiver(eventClass, receiver);
    }

    @Override
    public void postEvent(Object event) {
        eventRouter.postEvent(event);
    }

    @Override
    public <T extends DataModel> void addDataModel(Class<T> modelClass, T model) {
        synchronized (dataModels) {
            dataModels.put(modelClass, model);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends DataModel> T getDataModel(Class<T> modelClass) {
        synchronized (dataModels) {
            return (T) dataModels.get(modelClass);
        }
    }

    @Override
    public void removeDataModel(Class<? extends DataModel> modelClass) {
        DataModel model;
        synchronized (dataModels) {
            model = dataModels.remove(modelClass);
        }
        if (model != null) {
            model.onDestroy();
        }
    }

    @Override
    public Bundle getPlayerFeature() {
        return configProvider.getPlayerFeature();
    }

    @Override
    public void clearShowingOverlay() {
        overlayManager.clearOverlays();
    }

    @Override
    protected void show(Overlay overlay, int showEvent, Bundle bundle) {
        // An intercepted show stops here. Otherwise the show goes to the manager by key, and an
        // untagged overlay is not shown.
        if (isShowIntercepted(overlay, showEvent, bundle)) {
            return;
        }
        int key = keyOf(overlay.getClass());
        if (key >= 0) {
            overlayManager.show(key, showEvent, bundle);
        }
    }

    @Override
    protected void forceShowInternal(Overlay overlay, int showEvent, Bundle bundle) {
        if (isShowIntercepted(overlay, showEvent, bundle)) {
            return;
        }
        // A forced show skips the manager and calls the wrapper directly, but still passes the
        // interceptors first.
        overlay.getShowControllerWrapper().forceShow(showEvent, bundle);
    }

    @Override
    protected void hideInternal(Overlay overlay, int hideEvent) {
        int key = keyOf(overlay.getClass());
        if (key >= 0) {
            overlayManager.hide(key, hideEvent);
        }
    }

    @Override
    public void sendError(ISdkError error) {
        // The error is reported through the hub together with the service's current video.
        player.notifyError(player, playerService.getVideo(), error);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events from the page go to the overlay manager, unlike the ad manager's
        // dispatchKeyEvent, which goes to the engine.
        return overlayManager.dispatchKeyEvent(event);
    }

    @Override
    public void requestLazyInitialize(EventReceiver<OnOverlayLazyInitViewEvent> receiver) {
        // The decision is made under the lock. Before onPlayerStartPlay the receiver is queued;
        // afterwards it is called at once, on the caller's thread, with a new event, outside the
        // lock.
        boolean now;
        synchronized (lazyInitReceivers) {
            now = lazyInitDone;
            if (!now) {
                lazyInitReceivers.add(receiver);
            }
        }
        if (now) {
            receiver.onReceive(new OnOverlayLazyInitViewEvent());
        }
    }

    @Override
    public boolean isShowing(int overlayId) {
        // Any status other than STATUS_SHOW counts as not showing.
        return overlayManager.getViewStatus(overlayId) == IShowController.ViewStatus.STATUS_SHOW;
    }

    @Override
    public boolean isReleased() {
        return released;
    }

    @Override
    public void showOverlay(int overlayId, int showEvent, Bundle bundle) {
        // The overlay is looked up only for the interceptor check. An id not registered here is
        // still shown through the manager, since a null overlay is never intercepted.
        Overlay overlay;
        synchronized (overlays) {
            overlay = overlays.get(overlayId);
        }
        if (isShowIntercepted(overlay, showEvent, bundle)) {
            return;
        }
        overlayManager.show(overlayId, showEvent, bundle);
    }

    @Override
    public void forceShowOverlay(int overlayId, int showEvent, Bundle bundle) {
        Overlay overlay;
        synchronized (overlays) {
            overlay = overlays.get(overlayId);
        }
        // A registered overlay is force-shown through its wrapper. An unregistered id falls back
        // to an ordinary show through the manager.
        if (overlay != null) {
            forceShowInternal(overlay, showEvent, bundle);
        } else {
            overlayManager.show(overlayId, showEvent, bundle);
        }
    }

    @Override
    public void hideOverlay(int overlayId) {
        overlayManager.hide(overlayId);
    }

    @Override
    public void hideOverlay(int overlayId, int hideEvent) {
        overlayManager.hide(overlayId, hideEvent);
    }

    @Override
    public void registerOnNotifyPlayerListener(OnPlayerNotifyEventListener listener) {
        // Null listeners and listeners already registered are ignored.
        if (listener != null && !notifyListeners.contains(listener)) {
            notifyListeners.add(listener);
        }
    }

    @Override
    public void unregisterOnNotifyPlayerListener(OnPlayerNotifyEventListener listener) {
        notifyListeners.remove(listener);
    }

    /**
     * A player event from the page (GalaVideoPlayer.notifyPlayerEvent) or an overlay: the
     * consumers of that event number and every notify listener get it.
     */
    @Override
    public void notifyPlayerEvent(int event, Object value) {
        List<Consumer<Object>> list;
        // The list is fetched under the lock and walked outside it. Because the list is
        // copy-on-write, a consumer removed during this dispatch still gets the current event.
        synchronized (consumers) {
            list = consumers.get(event);
        }
        if (list != null) {
            for (Consumer<Object> consumer : list) {
                consumer.accept(value);
            }
        }
        // Every listener gets every event number, after the consumers registered for that number.
        for (OnPlayerNotifyEventListener listener : notifyListeners) {
            listener.onPlayerNotifyEvent(event, value);
        }
    }

    @Override
    public void clear() {
        // Only the listeners and consumers are dropped. Overlays, models and receivers stay.
        notifyListeners.clear();
        synchronized (consumers) {
            consumers.clear();
        }
    }

    public void release() {
        // The second and later calls return at once.
        if (released) {
            return;
        }
        released = true;
        LogUtils.i(tag, "release");
        List<Overlay> toRelease;
        // The overlays are copied and the map is emptied under the lock. onRelease then runs
        // outside it.
        synchronized (overlays) {
            toRelease = new ArrayList<>(overlays.values());
            overlays.clear();
        }
        for (Overlay overlay : toRelease) {
            overlay.onRelease();
        }
        // The shared manager is cleared only after every overlay has had onRelease, and the
        // service is released after that.
        overlayManager.clear();
        playerService.release();
        List<DataModel> models;
        // The models are copied and the map is emptied under the lock, then destroyed outside it.
        // This includes the quick-watch model registered in the constructor.
        synchronized (dataModels) {
            models = new ArrayList<>(dataModels.values());
            dataModels.clear();
        }
        for (DataModel model : models) {
            model.onDestroy();
        }
        // The conflict controller, the view-mode manager, the notify listeners and consumers, and
        // the event router are released next.
        conflictFuncController.release();
        viewModeManager.release();
        clear();
        eventRouter.release();
        // A null token removes every callback and message still queued on the handler, including
        // work posted through mainHandler.
        handler.removeCallbacksAndMessages(null);
    }
}
