/*
 * Builds a recommend item that carries only its id and name. A click clears the showing overlay
 * and then sends ad event 3301 to the ad manager.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.controller.overlay.panels.ContentPanel;
import com.norlelor.video.app.player.business.controller.overlay.panels.PanelCallback;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class JumpDetailRecommendItem extends BaseRecommendContent {
    private String logTag;

    public JumpDetailRecommendItem(OverlayContext overlayContext, RecommendFunctionItemData itemData, RecommendFunctionCard.ContentType contentType, ContentPanel contentPanel, PanelCallback panelCallback) {
        super(overlayContext, itemData, contentType, contentPanel, panelCallback);
        AppMethodBeat.i(72983);
        this.logTag = "Player/Ui/JumpDetailItem@" + Integer.toHexString(hashCode());
        AppMethodBeat.o(72983);
    }

    @Override
    public ComSettingDataModel getDataModel() {
        AppMethodBeat.i(72985);
        // Created once; setCornerInfo is still applied on every call.
        if (this.itemModel == null) {
            this.itemModel = new ComSettingDataModel<>();
            this.itemModel.id = this.itemId;
            this.itemModel.name = this.itemName;
        }
        setCornerInfo(this.itemModel);
        ComSettingDataModel comSettingDataModel = this.itemModel;
        AppMethodBeat.o(72985);
        return comSettingDataModel;
    }

    @Override
    public boolean onItemClick(ComSettingDataModel comSettingDataModel, int position) {
        AppMethodBeat.i(72989);
        LogUtils.d(this.logTag, "onItemClick() position:", Integer.valueOf(position), "; dataModel:", comSettingDataModel);
        // The base result is ignored; this item always reports the click as handled.
        super.onItemClick(comSettingDataModel, position);
        // The overlay is cleared before the ad event is dispatched.
        this.overlayContext.clearShowingOverlay();
        this.overlayContext.getAdManager().dispatchAdEvent(3301);
        AppMethodBeat.o(72989);
        return true;
    }

    @Override
    public int getItemType() {
        // The seekbar variant uses 106; the others use 100.
        return this.contentType == RecommendFunctionCard.ContentType.RECOMMEND_FUNCTION_SEEKBAR ? 106 : 100;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
    }

    @Override
    public boolean needsDataRefresh() {
        return false;
    }
}
