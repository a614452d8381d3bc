/*
 * Provides the story line entry for interactive episodes. It adds no state of its own to the
 * model. A click runs the base handling and then hands this item's id to the panel callback, which
 * decides what to show. The "new" mark is stored through PlayerSettingConfig's story line flag.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

import com.norlelor.video.app.player.business.controller.overlay.panels.ContentPanel;
import com.norlelor.video.app.player.business.controller.overlay.panels.PanelCallback;
import com.norlelor.video.app.player.common.settings.PlayerSettingConfig;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * The story line item of an interactive episode ("hdmap", type 1006): a click asks the panel for
 * the story line (PanelCallback.onItemClicked). It carries a "new" mark until first used.
 */
public class FunctionItem1006 extends BaseRecommendContent<Object> {
    private final String tag = "Player/Ui/FunctionItem1006@" + Integer.toHexString(hashCode());

    public FunctionItem1006(OverlayContext overlayContext, RecommendFunctionItemData itemData, RecommendFunctionCard.ContentType contentType, ContentPanel contentPanel, PanelCallback panelCallback) {
        super(overlayContext, itemData, contentType, contentPanel, panelCallback);
    }

    @Override
    protected boolean isSwitchOn() {
        return PlayerSettingConfig.isStoryLineNew();
    }

    @Override
    protected void setSwitchOn(boolean switchOn) {
        PlayerSettingConfig.setStoryLineNew(switchOn);
    }

    @Override
    public boolean onItemClick(ComSettingDataModel<Object> model, int position) {
        LogUtils.d(tag, "onItemClick position=", position);
        boolean handled = super.onItemClick(model, position);
        // When no panel callback was given, the click stops after the base handling.
        if (panelCallback != null) {
            panelCallback.onItemClicked(itemId);
        }
        return handled;
    }

    @Override
    public int getItemType() {
        // Placement decides the type: 106 in the seek bar row, 101 in the menu, as with the other
        // function items shown here.
        return contentType == RecommendFunctionCard.ContentType.RECOMMEND_FUNCTION_SEEKBAR ? 106 : 101;
    }
}
