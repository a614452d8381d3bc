package com.norlelor.video.lib.share.uikit2.loader.core;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.cache.HomeDataCache;

/**
 * Process-wide state of the home page loaders: which page and engine are current, whether the home
 * window is active, whether the current page is scrolled to the top and needs an update, whether
 * the cached first page was already shown, and the focus/scroll requests for the home page.
 */
public class LoaderManager {
    private static final String TAG = "LoaderManager";
    private static final LoaderManager INSTANCE = new LoaderManager();

    private volatile boolean active;
    private volatile boolean cacheLoaded;
    private volatile boolean preloaded;
    private volatile boolean onTop;
    private volatile boolean needUpdate;
    private volatile boolean needRequestFocus;
    private volatile boolean needScrollTop;
    private volatile String currentId = "";
    private volatile String currentPageId = "";
    private volatile String resourceGroupId = "";
    private volatile int engineId;

    public static LoaderManager getInstance() {
        return INSTANCE;
    }

    public static LoaderManager get() {
        return INSTANCE;
    }

    /** Drops the memory cache kept for a tab, so its next load does not start from stale data. */
    public void clearTabCache(String tabKey) {
        LogUtils.d(TAG, "clearTabCache, tabKey=", tabKey);
        HomeDataCache.get().removeMemCache(tabKey);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isCacheLoaded() {
        return cacheLoaded;
    }

    public void setCacheLoaded(boolean cacheLoaded) {
        this.cacheLoaded = cacheLoaded;
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    public void setPreloaded(boolean preloaded) {
        this.preloaded = preloaded;
    }

    public boolean isOnTop() {
        return onTop;
    }

    public void setOnTop(boolean onTop) {
        this.onTop = onTop;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public boolean needRequestFocus() {
        return needRequestFocus;
    }

    public void setNeedRequestFocus(boolean needRequestFocus) {
        this.needRequestFocus = needRequestFocus;
    }

    public boolean needScrollTop() {
        return needScrollTop;
    }

    public void setNeedScrollTop(boolean needScrollTop) {
        this.needScrollTop = needScrollTop;
    }

    public String getCurrentId() {
        return currentId;
    }

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    public String getCurrentPageId() {
        return currentPageId;
    }

    public void setCurrentPageId(String currentPageId) {
        this.currentPageId = currentPageId;
    }

    public String getResourceGroupId() {
        return resourceGroupId;
    }

    public void setResourceGroupId(String resourceGroupId) {
        this.resourceGroupId = resourceGroupId;
    }

    public int getEngineId() {
        return engineId;
    }

    public void setEngineId(int engineId) {
        this.engineId = engineId;
    }
}
