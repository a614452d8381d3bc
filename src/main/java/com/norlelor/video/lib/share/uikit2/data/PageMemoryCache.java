package com.norlelor.video.lib.share.uikit2.data;

import com.norlelor.uikit.model.PageInfoModel;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The first page kept in memory by a start-up load, for the first tab to show without its own
 * request. While enabled, a page init job takes the page from here (or waits for it through a
 * callback) instead of fetching it. Nothing in this build loads such a page, so it stays disabled.
 */
public class PageMemoryCache {
    /** Told when the kept page arrives. */
    public interface PageCacheCallback {
        default void onPageCached(PageInfoModel page) {
        }
    }

    private static volatile boolean enabled;
    private static volatile boolean loadWithoutCache;
    private static volatile PageInfoModel cachedPage;
    private static final CopyOnWriteArrayList<PageCacheCallback> CALLBACKS = new CopyOnWriteArrayList<>();

    public static boolean isEnabled() {
        return enabled;
    }

    public static PageInfoModel getCachedPage() {
        return cachedPage;
    }

    /** True when the kept page may not be shown (it is stale), so the page must load without it. */
    public static boolean shouldLoadWithoutCache() {
        return loadWithoutCache;
    }

    public static void registerCallback(PageCacheCallback callback) {
        CALLBACKS.add(callback);
    }
}
