package com.norlelor.video.app.epg.home.data.pingback;

import android.os.SystemClock;

import com.norlelor.video.app.epg.home.data.HomePageData;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Home page pingback state: the event id (ce) that ties together the pingbacks of one home page
 * view.
 */
public class HomePingBackSender {
    private static final HomePingBackSender INSTANCE = new HomePingBackSender();
    private static final String TAG = "HomePingBackSender";
    private volatile String ce = newCe();
    private volatile HomePageData currentPageData;
    private volatile String currentTabIndex;
    private volatile long pageStartTime;

    public static HomePingBackSender getInstance() {
        return INSTANCE;
    }

    private static String newCe() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public String getCe() {
        return ce;
    }

    /**
     * The page now shown, or null between pages.
     */
    public Object getCurrentPageData() {
        return currentPageData;
    }

    public void tabPageIn(HomePageData pageData) {
        currentPageData = pageData;
    }

    /**
     * Clears the current page only when the page leaving is the one shown.
     */
    public void tabPageOut(HomePageData pageData) {
        if (currentPageData == pageData) {
            currentPageData = null;
        }
    }

    public void markPageStart() {
        pageStartTime = SystemClock.elapsedRealtime();
    }

    public void tabIndexIn(String tabIndex) {
        currentTabIndex = tabIndex;
    }

    public void tabIndexOut(String tabIndex) {
        LogUtils.d(TAG, "tab ", tabIndex, " out after ", SystemClock.elapsedRealtime() - pageStartTime, " ms");
        if (tabIndex != null && tabIndex.equals(currentTabIndex)) {
            currentTabIndex = null;
        }
    }

    public void onFirstPageFinished() {
        LogUtils.i(TAG, "first page finished, tab ", currentTabIndex);
    }

    /**
     * The rpage of a tab page: this prefix followed by the tab value (its name), as in "tab_Home".
     */
    public String getRpage() {
        return "tab_";
    }

    /** The rpage of the tab of that name. */
    public String getRpage(String tabName) {
        return getRpage() + (tabName == null ? "" : tabName);
    }

    /**
     * The key the uikit items of a tab page report their pingbacks under: the rpage of the tab now
     * shown.
     */
    public String getPingbackKey() {
        return getRpage() + getTabValue();
    }

    /** The source (s2) of a click on the home screen: this prefix and the suffix joined, as the rpage. */
    public String getSourcePrefix() {
        return getRpage();
    }

    public String getSourceSuffix() {
        return getTabValue();
    }

    public String getTabValue() {
        HomePageData data = currentPageData;
        return data != null ? data.getPageName() : "";
    }

    /**
     * The 1-based position of the tab now shown.
     */
    public String getTabOrder() {
        return currentTabIndex != null ? currentTabIndex : "";
    }

    public String getTabBlock() {
        return getTabValue();
    }

    public String getTabResource() {
        HomePageData data = currentPageData;
        return data != null ? data.getPageId() : "";
    }

    public String getTabCount() {
        return getTabOrder();
    }

    /**
     * The booked tab's pingbacks describe the same page view: the same values as the tab's own.
     */
    public String getBookCe() {
        return getCe();
    }

    public String getBookRpage() {
        return getRpage();
    }

    public String getBookTabValue() {
        return getTabValue();
    }

    public String getBookTabBlock() {
        return getTabBlock();
    }

    public String getBookTabResource() {
        return getTabResource();
    }

    public String getBookTabCount() {
        return getTabCount();
    }

    /**
     * Extra values for the stay pingback: the page's id and name.
     */
    public JSONObject getExtraData() {
        JSONObject extra = new JSONObject();
        HomePageData data = currentPageData;
        if (data != null) {
            extra.put("pageid", data.getPageId());
            extra.put("pagename", data.getPageName());
        }
        return extra;
    }

    /** The home's values a page hosted in a tab adds to its own pingbacks: event id and tab. */
    public Map<String, String> getPingbackParams() {
        Map<String, String> params = new HashMap<>();
        params.put("ce", getCe());
        params.put("rpage", getPingbackKey());
        params.put("tabsrc", getTabValue());
        return params;
    }

    /** The name of the tab now shown (its tab value). */
    public String getTabName() {
        return getTabValue();
    }

    /** The rpage of the tab page now shown, as in "tab_Home". */
    public String getPageName() {
        return getPingbackKey();
    }

    /** The tab value a card of that source reports: the source, or the tab now shown without one. */
    public String getTabValue(String tabSource) {
        return tabSource == null || tabSource.isEmpty() ? getTabValue() : tabSource;
    }

    /** The page (resource) id of the tab now shown. */
    public String getPageSource() {
        return getTabResource();
    }

    /** The page the user came from: the tab page now shown. */
    public String getFromPageId() {
        return getTabResource();
    }

    /** The name of the tab now shown. */
    public String getCurrentTabName() {
        return getTabValue();
    }

    /** The name of the booked (favourite) tab. */
    public String getFavoriteTabName() {
        return getBookTabValue();
    }
}
