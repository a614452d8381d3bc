/*
 * Builds the PageManager list that backs the home pager, one per tab, each given its list position
 * and initialised with the context. Three builders use fixed title sets from TabTitles for the
 * built-in default layouts and mark one tab as the focus tab, plus in some layouts a VIP tab or
 * business types. createTabs builds from server-supplied TabModel lists instead. Each build is
 * bracketed by PerfTrace start and end calls under the same name pair.
 */
package com.norlelor.video.app.epg.home.tabbuild.builder2;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.epg.home.component.homepage.PageManager;
import com.norlelor.video.app.epg.home.tabbuild.utils.PerfTrace;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.WidgetChangeStatus;
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.List;

class HomePageFactory {
    /**
     * Uses the carousel titles: index 1 (home) is marked as the focus tab and index 2 (vip) as the
     * VIP tab, so these indices must stay aligned with the order in TabTitles.
     */
    static List<PageManager> createDefaultTabs(Context context) {
        AppMethodBeat.i(81455);
        PerfTrace.start("HomeBuild-HomePageFactory", "createAllDefaultTab");
        final String[] titles = TabTitles.carouselTitles;
        List<PageManager> homePageList = new ArrayList<>(titles.length);
        for (int i = 0, length = titles.length; i < length; i++) {
            TabModel tabModel = new TabModel();
            tabModel.setTitle(titles[i]);
            if (i == 1) {
                tabModel.setIsFocusTab(true);
            }
            if (i == 2) {
                tabModel.setIsVipTab(1);
            }
            tabModel.setWidgetChangeStatus(WidgetChangeStatus.InitChange);

            PageManager pageManager = new PageManager(i, tabModel);
            pageManager.init(context);
            homePageList.add(pageManager);
        }

        PerfTrace.end("HomeBuild-HomePageFactory", "createAllDefaultTab");
        AppMethodBeat.o(81455);
        return homePageList;
    }

    /**
     * Uses the three-entry "my" title set: index 0 gets business type 3, index 1 gets type 4, and
     * index 2 (home) becomes the focus tab. It reports under the same trace name as the other
     * default builders.
     */
    static List<PageManager> createMyDefaultTabs(Context context) {
        AppMethodBeat.i(81457);
        PerfTrace.start("HomeBuild-HomePageFactory", "createAllDefaultTab");
        final String[] titles = TabTitles.myTitles;
        List<PageManager> homePageList = new ArrayList<>(titles.length);
        for (int i = 0, length = titles.length; i < length; i++) {
            TabModel tabModel = new TabModel();
            tabModel.setTitle(titles[i]);
            if (i == 0) {
                tabModel.setTabBizType(3);
            }
            if (i == 1) {
                tabModel.setTabBizType(4);
            }
            if (i == 2) {
                tabModel.setIsFocusTab(true);
            }
            tabModel.setWidgetChangeStatus(WidgetChangeStatus.InitChange);

            PageManager pageManager = new PageManager(i, tabModel);
            pageManager.init(context);
            homePageList.add(pageManager);
        }

        PerfTrace.end("HomeBuild-HomePageFactory", "createAllDefaultTab");
        AppMethodBeat.o(81457);
        return homePageList;
    }

    static List<PageManager> createLauncherDefaultTabs(Context context) {
        AppMethodBeat.i(81458);
        PerfTrace.start("HomeBuild-HomePageFactory", "createAllDefaultTab");
        // The launcher title set is used only when the launcher API asks for the app tab and the
        // "sharp_LCH_app_tab" switch is off; otherwise this falls back to the carousel titles.
        boolean isLauncherVersion = ModuleManagerApiFactory.getToBLauncherApi().showLauncherAppTab();
        boolean isHasLauncherTab = isLauncherVersion && !GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("sharp_LCH_app_tab");
        final String[] titles = isHasLauncherTab
                ? TabTitles.launcherTitles
                : TabTitles.carouselTitles;
        List<PageManager> homePageList = new ArrayList<>(titles.length);
        // The launcher app tab only takes focus when it is shown and the mix switch is on
        int focusIndex = isHasLauncherTab && GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("lmix_LCH_app_tab") ? 0 : 1;
        for (int i = 0, length = titles.length; i < length; i++) {
            TabModel tabModel = new TabModel();
            tabModel.setTitle(titles[i]);
            // Only the tab titled with the launcher app tab name gets the launcher's resource
            // group id, and only when the API returns a non-null id.
            if (tabModel.getTitle().equals(ResourceUtil.getStr(R.string.launcher_app_tab_name))) {
                if (ModuleManagerApiFactory.getToBLauncherApi().getLauncherAppTabId() != null) {
                    tabModel.setResourceGroupId(ModuleManagerApiFactory.getToBLauncherApi().getLauncherAppTabId());
                }
            }
            if (i == focusIndex) {
                tabModel.setIsFocusTab(true);
            }
            if (i == 2) {
                tabModel.setIsVipTab(1);
            }
            tabModel.setWidgetChangeStatus(WidgetChangeStatus.InitChange);

            PageManager pageManager = new PageManager(i, tabModel);
            // init runs only when the new PageManager has no content view yet.
            if (pageManager.getContentView() == null) {
                pageManager.init(context);
            }
            homePageList.add(pageManager);
        }

        PerfTrace.end("HomeBuild-HomePageFactory", "createAllDefaultTab");
        AppMethodBeat.o(81458);
        return homePageList;
    }

    /**
     * Builds one page per model, with each position equal to the model's index in the list. An
     * empty list gives an empty result, and a null list throws on size().
     */
    static List<PageManager> createTabs(List<TabModel> tabModelList, Context context) {
        AppMethodBeat.i(81459);
        PerfTrace.start("HomeBuild-HomePageFactory", "createAllTab");
        final int size = tabModelList.size();
        List<PageManager> tabs = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            tabs.add(createTab(context, i, tabModelList.get(i)));
        }

        PerfTrace.end("HomeBuild-HomePageFactory", "createAllTab");
        AppMethodBeat.o(81459);
        return tabs;
    }

    private static PageManager createTab(Context context, int position, TabModel tabModel) {
        AppMethodBeat.i(81461);
        PageManager pageManager = new PageManager(position, tabModel);
        LogUtils.d("HomeBuild-HomePageFactory", "createTab: ", tabModel);
        pageManager.init(context);
        AppMethodBeat.o(81461);
        return pageManager;
    }
}
