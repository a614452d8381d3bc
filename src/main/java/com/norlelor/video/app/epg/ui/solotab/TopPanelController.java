package com.norlelor.video.app.epg.ui.solotab;

import android.app.Activity;
import android.view.View;

import com.norlelor.video.app.epg.api.topbar2.ITopBar2;
import com.norlelor.video.app.epg.api.topbar2.TopBarLayout2;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.lifecycle.ILifecycleOwner;
import com.norlelor.video.lib.share.common.widget.topbar2.MyItemTopBar;
import com.norlelor.video.lib.share.common.widget.topbar2.TopBarManager;
import com.norlelor.video.lib.share.common.widget.topbar2.VipCenterTopBarItem;

/**
 * The normal top of a single-category page: the panel above the cards with the top bar (logo, My
 * and VIP centre) whose pingbacks name the page (SoloTabPingBackProvider). The bar is
 * built once; update shows it, and with force it is built again (the page's data or the account
 * changed what its items show).
 */
public class TopPanelController {
    private static final String TAG = "TopPanelController";
    private final Activity activity;
    private final View panel;
    private final TopBarLayout2 topBarLayout;
    private final SoloTabInfoModel infoModel;
    private ITopBar2 topBar;

    public TopPanelController(Activity activity, View panel, TopBarLayout2 topBarLayout, SoloTabInfoModel infoModel) {
        this.activity = activity;
        this.panel = panel;
        this.topBarLayout = topBarLayout;
        this.infoModel = infoModel;
        update(false);
    }

    public void update(boolean force) {
        if (topBarLayout == null || activity.isFinishing()) {
            return;
        }
        LogUtils.d(TAG, "update: force=", force, ", built=", topBar != null);
        if (topBar == null || force) {
            topBarLayout.removeAllViews();
            topBar = createTopBar();
        }
        if (panel != null) {
            panel.setVisibility(View.VISIBLE);
        }
        topBar.show();
    }

    private ITopBar2 createTopBar() {
        ITopBar2 bar = new TopBarManager(activity)
                .rootView(topBarLayout)
                .lifecycleOwner(activity instanceof ILifecycleOwner ? (ILifecycleOwner) activity : null)
                .shouldLogoItem(true)
                .setOpenCard(false)
                .pingBackProvider(new SoloTabPingBackProvider(infoModel))
                .addItem(new MyItemTopBar(activity, topBarLayout, 0))
                .addItem(new VipCenterTopBarItem(activity, topBarLayout, 1));
        return bar;
    }
}
