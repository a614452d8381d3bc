/*
 * Builds a recommend item that opens the live interactive vote overlay. The constructor reads the
 * LiveInteractDataModel and its current vote item. For the menu content type it also registers a
 * listener that copies the vote's state name into the model's subTitle and notifies
 * contentUpdateListener. getDataModel always reports the item as selected. A click reports a
 * "hdvote" click event and then shows overlay 52 with the vote URL.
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

public class InteractVoteRecommendItem extends BaseRecommendContent {
    LiveInteractDataModel.InteractVoteDataChangeListener interactVoteListener;
    private LiveInteractDataModel interactVoteDataModel;
    private final String logTag;
    private InteractVoteItem voteItem;

    public InteractVoteRecommendItem(OverlayContext overlayContext, RecommendFunctionItemData itemData, RecommendFunctionCard.ContentType contentType, ContentPanel contentPanel, PanelCallback panelCallback) {
        super(overlayContext, itemData, contentType, contentPanel, panelCallback);
        AppMethodBeat.i(71881);
        // Each vote change calls updateTitle with the new state name.
        this.interactVoteListener = new LiveInteractDataModel.InteractVoteDataChangeListener() {
            @Override
            public void onInteractVoteDataChanged(InteractVoteItem interactVoteItem, boolean z) {
                AppMethodBeat.i(75651);
                InteractVoteRecommendItem.this.updateTitle(interactVoteItem.getStateName());
                AppMethodBeat.o(75651);
            }
        };
        this.logTag = "Player/Ui/InteractVoteItem@" + Integer.toHexString(hashCode());
        // The data model and its vote item are used directly here, so both must exist when the
        // item is built.
        this.interactVoteDataModel = this.overlayContext.getDataModel(LiveInteractDataModel.class);
        this.voteItem = this.interactVoteDataModel.getInteractVoteItem();
        if (contentType == RecommendFunctionCard.ContentType.RECOMMEND_FUNCTION_MENU) {
            this.interactVoteDataModel.registerInteractVoteDataChangedListener(this.interactVoteListener);
        }
        LogUtils.d(this.logTag, "InteractVoteItem name=", this.itemName);
        AppMethodBeat.o(71881);
    }

    @Override
    public ComSettingDataModel getDataModel() {
        AppMethodBeat.i(71883);
        if (this.itemModel == null) {
            this.itemModel = new ComSettingDataModel<>();
            this.itemModel.id = this.itemId;
            this.itemModel.name = this.itemName;
            // The subtitle is taken from the vote item only when the model is first created, and
            // only for the menu variant. Later changes arrive through updateTitle.
            if (this.contentType == RecommendFunctionCard.ContentType.RECOMMEND_FUNCTION_MENU) {
                this.itemModel.subTitle = this.voteItem.getStateName();
            }
        }
        setCornerInfo(this.itemModel);
        // Set on every call regardless of the vote state.
        this.itemModel.isSelected = true;
        ComSettingDataModel comSettingDataModel = this.itemModel;
        AppMethodBeat.o(71883);
        return comSettingDataModel;
    }

    @Override
    public boolean onItemClick(ComSettingDataModel comSettingDataModel, int position) {
        AppMethodBeat.i(71889);
        LogUtils.d(this.logTag, "onItemClick() position:", Integer.valueOf(position), "; dataModel:", comSettingDataModel);
        boolean onItemClick = super.onItemClick(comSettingDataModel, position);
        // The click is reported before the overlay is shown.
        reportVoteEvent();
        Bundle bundle = new Bundle();
        bundle.putString("show_url", this.interactVoteDataModel.getInteractVoteBtnUrl());
        // The URL and an auto_open of false are passed to overlay 52 through the bundle.
        bundle.putBoolean("auto_open", false);
        this.overlayContext.showOverlay(52, 2, bundle);
        AppMethodBeat.o(71889);
        return onItemClick;
    }

    private void reportVoteEvent() {
        AppMethodBeat.i(71891);
        // The third value is the fixed "101221" when the current video is not a live trailer, and
        // otherwise its channel id as text. Example: a live trailer on channel 5 sends "5".
        MultiSceneReporter.reportClick("hdvote", this.overlayContext.getVideoProvider().getCurrent().getTvId(), isNotLiveTrailer() ? "101221" : String.valueOf(this.overlayContext.getVideoProvider().getCurrent().getChannelId()));
        AppMethodBeat.o(71891);
    }

    private boolean isNotLiveTrailer() {
        AppMethodBeat.i(71894);
        // Assumes the video provider has a current video.
        boolean notLiveTrailer = !this.overlayContext.getVideoProvider().getCurrent().isLiveTrailer();
        AppMethodBeat.o(71894);
        return notLiveTrailer;
    }

    /**
     * Builds itemModel through getDataModel if a vote change arrives before it exists.
     */
    private void updateTitle(String stateName) {
        AppMethodBeat.i(71896);
        LogUtils.d(this.logTag, "updateTitle stateName=", stateName);
        // getDataModel is used rather than itemModel so the model exists even if a vote change
        // comes first. This also reruns setCornerInfo.
        getDataModel().subTitle = stateName;
        if (this.contentUpdateListener != null) {
            this.contentUpdateListener.onContentChanged();
        }
        AppMethodBeat.o(71896);
    }

    @Override
    public int getItemType() {
        // The seekbar variant uses 106; the others use 101.
        return this.contentType == RecommendFunctionCard.ContentType.RECOMMEND_FUNCTION_SEEKBAR ? 106 : 101;
    }

    @Override
    public void release() {
        AppMethodBeat.i(71901);
        super.release();
        // Stops vote changes from updating this item after release.
        this.interactVoteDataModel.unRegisterInteractVoteDataChangedListener(this.interactVoteListener);
        AppMethodBeat.o(71901);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
    }

    @Override
    public boolean needsDataRefresh() {
        return false;
    }
}
