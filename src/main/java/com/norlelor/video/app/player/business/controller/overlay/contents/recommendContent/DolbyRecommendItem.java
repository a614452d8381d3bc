/*
 * Builds and drives a recommend item that shows whether the current audio stream is type 1 and
 * switches between audio types 1 and 0 through a BitStreamHelper. getDataModel creates the model
 * once, then on every call recomputes isSelected from the player's current audio stream and,
 * except on the seekbar, adds a corner image URL. A click asks handleDolbySwitchChanged for the
 * opposite of the current state. The stream's benefit and control types then decide whether it
 * switches, shows a purchase tip or dispatches a tip. For the menu content type, the constructor
 * registers two audio-stream event receivers and a user-right listener, and release removes them.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.video.app.player.business.common.BitStreamHelper;
import com.norlelor.video.app.player.business.controller.overlay.CornerInfo;
import com.norlelor.video.app.player.business.controller.overlay.panels.PanelCallback;
import com.norlelor.video.app.player.business.tip.TipDispatcher;
import com.norlelor.video.app.player.business.tip.CommonTipSendHelper;
import com.norlelor.video.app.player.business.tip.TipCallback;
import com.norlelor.video.app.player.common.PlayerManagerHolder;
import com.norlelor.video.app.player.common.UserRightChangedListener;
import com.norlelor.video.app.player.common.settings.PlayerSettingConfig;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnLevelAudioStreamChangedEvent;
import com.norlelor.video.app.player.framework.event.OnLevelAudioStreamSelectedEvent;
import com.norlelor.video.app.player.framework.userpay.UserPayParams;
import com.norlelor.video.app.player.framework.userpay.purchase.CashierTriggerType;
import com.norlelor.video.app.player.utils.BitStreamUtils2;
import com.norlelor.video.app.player.utils.PlayerUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.Collections;
import java.util.List;

public class DolbyRecommendItem extends BaseRecommendContent {
    EventReceiver<OnLevelAudioStreamChangedEvent> audioStreamChangedReceiver;
    EventReceiver<OnLevelAudioStreamSelectedEvent> audioStreamSelectedReceiver;
    /**
     * Cached corner URL. setCornerInfo fills it only while it is empty, and the selected-event
     * receiver clears it to "" so the next setCornerInfo computes it again.
     */
    private String dolbyCornerUrl;
    private BitStreamHelper dolbyHelper;
    private String logTag;
    private UserRightChangedListener userRightListener;

    public DolbyRecommendItem(OverlayContext overlayContext, RecommendFunctionItemData itemData, RecommendFunctionCard.ContentType contentType, PanelCallback panelCallback, BitStreamHelper dolbyHelper) {
        // The null argument is the contentPanel; this item builds no panel of its own.
        super(overlayContext, itemData, contentType, null, panelCallback);
        AppMethodBeat.i(81027);
        // On a selected event, the item counts as selected only when the event carries a non-null
        // stream whose audio type is 1. The cached corner URL is also dropped so it is rebuilt for
        // the new stream before listeners are told the content changed.
        this.audioStreamSelectedReceiver = new EventReceiver<OnLevelAudioStreamSelectedEvent>() {
            public void onReceive(OnLevelAudioStreamSelectedEvent onLevelAudioStreamSelectedEvent) {
                AppMethodBeat.i(81048);
                LogUtils.d(DolbyRecommendItem.this.logTag, "OnLevelAudioStreamSelectedEvent audioStream=", onLevelAudioStreamSelectedEvent.getAudioStream());
                ComSettingDataModel comSettingDataModel = DolbyRecommendItem.this.itemModel;
                boolean selected = true;
                if (onLevelAudioStreamSelectedEvent.getAudioStream() == null || onLevelAudioStreamSelectedEvent.getAudioStream().getAudioType() != 1) {
                    selected = false;
                }
                comSettingDataModel.isSelected = selected;
                DolbyRecommendItem.this.dolbyCornerUrl = "";
                if (DolbyRecommendItem.this.contentUpdateListener != null) {
                    DolbyRecommendItem.this.contentUpdateListener.onContentChanged();
                }
                AppMethodBeat.o(81048);
            }
        };
        // Same selection rule as the selected-event receiver, but it keeps the cached corner URL.
        this.audioStreamChangedReceiver = new EventReceiver<OnLevelAudioStreamChangedEvent>() {
            public void onReceive(OnLevelAudioStreamChangedEvent onLevelAudioStreamChangedEvent) {
                AppMethodBeat.i(81046);
                LogUtils.d(DolbyRecommendItem.this.logTag, "OnLevelAudioStreamChangedEvent audioStream=", onLevelAudioStreamChangedEvent.getAudioStream());
                ComSettingDataModel comSettingDataModel = DolbyRecommendItem.this.itemModel;
                boolean selected = true;
                if (onLevelAudioStreamChangedEvent.getAudioStream() == null || onLevelAudioStreamChangedEvent.getAudioStream().getAudioType() != 1) {
                    selected = false;
                }
                comSettingDataModel.isSelected = selected;
                if (DolbyRecommendItem.this.contentUpdateListener != null) {
                    DolbyRecommendItem.this.contentUpdateListener.onContentChanged();
                }
                AppMethodBeat.o(81046);
            }
        };
        // Only logs the change; no model state is updated here.
        this.userRightListener = new UserRightChangedListener() {
            @Override
            public void onUserRightChanged() {
                AppMethodBeat.i(81045);
                LogUtils.e(DolbyRecommendItem.this.logTag, "onUserRightChanged");
                AppMethodBeat.o(81045);
            }
        };
        // Example: a hashCode of 0x1a2b gives the tag "Player/Ui/DolbyItem@1a2b". The receivers
        // read logTag when they fire, not when they are created.
        this.logTag = "Player/Ui/DolbyItem@" + Integer.toHexString(hashCode());
        this.dolbyHelper = dolbyHelper;
        // Only the menu variant subscribes. Other content types refresh isSelected only when
        // getDataModel is called again.
        if (contentType == RecommendFunctionCard.ContentType.RECOMMEND_FUNCTION_MENU) {
            overlayContext.registerReceiver(OnLevelAudioStreamSelectedEvent.class, this.audioStreamSelectedReceiver);
            overlayContext.registerReceiver(OnLevelAudioStreamChangedEvent.class, this.audioStreamChangedReceiver);
            PlayerManagerHolder.getInstance().addUserRightChangedListener(this.userRightListener);
        }
        AppMethodBeat.o(81027);
    }

    @Override
    public ComSettingDataModel getDataModel() {
        AppMethodBeat.i(81029);
        // The model is created once and kept; id and name are fixed from then on.
        if (this.itemModel == null) {
            this.itemModel = new ComSettingDataModel<>();
            this.itemModel.id = this.itemId;
            this.itemModel.name = this.itemName;
        }
        IAudioStream currentAudioStream = this.overlayContext.getPlayerManager().getCurrentAudioStream();
        LogUtils.d(this.logTag, "getDataModel() currentAudioStream:", currentAudioStream);
        // Recomputed on every call, so a stale model is corrected whenever the list asks for it.
        this.itemModel.isSelected = currentAudioStream != null && currentAudioStream.getAudioType() == 1;
        // setCornerInfo calls dolbyHelper directly, so a null helper skips it, and the seekbar
        // variant never shows a corner.
        if (this.dolbyHelper != null && this.contentType != RecommendFunctionCard.ContentType.RECOMMEND_FUNCTION_SEEKBAR) {
            setCornerInfo(this.itemModel);
        }
        ComSettingDataModel comSettingDataModel = this.itemModel;
        AppMethodBeat.o(81029);
        return comSettingDataModel;
    }

    @Override
    protected void setCornerInfo(ComSettingDataModel comSettingDataModel) {
        AppMethodBeat.i(81031);
        IAudioStream dolbyAudioStream = BitStreamUtils2.getDolbyAudioStream(this.overlayContext);
        // With no stream available, any cornerInfo already on the model is left as it was.
        if (dolbyAudioStream == null) {
            LogUtils.w(this.logTag, "setCornerInfo() dolby is null");
            AppMethodBeat.o(81031);
            return;
        }
        // While vipTypes is null or empty the URL stays empty, and the lookup is retried on the
        // next call.
        if (StringUtils.isEmpty(this.dolbyCornerUrl)) {
            List<Integer> vipTypes = getVipTypes(dolbyAudioStream);
            if (!ListUtils.isEmpty(vipTypes)) {
                this.dolbyCornerUrl = this.dolbyHelper.getCornerUrl2(vipTypes);
            }
        }
        if (!StringUtils.isEmpty(this.dolbyCornerUrl)) {
            CornerInfo cornerInfo = comSettingDataModel.cornerInfo;
            // An existing CornerInfo object is reused and only its type and URL are overwritten.
            if (cornerInfo == null) {
                cornerInfo = new CornerInfo();
            }
            cornerInfo.cornerType = CornerInfo.CornerType.URL;
            cornerInfo.cornerUrl = this.dolbyCornerUrl;
            comSettingDataModel.cornerInfo = cornerInfo;
        }
        LogUtils.d(this.logTag, "<<setCornerInfo() cornerUrl:", this.dolbyCornerUrl, "; dolby:", dolbyAudioStream);
        AppMethodBeat.o(81031);
    }

    /**
     * Control type 1 yields [-100] only when the account is not logged in, and null otherwise.
     * Control type 0 yields the stream's VIP types minus 57 when isTvSpecialVip is false. Any
     * other control type yields null. Example: types [1, 57] for a user who is not special VIP
     * become [1].
     */
    private List<Integer> getVipTypes(IAudioStream iAudioStream) {
        AppMethodBeat.i(81033);
        List<Integer> list = null;
        if (iAudioStream.getAudioCtrlType() == 1) {
            if (!GetInterfaceTools.getIGalaAccountManager().isLogin(this.overlayContext.getContext())) {
                list = Collections.singletonList(-100);
            }
        } else if (iAudioStream.getAudioCtrlType() == 0) {
            list = iAudioStream.getAudioVipTypes();
            boolean isTvSpecialVip = BitStreamUtils2.isTvSpecialVip();
            LogUtils.d(this.logTag, "getVipTypes() vipTypes:", list, "; isTvSpecialVip:", Boolean.valueOf(isTvSpecialVip), "; dolby:", iAudioStream);
            if (!ListUtils.isEmpty(list) && list.contains(Integer.valueOf(StringUtils.parseInt("57"))) && !isTvSpecialVip) {
                LogUtils.i(this.logTag, "getVipTypes() user is not tv_special_vip, remove TV_SPECIAL_VIP type, dolby:", iAudioStream);
                // Because the argument is an Integer, List.remove(Object) is chosen and the
                // element equal to 57 is removed, not the element at index 57. The stream's own
                // list returned by getAudioVipTypes is edited in place.
                list.remove(Integer.valueOf("57"));
            }
        }
        AppMethodBeat.o(81033);
        return list;
    }

    @Override
    public boolean onItemClick(ComSettingDataModel comSettingDataModel, int position) {
        AppMethodBeat.i(81037);
        LogUtils.d(this.logTag, "onItemClick() position:", Integer.valueOf(position), "; dataModel:", comSettingDataModel);
        // The base class result is what this method returns; the switching below does not change
        // it.
        boolean onItemClick = super.onItemClick(comSettingDataModel, position);
        // dolbyPlaying is the state before the click: true when type 1 is playing. The switch is then asked
        // for the opposite state.
        IAudioStream currentAudioStream = this.overlayContext.getPlayerManager().getCurrentAudioStream();
        boolean dolbyPlaying = currentAudioStream != null && currentAudioStream.getAudioType() == 1;
        RecommendItemActions.onDolbyItemClicked(dolbyPlaying, position);
        // The used flag is set before the switch is attempted, so it is recorded even when the
        // attempt is refused.
        PlayerSettingConfig.setDolbyHasUsed(true);
        // The overlay is hidden before switching, so any purchase tip or tip dispatched next
        // appears without the panel.
        this.overlayContext.hideOverlay(5, 2);
        handleDolbySwitchChanged(!dolbyPlaying);
        AppMethodBeat.o(81037);
        return onItemClick;
    }

    /**
     * open is the wanted state: true opens and false closes. Closing always turns the switch off and
     * moves to type 0.
     */
    private void handleDolbySwitchChanged(boolean open) {
        AppMethodBeat.i(81038);
        LogUtils.i(this.logTag, "handleDolbySwitchChanged open=", Boolean.valueOf(open));
        if (open) {
            // A missing stream returns without touching the switch state or the audio type.
            IAudioStream dolbyAudioStream = BitStreamUtils2.getDolbyAudioStream(this.overlayContext);
            LogUtils.d(this.logTag, "setDataModelCornerType() dolby=", dolbyAudioStream);
            if (dolbyAudioStream == null) {
                AppMethodBeat.o(81038);
                return;
            }
            // For benefit type 1 with control type 0, the switch is set on only later, when the
            // purchase tip hides. With control type 1 the switch goes on and tip 6 is dispatched,
            // but switchAudioType is not called. Other control types do nothing.
            if (dolbyAudioStream.getAudioBenefitType() == 1) {
                LogUtils.d(this.logTag, "handleDolbySwitchChanged() failed, VideoBenefitType=", Integer.valueOf(dolbyAudioStream.getAudioBenefitType()));
                if (dolbyAudioStream.getAudioCtrlType() == 0) {
                    showPurchaseTip(dolbyAudioStream);
                } else if (dolbyAudioStream.getAudioCtrlType() == 1) {
                    this.overlayContext.getConfigProvider().setWantOpenDolbyWhenNoRights(true);
                    setDolbySwitchState(true);
                    TipDispatcher.dispatch(this.overlayContext, 6, null);
                }
            } else if (dolbyAudioStream.getAudioBenefitType() == 2) {
                LogUtils.d(this.logTag, "handleDolbySwitchChanged() failed, VideoBenefitType=", Integer.valueOf(dolbyAudioStream.getAudioBenefitType()));
            } else {
                // Any other benefit type turns the switch on and moves playback to audio type 1.
                setDolbySwitchState(true);
                this.dolbyHelper.switchAudioType(1);
            }
        } else {
            // Closing needs no stream lookup or rights check.
            setDolbySwitchState(false);
            this.dolbyHelper.switchAudioType(0);
        }
        AppMethodBeat.o(81038);
    }

    /**
     * When the guide tip hides, the want-open flag and the switch are set, then the cashier opens
     * for the feature video derived from the current video. The stream is attached to the purchase
     * parameters so the cashier knows which stream it is for.
     */
    private void showPurchaseTip(final IAudioStream iAudioStream) {
        AppMethodBeat.i(81040);
        CommonTipSendHelper.sendDolbyVipRightsGuideTip(iAudioStream, this.overlayContext, new TipCallback() {
            @Override
            public void onTipHidden() {
                AppMethodBeat.i(84627);
                DolbyRecommendItem.this.overlayContext.getConfigProvider().setWantOpenDolbyWhenNoRights(true);
                DolbyRecommendItem.this.setDolbySwitchState(true);
                IVideo featureVideo = PlayerUtils.getFeatureVideo2(DolbyRecommendItem.this.overlayContext.getVideoProvider().getCurrent(), DolbyRecommendItem.this.overlayContext);
                UserPayParams.PurchaseExtraParams purchaseExtraParams = new UserPayParams.PurchaseExtraParams(27, "8cbf93620809990a");
                purchaseExtraParams.audioStream = iAudioStream;
                DolbyRecommendItem.this.overlayContext.getUserPayController().getPurchaseController().showCashierForAudioStream(CashierTriggerType.CLICK_TIPS, featureVideo, purchaseExtraParams);
                AppMethodBeat.o(84627);
            }

            @Override
            public void onTipShow() {
            }
        });
        AppMethodBeat.o(81040);
    }

    /**
     * The state is stored in the overlay's config provider and read elsewhere.
     */
    private void setDolbySwitchState(boolean on) {
        AppMethodBeat.i(81041);
        if (on) {
            this.overlayContext.getConfigProvider().setDolbySwitchState(true);
        } else {
            this.overlayContext.getConfigProvider().setDolbySwitchState(false);
        }
        AppMethodBeat.o(81041);
    }

    @Override
    public int getItemType() {
        // The seekbar variant uses type 106; every other content type uses 102.
        return this.contentType == RecommendFunctionCard.ContentType.RECOMMEND_FUNCTION_SEEKBAR ? 106 : 102;
    }

    @Override
    public void release() {
        AppMethodBeat.i(81043);
        super.release();
        // Unregistering stops both receivers and the user-right listener from touching this item
        // after release.
        this.overlayContext.unregisterReceiver(OnLevelAudioStreamSelectedEvent.class, this.audioStreamSelectedReceiver);
        this.overlayContext.unregisterReceiver(OnLevelAudioStreamChangedEvent.class, this.audioStreamChangedReceiver);
        PlayerManagerHolder.getInstance().removeUserRightChangedListener(this.userRightListener);
        AppMethodBeat.o(81043);
    }

    /**
     * Focus changes need no handling for this item.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
    }

    @Override
    public boolean needsDataRefresh() {
        return false;
    }
}
