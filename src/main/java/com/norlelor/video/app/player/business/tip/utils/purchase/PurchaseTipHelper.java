/*
 * Builds the text and layout data for the player's purchase and preview prompts, mostly from JSON
 * arrays delivered by the dynamic configuration, with string resources as the fallback for any
 * missing entry. Tip and button arrays are parsed into TipInfo and TipButtonInfo lists, looked up
 * by numeric id, and their common or vip text is picked by whether the account is a member.
 * decoratePreview sends live sources and on-demand sources down separate decorators, each of which
 * returns a PreviewTipUiData holding a tip type and a TipStyleA. Countdown templates are parsed
 * once into a static list and reused by every later countdown lookup.
 */
package com.norlelor.video.app.player.business.tip.utils.purchase;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.VipInfo;
import com.norlelor.video.app.player.base.data.provider.LiveVideoProvider;
import com.norlelor.video.app.player.base.data.provider.video.VideoUtils;
import com.norlelor.video.app.player.business.cloudticket.CloudTicketDataModel;
import com.norlelor.video.app.player.business.interactmarketing.InteractiveMarketingDataModel;
import com.norlelor.video.app.player.business.stardiamondticket.StarDiamondTicketUtils;
import com.norlelor.video.app.player.business.tip.style.TipStyle;
import com.norlelor.video.app.player.business.tip.style.TipStyleA;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.userpay.PayType;
import com.norlelor.video.app.player.utils.PlayerUIHelper;
import com.norlelor.video.app.player.utils.PlayerUtils;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;
import com.norlelor.video.lib.share.detail.utils.ContentBuyUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.utils.TimeUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.InteractiveMarketingData;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.utils.ImageTextUtils;
import com.gitvvideo.letv.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseTipHelper {
    /**
     * Static cache shared by all callers, filled by loadPreviewCountDownList. It is reloaded only
     * while it holds no entries, so an empty or missing config is fetched again on the next
     * lookup.
     */
    private static List<PreviewCountDown> previewCountDownList = new ArrayList<>();

    /**
     * 获取购买弹窗文案json
     * 支持 dynamic 后台下发
     */
    public static String getPurchaseTipJson() {
        // Returns null when the dynamic model is absent; parseTipInfos then returns null and
        // findTipInfo returns null, so callers drop through to their resource strings without
        // extra null checks.
        String value = null;
        IDynamicResult dynamicResult = GetInterfaceTools.getIDynamicQDataProvider()
                .getDynamicQDataModel();
        if (dynamicResult != null) {
            value = dynamicResult.getPlayerPurchaseTipInfo();
            LogUtils.d("PurchaseTipJsonHelper", "getPurchaseTipJson:" + value);
        }
        return value;
    }

    /**
     * 获取购买弹窗按钮文案json
     * 支持 dynamic 后台下发
     */
    public static String getPurchaseTipButtonJson() {
        // Same null-to-fallback chain as getPurchaseTipJson, but reads the button text array that
        // parseTipButtonInfos expects.
        String value = null;
        IDynamicResult dynamicResult = GetInterfaceTools.getIDynamicQDataProvider()
                .getDynamicQDataModel();
        if (dynamicResult != null) {
            value = dynamicResult.getPlayerPurchaseTipButtonInfo();
            LogUtils.d("Player/PurchaseTipHelper", "getTipButtonntJson:" + value);
        }
        return value;
    }

    public static ArrayList<TipInfo> parseTipInfos(String json) {
        // Null or empty input yields null rather than an empty list; findTipInfo treats both
        // alike.
        if (StringUtils.isEmpty(json)) {
            return null;
        }

        try {
            JSONArray array = new JSONArray(json);
            ArrayList<TipInfo> tipInfos = new ArrayList<TipInfo>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject tipObject = array.getJSONObject(i);
                // getInt throws when an element has no "id", which drops the whole array to the
                // catch below and returns null, so one bad entry loses every tip.
                int id = tipObject.getInt("id");
                // opt leaves common or vip as null when the key is absent; callers check for empty
                // text before using either.
                String common = (String) tipObject.opt("common");
                String vip = (String) tipObject.opt("vip");

                tipInfos.add(new TipInfo().setId(id).setCommon(common).setVip(vip));
            }

            return tipInfos;
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return null;
    }

    public static ArrayList<TipButtonInfo> parseTipButtonInfos(String json) {
        // Mirrors parseTipInfos for button entries, with the same all-or-nothing failure on a
        // missing "id".
        if (StringUtils.isEmpty(json)) {
            return null;
        }

        try {
            JSONArray array = new JSONArray(json);
            ArrayList<TipButtonInfo> tipInfos = new ArrayList<TipButtonInfo>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject tipObject = array.getJSONObject(i);
                int id = tipObject.getInt("id");
                String common = (String) tipObject.opt("common");
                String vip = (String) tipObject.opt("vip");

                tipInfos.add(new TipButtonInfo().setId(id).setCommon(common).setVip(vip));
            }

            return tipInfos;
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return null;
    }

    public static TipInfo findTipInfo(ArrayList<TipInfo> info, int id) {
        // Linear scan that returns the first entry with a matching id, so a duplicate id later in
        // the array is never reached; a null or empty list returns null.
        if (!ListUtils.isEmpty(info)) {
            for (TipInfo tipInfo : info) {
                if (id == tipInfo.getId()) {
                    return tipInfo;
                }
            }
        }
        return null;
    }

    public static TipButtonInfo findTipButtonInfo(ArrayList<TipButtonInfo> info, int id) {
        // Same first-match lookup as findTipInfo, over button entries.
        if (!ListUtils.isEmpty(info)) {
            for (TipButtonInfo tipInfo : info) {
                if (id == tipInfo.getId()) {
                    return tipInfo;
                }
            }
        }
        return null;
    }
    /**
     * 预售跳转文案
     */
    public static TipStyle buildPreSaleTip() {
        // Pre-sale prompt: uses entry id 8 from both arrays and reads only the common text, for
        // members and non-members alike.
        String json = getPurchaseTipJson();
        ArrayList<TipInfo> tipInfos = parseTipInfos(json);
        TipInfo tipInfo = findTipInfo(tipInfos, 8);
        // An entry that exists but has empty common text also falls back to the resource, since
        // both cases reach the isEmpty check.
        String text = tipInfo != null ? tipInfo.getCommon() : "";
        if(TextUtils.isEmpty(text)){
            text = ResourceUtil.getStr(R.string.player_tip_vod_pre_sale_purchase_content);
        }

        String buttonJson = getPurchaseTipButtonJson();
        ArrayList<TipButtonInfo> buttonInfos = parseTipButtonInfos(buttonJson);
        TipButtonInfo buttonInfo = findTipButtonInfo(buttonInfos, 8);
        String buttonText = buttonInfo != null ? buttonInfo.getCommon() : "";
        if(TextUtils.isEmpty(buttonText)){
            buttonText = ResourceUtil.getStr(R.string.player_tip_vod_pre_sale_purchase_button);
        }

        // The pre-sale prompt, like most prompts built here, takes its style number from
        // resolveTipStyle, so it depends on the account state at build time.
        TipStyleA style = new TipStyleA(text, buttonText, resolveTipStyle(), 1);

        return style;
    }

    /**
     * 获取预览弹窗UI数据
     */
    public static PreviewTipUiData decoratePreview(OverlayContext overlayContext , InteractiveMarketingData data) {
        // The marketing card is used only when the switch is on and the marketing data carries
        // non-empty preview text; either missing sends the decorators to their benefits or
        // resource text.
        boolean isMarketSwitchOn = PlayerUIHelper.isMarketSwitchOn();
        boolean isMarketSwitchOnAndDataValid = isMarketSwitchOn && data != null && !TextUtils.isEmpty(data.previewTipText);
        LogUtils.d("Player/PurchaseTipHelper", "decoratePreview isMarketSwitchOn=", isMarketSwitchOn,
                ", isMarketSwitchOnAndDataValid=", isMarketSwitchOnAndDataValid);
        PreviewTipUiData previewTipUiData;
        String tryPlayTimeText;

        // Live detection relies on the source type, and the live branch casts the provider to
        // LiveVideoProvider to reach the live video.
        IVideoProvider videoProvider = overlayContext.getVideoProvider();
        if (SourceTypes.isLive(videoProvider.getSourceType())) {
            LiveVideoProvider liveVideoProvider = (LiveVideoProvider) videoProvider;
            // Live sources have no preview time, so the empty text makes the shield override below
            // pick its no-time string.
            tryPlayTimeText = "";
            previewTipUiData = decorateLivePreview(liveVideoProvider.getLiveVideo(), isMarketSwitchOnAndDataValid,
                    data, overlayContext.getContext().getResources());
        } else {
            // The same time text is computed again inside decorateVodPreview; this copy only feeds
            // the shield override.
            tryPlayTimeText = TimeUtils.formatPreviewTime(videoProvider.getCurrent().getPreviewTime());
            previewTipUiData = decorateVodPreview(overlayContext, videoProvider.getCurrent(), isMarketSwitchOnAndDataValid, data);
        }

        // In this build variant the result of the branch above is discarded and replaced by the
        // shield tip, although the branch still runs first.
        if (Project.getInstance().getBuild().isOpenApkMixShieldVipBuy()) {
            previewTipUiData = decorateOpenApkMixShieldPreviewTip(overlayContext.getContext(), tryPlayTimeText);
        }

        return previewTipUiData;
    }

    /**
     * 更新预览倒计时文案
     */
    public static String updatePreviewTip(OverlayContext overlayContext, String tipText, int tryPlayTime) {
        // In the shield build the countdown text is left exactly as the caller passed it.
        if (Project.getInstance().getBuild().isOpenApkMixShieldVipBuy()) {
            return tipText;
        }

        IVideo current = overlayContext.getVideoProvider().getCurrent();
        // Computed before the album checks because only the single-pay branch uses it.
        boolean dataDecorator = StarDiamondTicketUtils.canUseStarDiamondTicket(overlayContext);
        // The branch order matches decorateVodPreview, so the countdown text stays in the same
        // category as the prompt first shown: member, coupon, single pay, then the fallback.
        if (current.getAlbum().isVipForAccount()) {
            tipText = ResourceUtil.getStr(R.string.player_tip_nonvip_count_down, tryPlayTime);
        } else if (current.getAlbum().isCoupon()) {
            // 优惠券片源保留原文案
        } else if (current.getAlbum().isSinglePay()) {
            //预览倒计时文案
            if (dataDecorator) {
                // Entry id 1 in the countdown config, full-screen variant; its template is passed
                // to String.format with the remaining time, so a template like "Free in %d s" with
                // tryPlayTime 30 gives "Free in 30 s".
                String starDiamondTipText = getPreviewCountDownText(1, "fullscreen");
                tipText = !StringUtils.isEmpty(starDiamondTipText)
                        ? String.format(starDiamondTipText, tryPlayTime)
                        : ResourceUtil.getStr(R.string.player_tip_diamond_free_count_down, tryPlayTime);
            } else {
                // A non-diamond single-pay title still gets the remaining time formatted into a
                // countdown resource.
                tipText = ResourceUtil.getStr(R.string.player_tip_pay_nonvip_notime_count_down, tryPlayTime);
            }
        } else {
            LogUtils.d("Player/PurchaseTipHelper", "decoratePreview 容错");
            // Albums that match none of the flags get the member countdown text.
            tipText = ResourceUtil.getStr(R.string.player_tip_nonvip_count_down, tryPlayTime);
        }
        LogUtils.d("Player/PurchaseTipHelper", "updatePreviewTip tipText=", tipText);
        return tipText;
    }

    private static PreviewTipUiData decorateLivePreview(IVideo current, boolean isMarketSwitchOnAndDataValid,
            InteractiveMarketingData data, Resources resources) {
        // Switchable live streams put an extra label into the prompt; otherwise an empty string is
        // formatted in.
        String videoName = VideoUtils.isLiveSwitchable(current) ? ResourceUtil.getStr(R.string.live_tag_switch_live) : "";
        VipInfo vipInfo = current.getAlbum().vipInfo;
        PreviewTipUiData data1;
        // Member and package flags are tested before the pay flag, so a stream marked as both
        // member and pay takes the member card; a null vipInfo falls through to the generic buy
        // prompt.
        if (vipInfo != null && (vipInfo.epIsVip == 1 || vipInfo.epIsPkg == 1)) {
            // 直播会员
            data1 = decorateLiveVipPreviewData(videoName, isMarketSwitchOnAndDataValid, data,
                    0, resources);
        } else if (vipInfo != null && vipInfo.epIsTvod == 1) {
            // 直播付费
            data1 = decorateLivePayPreviewData(videoName);
        } else {
            // 其他情况
            data1 = new PreviewTipUiData();
            // Type 9 marks the generic buy prompt, used when no member or pay flag matches.
            data1.tipType = 9;
            String msg = ResourceUtil.getStr(R.string.live_tryplay_tip_need_buy, videoName);
            String buttonText = ResourceUtil.getStr(R.string.live_tryplay_tip_need_buy_button);
            data1.tipStyle  = new TipStyleA(msg, buttonText, resolveTipStyle(), 1);
            LogUtils.i("Player/PurchaseTipHelper", "decorateLivePreview tipType=", data1.tipType,
                    ", mainText=", msg, " btnText=", buttonText);
        }
        return data1;
    }

    private static PreviewTipUiData decorateLiveVipPreviewData(String videoName,
            boolean isMarketSwitchOnAndDataValid, InteractiveMarketingData data,
            int channelId, Resources resources) {
        String msg;
        String buttonText;
        PreviewTipUiData data1 = new PreviewTipUiData();
        // Marketing data wins over the default benefits text only when decoratePreview has already
        // checked that the switch is on and previewTipText is non-empty.
        if (isMarketSwitchOnAndDataValid) {
            //直播会员营销点卡片
            data1.tipType = 3;
            data1.marketingData = data;
            // Live has no preview time, so every "%s" placeholder is removed instead of filled:
            // "Try %s then join" becomes "Try  then join".
            msg = data.previewTipText.replace("%s", "");

            // A marketing card without its own button text keeps the marketing message but uses
            // the resource button label.
            if (!StringUtils.isEmpty(data.buttonText)) {
                buttonText = data.buttonText;
            } else {
                buttonText = ResourceUtil.getStr(R.string.live_tryplay_tip_need_buy_button);
            }
        } else {
            //直播会员利益点卡片
            data1.tipType = 4;
            msg = ResourceUtil.getStr(R.string.live_tryplay_tip_need_buy, videoName);
            buttonText = ResourceUtil.getStr(R.string.live_tryplay_tip_need_buy_button);
        }
        // tipStyle must be set before setVipIconTextForPreviewTip, which writes icon-text pairs
        // into it.
        data1.tipStyle = new TipStyleA(msg, buttonText, resolveTipStyle(), 1);
        // Channel id comes in as 0 from decorateLivePreview, so the icon-text list is requested
        // for channel 0.
        setVipIconTextForPreviewTip(data1, channelId, resources);
        LogUtils.i("Player/PurchaseTipHelper", "decorateLiveVipPreviewData tipType=", data1.tipType,
                ", mainText=", msg, " btnText=", buttonText);
        return data1;
    }

    private static PreviewTipUiData decorateLivePayPreviewData(String videoName) {
        PreviewTipUiData data1;
        data1 = new PreviewTipUiData();
        data1.tipType = 6;
        // Text from the dynamic config takes priority; an empty or null value falls back to the
        // resource formatted with the video name.
        String msg = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel()
                .getLivePayPreviewTipText();
        if (TextUtils.isEmpty(msg)) {
            msg = ResourceUtil.getStr(R.string.live_tryplay_tip_need_pay, videoName);
        }
        // The pay button reuses the on-demand non-member pay label.
        String buttonText = ResourceUtil.getStr(R.string.player_tip_pay_nonvip_button);
        data1.tipStyle = new TipStyleA(msg, buttonText, resolveTipStyle(), 1);
        LogUtils.i("Player/PurchaseTipHelper", "decorateLivePayPreviewData tipType=", data1.tipType,
                ", mainText=", msg, " btnText=", buttonText);
        return data1;
    }

    private static void setVipIconTextForPreviewTip(PreviewTipUiData data1, int channelId, Resources resources) {
        // The AB value and the switch are both stored on the UI data for later use, whichever of
        // them decides visibility below.
        String imageTextAB = GetInterfaceTools.getIDynamicQDataProvider().getDynamicSP().getPreviewImageTextAB();
        boolean isImageTextOn = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel()
                .getPreviewImageTextSwitch();
        LogUtils.i("Player/PurchaseTipHelper", "setVipIconTextForPreviewTip channelId=",
                channelId, ", imageTextAB=",imageTextAB, " isImageTextOn=", isImageTextOn);
        data1.memberBenefitsIconTextAB = imageTextAB;
        data1.memberBenefitsIconTextFuncOn = isImageTextOn;
        // The benefits card (type 4) never shows icon text, whatever the AB value or switch says.
        if (data1.tipType == 4) {
            data1.canShowMemberBenefitsIconText = false;
        } else if (TextUtils.equals("true", imageTextAB)) {
            data1.canShowMemberBenefitsIconText = true;
        } else if (TextUtils.equals("false", imageTextAB)) {
            data1.canShowMemberBenefitsIconText = false;
        } else {
            if (isImageTextOn) {
                // 漏出
                data1.canShowMemberBenefitsIconText = true;
            } else {
                data1.canShowMemberBenefitsIconText = false;
            }
        }
        // When shown, the pair list is added to the existing tipStyle and the vertical icon-text
        // layout is turned on; otherwise tipStyle is left as built.
        if (data1.canShowMemberBenefitsIconText) {
            data1.tipStyle.setIconTextPairs(ImageTextUtils.getIconTextPairList(channelId, resources));
            //  垂直布局
            data1.tipStyle.setNeedShowIconTextPair(true);
        }
    }

    private static PreviewTipUiData decorateVodPreview(OverlayContext overlayContext, IVideo current,
            boolean isMarketSwitchOnAndDataValid, InteractiveMarketingData data) {
        Context context = overlayContext.getContext();
        // formatPreviewTime output can be empty; every branch then picks its no-time resource
        // string.
        String tryPlayTimeText = TimeUtils.formatPreviewTime(current.getPreviewTime());
        // Both arrays are parsed once here and passed down, so the coupon, diamond and single-pay
        // decorators do not parse again; the member branch ignores them.
        String json = getPurchaseTipJson();
        ArrayList<TipInfo> tipInfos = PurchaseTipHelper.parseTipInfos(json);
        String buttonJson = getPurchaseTipButtonJson();
        ArrayList<TipButtonInfo> tipButtonInfos = PurchaseTipHelper.parseTipButtonInfos(buttonJson);
        LogUtils.d("Player/PurchaseTipHelper", "decorateVodPreview previewTime=", tryPlayTimeText);

        PreviewTipUiData data1;
        // Member-only is checked first, so an album flagged both member and coupon gets the member
        // prompt.
        if (current.getAlbum().isVipForAccount()) {
            // 点播会员
            data1 = decorateVodVipPreview(context, tryPlayTimeText,
                    isMarketSwitchOnAndDataValid, data, current.getChannelId());
        } else if (current.getAlbum().isCoupon()) {
            //优惠券片源
            data1 = decorateCouponPreview(context, tryPlayTimeText, tipInfos, tipButtonInfos);
        } else if (current.getAlbum().isSinglePay()) {
            //单点付费的片源
            boolean dataDecorator = StarDiamondTicketUtils.canUseStarDiamondTicket(overlayContext);
            if (dataDecorator) {
                // 星钻电影
                data1 = decorateDiamondPreview(context, tryPlayTimeText, tipInfos, tipButtonInfos);
            } else {
                // The album is passed on so pre-sale and knowledge-pay status can be read there.
                data1 = decorateSinglePayPreview(context, current.getAlbum(),
                        tryPlayTimeText, tipInfos, tipButtonInfos);
            }
        } else {
            //异常情况处理
            LogUtils.e("Player/PurchaseTipHelper", "decorateVodPreview other ");
            data1 = new PreviewTipUiData();
            // Fallback for albums with none of the three flags, built from the non-member
            // resources and logged as an error.
            data1.tipType = 9;
            String msg = !StringUtils.isEmpty(tryPlayTimeText)
                    ? context.getString(R.string.player_tip_nonvip, tryPlayTimeText)
                    : context.getString(R.string.player_tip_nonvip_notime);
            String buttonText = context.getString(R.string.player_tip_nonvip_button);
            data1.tipStyle =
                    new TipStyleA(msg, buttonText, resolveTipStyle(), 1);
        }

        return data1;
    }

    /**
     * 点播会员，可营销
     */
    private static PreviewTipUiData decorateVodVipPreview(Context context, String tryPlayTimeText,
            boolean isMarketSwitchOnAndDataValid, InteractiveMarketingData data, int channelId) {
        // Two card variants: type 3 uses marketing text with the preview time substituted; type 4
        // uses the member-benefits resources.
        String msg;
        String buttonText;
        PreviewTipUiData data1;
        data1 = new PreviewTipUiData();
        if (isMarketSwitchOnAndDataValid) {
            //点播会员营销点卡片
            data1.tipType = 3;
            data1.marketingData = data;
            // Every "%s" in the marketing text is replaced, even when the time text is empty, so
            // an empty time leaves the placeholder removed rather than kept.
            msg = data.previewTipText.replace("%s", tryPlayTimeText);

            if (!StringUtils.isEmpty(data.buttonText)) {
                buttonText = data.buttonText;
            } else {
                buttonText = context.getString(R.string.player_tip_nonvip_button);
            }
        } else {
            //点播会员利益点卡片
            data1.tipType = 4;
            msg = !StringUtils.isEmpty(tryPlayTimeText)
                    ? context.getString(R.string.player_tip_nonvip, tryPlayTimeText)
                    : context.getString(R.string.player_tip_nonvip_notime);
            buttonText = context.getString(R.string.player_tip_nonvip_button);

        }
        data1.tipStyle =
                new TipStyleA(msg, buttonText, resolveTipStyle(), 1);
        // Icon text is decided only after the tipStyle exists, for the same reason as on the live
        // path.
        setVipIconTextForPreviewTip(data1, channelId, context.getResources());
        LogUtils.i("Player/PurchaseTipHelper", "decorateVodVipPreview tipType=", data1.tipType,
                ", msg=", msg, " buttonText=", buttonText);
        return data1;
    }

    private static PreviewTipUiData decorateCouponPreview(Context context, String tryPlayTimeText,
            ArrayList<TipInfo> tipInfos, ArrayList<TipButtonInfo> tipButtonInfos) {
        PreviewTipUiData data1;
        data1 = new PreviewTipUiData();
        // Coupon prompts use entry id 2 in both arrays; the account's member status chooses
        // between the vip and common fields.
        data1.tipType = 7;
        String msg;
        String buttonText;
        TipInfo tipInfo = PurchaseTipHelper.
                findTipInfo(tipInfos, 2);
        TipButtonInfo tipButtonInfo = PurchaseTipHelper.
                findTipButtonInfo(tipButtonInfos, 2);
        // Member status is read from the account manager at build time, not from the album.
        boolean isVip = GetInterfaceTools.getIGalaAccountManager().isVip();
        LogUtils.d("Player/PurchaseTipHelper", "decorateCouponPreview isVipUser=", isVip);
        if (isVip) {
            // A configured vip text goes through fillPreviewTime, so its "%s" gets the preview
            // time when there is one.
            if (tipInfo != null && !StringUtils.isEmpty(tipInfo.getVip())) {
                msg = fillPreviewTime(tryPlayTimeText, tipInfo.getVip());
            } else {
                msg = !StringUtils.isEmpty(tryPlayTimeText)
                        ? context.getString(R.string.player_tip_cupon_vip, tryPlayTimeText)
                        : context.getString(R.string.player_tip_cupon_vip_notime);
            }
            // Button text is chosen separately from the message, so the config can override one
            // and leave the other on its resource.
            if (tipButtonInfo != null && !StringUtils.isEmpty(tipButtonInfo.getVip())) {
                buttonText = tipButtonInfo.getVip();
            } else {
                buttonText = context.getString(R.string.player_tip_cupon_vip_button);
            }
        } else {
            if (tipInfo != null && !StringUtils.isEmpty(tipInfo.getCommon())) {
                msg = fillPreviewTime(tryPlayTimeText, tipInfo.getCommon());
            } else {
                msg = !StringUtils.isEmpty(tryPlayTimeText)
                        ? context.getString(R.string.player_tip_cupon_nonvip, tryPlayTimeText)
                        : context.getString(R.string.player_tip_cupon_nonvip_notime);
            }
            if (tipButtonInfo != null && !StringUtils.isEmpty(tipButtonInfo.getCommon())) {
                buttonText = tipButtonInfo.getCommon();
            } else {
                buttonText = context.getString(R.string.player_tip_cupon_nonvip_button);
            }
        }

        data1.tipStyle =
                new TipStyleA(msg, buttonText, resolveTipStyle(), 1);
        LogUtils.i("Player/PurchaseTipHelper", "decorateCouponPreview tipType=", data1.tipType,
                ", msg=", msg, " buttonText=", buttonText);
        return data1;
    }

    private static PreviewTipUiData decorateDiamondPreview(Context context, String tryPlayTimeText,
            ArrayList<TipInfo> tipInfos, ArrayList<TipButtonInfo> tipButtonInfos) {
        PreviewTipUiData data1 = new PreviewTipUiData();
        // Star-diamond prompts use entry id 6 and read only the vip fields, whatever the account's
        // member status.
        data1.tipType = 5;
        TipInfo tipInfo = PurchaseTipHelper.
                findTipInfo(tipInfos, 6);
        TipButtonInfo tipButtonInfo = PurchaseTipHelper.
                findTipButtonInfo(tipButtonInfos, 6);
        String msg;
        String buttonText;
        if (tipInfo != null && !StringUtils.isEmpty(tipInfo.getVip())) {
            msg = fillPreviewTime(tryPlayTimeText, tipInfo.getVip());
        } else {
            // The fallback message takes no preview time, unlike the other decorators.
            msg = context.getString(R.string.player_tip_diamond_free);
        }
        if (tipButtonInfo != null && !StringUtils.isEmpty(tipButtonInfo.getVip())) {
            buttonText = tipButtonInfo.getVip();
        } else {
            buttonText = context.getString(R.string.player_tip_use_button);
        }
        data1.tipStyle =
                new TipStyleA(msg, buttonText, resolveTipStyle(), 1);
        // The log tag names the coupon decorator, though it is written by the diamond path.
        LogUtils.i("Player/PurchaseTipHelper", "decorateCouponPreview tipType=", data1.tipType,
                ", msg=", msg, " buttonText=", buttonText);
        return data1;
    }

    private static PreviewTipUiData decorateSinglePayPreview(Context context, Album album,
            String tryPlayTimeText, ArrayList<TipInfo> tipInfos, ArrayList<TipButtonInfo> tipButtonInfos) {
        PreviewTipUiData data1 = new PreviewTipUiData();
        String msg;
        String buttonText;
        // Pre-sale albums get type 8; the message and button still come from the single-pay entry
        // id 3, not the pre-sale entry that buildPreSaleTip uses.
        if (AlbumUtils2.isPreSale(album)) {
            data1.tipType = 8;
        } else {
            data1.tipType = 6;
        }
        TipInfo tipInfo = PurchaseTipHelper.findTipInfo(tipInfos, 3);
        TipButtonInfo tipButtonInfo = PurchaseTipHelper.findTipButtonInfo(tipButtonInfos, 3);
        boolean isSingleVip = GetInterfaceTools.getIGalaAccountManager().isVip();
        // Knowledge-pay albums always use the knowledge-pay resource, skipping any configured text
        // for entry 3; the button below still follows the config.
        boolean isKnowLedge = AlbumUtils2.isKnowledgePay(album);
        LogUtils.d("Player/PurchaseTipHelper", "decorateSinglePayPreview isVipUser=", isSingleVip, ", isKnowLedge=", isKnowLedge);
        // Members read the vip fields and non-members the common fields; both sides share the same
        // knowledge-pay override.
        if (isSingleVip) {
            if (isKnowLedge) {
                msg = !StringUtils.isEmpty(tryPlayTimeText)
                        ? context.getString(R.string.player_tip_knowledge_pay, tryPlayTimeText)
                        : context.getString(R.string.player_tip_knowledge_pay_notime);
            } else if (tipInfo != null && !StringUtils.isEmpty(tipInfo.getVip())) {
                msg = fillPreviewTime(tryPlayTimeText, tipInfo.getVip());
            } else {
                msg = !StringUtils.isEmpty(tryPlayTimeText)
                        ? context.getString(R.string.player_tip_pay_vip, tryPlayTimeText)
                        : context.getString(R.string.player_tip_pay_vip_notime);
            }
            if (tipButtonInfo != null && !StringUtils.isEmpty(tipButtonInfo.getVip())) {
                buttonText = tipButtonInfo.getVip();
            } else {
                buttonText = context.getString(R.string.player_tip_pay_vip_button);
            }
        } else {
            LogUtils.d("Player/PurchaseTipHelper", "decoratePreview isSinglePay isVipUser=false");
            if (isKnowLedge) {
                msg = !StringUtils.isEmpty(tryPlayTimeText)
                        ? context.getString(R.string.player_tip_knowledge_pay, tryPlayTimeText)
                        : context.getString(R.string.player_tip_knowledge_pay_notime);
            } else if (tipInfo != null && !StringUtils.isEmpty(tipInfo.getCommon())) {
                msg = fillPreviewTime(tryPlayTimeText, tipInfo.getCommon());
            } else {
                msg = !StringUtils.isEmpty(tryPlayTimeText)
                        ? context.getString(R.string.player_tip_pay_nonvip, tryPlayTimeText)
                        : context.getString(R.string.player_tip_pay_nonvip_notime);
            }
            if (tipButtonInfo != null && !StringUtils.isEmpty(tipButtonInfo.getCommon())) {
                buttonText = tipButtonInfo.getCommon();
            } else {
                buttonText = context.getString(R.string.player_tip_pay_nonvip_button);
            }
        }
        data1.tipStyle =
                new TipStyleA(msg, buttonText, resolveTipStyle(), 1);
        LogUtils.i("Player/PurchaseTipHelper", "decorateSinglePayPreview tipType=", data1.tipType,
                ", msg=", msg, " buttonText=", buttonText);
        return data1;
    }

    private static PreviewTipUiData decorateOpenApkMixShieldPreviewTip(Context context, String tryPlayTimeText) {
        LogUtils.i("Player/PurchaseTipHelper", "decorateOpenApkMixShieldPreviewTip previewTime=", tryPlayTimeText);
        PreviewTipUiData data1 = new PreviewTipUiData();
        // Replaces any prompt built by decoratePreview in the shield build; every preview there
        // gets type 9 with the shield strings.
        data1.tipType = 9;
        String msg = !StringUtils.isEmpty(tryPlayTimeText)
                ? context.getString(R.string.player_tip_nonvip_shield_buy_vip, tryPlayTimeText)
                : context.getString(R.string.player_tip_nonvip_shield_buy_vip_notime);
        String buttonText = context.getString(R.string.player_tip_nonvip_shield_buy_vip_btn);
        data1.tipStyle = new TipStyleA(msg, buttonText, resolveTipStyle(), 1);

        return data1;
    }

    /**
     * Replaces every "%s" with the time text: if tryPlayTimeText were "5 min", "Watch %s free"
     * becomes "Watch 5 min free". With no time text the template is returned unchanged, "%s"
     * included.
     */
    private static String fillPreviewTime(String tryPlayTimeText, String tip) {
        return !StringUtils.isEmpty(tryPlayTimeText) ? tip.replace("%s", tryPlayTimeText) : tip;
    }

    private static int resolveTipStyle() {
        int style;
        // Style 11 requires all three checks (logged in, member and TV diamond member); any one
        // failing gives 12.
        if (GetInterfaceTools.getIGalaAccountManager()
                .isLogin(AppRuntimeEnv.get().getApplicationContext())
                && GetInterfaceTools.getIGalaAccountManager().isVip()
                && GetInterfaceTools.getIGalaAccountManager().isTvDiamondVip()) {
            style = 11;
        } else {
            style = 12;
        }
        return style;
    }

    /**
     * 出预告提示，根据营销配置决定展示样式
     */
    public static PreviewTipUiData decoratePrevueTip(Context context, IVideo iVideo,
            InteractiveMarketingData detailTextWithVipFormat) {
        boolean isMarketSwitchOn = PlayerUIHelper.isMarketSwitchOn();
        // Same gate as decoratePreview, but tested on detailText because the prevue card shows
        // detail text rather than preview text.
        boolean isMarketSwitchOnAndDataValid = isMarketSwitchOn && detailTextWithVipFormat != null
                && !TextUtils.isEmpty(detailTextWithVipFormat.detailText);
        LogUtils.d("Player/PurchaseTipHelper", "decoratePrevueTip isMarketSwitchOn=", isMarketSwitchOn,
                ", isMarketSwitchOnAndDataValid=", isMarketSwitchOnAndDataValid);
        PreviewTipUiData data = new PreviewTipUiData();
        String msg;
        String buttonText;
        if (isMarketSwitchOnAndDataValid) {
            //出预告营销点卡片
            data.tipType = 3;
            data.marketingData = detailTextWithVipFormat;
            msg = detailTextWithVipFormat.detailText;

            if (!TextUtils.isEmpty(detailTextWithVipFormat.buttonText)) {
                buttonText = detailTextWithVipFormat.buttonText;
            } else {
                buttonText = context.getString(R.string.player_tip_nonvip_button);
            }
        } else {
            //出预告会员利益点卡片
            data.tipType = 4;
            msg = context.getString(R.string.player_tip_prevue_vip);
            buttonText = context.getString(R.string.player_tip_nonvip_button);
        }
        // The prevue card uses style 12 directly instead of calling resolveTipStyle, so diamond
        // members do not get style 11 here.
        data.tipStyle = new TipStyleA(msg, buttonText, 12, 1);

        // A null video passes channel 0 into the icon-text lookup instead of failing.
        setVipIconTextForPreviewTip(data, null != iVideo ? iVideo.getChannelId() : 0,
                context.getResources());

        LogUtils.i("Player/PurchaseTipHelper", "decoratePrevueTip tipType=", data.tipType,
                ", msg=", msg, " buttonText=", buttonText);
        return data;
    }

    public static String getPreviewVipCountDownText(int textCountDown) {
        // The count is formatted into the prevue member countdown resource; no dynamic config is
        // read.
        return ResourceUtil.getStr(R.string.player_tip_prevue_vip_count_down, textCountDown);
    }

    /**
     * 获取云票消费tip
     */
    public static TipStyleA buildCloudTicketConsumeTip() {
        String json = getPurchaseTipJson();
        ArrayList<TipInfo> tipInfos = parseTipInfos(json);
        // Cloud-ticket prompts use entry id 7 and read only the common fields.
        TipInfo tipInfo = findTipInfo(tipInfos, 7);
        String text = tipInfo != null ? tipInfo.getCommon() : "";
        if(TextUtils.isEmpty(text)){
            text = ResourceUtil.getStr(R.string.player_tip_cloud_ticket_consume_content);
        }

        String buttonJson = getPurchaseTipButtonJson();
        ArrayList<TipButtonInfo> buttonInfos = parseTipButtonInfos(buttonJson);
        TipButtonInfo buttonInfo = findTipButtonInfo(buttonInfos, 7);
        String buttonText = buttonInfo != null ? buttonInfo.getCommon() : "";
        if(TextUtils.isEmpty(buttonText)){
            buttonText = ResourceUtil.getStr(R.string.player_tip_cloud_ticket_consume_button);
        }

        // Fixed style 20 is used regardless of account state.
        TipStyleA style = new TipStyleA(text, buttonText, 20, 1);

        return style;
    }

    /**
     * 使用云票后倒计时文案
     */
    public static String getCloudTicketCountDownText(int remainingTime) {
        // Entry id 2 in the countdown config, full-screen variant; like the star-diamond
        // countdown, the template is passed to String.format with the remaining time.
        String starDiamondTipText = getPreviewCountDownText(2, "fullscreen");
        String text = !TextUtils.isEmpty(starDiamondTipText) ?
                String.format(starDiamondTipText, remainingTime) :
                ResourceUtil.getStr(R.string.player_tip_cloud_ticket_consume_content_count_down, remainingTime);

        return text;
    }

    public static String getPreviewCountDownText(int tipType, String style) {
        String text = "";
        // A size of zero triggers the load; once any entry is cached, config changes are not
        // picked up by later calls.
        if (previewCountDownList.size() == 0) {
            loadPreviewCountDownList();
        }
        // The loop has no break, so when several entries share an id the last one wins; an unknown
        // style gives an empty string even on a match.
        for (PreviewCountDown item : previewCountDownList) {
            if (item != null && item.id == tipType) {
                text = StringUtils.equals(style, "fullscreen") ? item.fullscreen : (StringUtils.equals(style, "window") ? item.window : "");
            }
        }
        return text;
    }

    private static void loadPreviewCountDownList() {
        // Cleared first so a reload replaces rather than appends to earlier entries.
        previewCountDownList.clear();
        IDynamicResult dynamicResult = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel();
        if (dynamicResult == null) {
            return;
        }

        String json = dynamicResult.getPreviewCountDownDesc();
        if (StringUtils.isEmpty(json)) {
            return;
        }

        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject tipObject = array.getJSONObject(i);
                // optInt and optString default missing keys to 0 and an empty string, so
                // incomplete entries are still added; id 0 matches no lookup made in this class.
                int id = tipObject.optInt("id");
                String fullscreen = tipObject.optString("fullscreen");
                String window = tipObject.optString("window");
                PreviewCountDown previewCountDown = new PreviewCountDown(fullscreen, window, id);
                previewCountDownList.add(previewCountDown);

            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static String getPreviewCompleteTip(int id) {
        IDynamicResult dynamicResult =
                GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel();
        if (dynamicResult == null) {
            return null;
        }

        // Unlike the countdown list, this array is parsed on every call and not cached.
        String json = dynamicResult.getPreviewCompleteWindowTip();
        if (StringUtils.isEmpty(json)) {
            return null;
        }

        String content = null;
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Returns the first matching entry's content; any exception while reading entries
                // is logged and the value found so far, usually null, is returned.
                if (item.optInt("id") == id) {
                    content = item.optString("content");
                    break;
                }
            }
        } catch (Exception e) {
            LogUtils.e("Player/PurchaseTipHelper", "getPreviewCompleteTip error=", e.toString());
        }

        return content;
    }

    public static PreviewCompleteInfo buildPreviewCompleteInfo(
            IVideo video, OverlayContext mOverlayContext) {
        String title = "";
        String subTitle = null;
        List iconTextList = null;

        Context context = mOverlayContext.getContext();
        PreviewCompleteInfo result = new PreviewCompleteInfo();
        // The pay type is taken from the feature video resolved for this one, while the forecast
        // checks below still read the passed-in video.
        IVideo targetVideo = PlayerUtils.getFeatureVideo2(video, mOverlayContext);
        PayType payType = PayType.checkVideoPayType(targetVideo);
        switch (payType) {
            case DIAMOND_MOVIE:
                //星钻用户
                if (GetInterfaceTools.getIGalaAccountManager().isTvDiamondVip()) {
                    title = getPreviewCompleteTip(1);
                    if (TextUtils.isEmpty(title)) {
                        title = context.getString(R.string.window_preview_finish_diamond_theatre_diamond_user_tip);
                    }
                } else {
                    title = context.getString(R.string.window_preview_finish_single_pay_feature_tip);
                }
                break;
            case CLOUD_MOVIE:
            case CLOUD_SHOW:
            case OTHER_CLOUD_TICKET:
                CloudTicketDataModel dataModel = mOverlayContext.getDataModel(CloudTicketDataModel.class);
                // Cloud-ticket titles get completion entry 2 only when the content is on sale and
                // the user holds a ticket without rights; a missing data model falls to the
                // single-pay text.
                if (dataModel != null && ContentBuyUtils.SaleState.ON_SALE_HAS_TICKET_NO_RIGHTS
                        == dataModel.getContentBuyState()) {
                    title = getPreviewCompleteTip(2);
                    if (TextUtils.isEmpty(title)) {
                        title = context.getString(R.string.window_preview_finish_has_cloud_ticket_tip);
                    }
                } else {
                    title = context.getString(R.string.window_preview_finish_single_pay_feature_tip);
                }
                break;
            case KNOWLEDGE_PAY:
            case COMMON_SINGLE_PAY:
                title = context.getString(R.string.window_preview_finish_single_pay_feature_tip);
                break;
            case VIP:
                InteractiveMarketingDataModel iModel = mOverlayContext.getDataModel(InteractiveMarketingDataModel.class);
                // Marketing data is requested with key 8 and only the first element's detailText
                // is used; a null model, an empty list or empty text all choose the plain member
                // titles.
                List<InteractiveMarketingData> marketingData = iModel != null ? iModel.getInteractiveMarketingData(8) : null;
                if (marketingData == null || marketingData.isEmpty() || StringUtils.isEmpty(marketingData.get(0).detailText)) {
                    if (video.getVideoSource() == VideoSource.FORECAST) {
                        title = context.getString(R.string.window_preview_finish_vip_forecast_tip);
                    } else {
                        title = context.getString(R.string.window_preview_finish_vip_feature_tip);
                    }
                } else {
                    // Forecast videos get their own title in both the plain and marketing cases.
                    if (video.getVideoSource() == VideoSource.FORECAST) {
                        title = context.getString(R.string.window_preview_finish_vip_forecast_interactive_marketing_tip);
                    } else {
                        title = context.getString(R.string.window_preview_finish_vip_interactive_marketing_tip);
                    }
                    // The subtitle and icon list are set only on the marketing branch; every other
                    // case leaves them null.
                    subTitle = marketingData.get(0).detailText;
                    boolean isImageTextSwitch = GetInterfaceTools.getIDynamicQDataProvider()
                            .getDynamicQDataModel().getPreviewImageTextSwitch();
                    LogUtils.d("Player/PurchaseTipHelper", "getPreviewCompleteWindowTip isImageTextSwitch=", isImageTextSwitch);
                    // The icon list here follows only the dynamic switch, with no AB override as
                    // in setVipIconTextForPreviewTip.
                    if (isImageTextSwitch) {
                        iconTextList = ImageTextUtils.getIconTextPairList(
                                targetVideo.getChannelId(),mOverlayContext.getContext().getResources());
                    }
                }
                break;
            case UNLOCKABLE_EPISODE:
                //可解锁分集直接隐藏
                title = "";
                // Unlockable episodes get an empty title rather than null.
                break;
            default:
                title = context.getString(R.string.window_preview_finish_tip);
                break;
        }
        // Title is never null unless getPreviewCompleteTip returned null and the empty check
        // replaced it, so only the unlockable case yields an empty title.
        result.title = title;
        result.subTitle = subTitle;
        result.iconTextPairList = iconTextList;
        LogUtils.i("Player/PurchaseTipHelper", "getPreviewCompleteWindowTip payType=", payType, ", info=", result);
        return result;
    }

    /**
     * 预览提示 UI 数据
     */
    public static class PreviewTipUiData {
        /**
         * Set by every decorator; the comments there tie 3 to the marketing card and 4 to the
         * benefits card, and only 4 is tested for icon text.
         */
        public int tipType;
        /**
         * Every path that returns this object sets it, and setVipIconTextForPreviewTip may add
         * icon-text pairs to it after creation.
         */
        public TipStyleA tipStyle;
        /**
         * Raw AB value copied from dynamic storage; only "true" and "false" change the decision.
         */
        public String memberBenefitsIconTextAB;
        public boolean memberBenefitsIconTextFuncOn;
        /**
         * Final icon-text decision made in setVipIconTextForPreviewTip; it stays false on paths
         * that never call that method.
         */
        public boolean canShowMemberBenefitsIconText;
        /**
         * Set only for type 3 cards, so it is null on every other type.
         */
        public InteractiveMarketingData marketingData;

        @Override
        public String toString() {
            return "PreviewTipUiData{"
                    + "tipType=" + tipType
                    + ", tipStyleA=" + tipStyle
                    + ", memberBenefitsIconTextAB='" + memberBenefitsIconTextAB + '\''
                    + ", memberBenefitsIconTextFuncOn=" + memberBenefitsIconTextFuncOn
                    + ", canShowMemberBenefitsIconText=" + canShowMemberBenefitsIconText
                    + ", marketingData=" + marketingData
                    + '}';
        }
    }
}
