package com.norlelor.video.app.epg.api;

import com.norlelor.video.app.epg.api.interfaces.ActionBarVipTipProvider;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.model.ActionBarVipTipModel;
import com.norlelor.video.lib.share.common.widget.actionbar.ActionBarManager;

import java.util.ArrayList;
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
}
