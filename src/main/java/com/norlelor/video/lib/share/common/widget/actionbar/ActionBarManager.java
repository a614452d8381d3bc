package com.norlelor.video.lib.share.common.widget.actionbar;

import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.model.ActionBarVipTipModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the VIP tips the VIP floating-layer request found for the top bar's VIP item and posts the
 * one to show (sticky) on ExtendDataBus, where the VIP item's data provider picks it up. refresh
 * moves on to the next tip, e.g. once the current one reached its show frequency.
 */
public class ActionBarManager {
    private static final String TAG = "ActionBarManager";
    private static final ActionBarManager INSTANCE = new ActionBarManager();

    private final List<ActionBarVipTipModel> vipTipModels = new ArrayList<>();
    private int curIndex;

    public static ActionBarManager getInstance() {
        return INSTANCE;
    }

    public static ActionBarManager get() {
        return INSTANCE;
    }

    public synchronized void clearVipTipModels() {
        vipTipModels.clear();
        curIndex = 0;
    }

    /** Keeps the tips and posts the first one. */
    public void setVipTipModels(List<ActionBarVipTipModel> models) {
        ActionBarVipTipModel current;
        synchronized (this) {
            vipTipModels.clear();
            if (models != null) {
                vipTipModels.addAll(models);
            }
            curIndex = 0;
            current = getVipTipModels();
        }
        LogUtils.i(TAG, "setVipTipModels, size = ", vipTipModels.size());
        post(current);
    }

    /** The tip shown now, or null when there is none. */
    public synchronized ActionBarVipTipModel getVipTipModels() {
        return vipTipModels.isEmpty() ? null : vipTipModels.get(curIndex % vipTipModels.size());
    }

    /**
     * Posts the next tip of the list (wrapping round), or with fromFirst the first one again.
     */
    public void refresh(boolean fromFirst) {
        ActionBarVipTipModel current;
        synchronized (this) {
            if (vipTipModels.isEmpty()) {
                return;
            }
            curIndex = fromFirst ? 0 : (curIndex + 1) % vipTipModels.size();
            current = getVipTipModels();
        }
        LogUtils.i(TAG, "refresh, fromFirst = ", fromFirst, " , curIndex = ", curIndex);
        post(current);
    }

    public void destroy() {
        LogUtils.i(TAG, "destroy");
        clearVipTipModels();
    }

    private void post(ActionBarVipTipModel model) {
        if (model != null) {
            ExtendDataBus.getInstance().postStickyValue(model);
        }
    }
}
