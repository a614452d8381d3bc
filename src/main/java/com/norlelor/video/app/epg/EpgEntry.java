/*
 * Exposes the home-screen and page-navigation entry points of IEpgEntry. Most home navigations
 * build an intent with HomeIntentFactory, add launch flags and extras, and start it through
 * PageIOUtils.activityIn. Tab-targeted calls first resolve a tab id. The my-tab and VIP lookups
 * read the cached tab list file from disk, while the group, id and channel lookups read
 * TabDataProvider's in-memory list; every resolved id is passed to startNormalModeSingleTab. Each
 * method is bracketed by AppMethodBeat.i and AppMethodBeat.o with the same id, including on early
 * returns.
 */
package com.norlelor.video.app.epg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.TypeReference;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.epg.home.data.provider.TabDataProvider;
import com.norlelor.video.lib.framework.core.cache2.ext.CacheHelper;
import com.norlelor.video.lib.framework.core.cache2.utils.TypeUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.widget.topbar.item.TopBarMyPageItem;
import com.norlelor.video.lib.share.ifimpl.interaction.HomeIntentFactory;
import com.norlelor.video.lib.share.ifmanager.CreateInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.IEpgEntry;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.utils.AlbumUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.PageIOUtils;

import java.util.List;

public class EpgEntry extends IEpgEntry.Wrapper {
    @Override
    public void startSearchResultPage(Context context, int keywordType, String keywordContent, int chnId, String tvid, String albumId) {
        AppMethodBeat.i(68305);
        AlbumUtils.startSearchResultPage(context, keywordType, keywordContent, chnId, tvid, albumId);
        AppMethodBeat.o(68305);
    }

    /**
     * Returns true for any non-Activity context. For an Activity, it returns true only in a
     * home-version build. Example: an Activity caller in a non-home build gets false, so flag
     * 268435456 is not added.
     */
    private boolean needNewTaskFlag(Context context) {
        AppMethodBeat.i(68308);
        boolean needFlag = true;
        if (context instanceof Activity) {
            if (Project.getInstance().getBuild().isHomeVersion()) {
                LogUtils.i("EpgEntry", "isAddNewTaskFlag() launcher return true");
            } else {
                needFlag = false;
            }
        }
        AppMethodBeat.o(68308);
        return needFlag;
    }

    @Override
    public void backToExistModeHomeActivity(Context context, boolean disableStartPriview) {
        AppMethodBeat.i(68310);
        Intent intent = HomeIntentFactory.createIntent();
        if (needNewTaskFlag(context)) {
            // Flag 268435456 depends on the caller context via needNewTaskFlag, while 67108864
            // below is added on every call.
            intent.addFlags(268435456);
        }
        intent.addFlags(67108864);
        intent.putExtra("disable_start_preview", disableStartPriview);
        intent.putExtra("openHomeFrom", "open_home_inner");
        PageIOUtils.activityIn(context, intent);
        AppMethodBeat.o(68310);
    }

    @Override
    public void startChildModeActivity(Context context) {
        AppMethodBeat.i(68311);
        Intent intent = HomeIntentFactory.createIntent();
        if (needNewTaskFlag(context)) {
            intent.addFlags(268435456);
        }
        intent.addFlags(67108864);
        intent.putExtra("home_target_type", "child_type");
        // Child mode always disables both the start preview and the start loading, whatever the
        // caller wants.
        intent.putExtra("disable_start_preview", true);
        intent.putExtra("disable_start_loading", true);
        PageIOUtils.activityIn(context, intent);
        AppMethodBeat.o(68311);
    }

    @Override
    public void startNormalModeActivity(Context context) {
        AppMethodBeat.i(68313);
        Intent intent = HomeIntentFactory.createIntent();
        if (needNewTaskFlag(context)) {
            intent.addFlags(268435456);
        }
        intent.addFlags(67108864);
        intent.putExtra("disable_start_preview", true);
        intent.putExtra("home_target_type", "normal_type");
        intent.putExtra("openHomeFrom", "open_home_inner");
        PageIOUtils.activityIn(context, intent);
        AppMethodBeat.o(68313);
    }

    @Override
    public void startNormalModeSingleTab(Context context, boolean disableStartPriview, int targetPage, String from) {
        AppMethodBeat.i(68315);
        Intent intent = HomeIntentFactory.createIntent();
        if (needNewTaskFlag(context)) {
            intent.addFlags(268435456);
        }
        intent.addFlags(67108864);
        intent.putExtra("home_target_type", "normal_type");
        intent.putExtra("disable_start_preview", disableStartPriview);
        // targetPage is treated as a tab id; every caller in this class passes TabModel.getId().
        intent.putExtra("home_target_page", targetPage);
        intent.putExtra("openHomeFrom", from);
        PageIOUtils.activityIn(context, intent);
        AppMethodBeat.o(68315);
    }

    @Override
    public void startNormalModeSingleTab(Context context, boolean disableStartPriview, int targetPage) {
        AppMethodBeat.i(68317);
        // Defaults the source to "open_home_inner" for internal callers.
        startNormalModeSingleTab(context, disableStartPriview, targetPage, "open_home_inner");
        AppMethodBeat.o(68317);
    }

    @Override
    public void startMyTabHomePage(Context context, boolean disableStartPreview, String from) {
        AppMethodBeat.i(68320);
        List<TabModel> tabList = null;
        Class<?> clazz = TypeUtils.newListClass();
        // Reads the tab list persisted in the disk cache, not TabDataProvider. A null or empty
        // result leaves tabList null and nothing is launched.
        List<TabModel> objJson = (List) CacheHelper.getDiskCache().get("home/home_cache/home_tab_info.dem", new TypeReference<List<TabModel>>() {
        }, clazz);

        if (!ListUtils.isEmpty(objJson)) {
            tabList = objJson;
        }

        if (tabList != null) {
            for (int i = 0; i < tabList.size(); i++) {
                // The first tab with isMyTab wins. If no tab matches, the method returns without
                // navigating and without logging.
                if (tabList.get(i).isMyTab()) {
                    startNormalModeSingleTab(context, disableStartPreview, tabList.get(i).getId(), from);
                    break;
                }
            }
        }
        AppMethodBeat.o(68320);
    }

    @Override
    public void startMyTabHomePage(Context context, boolean disableStartPriview) {
        AppMethodBeat.i(68322);
        startMyTabHomePage(context, disableStartPriview, "open_home_inner");
        AppMethodBeat.o(68322);
    }

    @Override
    public void startMyPage(Context context, String from) {
        AppMethodBeat.i(68324);
        // The second argument is always an empty string here; only the source is passed through.
        TopBarMyPageItem.startMyPage(context, "", from);
        AppMethodBeat.o(68324);
    }

    @Override
    public void startVipTabHomePage(Context context) {
        AppMethodBeat.i(68327);
        // Always disables the start preview and marks the source as internal.
        startVipTab(context, true, "open_home_inner");
        AppMethodBeat.o(68327);
    }

    private void startVipTab(Context context, boolean disableStartPriview, String from) {
        AppMethodBeat.i(68330);
        List<TabModel> tabList = null;
        Class<?> clazz = TypeUtils.newListClass();
        // Uses the same cached tab file as startMyTabHomePage and follows the same rule: an empty
        // cache or no VIP tab means no navigation.
        List<TabModel> objJson = (List) CacheHelper.getDiskCache().get("home/home_cache/home_tab_info.dem", new TypeReference<List<TabModel>>() {
        }, clazz);

        if (!ListUtils.isEmpty(objJson)) {
            tabList = objJson;
        }

        if (tabList != null) {
            for (int i = 0; i < tabList.size(); i++) {
                if (tabList.get(i).isVipTab()) {
                    startNormalModeSingleTab(context, disableStartPriview, tabList.get(i).getId(), from);
                    break;
                }
            }
        }
        AppMethodBeat.o(68330);
    }

    @Override
    public void search(Context context, String query, boolean isVoice) {
        AppMethodBeat.i(68333);
        // The source code is 5 for voice input; otherwise it is 7 when
        // StringUtils.isAllChar(query) is true, and 6 when it is false. Example: typed input with
        // isAllChar true gives 7. The code goes into the chnId position of startSearchResultPage,
        // with keywordType -1.
        int from = isVoice ? 5 : StringUtils.isAllChar(query) ? 7 : 6;
        // Routes through the instance from CreateInterfaceTools rather than calling this object's
        // method directly.
        CreateInterfaceTools.createEpgEntry().startSearchResultPage(context, -1, query, from, null, null);
        AppMethodBeat.o(68333);
    }

    @Override
    public void startChannelPage(Context context, int channelType, String subjectName, String from, boolean is4KForVip) {
        AppMethodBeat.i(68335);
        AlbumUtils.startChannelPage(context, channelType, subjectName, from, is4KForVip);
        AppMethodBeat.o(68335);
    }

    @Override
    public void startHomeTabByGroupId(Context context, String groupId) {
        AppMethodBeat.i(68337);
        List<TabModel> tabList = TabDataProvider.getInstance().getTabList();
        // A null list from TabDataProvider ends the call early, with the trace exit still
        // recorded.
        if (tabList == null) {
            AppMethodBeat.o(68337);
            return;
        }
        int targetTabId = -1;
        for (int i = 0; i < tabList.size(); i++) {
            // groupId must be non-null once a non-null tab is reached, since equals is called on
            // it. Matching compares text, so "12" matches resource group 12. Null entries are
            // skipped.
            if (tabList.get(i) != null && groupId.equals(String.valueOf(tabList.get(i).getResourceGroupId()))) {
                targetTabId = tabList.get(i).getId();
                break;
            }
        }
        // -1 marks "not found". A matching tab whose own id is negative is treated the same way
        // and not opened.
        if (targetTabId < 0) {
            AppMethodBeat.o(68337);
            return;
        }
        startNormalModeSingleTab(context, true, targetTabId);
        AppMethodBeat.o(68337);
    }

    @Override
    public void startHomeTabById(Context context, String tabId) {
        AppMethodBeat.i(68338);
        List<TabModel> tabList = TabDataProvider.getInstance().getTabList();
        if (tabList == null) {
            AppMethodBeat.o(68338);
            return;
        }
        for (int i = 0; i < tabList.size(); i++) {
            // tabId is matched against the decimal text of each tab id, and the tab's int id is
            // passed on. The first match launches the tab and ends the loop. No match means no
            // navigation.
            if (tabList.get(i) != null && tabId.equals(String.valueOf(tabList.get(i).getId()))) {
                startNormalModeSingleTab(context, true, tabList.get(i).getId());
                break;
            }
        }
        AppMethodBeat.o(68338);
    }

    @Override
    public void startHomeTabByChannelId(Context context, String channelId) {
        AppMethodBeat.i(68340);
        List<TabModel> tabList = TabDataProvider.getInstance().getTabList();
        if (tabList == null) {
            AppMethodBeat.o(68340);
            return;
        }
        int targetTabId = -1;
        for (int i = 0; i < tabList.size(); i++) {
            // Same first-match-by-text rule as the group lookup, applied to the channel id.
            // Example: channelId "3" selects the first tab whose getChannelId() is 3.
            if (tabList.get(i) != null && channelId.equals(String.valueOf(tabList.get(i).getChannelId()))) {
                targetTabId = tabList.get(i).getId();
                break;
            }
        }
        if (targetTabId < 0) {
            AppMethodBeat.o(68340);
            return;
        }
        startNormalModeSingleTab(context, true, targetTabId);
        AppMethodBeat.o(68340);
    }

    @Override
    public List<TabModel> getTabInfo() {
        AppMethodBeat.i(68342);
        // Returns TabDataProvider's list as-is, so the result may be null.
        List<TabModel> tabList = TabDataProvider.getInstance().getTabList();
        AppMethodBeat.o(68342);
        return tabList;
    }
}
