/*
 * Holds the latest tab items and page managers from a tab build. Each list has its own lock, so
 * tab access and page access never block each other. Setters replace the contents in place by
 * clearing and then adding, and getters hand back fresh copies, so callers cannot change the cache
 * through a returned list. getPage returns one page by index, or null.
 */
package com.norlelor.video.app.epg.home.tabbuild;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.epg.home.component.homepage.PageManager;
import com.norlelor.video.app.epg.home.widget.tablayout.TabItem;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class TabBuildCache {
    /**
     * Both list references are created here and never reassigned; only their contents change.
     */
    private List<TabItem> tabItems = new ArrayList<>();
    private List<PageManager> pageList = new ArrayList<>();
    private final Object tabLock = new Object();
    private final Object pageLock = new Object();

    public TabBuildCache() {
        AppMethodBeat.i(75498);
        AppMethodBeat.o(75498);
    }

    public void setTabItems(List<TabItem> tabItems) {
        AppMethodBeat.i(75501);
        synchronized (tabLock) {
            // Clearing and refilling under one lock means a reader holding the same lock sees
            // either the old list or the new one, never a half-filled one. A null argument makes
            // addAll throw after the clear, which leaves the cache empty.
            this.tabItems.clear();
            this.tabItems.addAll(tabItems);
            LogUtils.i("HomeBuildCache", hashCode(), "setTabItems, size = " + tabItems.size());
        }
        AppMethodBeat.o(75501);
    }

    public List<TabItem> getTabItems() {
        AppMethodBeat.i(75503);
        synchronized (tabLock) {
            // The copy is made inside the lock, so it is a consistent snapshot.
            List<TabItem> list = new ArrayList<>();
            if (this.tabItems != null) {
                list.addAll(this.tabItems);
            }
            LogUtils.i("HomeBuildCache", hashCode(), "getTabItems, size = " + list.size());
            AppMethodBeat.o(75503);
            return list;
        }
    }

    public void setPageList(List<PageManager> pageList) {
        AppMethodBeat.i(75506);
        synchronized (pageLock) {
            this.pageList.clear();
            this.pageList.addAll(pageList);
            LogUtils.i("HomeBuildCache", hashCode(), "set pagelist, size = " + this.pageList.size());
        }
        AppMethodBeat.o(75506);
    }

    public List<PageManager> getPageList() {
        AppMethodBeat.i(75509);
        synchronized (pageLock) {
            List<PageManager> list = new ArrayList<>();
            if (this.pageList != null) {
                list.addAll(this.pageList);
            }
            LogUtils.i("HomeBuildCache", hashCode(), "get pagelist, size = " + list.size());
            AppMethodBeat.o(75509);
            return list;
        }
    }

    /**
     * When ListUtils.isLegal rejects the index, the method returns null rather than throwing.
     */
    public PageManager getPage(int index) {
        AppMethodBeat.i(75512);
        synchronized (pageLock) {
            if (ListUtils.isLegal(pageList, index)) {
                PageManager page = pageList.get(index);
                // Each return path calls AppMethodBeat.o once, so the one inside the lock returns
                // without reaching the final call.
                AppMethodBeat.o(75512);
                return page;
            }
        }
        AppMethodBeat.o(75512);
        return null;
    }
}
