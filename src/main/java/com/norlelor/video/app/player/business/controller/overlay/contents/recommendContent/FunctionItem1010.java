/*
 * Provides the only-this-star entry. The video given at construction is stored and placed into
 * each refreshed model as its data. The chosen state is true whenever the player manager reports a
 * star id being followed. A click runs the base handling and forwards this item's id to the panel
 * callback. The "new" mark is kept with PlayerSettingConfig's just-look flag.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

import com.norlelor.video.app.player.business.controller.overlay.panels.ContentPanel;
import com.norlelor.video.app.player.business.controller.overlay.panels.PanelCallback;
import com.norlelor.video.app.player.common.settings.PlayerSettingConfig;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * The "only this star" item ("isOnlyTA", type 1010) of a video with star points: shown chosen while
 * the player plays only one star's parts; a click asks the panel for the stars
 * (PanelCallback.onItemClicked). It carries a "new" mark until first used.
 */
public class FunctionItem1010 extends BaseRecommendContent<IVideo> {
    private final String tag = "Player/Ui/FunctionItem1010@" + Integer.toHexString(hashCode());
    /**
     * Set once in the constructor, so the item refers to this same video for its whole life; a new
     * item is needed to show another video.
     */
    private final IVideo video;

    public FunctionItem1010(OverlayContext overlayContext, RecommendFunctionItemData itemData, IVideo video, RecommendFunctionCard.ContentType contentType, ContentPanel contentPanel, PanelCallback panelCallback) {
        super(overlayContext, itemData, contentType, contentPanel, panelCallback);
        this.video = video;
    }

    @Override
    protected void updateItemState(ComSettingDataModel model) {
        super.updateItemState(model);
        model.data = video;
        // Any non-null star id counts as chosen, whichever star it is; a null id means not chosen.
        model.isSelected = overlayContext.getPlayerManager().getJustCareStarId() != null;
    }

    @Override
    protected boolean isSwitchOn() {
        return PlayerSettingConfig.isJustLookNew();
    }

    @Override
    protected void setSwitchOn(boolean switchOn) {
        PlayerSettingConfig.setJustLookNew(switchOn);
    }

    @Override
    public boolean onItemClick(ComSettingDataModel<IVideo> model, int position) {
        LogUtils.d(tag, "onItemClick position=", position, " video=", video);
        boolean handled = super.onItemClick(model, position);
        if (panelCallback != null) {
            panelCallback.onItemClicked(itemId);
        }
        return handled;
    }

    @Override
    public int getItemType() {
        return contentType == RecommendFunctionCard.ContentType.RECOMMEND_FUNCTION_SEEKBAR ? 106 : 101;
    }
}
