/*
 * Supplies the play rate entry of the recommended function row. Each refresh reads the current
 * rate from the player manager, turns it into subtitle text and stores the raw rate as the model's
 * data. A click runs the base class handling and then forwards this item's id to the panel
 * callback, which decides what opens. Its "new" flag is read and written in PlayerSettingConfig
 * through isSwitchOn and setSwitchOn.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

import com.norlelor.video.app.player.business.controller.overlay.panels.ContentPanel;
import com.norlelor.video.app.player.business.controller.overlay.panels.PanelCallback;
import com.norlelor.video.app.player.business.tip.BottomTipSendHelper;
import com.norlelor.video.app.player.common.settings.PlayerSettingConfig;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * The play rate item ("speed", type 1001): its subtitle is the rate playing now; a click asks the
 * panel for the rate card (PanelCallback.onItemClicked). It carries a "new" mark until first used.
 */
public class FunctionItem1001 extends BaseRecommendContent<Integer> {
    private final String tag = "Player/Ui/FunctionItem1001@" + Integer.toHexString(hashCode());

    public FunctionItem1001(OverlayContext overlayContext, RecommendFunctionItemData itemData, RecommendFunctionCard.ContentType contentType, ContentPanel contentPanel, PanelCallback panelCallback) {
        super(overlayContext, itemData, contentType, contentPanel, panelCallback);
    }

    @Override
    protected void updateItemState(ComSettingDataModel model) {
        // The base update runs first, so the subtitle and data set below are the last writes to
        // the model.
        super.updateItemState(model);
        int rate = overlayContext.getPlayerManager().getRate();
        model.subTitle = BottomTipSendHelper.getPlayRateText(rate);
        model.data = rate;
    }

    @Override
    protected boolean isSwitchOn() {
        return PlayerSettingConfig.isRateNew();
    }

    @Override
    protected void setSwitchOn(boolean switchOn) {
        PlayerSettingConfig.setRateNew(switchOn);
    }

    @Override
    public boolean onItemClick(ComSettingDataModel<Integer> model, int position) {
        LogUtils.d(tag, "onItemClick position=", position);
        boolean handled = super.onItemClick(model, position);
        // Without a panel callback the click still runs the base handling but opens nothing.
        if (panelCallback != null) {
            panelCallback.onItemClicked(itemId);
        }
        return handled;
    }

    @Override
    public int getItemType() {
        // Returns 106 when the item sits in the seek bar row and 101 in the menu.
        return contentType == RecommendFunctionCard.ContentType.RECOMMEND_FUNCTION_SEEKBAR ? 106 : 101;
    }
}
