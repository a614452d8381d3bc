/*
 * A recommend-panel item that shows the current video quality as a level bit stream. getItemModel
 * builds the model lazily from the player's current level bit stream through updateSubTitle, which
 * also stores the stream as the model's data. As menu content, it listens for bit-stream changed,
 * selected and adaptive-switch events; each runs updateSubTitle and redraws only when that call
 * accepted the stream. A click reports the stream held in the model's data and signals the panel
 * callback. When adaptive streaming is supported, opened and has info, the subtitle shows that
 * adaptive name instead of the concrete stream's name.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.video.app.player.business.common.AdaptiveStreamDataModel;
import com.norlelor.video.app.player.business.controller.overlay.contents.BitStreamData;
import com.norlelor.video.app.player.business.controller.overlay.panels.ContentPanel;
import com.norlelor.video.app.player.business.controller.overlay.panels.PanelCallback;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnAdaptiveLevelBitStreamSwitchEvent;
import com.norlelor.video.app.player.framework.event.OnLevelBitStreamChangedEvent;
import com.norlelor.video.app.player.framework.event.OnLevelBitStreamSelectedEvent;
import com.norlelor.video.app.player.utils.BitStreamUtils2;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class BitStreamItem extends BaseRecommendContent<BitStreamData> {
   /**
    * Assigned in the constructor after the base constructor has run.
    */
   private final String tag;
   /**
    * Fetched only for menu content; it stays null otherwise, and updateSubTitle then never uses
    * the adaptive name.
    */
   private AdaptiveStreamDataModel adaptiveDataModel;
   /**
    * Reacts to level bit stream changes; the listener is notified only when updateSubTitle returns
    * true, meaning the stream was non-null and the model was built.
    */
   EventReceiver<OnLevelBitStreamChangedEvent> previewReceiver = new EventReceiver<OnLevelBitStreamChangedEvent>() {
      @Override
      public void onReceive(OnLevelBitStreamChangedEvent event) {
         AppMethodBeat.i(78875);
         this.handleLevelChanged(event);
         AppMethodBeat.o(78875);
      }

      public void handleLevelChanged(OnLevelBitStreamChangedEvent event) {
         AppMethodBeat.i(78872);
         LogUtils.d(BitStreamItem.this.tag, "OnLevelBitStreamChangedEvent(", event.getBitStream(), ")");
         // Events that arrive before getItemModel has built the model are dropped here; the first
         // build later reads the player's current stream instead.
         if(BitStreamItem.this.updateSubTitle(event.getBitStream()) && BitStreamItem.this.contentListener != null) {
            BitStreamItem.this.contentListener.onContentChanged();
         }

         AppMethodBeat.o(78872);
      }
   };
   /**
    * A user selection reads getLevelBitStream and follows the same update-then-notify path.
    */
   EventReceiver<OnLevelBitStreamSelectedEvent> levelSelectedReceiver = new EventReceiver<OnLevelBitStreamSelectedEvent>() {
      @Override
      public void onReceive(OnLevelBitStreamSelectedEvent event) {
         AppMethodBeat.i(81681);
         this.handleLevelSelected(event);
         AppMethodBeat.o(81681);
      }

      public void handleLevelSelected(OnLevelBitStreamSelectedEvent event) {
         AppMethodBeat.i(81680);
         LogUtils.d(BitStreamItem.this.tag, "OnLevelBitStreamSelectedEvent(", event.getLevelBitStream(), ")");
         if(BitStreamItem.this.updateSubTitle(event.getLevelBitStream()) && BitStreamItem.this.contentListener != null) {
            BitStreamItem.this.contentListener.onContentChanged();
         }

         AppMethodBeat.o(81680);
      }
   };
   /**
    * Adaptive switches are logged at info level but are otherwise handled like selections.
    */
   EventReceiver<OnAdaptiveLevelBitStreamSwitchEvent> adaptiveSwitchReceiver = new EventReceiver<OnAdaptiveLevelBitStreamSwitchEvent>() {
      @Override
      public void onReceive(OnAdaptiveLevelBitStreamSwitchEvent event) {
         AppMethodBeat.i(82149);
         this.handleAdaptiveSwitch(event);
         AppMethodBeat.o(82149);
      }

      public void handleAdaptiveSwitch(OnAdaptiveLevelBitStreamSwitchEvent event) {
         AppMethodBeat.i(82147);
         ILevelBitStream iBit = event.getLevelBitStream();
         LogUtils.i(BitStreamItem.this.tag, "OnAdaptiveLevelBitStreamSwitchEvent(", iBit, ")");
         if(BitStreamItem.this.updateSubTitle(event.getLevelBitStream()) && BitStreamItem.this.contentListener != null) {
            BitStreamItem.this.contentListener.onContentChanged();
         }

         AppMethodBeat.o(82147);
      }
   };

   public BitStreamItem(OverlayContext overlayContext, RecommendFunctionItemData itemData, RecommendFunctionCard.ContentType contentType, ContentPanel contentPanel, PanelCallback panelCallback) {
      super(overlayContext, itemData, contentType, contentPanel, panelCallback);
      AppMethodBeat.i(85459);
      this.tag = "Player/Ui/BitStreamItem@" + Integer.toHexString(this.hashCode());
      // Only menu content subscribes and reads the adaptive data model.
      if(contentType == RecommendFunctionCard.ContentType.RECOMMEND_FUNCTION_MENU) {
         overlayContext.registerReceiver(OnLevelBitStreamChangedEvent.class, this.previewReceiver);
         overlayContext.registerReceiver(OnLevelBitStreamSelectedEvent.class, this.levelSelectedReceiver);
         overlayContext.registerReceiver(OnAdaptiveLevelBitStreamSwitchEvent.class, this.adaptiveSwitchReceiver);
         this.adaptiveDataModel = overlayContext.getDataModel(AdaptiveStreamDataModel.class);
      }

      AppMethodBeat.o(85459);
   }

   @Override
   public boolean onItemClick(ComSettingDataModel<BitStreamData> model, int position) {
      AppMethodBeat.i(85460);
      // The base click handling runs first, and its result is what this method returns.
      boolean ret = super.onItemClick(model, position);
      if(this.overlayContext != null) {
         BitStreamData bitStreamData = model.data;
         LogUtils.d(this.tag, "onItemClick() position=", Integer.valueOf(position), ",bitStreamData=", bitStreamData);
         // model.data stays null when updateSubTitle never saw a non-null stream, and then nothing
         // is reported.
         if(bitStreamData != null && bitStreamData.videoStream != null) {
            this.playBitStream(bitStreamData.videoStream, position);
         }
      }

      // The panel callback fires whether or not a stream was reported.
      if(this.panelCallback != null) {
         this.panelCallback.onItemClicked(1008);
      }

      AppMethodBeat.o(85460);
      return ret;
   }

   /**
    * Only sends the two click reports; the stream itself is passed on unchanged.
    */
   private void playBitStream(ILevelBitStream bitStream, int position) {
      AppMethodBeat.i(85461);
      String suffix;
      String testMode;
      // streams under inspection are reported as test streams
      if(BitStreamUtils2.needsInspection(this.overlayContext, bitStream)) {
         suffix = "_test";
         testMode = "test";
      } else {
         suffix = "";
         testMode = "normal";
      }

      // The suffix marks the click report, and the mode string marks the selection report, for
      // streams under inspection.
      IVOSActions.reportBitStreamClick(this.overlayContext.getVideoProvider().getCurrent(), bitStream, suffix);
      RecommendItemActions.reportBitStreamSelect(bitStream, position, testMode);
      AppMethodBeat.o(85461);
   }

   @Override
   public ComSettingDataModel<BitStreamData> getItemModel() {
      AppMethodBeat.i(85462);
      if(this.itemModel == null) {
         this.itemModel = new ComSettingDataModel();
         this.itemModel.id = this.itemId;
         this.itemModel.name = this.itemName;
         // The model is assigned before this call so the null check in updateSubTitle passes; if
         // the player has no current stream, the subtitle and data stay unset.
         ILevelBitStream iBitstream = this.overlayContext.getPlayerManager().getCurrentLevelBitStream();
         this.updateSubTitle(iBitstream);
      }

      ComSettingDataModel<BitStreamData> itemModel = this.itemModel;
      AppMethodBeat.o(85462);
      return itemModel;
   }

   /**
    * Returns true only after rewriting the subtitle, data and selected flag; a null stream or an
    * unbuilt model leaves everything as it was and returns false.
    */
   private boolean updateSubTitle(ILevelBitStream iBitstream) {
      AppMethodBeat.i(85463);
      if(iBitstream != null && this.itemModel != null) {
         BitStreamData data = this.createBitStreamData(iBitstream);
         this.itemModel.subTitle = data.name;
         this.itemModel.isSelected = true;
         this.itemModel.data = data;
         // Example: with adaptive streaming supported, opened and holding info, the subtitle shows
         // the adaptive front name, while data still holds the concrete stream used on click.
         if(this.adaptiveDataModel != null && this.adaptiveDataModel.isSupported() && this.adaptiveDataModel.isOpened() && this.adaptiveDataModel.getLevelAdaptiveStreamInfo() != null) {
            this.itemModel.subTitle = this.adaptiveDataModel.getLevelAdaptiveStreamInfo().getFrontName();
         }

         AppMethodBeat.o(85463);
         return true;
      } else {
         AppMethodBeat.o(85463);
         return false;
      }
   }

   /**
    * Wraps the stream with its front name and front description so the model can display them and
    * a click can recover the stream.
    */
   private BitStreamData createBitStreamData(ILevelBitStream bitStream) {
      AppMethodBeat.i(85464);
      BitStreamData data = new BitStreamData();
      data.videoStream = bitStream;
      data.name = bitStream.getFrontName();
      data.tags = bitStream.getFrontDesc();
      AppMethodBeat.o(85464);
      return data;
   }

   /**
    * Returns the model without building it, so this is null until getItemModel has run once.
    */
   public ComSettingDataModel<BitStreamData> getModel() {
      return this.itemModel;
   }

   @Override
   public int getItemType() {
      // Seekbar content uses view type 106; all others use 101.
      return this.contentType == RecommendFunctionCard.ContentType.RECOMMEND_FUNCTION_SEEKBAR?106:101;
   }

   /**
    * This item has no switch; setting it does nothing and it always reads as off.
    */
   @Override
   public void setSwitchOn(boolean isSwitchOn) {
   }

   @Override
   public boolean isSwitchOn() {
      return false;
   }

   @Override
   public void release() {
      AppMethodBeat.i(85465);
      super.release();
      this.overlayContext.unregisterReceiver(OnLevelBitStreamChangedEvent.class, this.previewReceiver);
      this.overlayContext.unregisterReceiver(OnLevelBitStreamSelectedEvent.class, this.levelSelectedReceiver);
      this.overlayContext.unregisterReceiver(OnAdaptiveLevelBitStreamSwitchEvent.class, this.adaptiveSwitchReceiver);
      AppMethodBeat.o(85465);
   }
}
