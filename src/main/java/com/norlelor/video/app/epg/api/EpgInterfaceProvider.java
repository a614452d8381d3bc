package com.norlelor.video.app.epg.api;

import android.util.Pair;

import com.gitvvideo.letv.R;
import com.norlelor.video.app.epg.api.interfaces.ActionBarVipTipProvider;
import com.norlelor.video.app.epg.api.interfaces.ITopBarFactory;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.model.ActionBarVipTipModel;
import com.norlelor.video.lib.share.common.widget.actionbar.ActionBarManager;
import com.norlelor.video.lib.share.common.widget.topbar.item.TopBarBackHomeItem;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Entry to the EPG module's shared parts for other modules.
 */
public class EpgInterfaceProvider {
    private static final String TAG = "EpgInterfaceProvider";

    /**
     * The top bar's VIP tips (market layer), as the VIP floating-layer request left them in
     * ActionBarManager.
     */
    private static final ActionBarVipTipProvider MARKET_LAYER_TIP_LOOP_MANAGER = new ActionBarVipTipProvider() {
        @Override
        public void showVipTip() {
            ActionBarManager.getInstance().refresh(true);
        }

        @Override
        public void hideVipTip() {
            // The posted tip is sticky on ExtendDataBus and stays until the next one replaces it.
            LogUtils.d(TAG, "hideVipTip");
        }

        @Override
        public ActionBarVipTipModel getVipTip() {
            return ActionBarManager.getInstance().getVipTipModels();
        }

        @Override
        public List<ActionBarVipTipModel> getVipTips() {
            ActionBarVipTipModel current = ActionBarManager.getInstance().getVipTipModels();
            List<ActionBarVipTipModel> list = new ArrayList<>();
            if (current != null) {
                list.add(current);
            }
            return list;
        }
    };

    public static ActionBarVipTipProvider getMarketLayerTipLoopManager() {
        return MARKET_LAYER_TIP_LOOP_MANAGER;
    }

    /** A new VIP guide (the market layer's VIP tips scrolling under a marketing view). */
    public static com.norlelor.video.app.epg.api.interfaces.vipguide.VipGuideView getVipGuideController() {
        return new com.norlelor.video.app.epg.vipguide.VipGuideController();
    }

    /** Names of the top bar buttons: Home (as the back-home item names it) and Search. */
    private static final ITopBarFactory TOP_BAR_FACTORY = new ITopBarFactory() {
        @Override
        public Iterable<Pair<String, String>> getDetailTopBarNames() {
            return Arrays.asList(new Pair<>("home", TopBarBackHomeItem.getTopBarBackHomeName()),
                    new Pair<>("search", ResourceUtil.getStr(R.string.top_bar_time_name_search)));
        }

        @Override
        public Iterable<Pair<String, String>> getSearchTopBarNames() {
            return Arrays.asList(new Pair<>("home", TopBarBackHomeItem.getTopBarBackHomeName()));
        }

        @SuppressWarnings("unchecked")
        @Override
        public Pair<Integer, String>[] getRecordTabTopBarNames() {
            return new Pair[]{new Pair<>(R.string.top_bar_time_name_home, TopBarBackHomeItem.getTopBarBackHomeName()),
                    new Pair<>(R.string.top_bar_time_name_search, ResourceUtil.getStr(R.string.top_bar_time_name_search))};
        }

        @Override
        public com.norlelor.video.lib.share.common.widget.topbar.ITopBar showTopBar(android.content.Context context,
                android.view.ViewGroup container, com.norlelor.video.lib.share.common.lifecycle.ILifecycleOwner owner,
                com.norlelor.video.lib.share.common.widget.topbar.control.IBaseTopBarControl.PingbackParams pingbackParams) {
            return new com.norlelor.video.lib.share.common.widget.topbar.BrandLogoTopBar()
                    .context(context)
                    .rootView(container)
                    .lifecycleOwner(owner)
                    .pingbackParams(pingbackParams)
                    .leftItem(TopBarBackHomeItem.class)
                    .rightItem(com.norlelor.video.lib.share.common.widget.topbar.item.TopBarLoginItem.class)
                    .show();
        }
    };

    public static ITopBarFactory getTopBarFactory() {
        return TOP_BAR_FACTORY;
    }

    /** Whether the home top bar is open or closed, and listeners for its changes. */
    public static com.norlelor.video.app.epg.api.topbar2.ITopBarStatusManager getTopBarStatusMgr() {
        return com.norlelor.video.lib.share.common.widget.topbar2.TopBarStatusManager.INSTANCE;
    }
}
