/*
 * Drives the quick-watch toggle in the recommend function panel. getItemModel recomputes the
 * selected flag on each call from the per-album local record switch in the quick-watch data model.
 * In the menu content type, an enable-state event also writes that flag and requests a refresh. A
 * click hides an overlay, records the state before the click, runs the base click handling and
 * reports the click. It then turns quick watch off at once, or asks the conflict controller for
 * permission before turning it on. The switch methods read and write a setting in
 * PlayerSettingConfig, which is separate from the per-album state.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.base.data.QuickWatchDataModel;
import com.norlelor.video.app.player.business.controller.overlay.panels.ContentPanel;
import com.norlelor.video.app.player.business.controller.overlay.panels.PanelCallback;
import com.norlelor.video.app.player.common.settings.PlayerSettingConfig;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.IConflictFuncController;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnQuickWatchEnableStateChangedEvent;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class QuickWatchItem extends BaseRecommendContent {
    private final String logTag;
    private EventReceiver<OnQuickWatchEnableStateChangedEvent> quickWatchReceiver;
    private QuickWatchDataModel quickWatchDataModel;

    public QuickWatchItem(OverlayContext baseOverlayContext, RecommendFunctionItemData data, RecommendFunctionCard.ContentType contentType, ContentPanel contentPanel, PanelCallback panelCallback) {
        super(baseOverlayContext, data, contentType, contentPanel, panelCallback);
        AppMethodBeat.i(70436);
        // The identity hash in hex tells instances apart in logs.
        this.logTag = "QuickWatchItem@" + Integer.toHexString(hashCode());
        // The event's enabled flag overwrites the cached model's isSelected directly. When a data
        // model exists, the next getItemModel call recomputes the flag from it, so the event value
        // lasts only until then.
        this.quickWatchReceiver = new EventReceiver<OnQuickWatchEnableStateChangedEvent>() {

            @Override
            public void onReceive(OnQuickWatchEnableStateChangedEvent event) {
                AppMethodBeat.i(81115);
                handleEvent(event);
                AppMethodBeat.o(81115);
            }

            public void handleEvent(OnQuickWatchEnableStateChangedEvent event) {
                AppMethodBeat.i(81113);
                LogUtils.i(QuickWatchItem.this.logTag, "OnQuickWatchEnableStateChangedEvent event=", event);
                QuickWatchItem.this.itemModel.isSelected = event.isEnabled();
                if (QuickWatchItem.this.contentUpdateListener != null) {
                    QuickWatchItem.this.contentUpdateListener.onContentChanged();
                }
                AppMethodBeat.o(81113);
            }
        };
        // This may be null, and both getItemModel and onItemClick check it before use.
        this.quickWatchDataModel = baseOverlayContext.getDataModel(QuickWatchDataModel.class);
        // Only the menu content type listens for enable-state events; release still unregisters in
        // every case.
        if (contentType == RecommendFunctionCard.ContentType.RECOMMEND_FUNCTION_MENU) {
            baseOverlayContext.registerReceiver(OnQuickWatchEnableStateChangedEvent.class, this.quickWatchReceiver);
        }
        AppMethodBeat.o(70436);
    }

    @Override // com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent.BaseRecommendContent
    public ComSettingDataModel getItemModel() {
        AppMethodBeat.i(70438);
        // The model is built lazily and cached; name and id are copied from the base data once.
        if (this.itemModel == null) {
            this.itemModel = new ComSettingDataModel<>();
            this.itemModel.name = this.itemName;
            this.itemModel.id = this.itemId;
        }
        updateItemState(this.itemModel);
        // With no data model, isSelected keeps whatever updateItemState or an earlier call left in
        // it.
        if (this.quickWatchDataModel != null) {
            // The lookup is keyed by the current video's album id and is read fresh on every call,
            // so it follows a change of the current video.
            this.itemModel.isSelected = this.quickWatchDataModel.isLocalRecordSwitchOn(this.overlayContext.getVideoProvider().getCurrent().getAlbumId());
        }
        ComSettingDataModel model = this.itemModel;
        AppMethodBeat.o(70438);
        return model;
    }

    @Override // com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent.BaseRecommendContent
    public boolean isSwitchOn() {
        AppMethodBeat.i(70440);
        // This reads a global setting, not the per-album state used for isSelected.
        boolean isQuickWatchNew = PlayerSettingConfig.isQuickWatchNew();
        AppMethodBeat.o(70440);
        return isQuickWatchNew;
    }

    @Override // com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent.BaseRecommendContent
    public void setSwitchOn(boolean isOn) {
        AppMethodBeat.i(70442);
        PlayerSettingConfig.setQuickWatchNew(isOn);
        AppMethodBeat.o(70442);
    }

    @Override // com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent.BaseRecommendContent
    public boolean onItemClick(final ComSettingDataModel dataModel, int position) {
        AppMethodBeat.i(70443);
        // The overlay is hidden first, on every path, including the one without a data model.
        this.overlayContext.hideOverlay(5, 2);
        // Without a data model only the base click handling runs: nothing is reported and no
        // quick-watch state changes.
        if (this.quickWatchDataModel == null) {
            boolean onItemClick = super.onItemClick(dataModel, position);
            AppMethodBeat.o(70443);
            return onItemClick;
        }
        // The state is captured before the base handling runs, so the toggle direction comes from
        // the pre-click value. For example, off before the click leads to a request to turn it on.
        final boolean isLocalRecordSwitchOn = this.quickWatchDataModel.isLocalRecordSwitchOn(this.overlayContext.getVideoProvider().getCurrent().getAlbumId());
        LogUtils.i(this.logTag, "onItemClick() position:", Integer.valueOf(position), "; dataModel:", dataModel, " before click on=", Boolean.valueOf(isLocalRecordSwitchOn));
        boolean result = super.onItemClick(dataModel, position);
        // Reporting receives the old value, not the new one.
        applyQuickWatchSwitch(isLocalRecordSwitchOn, position);
        if (!isLocalRecordSwitchOn) {
            // Turning on is gated: the model and player are set to on only inside onAllowedOpen,
            // so if permission never arrives both stay off. The base result is returned without
            // waiting for the callback.
            this.overlayContext.getConflictFuncController().requestOpenFunc(this.overlayContext, "quick_watch", new IConflictFuncController.RequestOpenFuncListener() {

                @Override // com.norlelor.video.app.player.framework.IConflictFuncController.RequestOpenFuncListener
                public void onAllowedOpen() {
                    AppMethodBeat.i(78685);
                    LogUtils.i(QuickWatchItem.this.logTag, "requestOpenFunc KEY_QUICK_WATCH onAllowedOpen");
                    QuickWatchItem.this.setQuickWatchSelected(dataModel, true);
                    AppMethodBeat.o(78685);
                }
            });
        } else {
            // Turning off needs no permission and applies immediately.
            setQuickWatchSelected(dataModel, false);
        }
        AppMethodBeat.o(70443);
        return result;
    }

    private void applyQuickWatchSwitch(boolean oldSwitchOn, int position) {
        AppMethodBeat.i(70445);
        IVOSActions.onQuickWatchClick(this.overlayContext.getVideoProvider().getCurrent(), oldSwitchOn, position);
        RecommendItemActions.onQuickWatchClick(oldSwitchOn, position);
        AppMethodBeat.o(70445);
    }

    private void setQuickWatchSelected(ComSettingDataModel dataModel, boolean isSelected) {
        AppMethodBeat.i(70447);
        // The clicked model passed in is changed, then the player manager gets the same value for
        // the current video.
        dataModel.isSelected = isSelected;
        this.overlayContext.getPlayerManager().setQuickWatchForCurrentVideo(isSelected);
        AppMethodBeat.o(70447);
    }

    @Override // com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent.BaseRecommendContent
    public int getItemType() {
        // Seekbar content uses view type 106 and every other content type uses 102.
        return this.contentType == RecommendFunctionCard.ContentType.RECOMMEND_FUNCTION_SEEKBAR ? 106 : 102;
    }

    @Override // com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent.BaseRecommendContent
    public void release() {
        AppMethodBeat.i(70450);
        super.release();
        // Unregistering runs even if the receiver was never registered in a non-menu content type.
        this.overlayContext.unregisterReceiver(OnQuickWatchEnableStateChangedEvent.class, this.quickWatchReceiver);
        AppMethodBeat.o(70450);
    }
}
