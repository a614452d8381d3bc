/*
 * Builds a recommend item whose title and payload come from an IVOS entry block looked up by the
 * item's key. getDataModel fetches the block again on each call, uses the block's tv text as the
 * name when a block exists and falls back to itemName when none does. A click runs the block's
 * action, then reports it through both IVOSActions and RecommendItemActions.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.common.IVOSData;
import com.norlelor.video.app.player.business.common.IVOSUIInfo;
import com.norlelor.video.app.player.business.controller.overlay.panels.ContentPanel;
import com.norlelor.video.app.player.business.controller.overlay.panels.PanelCallback;
import com.norlelor.video.app.player.business.ivos.IVOSUtils;
import com.norlelor.video.app.player.business.ivos.model.IVOSDataModel;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

public class IVOSRecommendItem extends BaseRecommendContent<IVOSData.IVOSBlock> {
    private final String logTag;

    public IVOSRecommendItem(OverlayContext overlayContext, RecommendFunctionItemData itemData, RecommendFunctionCard.ContentType contentType, ContentPanel contentPanel, PanelCallback panelCallback) {
        super(overlayContext, itemData, contentType, contentPanel, panelCallback);
        AppMethodBeat.i(81265);
        this.logTag = "Player/IVOSRecommendItem@" + Integer.toHexString(hashCode());
        AppMethodBeat.o(81265);
    }

    @Override
    public ComSettingDataModel<IVOSData.IVOSBlock> getDataModel() {
        AppMethodBeat.i(81266);
        // Only id is fixed at creation; name and data are rewritten on every call.
        if (this.itemModel == null) {
            this.itemModel = new ComSettingDataModel<>();
            this.itemModel.id = this.itemId;
        }
        IVOSData.IVOSBlock entryBlock = getEntryBlock();
        if (entryBlock != null) {
            // This chain assumes a found block carries UI info with data and others filled in.
            this.itemModel.name = entryBlock.getUIInfo().getData().getOthers().getTv_text();
        } else {
            this.itemModel.name = this.itemName;
        }
        // data may be null, and then onItemClick only runs the base click.
        this.itemModel.data = entryBlock;
        setCornerInfo(this.itemModel);
        ComSettingDataModel<IVOSData.IVOSBlock> comSettingDataModel = this.itemModel;
        AppMethodBeat.o(81266);
        return comSettingDataModel;
    }

    @Override
    public boolean onItemClick(ComSettingDataModel<IVOSData.IVOSBlock> comSettingDataModel, int position) {
        AppMethodBeat.i(81267);
        LogUtils.d(this.logTag, "onItemClick position=", Integer.valueOf(position));
        boolean onItemClick = super.onItemClick(comSettingDataModel, position);
        IVOSData.IVOSBlock iVOSBlock = comSettingDataModel.data;
        // Without a block, no action runs and no click is reported.
        if (iVOSBlock != null) {
            IVOSUIInfo.Action action = IVOSUtils.getAction(iVOSBlock);
            IVOSUtils.handleAction(this.overlayContext, action, null);
            IVideo current = this.overlayContext.getVideoProvider().getCurrent();
            IVOSActions.onBlockClicked(current, iVOSBlock);
            RecommendItemActions.onIVOSItemClicked(current, iVOSBlock);
        }
        AppMethodBeat.o(81267);
        return onItemClick;
    }

    @Override
    public int getItemType() {
        // The seekbar variant uses 106; the others use 100, the same as JumpDetailRecommendItem.
        return this.contentType == RecommendFunctionCard.ContentType.RECOMMEND_FUNCTION_SEEKBAR ? 106 : 100;
    }

    private IVOSData.IVOSBlock getEntryBlock() {
        AppMethodBeat.i(81268);
        // If the overlay has no IVOSDataModel, there is no entry block and the name falls back to
        // itemName.
        IVOSDataModel iVOSDataModel = this.overlayContext.getDataModel(IVOSDataModel.class);
        if (iVOSDataModel != null) {
            // A null keyInfo passes a null key to getEntryBlock.
            IVOSData.IVOSBlock entryBlock = iVOSDataModel.getEntryBlock(this.itemData.keyInfo != null ? this.itemData.keyInfo.getKey() : null);
            AppMethodBeat.o(81268);
            return entryBlock;
        }
        AppMethodBeat.o(81268);
        return null;
    }

    @Override
    protected void onWindowFocusChanged(boolean hasWindowFocus) {
    }

    @Override
    protected boolean needsDataRefresh() {
        return false;
    }
}
