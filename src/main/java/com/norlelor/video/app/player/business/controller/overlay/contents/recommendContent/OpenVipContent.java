/*
 * Recommend-panel item that shows a VIP offer and opens the cashier when clicked. The constructor
 * registers a listener on the InteractiveMarketingDataModel and onRelease removes it. When a list
 * of marketing data arrives, the listener stores one entry, rewrites the item's title and
 * subtitle, and tells the contentUpdateListener. getDataModel also rebuilds those texts, so
 * VIP-status text is current whenever the panel reads the model. A click reports the offer and
 * passes the stored marketing data to the purchase controller with the cashier request.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.controller.overlay.panels.PanelCallback;
import com.norlelor.video.app.player.business.interactmarketing.InteractiveMarketingDataModel;
import com.norlelor.video.app.player.business.interactmarketing.InteractiveMarketingReadyListener;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.userpay.PayType;
import com.norlelor.video.app.player.framework.userpay.UserPayParams;
import com.norlelor.video.app.player.framework.userpay.purchase.CashierTriggerType;
import com.norlelor.video.app.player.utils.PlayerUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.InteractiveMarketingData;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

import java.util.Iterator;
import java.util.List;

public class OpenVipContent extends BaseRecommendContent {
    /**
     * The identity hash in the tag keeps log lines from separate instances apart.
     */
    private String logTag = ("Player/Ui/OpenVipItem@" + Integer.toHexString(hashCode()));
    /**
     * Offer last chosen by the listener; it stays null until a qualifying list arrives, and null
     * makes the texts fall back to resource strings.
     */
    private InteractiveMarketingData marketingData;
    private InteractiveMarketingReadyListener marketingListener = new InteractiveMarketingReadyListener() {
        @Override
        public void onInteractiveMarketingReady(int type, IVideo video, List<InteractiveMarketingData> interactiveMarketingData) {
            AppMethodBeat.i(84319);
            // An empty or null list returns early and keeps whatever offer was stored before.
            if (ListUtils.isEmpty(interactiveMarketingData)) {
                LogUtils.d(OpenVipContent.this.logTag, "onInteractiveMarketingReady() InteractiveMarketingData List is empty!");
                AppMethodBeat.o(84319);
                return;
            }
            // Lists of any other type are ignored entirely.
            if (type == 9) {
                // use the first entry whose linkVipType is not "1"
                Iterator<InteractiveMarketingData> it = interactiveMarketingData.iterator();
                // If every entry has linkVipType "1", the loop ends without storing anything, so
                // the previous offer and the displayed texts stay as they were.
                while (true) {
                    if (it.hasNext()) {
                        InteractiveMarketingData item = it.next();
                        if (!TextUtils.equals(item.linkVipType, "1")) {
                            OpenVipContent.this.marketingData = item;
                            OpenVipContent.this.updateData();
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            AppMethodBeat.o(84319);
        }
    };

    public OpenVipContent(OverlayContext overlayContext, RecommendFunctionItemData itemData, RecommendFunctionCard.ContentType type, PanelCallback callback) {
        super(overlayContext, itemData, type, null, callback);
        AppMethodBeat.i(80541);
        // Pairs with the removal in onRelease; without that call the data model would keep calling
        // back into a released item.
        overlayContext.getDataModel(InteractiveMarketingDataModel.class).addInteractiveMarketingListener(this.marketingListener);
        AppMethodBeat.o(80541);
    }

    @Override
    public ComSettingDataModel getDataModel() {
        AppMethodBeat.i(80544);
        // The texts are recomputed on every read rather than only once, so a change in VIP status
        // between reads is reflected in the fallback texts.
        updateComSettingDataModel("getDataModel()");
        prepareDataModel(this.itemModel);
        ComSettingDataModel comSettingDataModel = this.itemModel;
        AppMethodBeat.o(80544);
        return comSettingDataModel;
    }

    @Override
    public int getItemType() {
        // The seekbar variant shares type 106 with the other recommend items; every other content
        // type uses 108.
        if (this.contentType == RecommendFunctionCard.ContentType.RECOMMEND_FUNCTION_SEEKBAR) {
            return 106;
        }
        return 108;
    }

    @Override
    public boolean onItemClick(ComSettingDataModel dataModel, int position) {
        AppMethodBeat.i(80546);
        boolean ret = super.onItemClick(dataModel, position);
        this.overlayContext.hideOverlay(5, 2);
        IVideo video = this.overlayContext.getVideoProvider().getCurrent();
        // marketingData may still be null here if no qualifying list has arrived.
        this.itemActions.reportOpenVip(video, this.marketingData);
        IVideo nextVideo = PlayerUtils.getFeatureVideo2(video, this.overlayContext);
        // The pay type is derived from the video returned by getFeatureVideo2, not from the
        // current video, and that same video is handed to the cashier.
        PayType payType = PayType.checkVideoPayType(nextVideo);
        UserPayParams.PurchaseExtraParams params = new UserPayParams.PurchaseExtraParams("96d6fa3875b33938");
        // Attaching the stored offer lets the cashier receive the same marketing entry whose texts
        // the item showed.
        params.interactiveMarketingData = this.marketingData;
        this.overlayContext.getUserPayController().getPurchaseController().showCashierForVideo(payType, CashierTriggerType.CLICK_OPEN_VIP_ITEM, nextVideo, params);
        AppMethodBeat.o(80546);
        return ret;
    }

    private void updateData() {
        AppMethodBeat.i(80548);
        updateComSettingDataModel("updateData()");
        // With no listener set, the model is still updated and the new texts appear on the next
        // getDataModel call.
        if (this.contentUpdateListener != null) {
            LogUtils.d(this.logTag, "updateData()");
            this.contentUpdateListener.onContentChanged();
        }
        AppMethodBeat.o(80548);
    }

    private void updateComSettingDataModel(String func) {
        String subTitle;
        AppMethodBeat.i(80549);
        // Lazy creation lives here because updateData can run before the panel ever calls
        // getDataModel.
        if (this.itemModel == null) {
            this.itemModel = new ComSettingDataModel();
            this.itemModel.id = this.itemId;
        }
        // The offer texts are used only when both the bubble text and the button text are
        // non-empty; if either is missing, the whole item falls back to the resource strings.
        if (this.marketingData == null || TextUtils.isEmpty(this.marketingData.vipMarketingBubbleText) || TextUtils.isEmpty(this.marketingData.buttonText)) {
            LogUtils.d(this.logTag, func, " updateComSettingDataModel() mInteractiveMarketingData is null");
            // The fallback pair is picked by the account's current VIP state, which is queried
            // again on each rebuild.
            if (GetInterfaceTools.getIGalaAccountManager().isVip()) {
                this.itemModel.name = ResourceUtil.getStr(R.string.open_vip_item_title_vip);
                subTitle = ResourceUtil.getStr(R.string.open_vip_item_subtitle_vip);
            } else {
                this.itemModel.name = ResourceUtil.getStr(R.string.open_vip_item_title_novip);
                subTitle = ResourceUtil.getStr(R.string.open_vip_item_subtitle_novip);
            }
            this.itemModel.subTitle = subTitle;
        } else {
            LogUtils.d(this.logTag, func, " updateComSettingDataModel(): mainTitle-", this.marketingData.vipMarketingBubbleText, " subTitle-", this.marketingData.buttonText);
            // The button text becomes the item name and the bubble text becomes the subtitle.
            this.itemModel.name = this.marketingData.buttonText;
            this.itemModel.subTitle = this.marketingData.vipMarketingBubbleText;
        }
        AppMethodBeat.o(80549);
    }

    /**
     * This item has no on/off setting, so setEnabled ignores its argument and isEnabled always
     * reports false.
     */
    @Override
    protected void setEnabled(boolean isEnabled) {
    }

    @Override
    protected boolean isEnabled() {
        return false;
    }

    @Override
    public void onRelease() {
        AppMethodBeat.i(80550);
        super.onRelease();
        this.overlayContext.getDataModel(InteractiveMarketingDataModel.class).removeInteractiveMarketingListener(this.marketingListener);
        AppMethodBeat.o(80550);
    }
}
