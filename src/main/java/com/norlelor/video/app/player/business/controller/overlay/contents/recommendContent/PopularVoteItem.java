/*
 * Shows a popular-vote entry in the recommend function panel, using the current vote from the live
 * interaction data model. In the menu content type the constructor subscribes to vote changes.
 * Each change writes the vote's state name into the cached item model's subtitle and asks any
 * content update listener to refresh, and release unsubscribes. A click runs the base click
 * handling, reports a click event, then asks the overlay context to show an overlay carrying the
 * vote button URL. The switch methods do nothing: setSwitchOn ignores its argument and isSwitchOn
 * returns false.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

import android.os.Bundle;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.controller.overlay.panels.ContentPanel;
import com.norlelor.video.app.player.business.controller.overlay.panels.PanelCallback;
import com.norlelor.video.app.player.business.live.interact.LiveInteractDataModel;
import com.norlelor.video.app.player.business.live.interact.data.InteractVoteItem;
import com.norlelor.video.app.player.business.multiscene.report.MultiSceneReporter;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class PopularVoteItem extends BaseRecommendContent {
    private final String logTag;
    private LiveInteractDataModel dataModel;
    private InteractVoteItem popularVoteItem;

    public PopularVoteItem(OverlayContext baseOverlayContext, RecommendFunctionItemData data, RecommendFunctionCard.ContentType contentType, ContentPanel contentPanel, PanelCallback panelCallback) {
        super(baseOverlayContext, data, contentType, contentPanel, panelCallback);
        AppMethodBeat.i(67776);
        // The identity hash in hex makes log lines from separate instances distinguishable.
        this.logTag = "Player/Ui/PopularVoteItem@" + Integer.toHexString(hashCode());
        this.dataModel = this.overlayContext.getDataModel(LiveInteractDataModel.class);
        // The vote item is read once here, and getItemModel uses its state name only when the
        // model is first built; later state changes reach the model only through the listener.
        this.popularVoteItem = this.dataModel.getPopularVoteItem();
        // Only the menu content type subscribes, so in any other content type the subtitle is
        // never set or updated.
        if (contentType == RecommendFunctionCard.ContentType.RECOMMEND_FUNCTION_MENU) {
            this.dataModel.registerPopularVoteDataChangedListener(this.popularVoteListener);
        }
        LogUtils.d(this.logTag, "PopularVoteItem name=", this.itemName);
        AppMethodBeat.o(67776);
    }

    @Override // com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent.BaseRecommendContent
    public ComSettingDataModel getItemModel() {
        AppMethodBeat.i(67778);
        // The model is built once and cached; id and name come from the base data and never change
        // afterwards.
        if (this.itemModel == null) {
            this.itemModel = new ComSettingDataModel<>();
            this.itemModel.id = this.itemId;
            this.itemModel.name = this.itemName;
            if (this.contentType == RecommendFunctionCard.ContentType.RECOMMEND_FUNCTION_MENU) {
                this.itemModel.subTitle = this.popularVoteItem.getStateName();
            }
        }
        // Common data is reapplied on every call, even to the cached model, and isSelected is
        // forced to true after it, overriding anything applyCommonData set.
        applyCommonData(this.itemModel);
        this.itemModel.isSelected = true;
        ComSettingDataModel model = this.itemModel;
        AppMethodBeat.o(67778);
        return model;
    }

    @Override // com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent.BaseRecommendContent
    public void setSwitchOn(boolean isOn) {
    }

    @Override // com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent.BaseRecommendContent
    public boolean isSwitchOn() {
        return false;
    }

    @Override // com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent.BaseRecommendContent
    public boolean onItemClick(ComSettingDataModel model, int pos) {
        AppMethodBeat.i(67786);
        LogUtils.d(this.logTag, "onItemClick() position:", Integer.valueOf(pos), "; dataModel:", model);
        // The base result is returned unchanged, and the report and overlay request run whatever
        // it was.
        boolean onItemClick = super.onItemClick(model, pos);
        reportVoteClick();
        Bundle bundle = new Bundle();
        bundle.putString("show_url", this.dataModel.getPopularVoteBtnUrl());
        bundle.putBoolean("auto_open", false);
        this.overlayContext.showOverlay(52, 1, bundle);
        AppMethodBeat.o(67786);
        return onItemClick;
    }

    private void reportVoteClick() {
        AppMethodBeat.i(67788);
        // When the current video is not a live trailer the fixed value "101221" is sent; only for
        // a live trailer is the channel id used, for example channel id 7 is sent as "7".
        MultiSceneReporter.reportClick("rqvote", this.overlayContext.getVideoProvider().getCurrent().getTvId(), isNotLiveTrailer() ? "101221" : String.valueOf(this.overlayContext.getVideoProvider().getCurrent().getChannelId()));
        AppMethodBeat.o(67788);
    }

    private boolean isNotLiveTrailer() {
        AppMethodBeat.i(67791);
        boolean notLiveTrailer = !this.overlayContext.getVideoProvider().getCurrent().isLiveTrailer();
        AppMethodBeat.o(67791);
        return notLiveTrailer;
    }

    /**
     * Field initializers run after the superclass constructor but before the rest of this
     * constructor's body, so the listener already exists when the constructor registers it.
     */
    LiveInteractDataModel.PopularVoteDataChangeListener popularVoteListener = new LiveInteractDataModel.PopularVoteDataChangeListener() {

        @Override // com.norlelor.video.app.player.business.live.interact.LiveInteractDataModel.PopularVoteDataChangeListener
        public void onPopularVoteDataChanged(InteractVoteItem interactVoteItem, boolean isOn) {
            AppMethodBeat.i(65011);
            // Only the pushed item's state name is used; the isOn flag is ignored.
            PopularVoteItem.this.updateSubTitle(interactVoteItem.getStateName());
            AppMethodBeat.o(65011);
        }
    };

    /**
     * Writes into the cached model, built through getItemModel if a change notification arrives
     * before it exists.
     */
    public void updateSubTitle(String stateName) {
        AppMethodBeat.i(67794);
        LogUtils.d(this.logTag, "updateTitle stateName=", stateName);
        // Going through getItemModel also reapplies common data and forces isSelected to true, so
        // each subtitle update has those side effects as well.
        getItemModel().subTitle = stateName;
        if (this.contentUpdateListener != null) {
            this.contentUpdateListener.onContentChanged();
        }
        AppMethodBeat.o(67794);
    }

    @Override // com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent.BaseRecommendContent
    public int getItemType() {
        // Seekbar content uses view type 106 and every other content type uses 101; the adapter
        // uses this value as the view type.
        return this.contentType == RecommendFunctionCard.ContentType.RECOMMEND_FUNCTION_SEEKBAR ? 106 : 101;
    }

    @Override // com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent.BaseRecommendContent
    public void release() {
        AppMethodBeat.i(67799);
        super.release();
        // Unregistering runs for every content type, including ones that never registered.
        this.dataModel.unRegisterPopularVoteDataChangedListener(this.popularVoteListener);
        AppMethodBeat.o(67799);
    }
}
