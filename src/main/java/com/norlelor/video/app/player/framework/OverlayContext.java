/*
 * Shared hub that overlays use. It hands out the player's providers and managers and registers
 * overlays either by instance or by class with an OverlayController. It routes events to
 * EventReceivers, plain or sticky and optionally with a priority. It also stores DataModels keyed
 * by their class and maps int event ids to Consumers. Overlay reaches it through the protected
 * show, forceShowInternal and hideInternal, while other code can drive overlays by int id. clear
 * is its only concrete method.
 */
package com.norlelor.video.app.player.framework;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.core.util.Consumer;

import com.norlelor.sdk.player.ISdkError;
import com.norlelor.video.app.player.framework.event.OnOverlayLazyInitViewEvent;
import com.norlelor.video.app.player.framework.userpay.UserPayController;
import com.norlelor.video.player.feature.ui.overlay.OverlayController;

public abstract class OverlayContext implements INotifyEventCenter {
    public OverlayContext() {
    }

    public abstract Context getContext();

    public abstract Context getActivityContext();

    public abstract Bundle getActivityBundle();

    public abstract IVideoProvider getVideoProvider();

    public abstract IPlayerManager getPlayerManager();

    public abstract IConflictFuncController getConflictFuncController();

    public abstract ViewGroup getRootView();

    public abstract UserPayController getUserPayController();

    public abstract void addPlayerHooks(PlayerHooks hooks);

    public abstract void removePlayerHooks(PlayerHooks hooks);

    /**
     * Only the class-plus-controller form has an unregister counterpart.
     */
    public abstract void register(Overlay overlay);

    public abstract void register(Class<? extends Overlay> overlayClass, OverlayController controller);

    public abstract IMainHandler getMainHandler();

    public abstract IPingbackManager getPingbackManager();

    public abstract IAdManager getAdManager();

    public abstract IFunctionSwitch getFunctionSwitch();

    public abstract IConfigProvider getConfigProvider();

    public abstract void unregister(Class<? extends Overlay> overlayClass, OverlayController controller);

    public abstract <T> void registerReceiver(Class<T> eventClass, EventReceiver<T> receiver);

    public abstract <T> void registerReceiver(Class<T> eventClass, EventReceiver<T> receiver, int priority);

    /**
     * Unlike registerReceiver, sticky registration only accepts EventType subclasses.
     */
    public abstract <T extends EventType> void registerStickyReceiver(Class<T> eventClass, EventReceiver<T> receiver);

    public abstract <T extends EventType> void registerStickyReceiver(Class<T> eventClass, EventReceiver<T> receiver, int priority);

    /**
     * Its unbounded type parameter lets it take event classes from either register form.
     */
    public abstract <T> void unregisterReceiver(Class<T> eventClass, EventReceiver<T> receiver);

    public abstract void postEvent(Object event);

    /**
     * The Class key and the model share T, so the compiler ties each key to its model type;
     * getDataModel returns that same T.
     */
    public abstract <T extends DataModel> void addDataModel(Class<T> modelClass, T model);

    public abstract <T extends DataModel> T getDataModel(Class<T> modelClass);

    public abstract void removeDataModel(Class<? extends DataModel> modelClass);

    public abstract Bundle getPlayerFeature();

    public abstract void addConsumer(int event, Consumer<Object> consumer);

    public abstract void removeConsumer(int event, Consumer<Object> consumer);

    public abstract void clearShowingOverlay();

    /**
     * Protected, yet callable from Overlay because both classes share a package; Overlay's show,
     * forceShow and hide are the entry points.
     */
    protected abstract void show(Overlay overlay, int showEvent, Bundle bundle);

    protected abstract void forceShowInternal(Overlay overlay, int showEvent, Bundle bundle);

    protected abstract void hideInternal(Overlay overlay, int hideEvent);

    public abstract void sendError(ISdkError error);

    public abstract boolean dispatchKeyEvent(KeyEvent event);

    public abstract void requestLazyInitialize(EventReceiver<OnOverlayLazyInitViewEvent> receiver);

    public abstract boolean isShowing(int overlayId);

    public abstract boolean isReleased();

    public abstract void showOverlay(int overlayId, int showEvent, Bundle bundle);

    public abstract void forceShowOverlay(int overlayId, int showEvent, Bundle bundle);

    public abstract void hideOverlay(int overlayId);

    public abstract void hideOverlay(int overlayId, int hideEvent);

    /**
     * The delegate's body is empty, so clear does nothing unless a subclass overrides it.
     */
    public void clear() {
        INotifyEventCenter$$CC.clear(this);
    }

}
