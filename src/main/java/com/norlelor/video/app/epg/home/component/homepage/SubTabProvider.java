/*
 * Builds a fixed list of two sub-tab models one level below the given tab, finds which entry is
 * the default, and hands both to a TabButtonAdapter for display. Which second entry is built
 * depends on whether the PUGC data API reports a resource group id.
 */
package com.norlelor.video.app.epg.home.component.homepage;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.pugc.api.PugcDataApi;
import com.norlelor.video.app.pugc.api.PugcManagerProvider;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.modulemanager.api.SubTabModel;

import java.util.ArrayList;
import java.util.List;

public class SubTabProvider implements SubTabListHost {
    /**
     * Computed once in the constructor from the built list; it is 0 when no entry is marked
     * default.
     */
    private final int defaultIndex;
    /**
     * Built once and returned by reference from getSubTabs; the same list is passed to every
     * adapter this class creates.
     */
    private final List<SubTabModel> subTabs;

    public SubTabProvider(int tabLevel) {
        AppMethodBeat.i(62644);
        this.subTabs = buildSubTabs(tabLevel);
        this.defaultIndex = findDefaultTabIndex(this.subTabs);
        AppMethodBeat.o(62644);
    }

    @Override // com.norlelor.video.app.epg.home.component.homepage.SubTabListHost
    public BlocksView.Adapter getAdapter() {
        AppMethodBeat.i(62650);
        TabButtonAdapter adapter = new TabButtonAdapter(this.subTabs, this.defaultIndex);
        AppMethodBeat.o(62650);
        return adapter;
    }

    @Override // com.norlelor.video.app.epg.home.component.homepage.SubTabListHost
    public int getCount() {
        return this.defaultIndex;
    }

    @Override // com.norlelor.video.app.epg.home.component.homepage.SubTabListHost
    public List<SubTabModel> getSubTabs() {
        return this.subTabs;
    }

    @Override // com.norlelor.video.app.epg.home.component.homepage.SubTabListHost
    public void setAdapter(BlocksView.Adapter adapter, int selectedIndex) {
        AppMethodBeat.i(62660);
        ((TabButtonAdapter) adapter).setSelectedIndex(selectedIndex);
        AppMethodBeat.o(62660);
    }

    /**
     * Every entry gets id -1 and level tabLevel + 1, so a tab at level 0 produces sub-tabs at
     * level 1. The first entry is always added; the second depends on the resource group id.
     */
    private List<SubTabModel> buildSubTabs(int tabLevel) {
        AppMethodBeat.i(62663);
        List<SubTabModel> result = new ArrayList<>();
        int mainTabLevel = tabLevel + 1;
        TabModel followTabModel = new TabModel();
        followTabModel.setTabLevel(mainTabLevel);
        followTabModel.setId(-1);
        followTabModel.setTitle("\u5173\u6ce8");
        followTabModel.setTabBusinessType(String.valueOf(20200121));
        result.add(new SubTabModel(false, true, followTabModel));
        PugcDataApi pugcDataApi = PugcManagerProvider.getPugcManager().getDataApi();
        // With no resource group id, a plain second entry is added. With one, the entry also
        // carries that id and is flagged to update PUGC followed state.
        if (StringUtils.isEmpty(pugcDataApi.getResourceGroupId())) {
            TabModel recommendTabModel = new TabModel();
            recommendTabModel.setTabLevel(mainTabLevel);
            recommendTabModel.setId(-1);
            recommendTabModel.setTitle("\u63a8\u8350");
            recommendTabModel.setTabBusinessType(String.valueOf(20200122));
            result.add(new SubTabModel(true, false, recommendTabModel));
        } else {
            TabModel recommendTabModel = new TabModel();
            recommendTabModel.setTabLevel(mainTabLevel);
            recommendTabModel.setId(-1);
            recommendTabModel.setTitle("\u63a8\u8350");
            recommendTabModel.setTabBusinessType(String.valueOf(20210309));
            recommendTabModel.setResourceGroupId(pugcDataApi.getResourceGroupId());
            recommendTabModel.setWillUpdatePUGCFollowedState(true);
            result.add(new SubTabModel(true, false, recommendTabModel));
        }
        AppMethodBeat.o(62663);
        return result;
    }

    /**
     * The first entry flagged defaultTab wins. An empty list or a list with no default gives 0.
     */
    private static int findDefaultTabIndex(List<SubTabModel> tabs) {
        AppMethodBeat.i(62668);
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).defaultTab) {
                AppMethodBeat.o(62668);
                return i;
            }
        }
        AppMethodBeat.o(62668);
        return 0;
    }
}
