/*
 * Provides the lottery entry for live interaction. The current lottery is fetched on demand from
 * LiveInteractDataModel, so the item keeps no copy of its own between refreshes. Each refresh
 * stores that lottery as the model's data and, only in the menu placement, its state name as the
 * subtitle. A click fetches the lottery again. When one exists, it reports the click with the
 * current video's tv id and channel id. It then opens the interaction overlay with the lottery's
 * button url and auto_open set to false.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

import android.os.Bundle;

import com.norlelor.video.app.player.business.controller.overlay.panels.ContentPanel;
import com.norlelor.video.app.player.business.controller.overlay.panels.PanelCallback;
import com.norlelor.video.app.player.business.live.interact.LiveInteractDataModel;
import com.norlelor.video.app.player.business.live.interact.data.InteractVoteItem;
import com.norlelor.video.app.player.business.multiscene.report.MultiSceneReporter;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * The lottery item of a live interaction ("lottery", type 1017): its subtitle is the lottery's
 * state; a click opens the lottery page in the live interaction overlay (52, type 3), as the vote
 * items open theirs.
 */
public class FunctionItem1017 extends BaseRecommendContent<InteractVoteItem> {
    private final String tag = "Player/Ui/FunctionItem1017@" + Integer.toHexString(hashCode());

    public FunctionItem1017(OverlayContext overlayContext, RecommendFunctionItemData itemData, RecommendFunctionCard.ContentType contentType, ContentPanel contentPanel, PanelCallback panelCallback) {
        super(overlayContext, itemData, contentType, contentPanel, panelCallback);
    }

    /**
     * Returns null when the overlay context has no LiveInteractDataModel or that model has no
     * lottery; both callers treat null as nothing to show.
     */
    private InteractVoteItem getLotteryItem() {
        LiveInteractDataModel dataModel = overlayContext.getDataModel(LiveInteractDataModel.class);
        return dataModel != null ? dataModel.getLotteryItem() : null;
    }

    @Override
    protected void updateItemState(ComSettingDataModel model) {
        super.updateItemState(model);
        InteractVoteItem lottery = getLotteryItem();
        model.data = lottery;
        // In the seek bar row, or with no lottery, the subtitle is not touched here, while the
        // data is still set, possibly to null.
        if (lottery != null && contentType == RecommendFunctionCard.ContentType.RECOMMEND_FUNCTION_MENU) {
            model.subTitle = lottery.getStateName();
        }
    }

    @Override
    public boolean onItemClick(ComSettingDataModel<InteractVoteItem> model, int position) {
        boolean handled = super.onItemClick(model, position);
        InteractVoteItem lottery = getLotteryItem();
        LogUtils.d(tag, "onItemClick lottery=", lottery);
        // With no lottery the click does nothing beyond the base handling, so no report is sent
        // and no page opens for an item whose lottery has gone.
        if (lottery == null) {
            return handled;
        }
        MultiSceneReporter.reportClick("lottery", overlayContext.getVideoProvider().getCurrent().getTvId(), String.valueOf(overlayContext.getVideoProvider().getCurrent().getChannelId()));
        Bundle bundle = new Bundle();
        bundle.putString("show_url", lottery.getBtnUrl());
        bundle.putBoolean("auto_open", false);
        overlayContext.showOverlay(52, 3, bundle);
        return handled;
    }

    @Override
    public int getItemType() {
        return contentType == RecommendFunctionCard.ContentType.RECOMMEND_FUNCTION_SEEKBAR ? 106 : 101;
    }
}
