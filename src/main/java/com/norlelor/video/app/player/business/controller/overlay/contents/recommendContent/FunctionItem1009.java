/*
 * Manages the skip opening and ending toggle. Each refresh reads the player manager's skip flag
 * into the model's chosen state and picks the on or off string as the subtitle. A click inverts
 * the player's flag, applies it to the player manager, saves it with PlayerSettingConfig and sends
 * a tip whose text matches the new state. It then rebuilds the model through updateItemState and
 * notifies the content listener so the row redraws. It does not override isSwitchOn or
 * setSwitchOn.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

import com.norlelor.video.app.player.business.controller.overlay.panels.ContentPanel;
import com.norlelor.video.app.player.business.controller.overlay.panels.PanelCallback;
import com.norlelor.video.app.player.business.tip.BottomTipSendHelper;
import com.norlelor.video.app.player.common.settings.PlayerSettingConfig;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

/**
 * The skip opening and ending item ("jump", type 1009), an on/off item: shown chosen while the
 * player skips them; a click turns skipping over on the player, keeps it as the user's setting and
 * tips the new state.
 */
public class FunctionItem1009 extends BaseRecommendContent<Boolean> {
    private final String tag = "Player/Ui/FunctionItem1009@" + Integer.toHexString(hashCode());

    public FunctionItem1009(OverlayContext overlayContext, RecommendFunctionItemData itemData, RecommendFunctionCard.ContentType contentType, ContentPanel contentPanel, PanelCallback panelCallback) {
        super(overlayContext, itemData, contentType, contentPanel, panelCallback);
    }

    @Override
    protected void updateItemState(ComSettingDataModel model) {
        super.updateItemState(model);
        model.isSelected = overlayContext.getPlayerManager().isSkipVideoHeaderAndTail();
        // The subtitle depends on isSelected, so it must be set after the line above; for example,
        // skipping on picks the player_menu_item_on string.
        model.subTitle = ResourceUtil.getStr(model.isSelected ? R.string.player_menu_item_on : R.string.player_menu_item_off);
    }

    @Override
    public boolean onItemClick(ComSettingDataModel<Boolean> model, int position) {
        boolean handled = super.onItemClick(model, position);
        // Flips the player's current value rather than the model's, so the result is right even
        // when the model is stale.
        boolean skip = !overlayContext.getPlayerManager().isSkipVideoHeaderAndTail();
        LogUtils.i(tag, "onItemClick skip=", skip);
        overlayContext.getPlayerManager().setSkipHeadAndTail(skip);
        PlayerSettingConfig.setSkipVideoHeaderAndTail(skip);
        BottomTipSendHelper.sendClickSkipHeadAndTailTip(ResourceUtil.getStr(skip ? R.string.player_skip_head_tail_on : R.string.player_skip_head_tail_off));
        if (model != null) {
            // Rebuilding through updateItemState, rather than setting isSelected alone, keeps the
            // subtitle and the chosen state in step with the player.
            updateItemState(model);
        }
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
