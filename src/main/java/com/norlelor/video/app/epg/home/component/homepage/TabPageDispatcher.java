/*
 * Process-wide hub for home tab page events, created lazily on the first getInstance call. Each
 * dispatch method loops over the registered TabPageListeners in registration order and calls the
 * matching listener method with the same arguments. Three other collaborators fill single slots:
 * the data listener, the tab builder and the view provider. Each slot is null until set, and calls
 * made while a slot is empty do nothing or return null. reset empties the listener list and all
 * three slots but keeps the same singleton, so collaborators have to register again before they
 * receive anything.
 */
package com.norlelor.video.app.epg.home.component.homepage;

import android.view.View;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.item.Item;
import com.norlelor.video.app.epg.home.controller.MenuController;
import com.norlelor.video.app.epg.home.data.BackgroundConfig;
import com.norlelor.video.app.epg.home.tabbuild.TabBuildListener;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TabPageDispatcher {
    /**
     * Holder idiom: the JVM runs this static initializer once, on first access from getInstance,
     * which makes creation lazy and thread-safe without locking.
     */
    private static class SingletonHolder {
        static final TabPageDispatcher INSTANCE;
        static {
            AppMethodBeat.i(67413);
            INSTANCE = new TabPageDispatcher();
            AppMethodBeat.o(67413);
        }
    }

    /**
     * Copy-on-write, so each dispatch loop iterates a snapshot, and a listener that adds or
     * removes listeners mid-dispatch causes no ConcurrentModificationException.
     */
    private final List<TabPageListener> listeners;
    private TabDataListener dataListener;
    private TabBuildListener tabBuilder;
    private TabViewProvider viewProvider;

    private TabPageDispatcher() {
        AppMethodBeat.i(72489);
        this.listeners = new CopyOnWriteArrayList<>();
        AppMethodBeat.o(72489);
    }

    public static TabPageDispatcher getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void addListener(TabPageListener listener) {
        AppMethodBeat.i(72493);
        // Null is ignored, and so is a listener already present by equals, so registering twice
        // still yields one callback per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        AppMethodBeat.o(72493);
    }

    public void removeListener(TabPageListener listener) {
        AppMethodBeat.i(72496);
        // Removing a listener that was never added is a no-op.
        listeners.remove(listener);
        AppMethodBeat.o(72496);
    }

    /**
     * Each setter replaces any previous value; only one data listener, tab builder and view
     * provider exist at a time.
     */
    public void setDataListener(TabDataListener dataListener) {
        this.dataListener = dataListener;
    }

    public void setTabBuilder(TabBuildListener tabBuildListener) {
        this.tabBuilder = tabBuildListener;
    }

    public void setViewProvider(TabViewProvider viewProvider) {
        this.viewProvider = viewProvider;
    }

    public void dispatchLoadData(TabModel tabModel) {
        AppMethodBeat.i(72503);
        for (TabPageListener listener : listeners) {
            listener.onLoadData(tabModel);
        }
        AppMethodBeat.o(72503);
    }

    public void dispatchUnloadData(TabModel tabModel) {
        AppMethodBeat.i(72506);
        for (TabPageListener listener : listeners) {
            listener.onUnloadData(tabModel);
        }
        AppMethodBeat.o(72506);
    }

    public void dispatchPageScroll(TabModel tabModel, boolean isScrolling) {
        AppMethodBeat.i(72508);
        LogUtils.d(TabPageDispatcher.class.getName(), "onpageScroll");
        LogUtils.d(TabPageDispatcher.class.getName(), listeners);
        for (TabPageListener listener : listeners) {
            listener.onPageScroll(tabModel, isScrolling);
        }
        AppMethodBeat.o(72508);
    }

    /**
     * The tag is not forwarded; every listener receives only the visibility flag.
     */
    public void dispatchVisibility(String tag, boolean visible) {
        AppMethodBeat.i(72510);
        for (TabPageListener listener : listeners) {
            listener.onVisibilityChanged(visible);
        }
        AppMethodBeat.o(72510);
    }

    /**
     * Only the first listener that is a MenuController is asked; its answer is returned as is.
     * Without such a listener the result is false.
     */
    public boolean isMenuShowing() {
        AppMethodBeat.i(72513);
        for (TabPageListener listener : listeners) {
            if (listener instanceof MenuController) {
                boolean isMenuShowing = listener.isMenuShowing();
                AppMethodBeat.o(72513);
                return isMenuShowing;
            }
        }
        AppMethodBeat.o(72513);
        return false;
    }

    public void dispatchPageSelected(TabModel tabModel, boolean selected, boolean isShowMenu) {
        AppMethodBeat.i(72514);
        for (TabPageListener listener : listeners) {
            listener.onPageSelected(tabModel, selected, isShowMenu);
        }
        AppMethodBeat.o(72514);
    }

    public void dispatchFocusChanged(boolean isCurrentTab) {
        AppMethodBeat.i(72517);
        for (TabPageListener listener : listeners) {
            listener.onFocusChanged(isCurrentTab);
        }
        AppMethodBeat.o(72517);
    }

    public void dispatchItemFocus(TabModel tabModel, Item item) {
        AppMethodBeat.i(72520);
        for (TabPageListener listener : listeners) {
            listener.onItemFocus(tabModel, item);
        }
        AppMethodBeat.o(72520);
    }

    public void notifyTabChanged(TabModel tabModel) {
        AppMethodBeat.i(72523);
        // Without a tab builder the change is dropped silently.
        if (tabBuilder != null) {
            tabBuilder.onTabModel(tabModel);
        }
        AppMethodBeat.o(72523);
    }

    /**
     * Returns null when no view provider is set, or whatever the provider returns for the index,
     * including null.
     */
    public View getViewAt(int tabIndex) {
        AppMethodBeat.i(72524);
        if (viewProvider != null) {
            View view = viewProvider.getViewAt(tabIndex);
            AppMethodBeat.o(72524);
            return view;
        }
        AppMethodBeat.o(72524);
        return null;
    }

    /**
     * Without a data listener the config is dropped.
     */
    public void notifyData(BackgroundConfig config) {
        AppMethodBeat.i(72525);
        if (dataListener != null) {
            dataListener.onData(config);
        }
        AppMethodBeat.o(72525);
    }

    /**
     * Afterwards all dispatches reach no one and getViewAt returns null until new registrations
     * are made.
     */
    public void reset() {
        AppMethodBeat.i(72527);
        listeners.clear();
        dataListener = null;
        tabBuilder = null;
        viewProvider = null;
        AppMethodBeat.o(72527);
    }

    public void dispatchDataReset(TabModel tabModel) {
        AppMethodBeat.i(72529);
        for (TabPageListener listener : listeners) {
            listener.onDataReset(tabModel);
        }
        AppMethodBeat.o(72529);
    }

    /**
     * Single-slot receiver for background config pushed through notifyData.
     */
    public interface TabDataListener {
        void onData(BackgroundConfig backgroundConfig);
    }

    /**
     * Every method here is driven by one dispatch method of the same name, called on every
     * registered listener.
     */
    public interface TabPageListener {
        void onLoadData(TabModel tabModel);
        void onItemFocus(TabModel tabModel, Item item);

        void onPageScroll(TabModel tabModel, boolean isScrolling);

        void onVisibilityChanged(boolean visible);

        boolean isMenuShowing();

        void onPageSelected(TabModel tabModel, boolean selected, boolean isShowMenu);

        void onFocusChanged(boolean isFoucs);

        void onUnloadData(TabModel tabModel);

        void onDataReset(TabModel tabModel);
    }
}
