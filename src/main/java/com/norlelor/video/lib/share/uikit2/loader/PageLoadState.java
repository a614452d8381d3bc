/*
 * Plain holder of one tab loader's load flags, paging counters and held pages, which the loader
 * and its jobs read and write through setters that do no checks. The boolean flags are volatile,
 * so a write on the loader thread is seen on other threads; the ints, strings and page models are
 * not volatile. A -1 in the page indexes and request time means not yet known; reset puts most
 * fields back to their start values.
 */
package com.norlelor.video.lib.share.uikit2.loader;

import com.norlelor.uikit.model.PageInfoModel;

/**
 * The load state of one tab's loader, shared by the loader and its jobs: whether a load runs, which
 * page is shown and which was the last, the page held for a later update, the session and page
 * tokens of the last online page, and whether the page came from the cache.
 */
public class PageLoadState {
    private volatile boolean loading;
    private volatile boolean firstLoad = true;
    /**
     * Starts true and is not touched by reset; the loader's onPageOut sets it false.
     */
    private volatile boolean onTop = true;
    private volatile boolean needUpdate;
    private volatile boolean fromCache;
    private volatile boolean cacheUsed;
    private volatile boolean updating;
    /**
     * Starts at 0 and is left unchanged by reset.
     */
    private int loadState;
    /**
     * Stays 0 until a page is shown; CacheLoadJob sets it to 1 when it shows the cached first
     * page.
     */
    private int currentPage;
    private int pageIndex = -1;
    private int nextPageIndex = -1;
    /**
     * The loader's isLoadAll needs this above 0: with lastPageIndex 3 and currentPage 3 the tab
     * counts as fully loaded, but while it is -1 the tab never does, whatever currentPage is.
     */
    private int lastPageIndex = -1;
    private long lastRequestTime = -1L;
    /**
     * These three strings start empty rather than null, and reset leaves them as they are, so the
     * tokens of the last online page outlive a reset.
     */
    private String recall = "";
    private String sessionId = "";
    private String pageToken = "";
    /**
     * CacheLoadJob stores the cached first page here, together with currentPage 1 and cacheUsed.
     */
    private PageInfoModel pageInfo;
    private PageInfoModel updatePageModel;

    /** Back to the state before the first page: no page shown or held, no paging, not loading. */
    public synchronized void reset() {
        loading = false;
        firstLoad = true;
        needUpdate = false;
        fromCache = false;
        cacheUsed = false;
        updating = false;
        currentPage = 0;
        pageIndex = -1;
        nextPageIndex = -1;
        lastPageIndex = -1;
        lastRequestTime = -1L;
        pageInfo = null;
        updatePageModel = null;
    }

    /** The held page has been handed on: no update is pending any more. */
    public void syncUpdate() {
        needUpdate = false;
    }

    /**
     * Reads the same field as isNeedUpdate.
     */
    public boolean needUpdate() {
        return needUpdate;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public boolean isOnTop() {
        return onTop;
    }

    public void setOnTop(boolean onTop) {
        this.onTop = onTop;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public boolean isCacheUsed() {
        return cacheUsed;
    }

    public void setCacheUsed(boolean cacheUsed) {
        this.cacheUsed = cacheUsed;
    }

    public boolean isUpdating() {
        return updating;
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getNextPageIndex() {
        return nextPageIndex;
    }

    public void setNextPageIndex(int nextPageIndex) {
        this.nextPageIndex = nextPageIndex;
    }

    public int getLastPageIndex() {
        return lastPageIndex;
    }

    public void setLastPageIndex(int lastPageIndex) {
        this.lastPageIndex = lastPageIndex;
    }

    public long getLastRequestTime() {
        return lastRequestTime;
    }

    public void setLastRequestTime(long lastRequestTime) {
        this.lastRequestTime = lastRequestTime;
    }

    public String getRecall() {
        return recall;
    }

    public void setRecall(String recall) {
        this.recall = recall;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getPageToken() {
        return pageToken;
    }

    public void setPageToken(String pageToken) {
        this.pageToken = pageToken;
    }

    public PageInfoModel getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoModel pageInfo) {
        this.pageInfo = pageInfo;
    }

    public PageInfoModel getUpdatePageModel() {
        return updatePageModel;
    }

    public void setUpdatePageModel(PageInfoModel updatePageModel) {
        this.updatePageModel = updatePageModel;
    }
}
