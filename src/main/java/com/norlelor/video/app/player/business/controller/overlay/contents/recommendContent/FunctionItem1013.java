package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

import com.norlelor.video.app.player.business.controller.overlay.panels.ContentPanel;
import com.norlelor.video.app.player.business.controller.overlay.panels.PanelCallback;
import com.norlelor.video.app.player.common.settings.PlayerSettingConfig;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * The back-to-live item of a time-shifted live video ("return_latest", type 1013): a click closes
 * the menu and takes the player to the latest point of the live stream. It carries a "new" mark
 * until first used.
 */
public class FunctionItem1013 extends BaseRecommendContent<Object> {
    private final String tag = "Player/Ui/FunctionItem1013@" + Integer.toHexString(hashCode());

    public FunctionItem1013(OverlayContext overlayContext, RecommendFunctionItemData itemData, RecommendFunctionCard.ContentType contentType, ContentPanel contentPanel, PanelCallback panelCallback) {
        super(overlayContext, itemData, contentType, contentPanel, panelCallback);
    }

    @Override
    protected boolean isSwitchOn() {
        return PlayerSettingConfig.isReturnLatestNew();
    }

    @Override
    protected void setSwitchOn(boolean switchOn) {
        PlayerSettingConfig.setReturnLatestNew(switchOn);
    }

    @Override
    public boolean onItemClick(ComSettingDataModel<Object> model, int position) {
        LogUtils.i(tag, "onItemClick go latest");
        boolean handled = super.onItemClick(model, position);
        overlayContext.hideOverlay(5, 2);
        overlayContext.getPlayerManager().liveGoLatest();
        return handled;
    }

    @Override
    public int getItemType() {
        return contentType == RecommendFunctionCard.ContentType.RECOMMEND_FUNCTION_SEEKBAR ? 106 : 101;
    }
}
