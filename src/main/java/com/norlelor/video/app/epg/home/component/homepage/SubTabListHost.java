/*
 * Contract for a holder of sub-tabs: it exposes the sub-tab models, their count, and the
 * BlocksView adapter set together with a mode.
 */
package com.norlelor.video.app.epg.home.component.homepage;

import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.share.modulemanager.api.SubTabModel;

import java.util.List;

public interface SubTabListHost {
    List<SubTabModel> getSubTabs();
    int getCount();
    void setAdapter(BlocksView.Adapter adapter, int mode);
    BlocksView.Adapter getAdapter();
}
