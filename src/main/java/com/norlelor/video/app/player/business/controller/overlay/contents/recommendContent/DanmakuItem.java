/*
 * A recommend-panel item that turns danmaku on or off for the user through IDanmakuDataModel. The
 * model's selected flag is read from the data model's user switch on every getItemModel call, so
 * there are no event receivers to register or release. A click flips that switch: it saves the
 * setting for sources other than push VOD, reports the new state, hands it to the data model and
 * hides the overlay.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.controller.overlay.panels.PanelCallback;
import com.norlelor.video.app.player.business.danmaku.IDanmakuDataModel;
import com.norlelor.video.app.player.common.settings.PlayerSettingConfig;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;

public class DanmakuItem extends BaseRecommendContent {
   private IDanmakuDataModel danmakuDataModel;
   private String tag;

   public DanmakuItem(OverlayContext overlayContext, RecommendFunctionItemData itemData, RecommendFunctionCard.ContentType contentType, PanelCallback panelCallback) {
      super(overlayContext, itemData, contentType, null, panelCallback);
      AppMethodBeat.i(68430);
      this.danmakuDataModel = this.overlayContext.getDataModel(IDanmakuDataModel.class);
      this.tag = "Player/Ui/DanmakuItem@" + Integer.toHexString(this.hashCode());
      AppMethodBeat.o(68430);
   }

   @Override
   public ComSettingDataModel getItemModel() {
      AppMethodBeat.i(68432);
      if(this.itemModel == null) {
         this.itemModel = new ComSettingDataModel();
         this.itemModel.id = this.itemId;
         this.itemModel.name = this.itemName;
      }

      this.updateItemState(this.itemModel);
      // The flag is re-read after updateItemState on every call, so it follows changes made
      // elsewhere.
      this.itemModel.isSelected = this.danmakuDataModel.isUserSwitchOn();
      ComSettingDataModel itemModel = this.itemModel;
      AppMethodBeat.o(68432);
      return itemModel;
   }

   @Override
   public boolean isSwitchOn() {
      AppMethodBeat.i(68436);
      boolean isDanmakuNew = PlayerSettingConfig.isDanmakuNew();
      AppMethodBeat.o(68436);
      return isDanmakuNew;
   }

   @Override
   public void setSwitchOn(boolean isSwitchOn) {
      AppMethodBeat.i(68440);
      PlayerSettingConfig.setDanmakuNew(isSwitchOn);
      AppMethodBeat.o(68440);
   }

   @Override
   public boolean onItemClick(ComSettingDataModel dataModel, int position) {
      AppMethodBeat.i(68444);
      LogUtils.d(this.tag, "onItemClick() position:", Integer.valueOf(position), "; dataModel:", dataModel);
      boolean handled = super.onItemClick(dataModel, position);
      // The new state is the negation of the current user switch, written into the clicked model
      // and passed on. For example, if it is on, isSelected becomes false and
      // notifyDanmakuChanged(false) runs.
      this.notifyDanmakuChanged(dataModel.isSelected = !this.danmakuDataModel.isUserSwitchOn());
      this.overlayContext.hideOverlay(5, 2);
      AppMethodBeat.o(68444);
      return handled;
   }

   private void notifyDanmakuChanged(boolean isOpen) {
      AppMethodBeat.i(68448);
      LogUtils.d(this.tag, "sendDanmakuOpenChanged:isOpen=", Boolean.valueOf(isOpen));
      // For push VOD sources the saved setting is left alone, but the report and the data-model
      // update still happen.
      if(!SourceTypes.isPushVod(this.overlayContext.getVideoProvider().getSourceType())) {
         PlayerSettingConfig.setOpenDanmaku(isOpen);
      }

      RecommendItemActions.reportDanmakuState(isOpen);
      // The data model is told last, after the setting and the report.
      this.danmakuDataModel.onUserSwitchChanged(isOpen);
      AppMethodBeat.o(68448);
   }

   @Override
   public int getItemType() {
      // Seekbar content uses view type 106; other types use 102.
      return this.contentType == RecommendFunctionCard.ContentType.RECOMMEND_FUNCTION_SEEKBAR?106:102;
   }
}
