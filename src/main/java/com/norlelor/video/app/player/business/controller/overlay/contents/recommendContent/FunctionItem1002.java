/*
 * Drives the single-video loop toggle. On each refresh the model's chosen state mirrors the player
 * manager's loop flag. A click reads that flag, inverts it and pushes the new value, in order, to
 * the player manager, the config provider and a bottom tip. It then updates the model and notifies
 * the content listener, so the row redraws without waiting for a full rebuild. The "new" mark is
 * kept in PlayerSettingConfig.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

import com.norlelor.video.app.player.business.controller.overlay.panels.ContentPanel;
import com.norlelor.video.app.player.business.controller.overlay.panels.PanelCallback;
import com.norlelor.video.app.player.business.tip.BottomTipSendHelper;
import com.norlelor.video.app.player.common.settings.PlayerSettingConfig;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * The single-video loop item ("single", type 1002), an on/off item: shown chosen while the player
 * loops the video; a click turns the loop over, keeps it in the player's config and tips the new
 * state.
 */
public class FunctionItem1002 extends BaseRecommendContent<Boolean> {
    private final String tag = "Player/Ui/FunctionItem1002@" + Integer.toHexString(hashCode());

    public FunctionItem1002(OverlayContext overlayContext, RecommendFunctionItemData itemData, RecommendFunctionCard.ContentType contentType, ContentPanel contentPanel, PanelCallback panelCallback) {
        super(overlayContext, itemData, contentType, contentPanel, panelCallback);
    }

    @Override
    protected void updateItemState(ComSettingDataModel model) {
        super.updateItemState(model);
        model.isSelected = overlayContext.getPlayerManager().isSingleMovieLoop();
    }

    @Override
    protected boolean isSwitchOn() {
        return PlayerSettingConfig.isSingleMovieNew();
    }

    @Override
    protected void setSwitchOn(boolean switchOn) {
        PlayerSettingConfig.setSingleMovieNew(switchOn);
    }

    @Override
    public boolean onItemClick(ComSettingDataModel<Boolean> model, int position) {
        boolean handled = super.onItemClick(model, position);
        // The new value is read from the player, not from the model, so a stale or null model
        // still flips the real state; for example, looping true gives loop false.
        boolean loop = !overlayContext.getPlayerManager().isSingleMovieLoop();
        LogUtils.i(tag, "onItemClick loop=", loop);
        overlayContext.getPlayerManager().setSingleMovieLoop(loop);
        overlayContext.getConfigProvider().setSingleMovieLoop(loop);
        BottomTipSendHelper.sendSingleMovieLoopStateTip(loop, overlayContext);
        // The model can be null; in that case the player state has already changed and only the
        // shown state is left unset.
        if (model != null) {
            model.isSelected = loop;
        }
        // In RecommendFunctionCard the listener set on each item refreshes the adapter, so the new
        // chosen state appears at once.
        if (contentListener != null) {
            contentListener.onContentChanged();
        }
        return handled;
    }

    @Override
    public int getItemType() {
        return contentType == RecommendFunctionCard.ContentType.RECOMMEND_FUNCTION_SEEKBAR ? 106 : 101;
    }
}
