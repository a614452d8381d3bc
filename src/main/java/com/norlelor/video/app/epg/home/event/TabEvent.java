/*
 * Carries the data for one tab-building stage event: a tab model list, a page manager, a change
 * status, a tab index and a force-refresh flag. Instances come from two public constructors or
 * three static factories, and each sets the status plus only the fields that status uses. Fields
 * not set keep their defaults (null, 0 or false). Consumers read the event through getters, and
 * only the force-refresh flag can change after construction.
 */
package com.norlelor.video.app.epg.home.event;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.epg.home.component.homepage.PageManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.WidgetChangeStatus;

import java.util.List;

/**
 * Tab创建阶段的Event
 */
public class TabEvent {
    private List<TabModel> tabModels;
    private PageManager homePage;
    private WidgetChangeStatus tabStatus;
    private int tabIndex;
    private boolean forceRefreshPage;

    /**
     * Used only by the static factories, which then assign fields directly.
     */
    private TabEvent() {
    }

    /**
     * Tab状态返回
     */
    public TabEvent(List<TabModel> list, WidgetChangeStatus status) {
        tabModels = list;
        tabStatus = status;
    }

    /**
     * Sets only the Default status, so getTabModels and getHomePage return null and getTabIndex
     * returns 0.
     */
    public static TabEvent defaultTabBuildEvent() {
        AppMethodBeat.i(29095);
        TabEvent event = new TabEvent();
        event.tabStatus = WidgetChangeStatus.Default;
        AppMethodBeat.o(29095);
        return event;
    }

    /**
     * Built from cached tab models together with their page manager, tagged CacheInitChange.
     */
    public static TabEvent homeCacheEvent(List<TabModel> models, PageManager homePage) {
        AppMethodBeat.i(29103);
        TabEvent event = new TabEvent();
        event.tabStatus = WidgetChangeStatus.CacheInitChange;
        event.tabModels = models;
        event.homePage = homePage;
        AppMethodBeat.o(29103);
        return event;
    }

    /**
     * With status TAB_FOCUS_CHANGE_EXCLUSIVE this gives the same event as tabFocusEvent.
     */
    public TabEvent(int tabIndex, WidgetChangeStatus status) {
        this.tabIndex = tabIndex;
        this.tabStatus = status;
    }

    public static TabEvent tabFocusEvent(int tabIndex) {
        AppMethodBeat.i(29119);
        TabEvent event = new TabEvent();
        event.tabIndex = tabIndex;
        event.tabStatus = WidgetChangeStatus.TAB_FOCUS_CHANGE_EXCLUSIVE;
        AppMethodBeat.o(29119);
        return event;
    }

    /**
     * 获取tab信息列表
     */
    public List<TabModel> getTabModels() {
        return tabModels;
    }

    /**
     * Tab的状态
     */
    public WidgetChangeStatus getTabStatus() {
        return tabStatus;
    }

    /**
     * 当前页面索引
     */
    public int getTabIndex() {
        return tabIndex;
    }

    public PageManager getHomePage() {
        return homePage;
    }

    /**
     * 状态说明
     */
    @Override
    public String toString() {
        AppMethodBeat.i(29151);
        StringBuilder sb = new StringBuilder();
        // Only the status is printed; models, index and page are left out.
        sb.append("status: ").append(tabStatus);
        AppMethodBeat.o(29151);
        return sb.toString();
    }

    public boolean isForceRefreshPage() {
        return forceRefreshPage;
    }

    /**
     * The only mutator, so the flag can be set after the event is created, unlike the other
     * fields.
     */
    public void setForceRefreshPage(boolean forceRefreshPage) {
        this.forceRefreshPage = forceRefreshPage;
    }
}
