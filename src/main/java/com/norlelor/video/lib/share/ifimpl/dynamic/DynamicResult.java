/*
 * Exposes remotely delivered app settings as typed getters and setters, all kept in the shared
 * DynamicCache key-value store rather than in fields of this class. A single instance is created
 * lazily through a holder class. Its constructor restores a disk snapshot into DynamicCache
 * through getSerializableData, and saveDataToLocal writes the whole cache back under the same disk
 * key. Setters change only the in-memory cache, so values are lost on restart unless
 * saveDataToLocal runs after them. Some getters add build-type checks, JSON parsing or cached
 * derivation on top of the plain lookup, and methods wrap their bodies in paired AppMethodBeat.i
 * and AppMethodBeat.o calls that share one id.
 */
package com.norlelor.video.lib.share.ifimpl.dynamic;

import android.graphics.Color;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.config.TvApiConfig;
import com.norlelor.tvapi.tv2.model.VipGuideInfo;
import com.norlelor.video.app.iptv.IPTVInterface_share;
import com.norlelor.video.lib.framework.core.cache.DynamicCache;
import com.norlelor.video.lib.framework.core.cache2.ext.CacheHelper;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.WebDataUtils;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Has no instance fields besides the constants, so being Serializable carries no settings. Each
 * value lives in DynamicCache under the string literal used in its accessor, and a getter and its
 * setter must use exactly the same literal to see each other's data.
 */
class DynamicResult implements IDynamicResult, Serializable {
    /**
     * Fallback that getGifMaxSize passes to the cache. It equals what setGifMaxSize stores for
     * 3.0, because that setter multiplies by 1024 before storing.
     */
    public static final int DEFAULT_GIF_SIZE = 3072;
    /**
     * Same text as the key that getDiamondVipSinglePayAuthSuccessToast reads with a literal, so
     * the two stay in step only if both are edited together.
     */
    private static final String DIAMONDVIP_SINGLEPAY_AUTH_SUCCESS_TOAST = "diamondvip_singlepay_success_toast";
    /**
     * DynamicCache key for the route-to-path map that getDynamicResPaths creates on demand and
     * that the add, remove and get path helpers share.
     */
    private static final String DYNAMIC_RES_URLS = "Dynamic_res_urls";
    /**
     * Log tag for most LogUtils calls in this class; the detail getters and setters near the end
     * log under their own detail_json tag instead.
     */
    private static final String TAG = "Startup/DynamicResult";
    /**
     * Fixed serialization version; changing it makes previously serialized forms of this class
     * unreadable by Java serialization.
     */
    private static final long serialVersionUID = 1;

    /**
     * Holder idiom: the JVM runs this nested class's static initializer only on its first use,
     * which happens in get(). Construction, including the disk restore, is therefore lazy and runs
     * once, even when several threads call get() at the same time.
     */
    private static class DynamicResultHolder {
        private static DynamicResult instance;

        static {
            // The private constructor called here loads the disk snapshot, so the first get() pays
            // for that load; getSerializableData logs how long it took.
            AppMethodBeat.i(54444);
            instance = new DynamicResult();
            AppMethodBeat.o(54444);
        }
    }

    /**
     * Reads the flag that setHistoryTimingWriteDB writes under the same key. It returns false when
     * DynamicCache has no entry, either because nothing was set or because no snapshot was
     * restored.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean enableHistoryTimingWriteDB() {
        AppMethodBeat.i(38737);
        boolean writeDbEnabled = DynamicCache.get().getBoolean("history_timing_writeDataBase", false);
        AppMethodBeat.o(38737);
        return writeDbEnabled;
    }

    /**
     * Package-private writer for the flag read by enableHistoryTimingWriteDB. The change stays in
     * memory until saveDataToLocal persists the cache.
     */
    void setHistoryTimingWriteDB(boolean isOpen) {
        AppMethodBeat.i(38752);
        DynamicCache.get().putBoolean("history_timing_writeDataBase", isOpen);
        AppMethodBeat.o(38752);
    }

    /**
     * Counterpart of setHistoryTimingUpload, which sits further down. Both use the
     * history_timing_uploadServer key, and the default here is false.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean enableHistoryTimingUpload() {
        AppMethodBeat.i(38767);
        boolean uploadEnabled = DynamicCache.get().getBoolean("history_timing_uploadServer", false);
        AppMethodBeat.o(38767);
        return uploadEnabled;
    }

    /**
     * Logs the raw string and stores it as given, with no parsing or validation.
     * getAdPurchaseTipAllowIconTextList returns it unchanged, or empty text when nothing is
     * stored.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setAdPurchaseTipAllowIconTextList(String ads) {
        AppMethodBeat.i(38781);
        LogUtils.d(TAG, "setAdPurchaseTipAllowIconTextList adlist=", ads);
        DynamicCache.get().putString("ad_allow", ads);
        AppMethodBeat.o(38781);
    }

    /**
     * Stores the raw value that getOpenVipItemAllow reads back. The key literal is repeated in
     * both methods and must match exactly.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setOpenVipItemAllow(String openVipItemAllow) {
        AppMethodBeat.i(38795);
        DynamicCache.get().putString("TVA-ADR_1_resident_vip", openVipItemAllow);
        AppMethodBeat.o(38795);
    }

    /**
     * Returns empty text when no value was set or restored from disk.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getOpenVipItemAllow() {
        AppMethodBeat.i(38810);
        String result = DynamicCache.get().getString("TVA-ADR_1_resident_vip", "");
        AppMethodBeat.o(38810);
        return result;
    }

    /**
     * Reads the ad_allow entry written by setAdPurchaseTipAllowIconTextList; an empty string means
     * nothing was stored.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getAdPurchaseTipAllowIconTextList() {
        AppMethodBeat.i(38823);
        String result = DynamicCache.get().getString("ad_allow", "");
        AppMethodBeat.o(38823);
        return result;
    }

    /**
     * Logs the switch text and stores it under ad_image as a string. Nothing here interprets the
     * value; readers of getAdPurchaseTipIconTextSwitch decide what it means.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setAdPurchaseTipIconTextSwitch(String swi) {
        AppMethodBeat.i(38839);
        LogUtils.d(TAG, "setAdPurchaseTipIconTextSwitch swi=", swi);
        DynamicCache.get().putString("ad_image", swi);
        AppMethodBeat.o(38839);
    }

    /**
     * Returns the ad_image text stored by setAdPurchaseTipIconTextSwitch, or empty text when it is
     * unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getAdPurchaseTipIconTextSwitch() {
        AppMethodBeat.i(38852);
        String result = DynamicCache.get().getString("ad_image", "");
        AppMethodBeat.o(38852);
        return result;
    }

    /**
     * Shares the history_timing_uploadServer key with enableHistoryTimingUpload, although the two
     * methods are far apart; a typo in either literal would split them into separate entries.
     */
    void setHistoryTimingUpload(boolean isOpen) {
        AppMethodBeat.i(38868);
        DynamicCache.get().putBoolean("history_timing_uploadServer", isOpen);
        AppMethodBeat.o(38868);
    }

    /**
     * Returns the URL stored by setSeekBarConfigURL, or empty text when it is unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getSeekBarConfigURL() {
        AppMethodBeat.i(38885);
        String result = DynamicCache.get().getString("seekBarConfigUrl", "");
        AppMethodBeat.o(38885);
        return result;
    }

    /**
     * Unboxes the Boolean before storing, so a null flag throws NullPointerException and callers
     * must pass a value. No getter in this class reads the mulCtr key.
     */
    void setSupportMultiScreen(Boolean flag) {
        AppMethodBeat.i(38897);
        DynamicCache.get().putBoolean("mulCtr", flag.booleanValue());
        AppMethodBeat.o(38897);
    }

    /**
     * This class never writes the document key. The result is whatever DynamicCache holds, such as
     * an entry restored from the disk snapshot, and otherwise empty text.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getDocument() {
        AppMethodBeat.i(38908);
        String result = DynamicCache.get().getString("document", "");
        AppMethodBeat.o(38908);
        return result;
    }

    /**
     * Read-only here, like getDocument; returns empty text when the jstvList key is absent.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getJstvList() {
        AppMethodBeat.i(38921);
        String result = DynamicCache.get().getString("jstvList", "");
        AppMethodBeat.o(38921);
        return result;
    }

    /**
     * Read-only accessor; returns empty text when the ppsList key is absent.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getPPSList() {
        AppMethodBeat.i(38932);
        String result = DynamicCache.get().getString("ppsList", "");
        AppMethodBeat.o(38932);
        return result;
    }

    /**
     * Holds a comma-separated list. getSpecifiedOperateImageResId splits it and uses positions 0,
     * 1 and 3.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getOperationImageResourceIds() {
        AppMethodBeat.i(38945);
        String result = DynamicCache.get().getString("operation_pic_resource_ids", "");
        AppMethodBeat.o(38945);
        return result;
    }

    /**
     * Picks one id out of the comma-separated list by its position. For example, stored text
     * a,b,c,d gives a for SCREENSAVER, b for START and d for OPERATION_CONFIG. Stored text a gives
     * START an empty result because index 1 does not exist. Position 2 is never read here.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getSpecifiedOperateImageResId(IDynamicResult.OperationImageType type) {
        // Declared before the tracing call so that each return path can hand back the empty
        // default.
        String resId = "";
        AppMethodBeat.i(38958);
        // A null type is logged and answered with an empty id instead of throwing.
        if (type == null) {
            LogUtils.w(TAG, "current operation image type is null");
            AppMethodBeat.o(38958);
            return resId;
        } else if (Project.getInstance().getBuild().isOperatorVersion() && (type == IDynamicResult.OperationImageType.START || type == IDynamicResult.OperationImageType.SCREENSAVER)) {
            AppMethodBeat.o(38958);
            return resId;
        } else {
            String operateImageResourceIds = getOperationImageResourceIds();
            String[] resIdInfo = null;
            // String.split drops trailing empty strings, so stored text a,b,, yields only two
            // entries, and OPERATION_CONFIG then finds no index 3.
            if (operateImageResourceIds != null) {
                resIdInfo = operateImageResourceIds.split(",");
            }
            switch (type) {
                case SCREENSAVER:
                    // Each case checks the array length first, so a short list produces an empty
                    // id rather than an ArrayIndexOutOfBoundsException.
                    if (resIdInfo != null && resIdInfo.length > 0) {
                        resId = resIdInfo[0];
                    }
                    break;
                case START:
                    if (resIdInfo != null && resIdInfo.length > 1) {
                        resId = resIdInfo[1];
                    }
                    break;
                case OPERATION_CONFIG:
                    if (resIdInfo != null && resIdInfo.length > 3) {
                        resId = resIdInfo[3];
                    }
                    break;
                // Any enum value other than the three handled above falls through and returns the
                // empty id.
                default:
                    break;
            }
            AppMethodBeat.o(38958);
            return resId;
        }
    }

    /**
     * Read-only accessor; returns empty text when loginCode is absent.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getLoginCode() {
        AppMethodBeat.i(38968);
        String result = DynamicCache.get().getString("loginCode", "");
        AppMethodBeat.o(38968);
        return result;
    }

    /**
     * Writer for the flag read by getIsPushVideoByTvPlatform.
     */
    void setIsPushVideoByTvPlatform(boolean con) {
        AppMethodBeat.i(38973);
        DynamicCache.get().putBoolean("isPushVideoByTvPlatform", con);
        AppMethodBeat.o(38973);
    }

    /**
     * Returns false until setIsPushVideoByTvPlatform stores true or a restored snapshot supplies
     * the value.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean getIsPushVideoByTvPlatform() {
        AppMethodBeat.i(38982);
        boolean pushVideoByTvPlatform = DynamicCache.get().getBoolean("isPushVideoByTvPlatform", false);
        AppMethodBeat.o(38982);
        return pushVideoByTvPlatform;
    }

    /**
     * Read-only accessor for moreCard_ResourceId; returns empty text by default.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getMoreCardResourceId() {
        AppMethodBeat.i(38995);
        String result = DynamicCache.get().getString("moreCard_ResourceId", "");
        AppMethodBeat.o(38995);
        return result;
    }

    /**
     * Read-only accessor for vipPushPreviewTip; returns empty text when unset.
     */
    public String getVipPushPreviewTip() {
        AppMethodBeat.i(39010);
        String result = DynamicCache.get().getString("vipPushPreviewTip", "");
        AppMethodBeat.o(39010);
        return result;
    }

    /**
     * Companion text to getVipPushPreviewTip, kept under its own key with the same empty default.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getVipPushPreviewEndTip() {
        AppMethodBeat.i(39020);
        String result = DynamicCache.get().getString("vipPushPreviewEndTip", "");
        AppMethodBeat.o(39020);
        return result;
    }

    /**
     * The text part of the purchase guide tip. The image part sits under a separate key read by
     * getPurchaseGuideTipUrlString, and both default to empty.
     */
    public String getPurchaseGuideTipText() {
        AppMethodBeat.i(39033);
        String result = DynamicCache.get().getString("purchase_guide_tip_text", "");
        AppMethodBeat.o(39033);
        return result;
    }

    /**
     * Reads purchase_guide_tip_image. Despite the method name, the value is returned as plain text
     * with no URL checks.
     */
    public String getPurchaseGuideTipUrlString() {
        AppMethodBeat.i(39047);
        String result = DynamicCache.get().getString("purchase_guide_tip_image", "");
        AppMethodBeat.o(39047);
        return result;
    }

    /**
     * Read-only accessor for purchase_button_text; returns empty text when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getPurchaseButtonTxt() {
        AppMethodBeat.i(39062);
        String result = DynamicCache.get().getString("purchase_button_text", "");
        AppMethodBeat.o(39062);
        return result;
    }

    /**
     * Live variant of getPurchaseGuideTipText, read from its own key.
     */
    public String getLivePurchaseGuideTipText() {
        AppMethodBeat.i(39077);
        String result = DynamicCache.get().getString("live_purchase_guide_tip_text", "");
        AppMethodBeat.o(39077);
        return result;
    }

    /**
     * Reads the livet_vip key; the writer of DynamicCache must use this exact spelling.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getLiveVipPreviewTipText() {
        AppMethodBeat.i(39090);
        String result = DynamicCache.get().getString("livet_vip", "");
        AppMethodBeat.o(39090);
        return result;
    }

    /**
     * Sibling of getLiveVipPreviewTipText that reads the livet_pay key, also defaulting to empty
     * text.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getLivePayPreviewTipText() {
        AppMethodBeat.i(39096);
        String result = DynamicCache.get().getString("livet_pay", "");
        AppMethodBeat.o(39096);
        return result;
    }

    /**
     * Writer for the flag read by getIsOpenHcdn.
     */
    void setIsOpenHcdn(boolean con) {
        AppMethodBeat.i(39100);
        DynamicCache.get().putBoolean("isOpenHcdn", con);
        AppMethodBeat.o(39100);
    }

    /**
     * Returns false when neither setIsOpenHcdn nor a restored snapshot has supplied a value.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean getIsOpenHcdn() {
        AppMethodBeat.i(39114);
        boolean openHcdn = DynamicCache.get().getBoolean("isOpenHcdn", false);
        AppMethodBeat.o(39114);
        return openHcdn;
    }

    /**
     * Read-only accessor; returns empty text by default.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getModifyPwdQRCode() {
        AppMethodBeat.i(39133);
        String result = DynamicCache.get().getString("modifyPwdQRCode", "");
        AppMethodBeat.o(39133);
        return result;
    }

    /**
     * Keeps the player config as a raw string. Parsing is left to whoever calls getPlayerConfig.
     */
    void setPlayerConfig(String cfg) {
        AppMethodBeat.i(39153);
        DynamicCache.get().putString("playerConfig", cfg);
        AppMethodBeat.o(39153);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getPlayerConfig() {
        AppMethodBeat.i(39172);
        String result = DynamicCache.get().getString("playerConfig", "");
        AppMethodBeat.o(39172);
        return result;
    }

    /**
     * Path counterpart of setPlayerConfig, stored under its own playerConfigPath key.
     */
    void setPlayerConfigPath(String path) {
        AppMethodBeat.i(39192);
        DynamicCache.get().putString("playerConfigPath", path);
        AppMethodBeat.o(39192);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getPlayerConfigPath() {
        AppMethodBeat.i(39207);
        String result = DynamicCache.get().getString("playerConfigPath", "");
        AppMethodBeat.o(39207);
        return result;
    }

    /**
     * Returns the raw A/B test string without parsing it; empty text when absent.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getABTest() {
        AppMethodBeat.i(39223);
        String result = DynamicCache.get().getString("abTest", "");
        AppMethodBeat.o(39223);
        return result;
    }

    /**
     * Casts the stored object to VipGuideInfo. An entry of another type throws ClassCastException,
     * which the catch turns into a null result; an absent key also gives null.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public VipGuideInfo getVipGuideInfo() {
        AppMethodBeat.i(39238);
        try {
            VipGuideInfo info = (VipGuideInfo) DynamicCache.get().get("vipGuideInfo");
            AppMethodBeat.o(39238);
            return info;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            AppMethodBeat.o(39238);
            return null;
        }
    }

    /**
     * Writes isDisableCrosswalk; no getter in this class reads it.
     */
    void setIsDisableCrosswalk(boolean dis) {
        AppMethodBeat.i(39252);
        DynamicCache.get().putBoolean("isDisableCrosswalk", dis);
        AppMethodBeat.o(39252);
    }

    /**
     * Live, live-review and VOD loading info are kept under three separate keys. Only the review
     * entry has a setter in this class.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getLiveLoadingInfo() {
        AppMethodBeat.i(39266);
        String result = DynamicCache.get().getString("liveloadinginfo", "");
        AppMethodBeat.o(39266);
        return result;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getLiveReviewLoadingInfo() {
        AppMethodBeat.i(39282);
        String result = DynamicCache.get().getString("liveRvLoad", "");
        AppMethodBeat.o(39282);
        return result;
    }

    /**
     * Stores the JSON text as given, without validation; getLiveReviewLoadingInfo returns it
     * unchanged.
     */
    public void setLiveReviewLoadingInfo(String resourceJson) {
        AppMethodBeat.i(39296);
        DynamicCache.get().putString("liveRvLoad", resourceJson);
        AppMethodBeat.o(39296);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getVodLoadingInfo() {
        AppMethodBeat.i(39311);
        String result = DynamicCache.get().getString("vodloadinginfo", "");
        AppMethodBeat.o(39311);
        return result;
    }

    /**
     * Read-only accessor for adinfo; returns empty text when unset.
     */
    public String getAdInfo() {
        AppMethodBeat.i(39325);
        String result = DynamicCache.get().getString("adinfo", "");
        AppMethodBeat.o(39325);
        return result;
    }

    /**
     * Operator builds get an empty URL no matter what is stored, so the cache is not even read for
     * them.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getHomeHeaderVipUrl() {
        AppMethodBeat.i(39343);
        if (Project.getInstance().getBuild().isOperatorVersion()) {
            AppMethodBeat.o(39343);
            return "";
        }
        String result = DynamicCache.get().getString("home_header_vip_url", "");
        AppMethodBeat.o(39343);
        return result;
    }

    /**
     * Writer for the flag read by getIsDisableP2PUpload.
     */
    void setIsDisableP2PUpload(boolean con) {
        AppMethodBeat.i(39359);
        DynamicCache.get().putBoolean("isDisableP2PUpload", con);
        AppMethodBeat.o(39359);
    }

    /**
     * Returns false when the flag is unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean getIsDisableP2PUpload() {
        AppMethodBeat.i(39371);
        boolean disableP2PUpload = DynamicCache.get().getBoolean("isDisableP2PUpload", false);
        AppMethodBeat.o(39371);
        return disableP2PUpload;
    }

    /**
     * Read-only accessor; returns empty text by default.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getDetailExitDialogResId() {
        AppMethodBeat.i(39385);
        String result = DynamicCache.get().getString("detailExitDialogResId", "");
        AppMethodBeat.o(39385);
        return result;
    }

    /**
     * Writer for the flag read by getIsOpenRootCheck.
     */
    void setIsOpenRootCheck(boolean con) {
        AppMethodBeat.i(39397);
        DynamicCache.get().putBoolean("isOpenRootCheck", con);
        AppMethodBeat.o(39397);
    }

    /**
     * Returns false until the flag is set or restored.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean getIsOpenRootCheck() {
        AppMethodBeat.i(39413);
        boolean openRootCheck = DynamicCache.get().getBoolean("isOpenRootCheck", false);
        AppMethodBeat.o(39413);
        return openRootCheck;
    }

    /**
     * Stores the flag, but getIsOpenAdVipGuide ignores it on mix-shield builds.
     */
    void setIsOpenAdVipGuide(boolean con) {
        AppMethodBeat.i(39427);
        DynamicCache.get().putBoolean("isOpenAdVipGuide", con);
        AppMethodBeat.o(39427);
    }

    /**
     * Returns false when isOpenApkMixShieldVipBuy is true for the build. Otherwise it returns the
     * stored flag, which defaults to true when absent.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean getIsOpenAdVipGuide() {
        AppMethodBeat.i(39440);
        if (Project.getInstance().getBuild().isOpenApkMixShieldVipBuy()) {
            AppMethodBeat.o(39440);
            return false;
        }
        boolean openAdVipGuide = DynamicCache.get().getBoolean("isOpenAdVipGuide", true);
        AppMethodBeat.o(39440);
        return openAdVipGuide;
    }

    /**
     * Stores the URL whatever the build, but getChildAppUrl hides it on mix-mode builds.
     */
    public void setChildAppUrl(String childAppUrl) {
        AppMethodBeat.i(39457);
        DynamicCache.get().putString("childAppUrl", childAppUrl);
        AppMethodBeat.o(39457);
    }

    /**
     * On builds where isOpenApkMixMode is true, returns empty text without reading the cache.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getChildAppUrl() {
        AppMethodBeat.i(39472);
        if (Project.getInstance().getBuild().isOpenApkMixMode()) {
            AppMethodBeat.o(39472);
            return "";
        }
        String result = DynamicCache.get().getString("childAppUrl", "");
        AppMethodBeat.o(39472);
        return result;
    }

    /**
     * Writer for chinaPokerAppUrl, read back unchanged by the getter below.
     */
    public void setChinaPokerAppUrl(String chinaPokerAppUrl) {
        AppMethodBeat.i(39489);
        DynamicCache.get().putString("chinaPokerAppUrl", chinaPokerAppUrl);
        AppMethodBeat.o(39489);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getChinaPokerAppUrl() {
        AppMethodBeat.i(39503);
        String result = DynamicCache.get().getString("chinaPokerAppUrl", "");
        AppMethodBeat.o(39503);
        return result;
    }

    /**
     * Reads signin_login_text; returns empty text when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getLoginButtonBelowText() {
        AppMethodBeat.i(39520);
        String result = DynamicCache.get().getString("signin_login_text", "");
        AppMethodBeat.o(39520);
        return result;
    }

    /**
     * Reads signin_login_pic_url; returns empty text when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getLoginPageLeftPicUrl() {
        AppMethodBeat.i(39535);
        String result = DynamicCache.get().getString("signin_login_pic_url", "");
        AppMethodBeat.o(39535);
        return result;
    }

    /**
     * Private, so the only instance comes from the holder. Restoring the disk snapshot here means
     * values saved in an earlier run are present before get() returns.
     */
    private DynamicResult() {
        AppMethodBeat.i(39548);
        getSerializableData();
        AppMethodBeat.o(39548);
    }

    /**
     * The first call triggers holder initialization; later calls return the same instance.
     */
    public static DynamicResult get() {
        AppMethodBeat.i(39566);
        DynamicResult instance = DynamicResultHolder.instance;
        AppMethodBeat.o(39566);
        return instance;
    }

    /**
     * Read-only accessor; returns empty text by default.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getPlayerTipCollections() {
        AppMethodBeat.i(39580);
        String result = DynamicCache.get().getString("player_tip_collections", "");
        AppMethodBeat.o(39580);
        return result;
    }

    /**
     * Writes the whole DynamicCache object to the disk cache under the key that
     * getSerializableData reads. It synchronizes on this instance together with
     * getSerializableData, so a save and a load through these methods do not overlap.
     */
    synchronized void saveDataToLocal() {
        AppMethodBeat.i(39591);
        DynamicCache dynamicCache = DynamicCache.get();
        // Only logs; the save below runs whatever this check finds.
        if (dynamicCache.getDynamicMap().entrySet() == null) {
            LogUtils.d(TAG, "DynamicCache, current cache is empty");
        }
        try {
            // Logs the full map, or a placeholder text when the map is empty.
            LogUtils.d(TAG, "saveDataToLocal: ", ListUtils.isEmpty(dynamicCache.getDynamicMap()) ? "map null" : dynamicCache.getDynamicMap());
            // Failures are printed and swallowed, so callers get no signal that the snapshot was
            // not written.
            CacheHelper.getDiskCache().put("home/home_dynamicq_data_v3.dem", dynamicCache);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Logged on both the success path and the failure path.
        LogUtils.d(TAG, "saveDataToLocal finished");
        AppMethodBeat.o(39591);
    }

    /**
     * Loads the snapshot written by saveDataToLocal and merges it into the live DynamicCache with
     * putAll. The anonymous TypeReference subclass carries the generic type to the disk cache's
     * deserializer. A null result, meaning nothing stored yet, leaves the cache untouched.
     */
    synchronized void getSerializableData() {
        AppMethodBeat.i(39603);
        long start = System.currentTimeMillis();
        try {
            DynamicCache dataCache = CacheHelper.getDiskCache().get("home/home_dynamicq_data_v3.dem", new TypeReference<DynamicCache>() {
            }, DynamicCache.class);
            if (dataCache != null) {
                DynamicCache.get().putAll(dataCache);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getSerializableData, e = ", e.toString());
        } catch (Throwable th) {
            LogUtils.i(TAG, "getSerializableData, cost = ", Long.valueOf(System.currentTimeMillis() - start), "ms");
            AppMethodBeat.o(39603);
            throw th;
        }
        // Elapsed time in milliseconds, logged on the normal path and after a caught Exception.
        LogUtils.i(TAG, "getSerializableData, cost = ", Long.valueOf(System.currentTimeMillis() - start), "ms");
        AppMethodBeat.o(39603);
    }

    /**
     * Writes upgradeapkfornewplatform; no getter in this class reads it.
     */
    public void setEnableUpdateApkOnOldTV(boolean enableupgrade) {
        AppMethodBeat.i(39614);
        DynamicCache.get().putBoolean("upgradeapkfornewplatform", enableupgrade);
        AppMethodBeat.o(39614);
    }

    /**
     * Writer for the background URL read by getKeyboardLoginBackgroundUrl.
     */
    public void setKeyboardLoginBackgroundUrl(String url) {
        AppMethodBeat.i(39626);
        DynamicCache.get().putString("keyboardloginbackgroundurl", url);
        AppMethodBeat.o(39626);
    }

    /**
     * Returns empty text when no background URL is stored.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getKeyboardLoginBackgroundUrl() {
        AppMethodBeat.i(39642);
        String result = DynamicCache.get().getString("keyboardloginbackgroundurl", "");
        AppMethodBeat.o(39642);
        return result;
    }

    /**
     * Reads the playerpurchasetipinfo_new key, not a key named after the method.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getPlayerPurchaseTipInfo() {
        AppMethodBeat.i(39658);
        String result = DynamicCache.get().getString("playerpurchasetipinfo_new", "");
        AppMethodBeat.o(39658);
        return result;
    }

    /**
     * Read-only accessor for playerpurchasetipbuttoninfo; returns empty text by default.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getPlayerPurchaseTipButtonInfo() {
        AppMethodBeat.i(39671);
        String result = DynamicCache.get().getString("playerpurchasetipbuttoninfo", "");
        AppMethodBeat.o(39671);
        return result;
    }

    /**
     * The value comes from the diamond_right_prewatch key; empty text when absent.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getDiamondRightConfigUrl() {
        AppMethodBeat.i(39687);
        String result = DynamicCache.get().getString("diamond_right_prewatch", "");
        AppMethodBeat.o(39687);
        return result;
    }

    /**
     * Updates two places: the cache copy read by getHAJSONString, and TvApiConfig, which receives
     * the JSON straight away. The disk restore in getSerializableData fills only DynamicCache, not
     * TvApiConfig.
     */
    public void setHAJSONString(String json) {
        AppMethodBeat.i(39698);
        DynamicCache.get().putString("ha", json);
        TvApiConfig.get().setHAJson(json);
        AppMethodBeat.o(39698);
    }

    /**
     * Returns only the cached copy, not anything held by TvApiConfig.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getHAJSONString() {
        AppMethodBeat.i(39712);
        String result = DynamicCache.get().getString("ha", "");
        AppMethodBeat.o(39712);
        return result;
    }

    /**
     * Writer for the flag read by disableHomeEnterDisplay.
     */
    public void setDisableHomeEnterDisplay(boolean disable) {
        AppMethodBeat.i(39724);
        DynamicCache.get().putBoolean("disableHomeEnterDisplay", disable);
        AppMethodBeat.o(39724);
    }

    /**
     * Returns false when the flag is unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean disableHomeEnterDisplay() {
        AppMethodBeat.i(39739);
        boolean disabled = DynamicCache.get().getBoolean("disableHomeEnterDisplay", false);
        AppMethodBeat.o(39739);
        return disabled;
    }

    /**
     * Stores the switch as a raw string; httpsSwitch returns it without interpretation.
     */
    public void setHttpsSwitch(String value) {
        AppMethodBeat.i(39750);
        DynamicCache.get().putString("https_switch", value);
        AppMethodBeat.o(39750);
    }

    /**
     * Returns empty text when no value has been set.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String httpsSwitch() {
        AppMethodBeat.i(39764);
        String result = DynamicCache.get().getString("https_switch", "");
        AppMethodBeat.o(39764);
        return result;
    }

    /**
     * Read-only accessor; returns empty text by default.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getDefaultBackgroundPicUrl() {
        AppMethodBeat.i(39776);
        String result = DynamicCache.get().getString("default_background_pic_url", "");
        AppMethodBeat.o(39776);
        return result;
    }

    /**
     * Writer for the URL read by getDetailAlwaysBg.
     */
    public void setDetailAlwaysBg(String url) {
        AppMethodBeat.i(39790);
        DynamicCache.get().putString("detail_always_bg", url);
        AppMethodBeat.o(39790);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getDetailAlwaysBg() {
        AppMethodBeat.i(39804);
        String result = DynamicCache.get().getString("detail_always_bg", "");
        AppMethodBeat.o(39804);
        return result;
    }

    /**
     * Defaults to true, so the voice bar stays on unless setEnableVoiceBar(false) ran or a
     * snapshot stored false.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean enableVoiceBar() {
        AppMethodBeat.i(39821);
        boolean enabled = DynamicCache.get().getBoolean("VoiceBar", true);
        AppMethodBeat.o(39821);
        return enabled;
    }

    public void setEnableVoiceBar(boolean enable) {
        AppMethodBeat.i(39837);
        DynamicCache.get().putBoolean("VoiceBar", enable);
        AppMethodBeat.o(39837);
    }

    /**
     * Defaults to false; written by setEnableDvbTinyPurchase just below.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean getEnableDvbTinyPurchase() {
        AppMethodBeat.i(39852);
        boolean enabled = DynamicCache.get().getBoolean("dvbTinyPurchase", false);
        AppMethodBeat.o(39852);
        return enabled;
    }

    public void setEnableDvbTinyPurchase(boolean enable) {
        AppMethodBeat.i(39866);
        DynamicCache.get().putBoolean("dvbTinyPurchase", enable);
        AppMethodBeat.o(39866);
    }

    /**
     * Logs and then stores the URL read by getSeekBarConfigURL.
     */
    public void setSeekBarConfigURL(String configUrl) {
        AppMethodBeat.i(39881);
        LogUtils.d(TAG, "setSeekBarConfigURL: ", configUrl);
        DynamicCache.get().putString("seekBarConfigUrl", configUrl);
        AppMethodBeat.o(39881);
    }

    /**
     * Writer for the strategy read by getOpenPageBackStrategy.
     */
    public void setOpenPageBackStrategy(String strategy) {
        AppMethodBeat.i(39901);
        DynamicCache.get().putString("open_page_back_strategy", strategy);
        AppMethodBeat.o(39901);
    }

    /**
     * When nothing is stored, the default comes from the build's getOpenPageBackStrategyDefault,
     * so different builds can return different values for the same empty cache.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getOpenPageBackStrategy() {
        AppMethodBeat.i(39911);
        String result = DynamicCache.get().getString("open_page_back_strategy", Project.getInstance().getBuild().getOpenPageBackStrategyDefault());
        AppMethodBeat.o(39911);
        return result;
    }

    /**
     * Writer for the H5 back strategy read below.
     */
    public void setOpenH5BackStrategy(String strategy) {
        AppMethodBeat.i(39925);
        DynamicCache.get().putString("open_H5_back_strategy", strategy);
        AppMethodBeat.o(39925);
    }

    /**
     * Unlike most string getters, this one defaults to the text 1 rather than empty text.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getOpenH5BackStrategy() {
        AppMethodBeat.i(39939);
        String result = DynamicCache.get().getString("open_H5_back_strategy", "1");
        AppMethodBeat.o(39939);
        return result;
    }

    /**
     * Writer for the flag read by getWxLoginQrXcx.
     */
    public void setWxLoginQrXcx(boolean need) {
        AppMethodBeat.i(39952);
        DynamicCache.get().putBoolean("wxLoginQRxcx", need);
        AppMethodBeat.o(39952);
    }

    /**
     * Defaults to true when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean getWxLoginQrXcx() {
        AppMethodBeat.i(39963);
        boolean wxLoginQrXcx = DynamicCache.get().getBoolean("wxLoginQRxcx", true);
        AppMethodBeat.o(39963);
        return wxLoginQrXcx;
    }

    /**
     * Writer for the lastaccount flag.
     */
    public void setEnableLastAccountLogin(boolean enable) {
        AppMethodBeat.i(39975);
        DynamicCache.get().putBoolean("lastaccount", enable);
        AppMethodBeat.o(39975);
    }

    /**
     * Defaults to true, so last-account login stays enabled until it is switched off.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean enableLastAccountLogin() {
        AppMethodBeat.i(39987);
        boolean enabled = DynamicCache.get().getBoolean("lastaccount", true);
        AppMethodBeat.o(39987);
        return enabled;
    }

    /**
     * Writer for the pingback flag read just below.
     */
    public void setEnableSendPingbackToYinHe(boolean enable) {
        AppMethodBeat.i(39999);
        DynamicCache.get().putBoolean("enableSendPingbackToYinHe", enable);
        AppMethodBeat.o(39999);
    }

    /**
     * Returns false when the flag is unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean enableSendPingbackToYinHe() {
        AppMethodBeat.i(40012);
        boolean enabled = DynamicCache.get().getBoolean("enableSendPingbackToYinHe", false);
        AppMethodBeat.o(40012);
        return enabled;
    }

    /**
     * Mode name and mode URL are kept under separate keys, each with its own setter.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getPopGuideMode() {
        AppMethodBeat.i(40025);
        String result = DynamicCache.get().getString("pop_guide_mode_name", "");
        AppMethodBeat.o(40025);
        return result;
    }

    /**
     * Stores the mode name as given.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setPopGuideMode(String mode) {
        AppMethodBeat.i(40039);
        DynamicCache.get().putString("pop_guide_mode_name", mode);
        AppMethodBeat.o(40039);
    }

    /**
     * Returns empty text when no URL is stored.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getPopGuideModeUrl() {
        AppMethodBeat.i(40054);
        String result = DynamicCache.get().getString("pop_guide_mode_url", "");
        AppMethodBeat.o(40054);
        return result;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setPopGuideModeUrl(String url) {
        AppMethodBeat.i(40067);
        DynamicCache.get().putString("pop_guide_mode_url", url);
        AppMethodBeat.o(40067);
    }

    /**
     * Writer for the URL read by getSkinThemeUrl.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setSkinThemeUrl(String skinThemeUrl) {
        AppMethodBeat.i(40083);
        DynamicCache.get().putString("skin_theme_url", skinThemeUrl);
        AppMethodBeat.o(40083);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getSkinThemeUrl() {
        AppMethodBeat.i(40097);
        String result = DynamicCache.get().getString("skin_theme_url", "");
        AppMethodBeat.o(40097);
        return result;
    }

    /**
     * Stores the resource id read by getOpenAPI305RecommendResourceId further down.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setOpenAPI305RecommendResourceId(String openAPI305RecommendResourceId) {
        AppMethodBeat.i(40111);
        DynamicCache.get().putString("openAPI305RecommendResourceId", openAPI305RecommendResourceId);
        AppMethodBeat.o(40111);
    }

    /**
     * Stores an int under fullsc_fre.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setFullScreenLoginGuideFre(int fre) {
        AppMethodBeat.i(40125);
        DynamicCache.get().putInt("fullsc_fre", fre);
        AppMethodBeat.o(40125);
    }

    /**
     * Returns 0 when no frequency is stored.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public int getFullScreenLoginGuideFre() {
        AppMethodBeat.i(40140);
        int i = DynamicCache.get().getInt("fullsc_fre", 0);
        AppMethodBeat.o(40140);
        return i;
    }

    /**
     * The flag is kept under the urgency key rather than under a name that follows the method.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setCanShowCNEB(boolean canShow) {
        AppMethodBeat.i(40157);
        DynamicCache.get().putBoolean("urgency", canShow);
        AppMethodBeat.o(40157);
    }

    /**
     * Returns false when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean canShowCNEB() {
        AppMethodBeat.i(40167);
        boolean canShow = DynamicCache.get().getBoolean("urgency", false);
        AppMethodBeat.o(40167);
        return canShow;
    }

    /**
     * Returns empty text when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getOpenAPI305RecommendResourceId() {
        AppMethodBeat.i(40177);
        String result = DynamicCache.get().getString("openAPI305RecommendResourceId", "");
        AppMethodBeat.o(40177);
        return result;
    }

    /**
     * Stores the channel code as given.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setAndroidTVCustomChannel(String channelCode) {
        AppMethodBeat.i(40192);
        DynamicCache.get().putString("AndroidTVCustomChannel", channelCode);
        AppMethodBeat.o(40192);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getAndroidTVCustomChannel() {
        AppMethodBeat.i(40209);
        String result = DynamicCache.get().getString("AndroidTVCustomChannel", "");
        AppMethodBeat.o(40209);
        return result;
    }

    /**
     * Works in three tiers. Mix-shield and operator builds are forced to false. Operator projects,
     * and builds where ModuleConfig's vendor check passes, use the stored flag with a default of
     * false. All other builds default to true. For example, with no stored value a plain build
     * shows market info and an operator project does not.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean showMarketInfo() {
        AppMethodBeat.i(40223);
        if (Project.getInstance().getBuild().isOpenApkMixShieldVipBuy() || Project.getInstance().getBuild().isOperatorVersion()) {
            AppMethodBeat.o(40223);
            return false;
        } else if (Project.getInstance().getBuild().isOprProject() || ModuleConfig.isHuawei()) {
            boolean show = DynamicCache.get().getBoolean("showMarketInfo", false);
            AppMethodBeat.o(40223);
            return show;
        } else {
            boolean show = DynamicCache.get().getBoolean("showMarketInfo", true);
            AppMethodBeat.o(40223);
            return show;
        }
    }

    /**
     * The stored flag has no effect on builds caught by the first branch of showMarketInfo.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setShowMarketInfo(boolean showMarketInfo) {
        AppMethodBeat.i(40247);
        DynamicCache.get().putBoolean("showMarketInfo", showMarketInfo);
        AppMethodBeat.o(40247);
    }

    /**
     * Returns false when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean getLiveRecommend() {
        AppMethodBeat.i(40266);
        boolean liveRecommend = DynamicCache.get().getBoolean("liveRecommendVodNews", false);
        AppMethodBeat.o(40266);
        return liveRecommend;
    }

    /**
     * Writer for the key read by getLiveRecommend.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setLiveRecommend(boolean liveRecommend) {
        AppMethodBeat.i(40284);
        DynamicCache.get().putBoolean("liveRecommendVodNews", liveRecommend);
        AppMethodBeat.o(40284);
    }

    /**
     * Kept as a string; empty text when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getLiveRecommendVodTime() {
        AppMethodBeat.i(40299);
        String result = DynamicCache.get().getString("liveRecommendVodTime", "");
        AppMethodBeat.o(40299);
        return result;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setLiveRecommendVodTime(String liveRecommendVodTime) {
        AppMethodBeat.i(40314);
        DynamicCache.get().putString("liveRecommendVodTime", liveRecommendVodTime);
        AppMethodBeat.o(40314);
    }

    /**
     * Returns the raw text stored by setLiveSaver, or empty text.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getLiveSaver() {
        AppMethodBeat.i(40325);
        String result = DynamicCache.get().getString("LiveSaver", "");
        AppMethodBeat.o(40325);
        return result;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setLiveSaver(String liveSaver) {
        AppMethodBeat.i(40334);
        DynamicCache.get().putString("LiveSaver", liveSaver);
        AppMethodBeat.o(40334);
    }

    /**
     * Returns the raw key-code text; parsing it is up to the caller.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getSpecialKeyCodeChange() {
        AppMethodBeat.i(40350);
        String result = DynamicCache.get().getString("special_keycode", "");
        AppMethodBeat.o(40350);
        return result;
    }

    /**
     * Stores the key-code text as given.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setSpecialKeyCodeChange(String strKeyCode) {
        AppMethodBeat.i(40364);
        DynamicCache.get().putString("special_keycode", strKeyCode);
        AppMethodBeat.o(40364);
    }

    /**
     * Returns the JSON text stored by setAiTvLive, or empty text.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getAiTvLive() {
        AppMethodBeat.i(40376);
        String result = DynamicCache.get().getString("AItvlive", "");
        AppMethodBeat.o(40376);
        return result;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setAiTvLive(String jsonStringConfig) {
        AppMethodBeat.i(40387);
        DynamicCache.get().putString("AItvlive", jsonStringConfig);
        AppMethodBeat.o(40387);
    }

    /**
     * Writer for the flag read by isDirectWriteLog.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setDirectWriteLog(boolean isDWLog) {
        AppMethodBeat.i(40400);
        DynamicCache.get().putBoolean("directWriteLog", isDWLog);
        AppMethodBeat.o(40400);
    }

    /**
     * Returns false when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean isDirectWriteLog() {
        AppMethodBeat.i(40412);
        boolean directWriteLog = DynamicCache.get().getBoolean("directWriteLog", false);
        AppMethodBeat.o(40412);
        return directWriteLog;
    }

    /**
     * Unlike most getters here, the default is null, so callers must handle a missing value.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getScreamingNightConfigUrl() {
        AppMethodBeat.i(40421);
        String result = DynamicCache.get().getString("excitednight_hdpanel_status", null);
        AppMethodBeat.o(40421);
        return result;
    }

    /**
     * Stores the JSON text read by getScreamingNightConfigUrl.
     */
    public void setScreamingNightConfigUrl(String json) {
        AppMethodBeat.i(40436);
        DynamicCache.get().putString("excitednight_hdpanel_status", json);
        AppMethodBeat.o(40436);
    }

    /**
     * Returns null, not empty text, when nothing is stored.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getAIRecognizeTagUrl() {
        AppMethodBeat.i(40452);
        String result = DynamicCache.get().getString("AIRecognizeTag", null);
        AppMethodBeat.o(40452);
        return result;
    }

    /**
     * Writer for the AIRecognizeTag key.
     */
    public void setAIRecognizeTagUrl(String jsonStrCofnig) {
        AppMethodBeat.i(40466);
        DynamicCache.get().putString("AIRecognizeTag", jsonStrCofnig);
        AppMethodBeat.o(40466);
    }

    /**
     * Returns null when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getGlobalAIRecognizeTagUrl() {
        AppMethodBeat.i(40483);
        String result = DynamicCache.get().getString("GlobalAIRecognizeTag", null);
        AppMethodBeat.o(40483);
        return result;
    }

    /**
     * Writer for GlobalAIRecognizeTag.
     */
    public void setGlobalAIRecognizeTagUrl(String jsonStrCofnig) {
        AppMethodBeat.i(40502);
        DynamicCache.get().putString("GlobalAIRecognizeTag", jsonStrCofnig);
        AppMethodBeat.o(40502);
    }

    /**
     * Stores the config under AIRadarFixedGuideImgConfig, a key that differs from the method name.
     */
    public void setAIRadarFixGuideImg(String jsonConfig) {
        AppMethodBeat.i(40516);
        DynamicCache.get().putString("AIRadarFixedGuideImgConfig", jsonConfig);
        AppMethodBeat.o(40516);
    }

    /**
     * Returns null when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getAIRadarFixGuideImg() {
        AppMethodBeat.i(40535);
        String result = DynamicCache.get().getString("AIRadarFixedGuideImgConfig", null);
        AppMethodBeat.o(40535);
        return result;
    }

    /**
     * Returns null when unset, so callers must check before parsing.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getFreeToPayConfig() {
        AppMethodBeat.i(40545);
        String result = DynamicCache.get().getString("FreeToPayConfig", null);
        AppMethodBeat.o(40545);
        return result;
    }

    /**
     * Stores the config text as given.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setFreeToPayConfig(String config) {
        AppMethodBeat.i(40559);
        DynamicCache.get().putString("FreeToPayConfig", config);
        AppMethodBeat.o(40559);
    }

    /**
     * Writes the ashmemForImage key that isAshmenForImage reads.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setAshmemForImage(boolean enable) {
        AppMethodBeat.i(40576);
        DynamicCache.get().putBoolean("ashmemForImage", enable);
        AppMethodBeat.o(40576);
    }

    /**
     * Defaults to true. The method is spelled isAshmenForImage, but it reads the same
     * ashmemForImage entry that the setter writes.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean isAshmenForImage() {
        AppMethodBeat.i(40593);
        boolean ashmemForImage = DynamicCache.get().getBoolean("ashmemForImage", true);
        AppMethodBeat.o(40593);
        return ashmemForImage;
    }

    /**
     * Despite the verb-style name, this only stores the flag that isEnableDebugLevelLog reads.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void enableDebugLevelLog(boolean enableDebugLevel) {
        AppMethodBeat.i(40611);
        DynamicCache.get().putBoolean("enableDebugLevelLog", enableDebugLevel);
        AppMethodBeat.o(40611);
    }

    /**
     * Returns false when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean isEnableDebugLevelLog() {
        AppMethodBeat.i(40628);
        boolean enabled = DynamicCache.get().getBoolean("enableDebugLevelLog", false);
        AppMethodBeat.o(40628);
        return enabled;
    }

    /**
     * Writer for isOnlyMemoryLog.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setOnlyMemoryLog(boolean onlyMemoryLog) {
        AppMethodBeat.i(40645);
        DynamicCache.get().putBoolean("isOnlyMemoryLog", onlyMemoryLog);
        AppMethodBeat.o(40645);
    }

    /**
     * Returns false when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean isOnlyMemoryLog() {
        AppMethodBeat.i(40656);
        boolean onlyMemoryLog = DynamicCache.get().getBoolean("isOnlyMemoryLog", false);
        AppMethodBeat.o(40656);
        return onlyMemoryLog;
    }

    /**
     * Stores the level as an int under log_level.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setLogCompressLevel(int logLevel) {
        AppMethodBeat.i(40679);
        DynamicCache.get().putInt("log_level", logLevel);
        AppMethodBeat.o(40679);
    }

    /**
     * Returns -1 when no level has been set, which keeps the unset case apart from a stored level
     * 0.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public int getLogCompressLevel() {
        AppMethodBeat.i(40696);
        int i = DynamicCache.get().getInt("log_level", -1);
        AppMethodBeat.o(40696);
        return i;
    }

    /**
     * Stores the filter text as given.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setLogCompressFilter(String logFilter) {
        AppMethodBeat.i(40711);
        DynamicCache.get().putString("log_filter", logFilter);
        AppMethodBeat.o(40711);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getLogCompressFilter() {
        AppMethodBeat.i(40726);
        String result = DynamicCache.get().getString("log_filter", "");
        AppMethodBeat.o(40726);
        return result;
    }

    /**
     * Reads the showDiamondInfo key that setDisableDiamadeVip writes. The local name says show
     * while the method name says disable, but the result is the stored flag unchanged, defaulting
     * to false.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean isDisableShowDiamondInfo() {
        AppMethodBeat.i(40739);
        boolean showDiamondInfo = DynamicCache.get().getBoolean("showDiamondInfo", false);
        AppMethodBeat.o(40739);
        return showDiamondInfo;
    }

    /**
     * Reads dtlwd_dmnd; returns empty text when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getDiamondPreviewWindowTips() {
        AppMethodBeat.i(40753);
        String result = DynamicCache.get().getString("dtlwd_dmnd", "");
        AppMethodBeat.o(40753);
        return result;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setDiamondPreviewWindowTips(String tips) {
        AppMethodBeat.i(40769);
        DynamicCache.get().putString("dtlwd_dmnd", tips);
        AppMethodBeat.o(40769);
    }

    /**
     * Returns false when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean isStarToppay() {
        AppMethodBeat.i(40783);
        boolean starToppay = DynamicCache.get().getBoolean("isStarToppay", false);
        AppMethodBeat.o(40783);
        return starToppay;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setStarToppay(boolean isStarToppay) {
        AppMethodBeat.i(40798);
        DynamicCache.get().putBoolean("isStarToppay", isStarToppay);
        AppMethodBeat.o(40798);
    }

    /**
     * Reads the watchlater_login key and defaults to true.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean showFavLoginPage() {
        AppMethodBeat.i(40818);
        boolean show = DynamicCache.get().getBoolean("watchlater_login", true);
        AppMethodBeat.o(40818);
        return show;
    }

    /**
     * Writer for watchlater_login.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setShowFavLoginPage(boolean showLoginPage) {
        AppMethodBeat.i(40835);
        DynamicCache.get().putBoolean("watchlater_login", showLoginPage);
        AppMethodBeat.o(40835);
    }

    /**
     * Returns a string, not a boolean, from the sub_wx key; empty text when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String showSubscribeButton() {
        AppMethodBeat.i(40850);
        String result = DynamicCache.get().getString("sub_wx", "");
        AppMethodBeat.o(40850);
        return result;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setShowSubscribeButton(String sub_wx) {
        AppMethodBeat.i(40870);
        DynamicCache.get().putString("sub_wx", sub_wx);
        AppMethodBeat.o(40870);
    }

    /**
     * Defaults to true when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean showPresaleButton() {
        AppMethodBeat.i(40887);
        boolean show = DynamicCache.get().getBoolean("detail_presale_info", true);
        AppMethodBeat.o(40887);
        return show;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setShowPresaleButton(boolean showPresaleButton) {
        AppMethodBeat.i(40901);
        DynamicCache.get().putBoolean("detail_presale_info", showPresaleButton);
        AppMethodBeat.o(40901);
    }

    /**
     * Defaults to true when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean showOrderButton() {
        AppMethodBeat.i(40916);
        boolean show = DynamicCache.get().getBoolean("detail_order_btn", true);
        AppMethodBeat.o(40916);
        return show;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setShowOrderButton(boolean isOrder) {
        AppMethodBeat.i(40929);
        DynamicCache.get().putBoolean("detail_order_btn", isOrder);
        AppMethodBeat.o(40929);
    }

    /**
     * Writer for VIP_icon_switch.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setShowVipIcon(boolean showVipIcon) {
        AppMethodBeat.i(40944);
        DynamicCache.get().putBoolean("VIP_icon_switch", showVipIcon);
        AppMethodBeat.o(40944);
    }

    /**
     * Returns false when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean showVipIcon() {
        AppMethodBeat.i(40960);
        boolean show = DynamicCache.get().getBoolean("VIP_icon_switch", false);
        AppMethodBeat.o(40960);
        return show;
    }

    /**
     * Falls back to a built-in Chinese sentence when no description has been stored.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getLoginIntroDesc() {
        AppMethodBeat.i(40974);
        String result = DynamicCache.get().getString("loginIntroDesc", "登录后免费看1080P高清内容");
        AppMethodBeat.o(40974);
        return result;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setLoginIntroDesc(String description) {
        AppMethodBeat.i(40989);
        DynamicCache.get().putString("loginIntroDesc", description);
        AppMethodBeat.o(40989);
    }

    /**
     * The built-in fallback is a complete JSON object with logging enabled, logSize 4096,
     * traceSize 100, intervalTime 60 and a sampling list of the digits 0 to 9. Callers therefore
     * get usable settings before any remote config arrives.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getLogrecordConfig() {
        AppMethodBeat.i(41005);
        String result = DynamicCache.get().getString("logrecordConfig", "{\"enableLogrecord\":1,\"logSize\":4096,\"isUploadBufferOnly\":0,\"traceSize\":100,\"sendToTrackerMaxTimes\":10,\"intervalTime\":60,\"macSampling\":\"0,1,2,3,4,5,6,7,8,9\"}");
        AppMethodBeat.o(41005);
        return result;
    }

    /**
     * Replaces the whole JSON object; fields are not merged with the fallback.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setLogrecordConfig(String logrecordConfig) {
        AppMethodBeat.i(41022);
        DynamicCache.get().putString("logrecordConfig", logrecordConfig);
        AppMethodBeat.o(41022);
    }

    /**
     * Returns the version text stored by setImageWebpLimitVer, or empty text.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getImageWebpLimitVer() {
        AppMethodBeat.i(41036);
        String result = DynamicCache.get().getString("limit_webp", "");
        AppMethodBeat.o(41036);
        return result;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setImageWebpLimitVer(String webpLimitVer) {
        AppMethodBeat.i(41052);
        DynamicCache.get().putString("limit_webp", webpLimitVer);
        AppMethodBeat.o(41052);
    }

    /**
     * Returns the raw parameter text; empty when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getImageUniApiParams() {
        AppMethodBeat.i(41076);
        String result = DynamicCache.get().getString("img_uniapi", "");
        AppMethodBeat.o(41076);
        return result;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setImageUniApiParams(String params) {
        AppMethodBeat.i(41092);
        DynamicCache.get().putString("img_uniapi", params);
        AppMethodBeat.o(41092);
    }

    /**
     * The rate is kept as a string, with empty text as the default.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getImageQualityRate() {
        AppMethodBeat.i(41105);
        String result = DynamicCache.get().getString("img_rate", "");
        AppMethodBeat.o(41105);
        return result;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setImageQualityRate(String rate) {
        AppMethodBeat.i(41118);
        DynamicCache.get().putString("img_rate", rate);
        AppMethodBeat.o(41118);
    }

    /**
     * Falls back to a built-in Chinese phrase when nothing is stored; no setter in this class
     * writes the key.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getPointIntroDesc() {
        AppMethodBeat.i(41132);
        String result = DynamicCache.get().getString("pointIntroDesc", "赚积分赢奖励");
        AppMethodBeat.o(41132);
        return result;
    }

    /**
     * Writer for isSupportIpRecommend.
     */
    public void setIsSupportIpRecommend(boolean isSupportIpRecommend) {
        AppMethodBeat.i(41141);
        DynamicCache.get().putBoolean("isSupportIpRecommend", isSupportIpRecommend);
        AppMethodBeat.o(41141);
    }

    /**
     * Defaults to true when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean isSupportIpRecommend() {
        AppMethodBeat.i(41156);
        boolean supported = DynamicCache.get().getBoolean("isSupportIpRecommend", true);
        AppMethodBeat.o(41156);
        return supported;
    }

    /**
     * Writer for rankload.
     */
    public void setRankLoad(int rankLoad) {
        AppMethodBeat.i(41170);
        DynamicCache.get().putInt("rankload", rankLoad);
        AppMethodBeat.o(41170);
    }

    /**
     * Returns 30 when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public int getRankLoad() {
        AppMethodBeat.i(41185);
        int i = DynamicCache.get().getInt("rankload", 30);
        AppMethodBeat.o(41185);
        return i;
    }

    /**
     * Writer for rankdisplay.
     */
    public void setRankDisplay(int rankDisplay) {
        AppMethodBeat.i(41198);
        DynamicCache.get().putInt("rankdisplay", rankDisplay);
        AppMethodBeat.o(41198);
    }

    /**
     * Returns 20 when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public int getRankDisplay() {
        AppMethodBeat.i(41210);
        int i = DynamicCache.get().getInt("rankdisplay", 20);
        AppMethodBeat.o(41210);
        return i;
    }

    /**
     * Read-only accessor; returns empty text by default.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getPointText() {
        AppMethodBeat.i(41221);
        String result = DynamicCache.get().getString("pointtext", "");
        AppMethodBeat.o(41221);
        return result;
    }

    /**
     * Stores the number under albumDetailNumber.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setAlbumDetailNumber(int detailMumber) {
        AppMethodBeat.i(41234);
        DynamicCache.get().putInt("albumDetailNumber", detailMumber);
        AppMethodBeat.o(41234);
    }

    /**
     * Returns 1 when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public int getAlbumDetailNumber() {
        AppMethodBeat.i(41246);
        int i = DynamicCache.get().getInt("albumDetailNumber", 1);
        AppMethodBeat.o(41246);
        return i;
    }

    /**
     * Reads loginInformation; this class never writes it.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getLoginJson() {
        AppMethodBeat.i(41258);
        String result = DynamicCache.get().getString("loginInformation", "");
        AppMethodBeat.o(41258);
        return result;
    }

    /**
     * Stores the color text as given, with no format check.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setTopBarGradientCoverColor(String color) {
        AppMethodBeat.i(41273);
        DynamicCache.get().putString("topbar_bg", color);
        AppMethodBeat.o(41273);
    }

    /**
     * Returns null, not empty text, when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getTopBarGradientCoverColor() {
        AppMethodBeat.i(41286);
        String result = DynamicCache.get().getString("topbar_bg", (String) null);
        AppMethodBeat.o(41286);
        return result;
    }

    /**
     * Writer for top_vip_sug.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setIsTopBarVipLoginHint(boolean isShow) {
        AppMethodBeat.i(41302);
        DynamicCache.get().putBoolean("top_vip_sug", isShow);
        AppMethodBeat.o(41302);
    }

    /**
     * Returns false when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean getIsTopBarVipLoginHint() {
        AppMethodBeat.i(41311);
        boolean topBarVipLoginHint = DynamicCache.get().getBoolean("top_vip_sug", false);
        AppMethodBeat.o(41311);
        return topBarVipLoginHint;
    }

    /**
     * Reads top_vip_page and defaults to false.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean isVipLoginHintJumpToNative() {
        AppMethodBeat.i(41324);
        boolean jumpToNative = DynamicCache.get().getBoolean("top_vip_page", false);
        AppMethodBeat.o(41324);
        return jumpToNative;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setIsVipLoginHintJumpToNative(boolean jumpToNative) {
        AppMethodBeat.i(41338);
        DynamicCache.get().putBoolean("top_vip_page", jumpToNative);
        AppMethodBeat.o(41338);
    }

    /**
     * Writer for top_mine.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setTopBarMyItemLogoutLeftImg(String topBarMyItemLogoutLeftImg) {
        AppMethodBeat.i(41350);
        DynamicCache.get().putString("top_mine", topBarMyItemLogoutLeftImg);
        AppMethodBeat.o(41350);
    }

    /**
     * Returns null when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getTopBarMyItemLogoutLeftImg() {
        AppMethodBeat.i(41362);
        String result = DynamicCache.get().getString("top_mine", (String) null);
        AppMethodBeat.o(41362);
        return result;
    }

    /**
     * Writer for login_guide.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setFullScreenLoginGuideSwitch(boolean isOpen) {
        AppMethodBeat.i(41376);
        DynamicCache.get().putBoolean("login_guide", isOpen);
        AppMethodBeat.o(41376);
    }

    /**
     * Returns false when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean isFullScreenLoginGuideSwitchOn() {
        AppMethodBeat.i(41391);
        boolean switchOn = DynamicCache.get().getBoolean("login_guide", false);
        AppMethodBeat.o(41391);
        return switchOn;
    }

    /**
     * Writer for login_qy.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setShowQyLogin(boolean showQyLogin) {
        AppMethodBeat.i(41406);
        DynamicCache.get().putBoolean("login_qy", showQyLogin);
        AppMethodBeat.o(41406);
    }

    /**
     * Returns false when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean getShowQyLogin() {
        AppMethodBeat.i(41421);
        boolean showQyLogin = DynamicCache.get().getBoolean("login_qy", false);
        AppMethodBeat.o(41421);
        return showQyLogin;
    }

    /**
     * Read-only; returns empty text when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getFullScreeLoginGuideBgUrl() {
        AppMethodBeat.i(41432);
        String result = DynamicCache.get().getString("fullsc_bg", "");
        AppMethodBeat.o(41432);
        return result;
    }

    /**
     * Read-only; returns empty text when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getFullScreeLoginGuideDesImgUrl() {
        AppMethodBeat.i(41441);
        String result = DynamicCache.get().getString("fullsc_img", "");
        AppMethodBeat.o(41441);
        return result;
    }

    /**
     * Writer for logingifttop.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setLoginGiftTop(boolean isTop) {
        AppMethodBeat.i(41445);
        DynamicCache.get().putBoolean("logingifttop", isTop);
        AppMethodBeat.o(41445);
    }

    /**
     * Defaults to true when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean getLoginGiftTop() {
        AppMethodBeat.i(41456);
        boolean loginGiftTop = DynamicCache.get().getBoolean("logingifttop", true);
        AppMethodBeat.o(41456);
        return loginGiftTop;
    }

    /**
     * Writes one of two separate flags; the menu flag from the next method has no getter in this
     * class.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setLogoStatusEnable(boolean enable) {
        AppMethodBeat.i(41460);
        DynamicCache.get().putBoolean("logo_status_enable", enable);
        AppMethodBeat.o(41460);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setLogoStatusEnableMenu(boolean enable) {
        AppMethodBeat.i(41466);
        DynamicCache.get().putBoolean("logo_status_enable_menu", enable);
        AppMethodBeat.o(41466);
    }

    /**
     * Defaults to true when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean isLogoStatusEnable() {
        AppMethodBeat.i(41472);
        boolean enabled = DynamicCache.get().getBoolean("logo_status_enable", true);
        AppMethodBeat.o(41472);
        return enabled;
    }

    /**
     * Operator builds are forced to false. Other builds use the stored flag, which defaults to
     * true.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean getPlayerContentReport() {
        AppMethodBeat.i(41482);
        if (Project.getInstance().getBuild().isOperatorVersion()) {
            AppMethodBeat.o(41482);
            return false;
        }
        boolean playerContentReport = DynamicCache.get().getBoolean("playerContentReport", true);
        AppMethodBeat.o(41482);
        return playerContentReport;
    }

    /**
     * The stored flag has no effect on operator builds.
     */
    public void setPlayerContentReport(boolean isPlayerContentReport) {
        AppMethodBeat.i(41488);
        DynamicCache.get().putBoolean("playerContentReport", isPlayerContentReport);
        AppMethodBeat.o(41488);
    }

    /**
     * Defaults to true when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean getMemberInfoCard() {
        AppMethodBeat.i(41496);
        boolean memberInfoCard = DynamicCache.get().getBoolean("memberInfoCard", true);
        AppMethodBeat.o(41496);
        return memberInfoCard;
    }

    public void setMemberInfoCard(boolean isMemberInfoCard) {
        AppMethodBeat.i(41504);
        DynamicCache.get().putBoolean("memberInfoCard", isMemberInfoCard);
        AppMethodBeat.o(41504);
    }

    /**
     * Defaults to true when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean getDetailMemberPromotePic() {
        AppMethodBeat.i(41513);
        boolean detailMemberPromotePic = DynamicCache.get().getBoolean("detailMemberPromotePic", true);
        AppMethodBeat.o(41513);
        return detailMemberPromotePic;
    }

    public void setDetailMemberPromotePic(boolean isDetailMemberPromotePic) {
        AppMethodBeat.i(41520);
        DynamicCache.get().putBoolean("detailMemberPromotePic", isDetailMemberPromotePic);
        AppMethodBeat.o(41520);
    }

    /**
     * Writer for giantscreenadbg.
     */
    public void setGiantScreenAdBg(String url) {
        AppMethodBeat.i(41529);
        DynamicCache.get().putString("giantscreenadbg", url);
        AppMethodBeat.o(41529);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getGiantScreenAdBg() {
        AppMethodBeat.i(41537);
        String result = DynamicCache.get().getString("giantscreenadbg", "");
        AppMethodBeat.o(41537);
        return result;
    }

    /**
     * Stores the font URL as given.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setFontDownloadUrl(String fontUrl) {
        AppMethodBeat.i(41545);
        DynamicCache.get().putString("fontDownloadUrl", fontUrl);
        AppMethodBeat.o(41545);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getFontDownloadUrl() {
        AppMethodBeat.i(41556);
        String result = DynamicCache.get().getString("fontDownloadUrl", "");
        AppMethodBeat.o(41556);
        return result;
    }

    /**
     * Returns empty text when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getFunctionCloudCfgPath() {
        AppMethodBeat.i(41564);
        String result = DynamicCache.get().getString("functionCloudConfig", "");
        AppMethodBeat.o(41564);
        return result;
    }

    /**
     * Stores through the generic put rather than putString; the getter above reads the entry back
     * with getString.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setFunctionCloudCfgPath(String path) {
        AppMethodBeat.i(41574);
        DynamicCache.get().put("functionCloudConfig", path);
        AppMethodBeat.o(41574);
    }

    /**
     * Writer for loginVersion.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setLoginVersion(boolean isNew) {
        AppMethodBeat.i(41582);
        DynamicCache.get().putBoolean("loginVersion", isNew);
        AppMethodBeat.o(41582);
    }

    /**
     * Defaults to true when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean getLoginVersion() {
        AppMethodBeat.i(41592);
        boolean loginVersion = DynamicCache.get().getBoolean("loginVersion", true);
        AppMethodBeat.o(41592);
        return loginVersion;
    }

    /**
     * Defaults to the four-letter text null, not a null reference, so a null check on the result
     * never fires when the key is absent.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getForceApkOpenApkMode() {
        AppMethodBeat.i(41597);
        String result = DynamicCache.get().getString("apkOpenApkMixForceMode", "null");
        AppMethodBeat.o(41597);
        return result;
    }

    /**
     * Stores through the generic put.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setForceApkOpenApkMode(String openApkModeStr) {
        AppMethodBeat.i(41604);
        DynamicCache.get().put("apkOpenApkMixForceMode", openApkModeStr);
        AppMethodBeat.o(41604);
    }

    /**
     * Stores through the generic put; read back with getString.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setCooperPlayerConfig(String config) {
        AppMethodBeat.i(41611);
        DynamicCache.get().put("CooperPlayerWorks", config);
        AppMethodBeat.o(41611);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getCooperPlayerConfig() {
        AppMethodBeat.i(41622);
        String result = DynamicCache.get().getString("CooperPlayerWorks", "");
        AppMethodBeat.o(41622);
        return result;
    }

    /**
     * Stores under ai_launcher_config through the generic put.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setAlConfig(String alConfig) {
        AppMethodBeat.i(41629);
        DynamicCache.get().put("ai_launcher_config", alConfig);
        AppMethodBeat.o(41629);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getAlConfig() {
        AppMethodBeat.i(41639);
        String result = DynamicCache.get().getString("ai_launcher_config", "");
        AppMethodBeat.o(41639);
        return result;
    }

    /**
     * Stores through the generic put.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setScnPluginConfig(String config) {
        AppMethodBeat.i(41645);
        DynamicCache.get().put("ScnPluginConfig", config);
        AppMethodBeat.o(41645);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getScnPluginConfig() {
        AppMethodBeat.i(41654);
        String result = DynamicCache.get().getString("ScnPluginConfig", "");
        AppMethodBeat.o(41654);
        return result;
    }

    /**
     * Reads the fullversionMark key; this class never writes it.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getWholeCornerUrl() {
        AppMethodBeat.i(41659);
        String result = DynamicCache.get().getString("fullversionMark", "");
        AppMethodBeat.o(41659);
        return result;
    }

    /**
     * Logs and stores the start time as an int.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setFeatureTipStartTime(int featureStartTime) {
        AppMethodBeat.i(41670);
        LogUtils.d(TAG, "setFeatureTipStartTime: ", Integer.valueOf(featureStartTime));
        DynamicCache.get().putInt("feature_tip_showtime", featureStartTime);
        AppMethodBeat.o(41670);
    }

    /**
     * Returns 30 when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public int getFeatureTipStartTime() {
        AppMethodBeat.i(41675);
        int i = DynamicCache.get().getInt("feature_tip_showtime", 30);
        AppMethodBeat.o(41675);
        return i;
    }

    /**
     * Logs and stores the duration as an int.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setFeatureDuration(int featureDuration) {
        AppMethodBeat.i(41687);
        LogUtils.d(TAG, "setFeatureDuration: ", Integer.valueOf(featureDuration));
        DynamicCache.get().putInt("feature_tip_duration", featureDuration);
        AppMethodBeat.o(41687);
    }

    /**
     * Returns 15 when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public int getFeatureDuration() {
        AppMethodBeat.i(41692);
        int i = DynamicCache.get().getInt("feature_tip_duration", 15);
        AppMethodBeat.o(41692);
        return i;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getHDMark() {
        AppMethodBeat.i(41701);
        String result = DynamicCache.get().getString("hdmark", "");
        AppMethodBeat.o(41701);
        return result;
    }

    /**
     * Replacing the net config also resets the cached client_type to -1. That makes the next
     * getClientType call derive the type from the new JSON instead of returning the one derived
     * from the old config.
     */
    public void setNetConfig(String netconfig) {
        AppMethodBeat.i(41705);
        DynamicCache.get().putString("net_config", netconfig);
        DynamicCache.get().putInt("client_type", -1);
        AppMethodBeat.o(41705);
    }

    /**
     * Returns empty text when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getH265Date() {
        AppMethodBeat.i(41719);
        String result = DynamicCache.get().getString("H265_Date", "");
        AppMethodBeat.o(41719);
        return result;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setH265Date(String data) {
        AppMethodBeat.i(41727);
        DynamicCache.get().putString("H265_Date", data);
        AppMethodBeat.o(41727);
    }

    /**
     * Writer for enableANRMonitor.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void enableANRMonitor(boolean enableANR) {
        AppMethodBeat.i(41738);
        DynamicCache.get().putBoolean("enableANRMonitor", enableANR);
        AppMethodBeat.o(41738);
    }

    /**
     * Returns false when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean isEnableANRMonitor() {
        AppMethodBeat.i(41743);
        boolean enabled = DynamicCache.get().getBoolean("enableANRMonitor", false);
        AppMethodBeat.o(41743);
        return enabled;
    }

    /**
     * Writer for enableFpsMonitor.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void enableFpsMonitor(boolean enableFps) {
        AppMethodBeat.i(41753);
        DynamicCache.get().putBoolean("enableFpsMonitor", enableFps);
        AppMethodBeat.o(41753);
    }

    /**
     * Returns false when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean isEnableFpsMonitor() {
        AppMethodBeat.i(41763);
        boolean enabled = DynamicCache.get().getBoolean("enableFpsMonitor", false);
        AppMethodBeat.o(41763);
        return enabled;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void enableFrameFrozenMonitor(boolean enable) {
        AppMethodBeat.i(41770);
        DynamicCache.get().putBoolean("enableFrameFrozenMonitor", enable);
        AppMethodBeat.o(41770);
    }

    /**
     * Returns false when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean isEnableFrameFrozenMonitor() {
        AppMethodBeat.i(41779);
        boolean enabled = DynamicCache.get().getBoolean("enableFrameFrozenMonitor", false);
        AppMethodBeat.o(41779);
        return enabled;
    }

    /**
     * Writer for enableMemoryMonitor, which isEnableMemoryMonitor reads further down.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void enableMemoryMonitor(boolean enableMemory) {
        AppMethodBeat.i(41785);
        DynamicCache.get().putBoolean("enableMemoryMonitor", enableMemory);
        AppMethodBeat.o(41785);
    }

    /**
     * Logs the value before storing it.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setDisplayXinaiContent(boolean visible) {
        AppMethodBeat.i(41794);
        LogUtils.d(TAG, "setDisplayXinaiContent=", Boolean.valueOf(visible));
        DynamicCache.get().putBoolean("enableDisplayXinaiContent", visible);
        AppMethodBeat.o(41794);
    }

    /**
     * Defaults to true when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean enableDisplayXinaiContent() {
        AppMethodBeat.i(41800);
        boolean enabled = DynamicCache.get().getBoolean("enableDisplayXinaiContent", true);
        AppMethodBeat.o(41800);
        return enabled;
    }

    /**
     * Returns false when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean isEnableMemoryMonitor() {
        AppMethodBeat.i(41812);
        boolean enabled = DynamicCache.get().getBoolean("enableMemoryMonitor", false);
        AppMethodBeat.o(41812);
        return enabled;
    }

    /**
     * Returns the raw JSON stored by setNetConfig; getClientType parses it.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getNetConfig() {
        AppMethodBeat.i(41818);
        String result = DynamicCache.get().getString("net_config", "");
        AppMethodBeat.o(41818);
        return result;
    }

    /**
     * Returns the client type cached under client_type, deriving it from the net config JSON when
     * the cache holds the -1 marker. A derived value is written back, so later calls skip the
     * parse until setNetConfig resets the marker.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public int getClientType() {
        AppMethodBeat.i(41826);
        int types = DynamicCache.get().getInt("client_type", -1);
        // -1 means no value has been derived since the last setNetConfig call.
        if (types == -1) {
            String config = getNetConfig();
            // With no net config, the marker -1 is returned and nothing is cached, so a later call
            // tries again.
            if (!StringUtils.isEmpty(config)) {
                JSONObject jsonObject = JSON.parseObject(config);
                // A null parse result skips caching and falls through to return -1.
                if (jsonObject != null) {
                    // fastjson's getIntValue yields 0 when the field is missing, so a config
                    // without common_client_type caches 0 and stops further parsing. For example,
                    // {"common_client_type":3} caches and returns 3.
                    int clientType = jsonObject.getIntValue("common_client_type");
                    DynamicCache.get().putInt("client_type", clientType);
                    AppMethodBeat.o(41826);
                    return clientType;
                }
            } else {
                AppMethodBeat.o(41826);
                return types;
            }
        }
        AppMethodBeat.o(41826);
        return types;
    }

    /**
     * Read-only accessor; returns empty text by default.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getPlayerRetainingExit() {
        AppMethodBeat.i(41832);
        String result = DynamicCache.get().getString("player_exit", "");
        AppMethodBeat.o(41832);
        return result;
    }

    /**
     * Returns the URL stored by setDiamondLottieURL, or empty text.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getDiamondLottieURL() {
        AppMethodBeat.i(41840);
        String result = DynamicCache.get().getString("diamond_lottie", "");
        AppMethodBeat.o(41840);
        return result;
    }

    /**
     * Reads diamond_guide_content; returns empty text when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getDiamondDialogURL() {
        AppMethodBeat.i(41847);
        String result = DynamicCache.get().getString("diamond_guide_content", "");
        AppMethodBeat.o(41847);
        return result;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setDiamondLottieURL(String url) {
        AppMethodBeat.i(41854);
        DynamicCache.get().putString("diamond_lottie", url);
        AppMethodBeat.o(41854);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setDiamondDialogURL(String url) {
        AppMethodBeat.i(41858);
        DynamicCache.get().putString("diamond_guide_content", url);
        AppMethodBeat.o(41858);
    }

    /**
     * The count is a string with the default text 50; callers must parse it themselves.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getPlayerAIRecomNum() {
        AppMethodBeat.i(41866);
        String result = DynamicCache.get().getString("player_recom", "50");
        AppMethodBeat.o(41866);
        return result;
    }

    /**
     * Returns empty text when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getNoTab() {
        AppMethodBeat.i(41876);
        String result = DynamicCache.get().getString("no_tab", "");
        AppMethodBeat.o(41876);
        return result;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setNoTab(String data) {
        AppMethodBeat.i(41887);
        DynamicCache.get().putString("no_tab", data);
        AppMethodBeat.o(41887);
    }

    /**
     * The default depends on ModuleConfig's vendor check: false when that check passes, true
     * otherwise. A stored value overrides either default.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean getNoActivityEvent() {
        AppMethodBeat.i(41896);
        boolean noEvent = DynamicCache.get().getBoolean("no_event", !ModuleConfig.isHuawei());
        AppMethodBeat.o(41896);
        return noEvent;
    }

    /**
     * Stores the flag under no_event.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setNoActivityEvent(boolean isActibity) {
        AppMethodBeat.i(41906);
        DynamicCache.get().putBoolean("no_event", isActibity);
        AppMethodBeat.o(41906);
    }

    /**
     * Returns empty text when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getInspectCapTvid() {
        AppMethodBeat.i(41912);
        String result = DynamicCache.get().getString("inspect_tvid", "");
        AppMethodBeat.o(41912);
        return result;
    }

    /**
     * Stores through the generic put; read back with getString.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setInspectCapTvid(String data) {
        AppMethodBeat.i(41922);
        DynamicCache.get().put("inspect_tvid", data);
        AppMethodBeat.o(41922);
    }

    /**
     * Returns false when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean enableWebParallelSession() {
        AppMethodBeat.i(41929);
        boolean enabled = DynamicCache.get().getBoolean("enableWebParallelSession", false);
        AppMethodBeat.o(41929);
        return enabled;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setEnableWebParallelSession(boolean enable) {
        AppMethodBeat.i(41941);
        DynamicCache.get().putBoolean("enableWebParallelSession", enable);
        AppMethodBeat.o(41941);
    }

    /**
     * Defaults to true when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean getTabMineMyAccount() {
        AppMethodBeat.i(41947);
        boolean showMyAccount = DynamicCache.get().getBoolean("TabMineMyAccount", true);
        AppMethodBeat.o(41947);
        return showMyAccount;
    }

    /**
     * Writer for TabMineMyAccount.
     */
    public void setTabMineMyAccount(boolean isMy) {
        AppMethodBeat.i(41960);
        DynamicCache.get().putBoolean("TabMineMyAccount", isMy);
        AppMethodBeat.o(41960);
    }

    /**
     * Returns false when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean getTabMineAccountManage() {
        AppMethodBeat.i(41965);
        boolean showAccountManage = DynamicCache.get().getBoolean("TabMineAccountManage", false);
        AppMethodBeat.o(41965);
        return showAccountManage;
    }

    public void setTabMineAccountManage(boolean isMy) {
        AppMethodBeat.i(41975);
        DynamicCache.get().putBoolean("TabMineAccountManage", isMy);
        AppMethodBeat.o(41975);
    }

    /**
     * Returns false when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean getTabMineLogout() {
        AppMethodBeat.i(41981);
        boolean showLogout = DynamicCache.get().getBoolean("TabMineLogout", false);
        AppMethodBeat.o(41981);
        return showLogout;
    }

    public void setTabMineLogout(boolean isMy) {
        AppMethodBeat.i(41993);
        DynamicCache.get().putBoolean("TabMineLogout", isMy);
        AppMethodBeat.o(41993);
    }

    /**
     * Stores through the generic put; no getter in this class reads qualiControlListUrl.
     */
    public void setQualiControlListUrl(String url) {
        AppMethodBeat.i(41997);
        DynamicCache.get().put("qualiControlListUrl", url);
        AppMethodBeat.o(41997);
    }

    /**
     * Stores a boxed Boolean through the generic put. enableTVServerFeedback reads it with
     * getBoolean.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setTVServerFeedback(boolean isOpen) {
        AppMethodBeat.i(42007);
        DynamicCache.get().put("tvserver_feedback_post", Boolean.valueOf(isOpen));
        AppMethodBeat.o(42007);
    }

    /**
     * Defaults to true when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean enableTVServerFeedback() {
        AppMethodBeat.i(42011);
        boolean enabled = DynamicCache.get().getBoolean("tvserver_feedback_post", true);
        AppMethodBeat.o(42011);
        return enabled;
    }

    /**
     * The lock, unlock and top-pay URLs sit under the short keys lock, unlock and toppay in the
     * shared cache namespace.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getPaymentLockURL() {
        AppMethodBeat.i(42023);
        String result = DynamicCache.get().getString("lock", "");
        AppMethodBeat.o(42023);
        return result;
    }

    /**
     * Writer for the lock key.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setPaymentLockURL(String url) {
        AppMethodBeat.i(42032);
        DynamicCache.get().putString("lock", url);
        AppMethodBeat.o(42032);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getPaymentUnlockURL() {
        AppMethodBeat.i(42042);
        String result = DynamicCache.get().getString("unlock", "");
        AppMethodBeat.o(42042);
        return result;
    }

    /**
     * Writer for the unlock key.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setPaymentUnlockURL(String url) {
        AppMethodBeat.i(42051);
        DynamicCache.get().putString("unlock", url);
        AppMethodBeat.o(42051);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getPaymentTopPayURL() {
        AppMethodBeat.i(42060);
        String result = DynamicCache.get().getString("toppay", "");
        AppMethodBeat.o(42060);
        return result;
    }

    /**
     * Writer for toppay.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setPaymentTopPayURL(String url) {
        AppMethodBeat.i(42069);
        DynamicCache.get().putString("toppay", url);
        AppMethodBeat.o(42069);
    }

    /**
     * Writer for diamondcontentToppay.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setDiamondTopPayURL(String url) {
        AppMethodBeat.i(42077);
        DynamicCache.get().putString("diamondcontentToppay", url);
        AppMethodBeat.o(42077);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getDiamondTopPayURL() {
        AppMethodBeat.i(42087);
        String result = DynamicCache.get().getString("diamondcontentToppay", "");
        AppMethodBeat.o(42087);
        return result;
    }

    /**
     * Reads hdvipmark; returns empty text when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getVipConner() {
        AppMethodBeat.i(42095);
        String result = DynamicCache.get().getString("hdvipmark", "");
        AppMethodBeat.o(42095);
        return result;
    }

    /**
     * Reads hdvipmark_zc; returns empty text when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getInteractZCVipConner() {
        AppMethodBeat.i(42106);
        String result = DynamicCache.get().getString("hdvipmark_zc", "");
        AppMethodBeat.o(42106);
        return result;
    }

    /**
     * Returns null when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getChongQingCash() {
        AppMethodBeat.i(42110);
        String result = DynamicCache.get().getString("chongqing_cash", (String) null);
        AppMethodBeat.o(42110);
        return result;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setChongQingCash(String json) {
        AppMethodBeat.i(42120);
        DynamicCache.get().putString("chongqing_cash", json);
        AppMethodBeat.o(42120);
    }

    /**
     * Parses the alert JSON once and caches the resulting JSONObject, so the four getters below
     * read fields without parsing again.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setOpenApkAlertJson(String json) {
        AppMethodBeat.i(42125);
        LogUtils.i(TAG, "setOpenApkAlertJson = ", json);
        // Empty text, null or the literal none clears the entry to an empty string. The getters
        // treat that like absence, because an empty string is not a JSONObject.
        if (StringUtils.isEmpty(json) || "none".equals(json)) {
            DynamicCache.get().put("alert_control", "");
        } else {
            try {
                // A parse failure is printed and leaves the previous entry in place.
                DynamicCache.get().put("alert_control", JSONObject.parseObject(json));
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        AppMethodBeat.o(42125);
    }

    /**
     * Returns false when no parsed object is cached or when its enable field is missing; otherwise
     * returns that field's value.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean getOpenApkAlertEnable() {
        AppMethodBeat.i(42133);
        Object cache = DynamicCache.get().get("alert_control");
        if (cache == null || !(cache instanceof JSONObject)) {
            AppMethodBeat.o(42133);
            return false;
        }
        // getBoolean returns a Boolean that can be null, which is why the next line checks for it.
        Boolean flag = ((JSONObject) cache).getBoolean("enable");
        if (flag != null) {
            boolean booleanValue = flag.booleanValue();
            AppMethodBeat.o(42133);
            return booleanValue;
        }
        AppMethodBeat.o(42133);
        return false;
    }

    /**
     * Returns empty text when no parsed object is cached or when its tip is empty or missing.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getOpenApkAlertTip() {
        AppMethodBeat.i(42139);
        Object cache = DynamicCache.get().get("alert_control");
        if (cache == null || !(cache instanceof JSONObject)) {
            AppMethodBeat.o(42139);
            return "";
        }
        String tip = ((JSONObject) cache).getString("tip");
        if (!StringUtils.isEmpty(tip)) {
            String result = tip;
            AppMethodBeat.o(42139);
            return result;
        }
        AppMethodBeat.o(42139);
        return "";
    }

    /**
     * The explicit null check turns a missing response field into 0; a present field is converted
     * with getIntValue.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public int getOpenApkAlertResponse() {
        AppMethodBeat.i(42150);
        Object cache = DynamicCache.get().get("alert_control");
        if (cache == null || !(cache instanceof JSONObject)) {
            AppMethodBeat.o(42150);
            return 0;
        } else if (((JSONObject) cache).get("response") == null) {
            AppMethodBeat.o(42150);
            return 0;
        } else {
            int intValue = ((JSONObject) cache).getIntValue("response");
            AppMethodBeat.o(42150);
            return intValue;
        }
    }

    /**
     * Same pattern as getOpenApkAlertResponse, reading the strategy field with 0 for any missing
     * piece.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public int getOpenApkAlertStrategy() {
        AppMethodBeat.i(42156);
        Object cache = DynamicCache.get().get("alert_control");
        if (cache == null || !(cache instanceof JSONObject)) {
            AppMethodBeat.o(42156);
            return 0;
        } else if (((JSONObject) cache).get("strategy") == null) {
            AppMethodBeat.o(42156);
            return 0;
        } else {
            int intValue = ((JSONObject) cache).getIntValue("strategy");
            AppMethodBeat.o(42156);
            return intValue;
        }
    }

    /**
     * Changes the shared map in place. No write back to DynamicCache is needed, because
     * getDynamicResPaths returns the stored instance. Adding a route that already exists replaces
     * its old path.
     */
    void addDynamicResPath(String route, String path) {
        AppMethodBeat.i(42164);
        Map<String, String> paths = getDynamicResPaths();
        LogUtils.d(TAG, "addDynamicResPath, tag = ", route, ", path = ", path);
        paths.put(route, path);
        AppMethodBeat.o(42164);
    }

    /**
     * Looks the route up first so that the log shows the old path. An unknown route is logged with
     * a null path and nothing is removed.
     */
    void removeDynamicResPath(String route) {
        AppMethodBeat.i(42171);
        Map<String, String> paths = getDynamicResPaths();
        String path = paths.get(route);
        LogUtils.d(TAG, "removeDynamicResPath, tag = ", route, ", path = ", path);
        if (path != null) {
            paths.remove(route);
        }
        AppMethodBeat.o(42171);
    }

    /**
     * Returns null when the route was never added or was removed.
     */
    String getDynamicResPath(String route) {
        AppMethodBeat.i(42182);
        String path = getDynamicResPaths().get(route);
        LogUtils.d(TAG, "getDynamicResPath, tag = ", route, ", path = ", path);
        AppMethodBeat.o(42182);
        return path;
    }

    /**
     * Creates and stores an empty ConcurrentHashMap the first time, so later calls share one map.
     * With that map, a null route or path throws NullPointerException. The unchecked cast assumes
     * that whatever sits under the key, including an entry restored from the snapshot, is a Map of
     * strings.
     */
    Map<String, String> getDynamicResPaths() {
        AppMethodBeat.i(42187);
        Object ob = DynamicCache.get().get(DYNAMIC_RES_URLS);
        if (ob == null) {
            ob = new ConcurrentHashMap<String, String>();
            DynamicCache.get().put(DYNAMIC_RES_URLS, ob);
        }
        Map<String, String> map = (Map<String, String>) ob;
        AppMethodBeat.o(42187);
        return map;
    }

    /**
     * Keeps both the raw text under freeswitchvip and a parsed JSONObject under
     * freeswitchvip_json; the getters below read only the parsed copy. If parsing fails, the raw
     * text is still updated while the parsed copy keeps its previous value, so the two can differ.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setFreeVideoPreviewStrategy(String strategy) {
        AppMethodBeat.i(42196);
        LogUtils.i(TAG, "setFreeVideoPreviewStrategy strategy = ", strategy);
        DynamicCache.get().putString("freeswitchvip", strategy);
        try {
            DynamicCache.get().put("freeswitchvip_json", JSONObject.parseObject(strategy));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        AppMethodBeat.o(42196);
    }

    /**
     * Returns the enable field of the parsed strategy. When the parsed object or the field is
     * missing, it falls back to getFreePreviewStrategyEnableDefault instead of a fixed value.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean getFreePreviewStrategyEnable() {
        AppMethodBeat.i(42203);
        Object cache = DynamicCache.get().get("freeswitchvip_json");
        if (cache == null || !(cache instanceof JSONObject)) {
            boolean freePreviewStrategyEnableDefault = getFreePreviewStrategyEnableDefault();
            AppMethodBeat.o(42203);
            return freePreviewStrategyEnableDefault;
        }
        Boolean flag = ((JSONObject) cache).getBoolean("enable");
        if (flag == null) {
            boolean freePreviewStrategyEnableDefault = getFreePreviewStrategyEnableDefault();
            AppMethodBeat.o(42203);
            return freePreviewStrategyEnableDefault;
        }
        boolean enable = flag.booleanValue();
        AppMethodBeat.o(42203);
        return enable;
    }

    /**
     * Returns true only when the IPTV customization hook custom_getFreeToPay reports true.
     */
    private boolean getFreePreviewStrategyEnableDefault() {
        AppMethodBeat.i(42210);
        if (IPTVInterface_share.custom_getFreeToPay()) {
            AppMethodBeat.o(42210);
            return true;
        }
        AppMethodBeat.o(42210);
        return false;
    }

    /**
     * Returns empty text when there is no parsed strategy or when the blacklist field is empty.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getFreeAlbumChannelBlackList() {
        AppMethodBeat.i(42216);
        Object cache = DynamicCache.get().get("freeswitchvip_json");
        String nul = "";
        if (cache == null || !(cache instanceof JSONObject)) {
            AppMethodBeat.o(42216);
            return nul;
        }
        String blackList = ((JSONObject) cache).getString("free_album_channel_black_list");
        if (!StringUtils.isEmpty(blackList)) {
            String result = blackList;
            AppMethodBeat.o(42216);
            return result;
        }
        AppMethodBeat.o(42216);
        return nul;
    }

    /**
     * Returns 6 when there is no parsed strategy or no free_preview_time field; a present field is
     * converted with getIntValue.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public int getFreePreviewTime() {
        AppMethodBeat.i(42224);
        Object cache = DynamicCache.get().get("freeswitchvip_json");
        if (cache == null || !(cache instanceof JSONObject)) {
            AppMethodBeat.o(42224);
            return 6;
        } else if (((JSONObject) cache).get("free_preview_time") == null) {
            AppMethodBeat.o(42224);
            return 6;
        } else {
            int intValue = ((JSONObject) cache).getIntValue("free_preview_time");
            AppMethodBeat.o(42224);
            return intValue;
        }
    }

    /**
     * Returns 50 for a missing strategy or a missing free_preview_time_max_percentage field.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public int getFreePreviewTimeMaxPercentage() {
        AppMethodBeat.i(42233);
        Object cache = DynamicCache.get().get("freeswitchvip_json");
        if (cache == null || !(cache instanceof JSONObject)) {
            AppMethodBeat.o(42233);
            return 50;
        } else if (((JSONObject) cache).get("free_preview_time_max_percentage") == null) {
            AppMethodBeat.o(42233);
            return 50;
        } else {
            int intValue = ((JSONObject) cache).getIntValue("free_preview_time_max_percentage");
            AppMethodBeat.o(42233);
            return intValue;
        }
    }

    /**
     * Returns 2 for a missing strategy or a missing free_album_count field.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public int getFreeAlbumCount() {
        AppMethodBeat.i(42241);
        Object cache = DynamicCache.get().get("freeswitchvip_json");
        if (cache == null || !(cache instanceof JSONObject)) {
            AppMethodBeat.o(42241);
            return 2;
        } else if (((JSONObject) cache).get("free_album_count") == null) {
            AppMethodBeat.o(42241);
            return 2;
        } else {
            int intValue = ((JSONObject) cache).getIntValue("free_album_count");
            AppMethodBeat.o(42241);
            return intValue;
        }
    }

    /**
     * Uses a literal equal to DIAMONDVIP_SINGLEPAY_AUTH_SUCCESS_TOAST; empty text when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getDiamondVipSinglePayAuthSuccessToast() {
        AppMethodBeat.i(42251);
        String result = DynamicCache.get().getString("diamondvip_singlepay_success_toast", "");
        AppMethodBeat.o(42251);
        return result;
    }

    /**
     * Writes the showDiamondInfo key that isDisableShowDiamondInfo reads.
     */
    public void setDisableDiamadeVip(boolean showDiamondInfo) {
        AppMethodBeat.i(42259);
        DynamicCache.get().putBoolean("showDiamondInfo", showDiamondInfo);
        AppMethodBeat.o(42259);
    }

    /**
     * Defaults to true when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean isShowToppay() {
        AppMethodBeat.i(42266);
        boolean show = DynamicCache.get().getBoolean("isShowToppay", true);
        AppMethodBeat.o(42266);
        return show;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setShowToppay(boolean isShow) {
        AppMethodBeat.i(42272);
        DynamicCache.get().putBoolean("isShowToppay", isShow);
        AppMethodBeat.o(42272);
    }

    /**
     * Reads kktabtipid; returns empty text when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getGuideAlbumData() {
        AppMethodBeat.i(42282);
        String result = DynamicCache.get().getString("kktabtipid", "");
        AppMethodBeat.o(42282);
        return result;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setGuideAlbumData(String guideAlbumData) {
        AppMethodBeat.i(42288);
        DynamicCache.get().putString("kktabtipid", guideAlbumData);
        AppMethodBeat.o(42288);
    }

    /**
     * Stores the image JSON as text; getSearchIpHead parses it on each call.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setSearchIpHead(String data) {
        AppMethodBeat.i(42292);
        DynamicCache.get().putString("search_ipsimg", data);
        AppMethodBeat.o(42292);
    }

    /**
     * Parses the stored JSON on each call and looks up ipId as a Long key. Returns null when
     * parsing yields no object or the key is absent. The full stored text is logged each time.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getSearchIpHead(long ipId) {
        AppMethodBeat.i(42302);
        String jsonStr = DynamicCache.get().getString("search_ipsimg", "");
        LogUtils.d(TAG, "getSearchIpHead() key:" + ipId + " jsonStr:" + jsonStr);
        Map<Long, String> map = (Map) JSON.parseObject(jsonStr);
        if (map != null) {
            String ipHead = map.get(Long.valueOf(ipId));
            AppMethodBeat.o(42302);
            return ipHead;
        }
        AppMethodBeat.o(42302);
        return null;
    }

    /**
     * Stores the background JSON as text for getSearchIpBg.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setSearchIpBg(String data) {
        AppMethodBeat.i(42317);
        DynamicCache.get().putString("search_ipbigimg", data);
        AppMethodBeat.o(42317);
    }

    /**
     * Same lookup as getSearchIpHead, but on the search_ipbigimg entry.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getSearchIpBg(long ipId) {
        AppMethodBeat.i(42328);
        String jsonStr = DynamicCache.get().getString("search_ipbigimg", "");
        LogUtils.d(TAG, "getSearchIpBg() key:" + ipId + " jsonStr:" + jsonStr);
        Map<Long, String> map = (Map) JSON.parseObject(jsonStr);
        if (map != null) {
            String ipBg = map.get(Long.valueOf(ipId));
            AppMethodBeat.o(42328);
            return ipBg;
        }
        AppMethodBeat.o(42328);
        return null;
    }

    /**
     * Writes max_4k_ch; no getter in this class reads it.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setMax4kChangeIcon(String value) {
        AppMethodBeat.i(42342);
        DynamicCache.get().putString("max_4k_ch", value);
        AppMethodBeat.o(42342);
    }

    /**
     * Stores the delay as a long.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setPluginPreInstallationDelayTime(long delayTime) {
        AppMethodBeat.i(42357);
        DynamicCache.get().putLong("plugin_preinstallation_delay_time", delayTime);
        AppMethodBeat.o(42357);
    }

    /**
     * Returns 30000 when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public long getPluginPreInstallationDelayTime() {
        AppMethodBeat.i(42370);
        long delayTime = DynamicCache.get().getLong("plugin_preinstallation_delay_time", 30000L);
        AppMethodBeat.o(42370);
        return delayTime;
    }

    /**
     * Falls back to a built-in JSON proxy list when nothing is stored, so callers get a non-empty
     * value by default.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getMiguProxy() {
        AppMethodBeat.i(42383);
        String result = DynamicCache.get().getString("migu_proxy", "{\"proxy\":[{\"customers\":[\"fujianyidong\"],\"ip\":\"203.0.113.20:80\"}]}");
        AppMethodBeat.o(42383);
        return result;
    }

    /**
     * Replaces the whole proxy JSON.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setMiguProxy(String data) {
        AppMethodBeat.i(42393);
        DynamicCache.get().putString("migu_proxy", data);
        AppMethodBeat.o(42393);
    }

    /**
     * Returns 0 when unset; written by setAIQiguanDefaultShowTime further down.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public int getAIQiguanDefaultShowTime() {
        AppMethodBeat.i(42406);
        int i = DynamicCache.get().getInt("ai_qiguan_default_show_time", 0);
        AppMethodBeat.o(42406);
        return i;
    }

    /**
     * VOD, live and multi-screen bitstream URLs are kept under three keys: bitStream, LvBitStream
     * and MsBitStream.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getVodBitStreamConfigURL() {
        AppMethodBeat.i(42418);
        String result = DynamicCache.get().getString("bitStream", "");
        AppMethodBeat.o(42418);
        return result;
    }

    /**
     * Logs and stores the VOD URL.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setVodBitStreamConfigURL(String url) {
        AppMethodBeat.i(42431);
        LogUtils.d("vod bitstreamconfigurl=", url);
        DynamicCache.get().putString("bitStream", url);
        AppMethodBeat.o(42431);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getLiveBitStreamConfigURL() {
        AppMethodBeat.i(42441);
        String result = DynamicCache.get().getString("LvBitStream", "");
        AppMethodBeat.o(42441);
        return result;
    }

    /**
     * Logs and stores the live URL.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setLiveBitStreamConfigURL(String url) {
        AppMethodBeat.i(42454);
        LogUtils.d("live bitstreamconfigurl=", url);
        DynamicCache.get().putString("LvBitStream", url);
        AppMethodBeat.o(42454);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getMultiScreenBitStreamConfigURL() {
        AppMethodBeat.i(42464);
        String result = DynamicCache.get().getString("MsBitStream", "");
        AppMethodBeat.o(42464);
        return result;
    }

    /**
     * Logs and stores the multi-screen URL.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setMultiScreenBitStreamConfigURL(String url) {
        AppMethodBeat.i(42474);
        LogUtils.d("ms bitstreamconfigurl=", url);
        DynamicCache.get().putString("MsBitStream", url);
        AppMethodBeat.o(42474);
    }

    /**
     * Writer for ai_qiguan_default_show_time.
     */
    public void setAIQiguanDefaultShowTime(int ms) {
        AppMethodBeat.i(42485);
        DynamicCache.get().putInt("ai_qiguan_default_show_time", ms);
        AppMethodBeat.o(42485);
    }

    /**
     * Read-only; returns empty text by default.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getMax4kTipsText() {
        AppMethodBeat.i(42496);
        String result = DynamicCache.get().getString("max_4k_tipsText", "");
        AppMethodBeat.o(42496);
        return result;
    }

    /**
     * Returns 1 when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public int getOperationstart() {
        AppMethodBeat.i(42510);
        int i = DynamicCache.get().getInt("Operationstart", 1);
        AppMethodBeat.o(42510);
        return i;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setOperationstart(int value) {
        AppMethodBeat.i(42522);
        DynamicCache.get().putInt("Operationstart", value);
        AppMethodBeat.o(42522);
    }

    /**
     * The count is a string with the default text 30. It is written by setIsSupportAndroidTV,
     * whose name differs from the key.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getAndroidTVRecommendCount() {
        AppMethodBeat.i(42534);
        String result = DynamicCache.get().getString("AndroidTVRecommendCount", "30");
        AppMethodBeat.o(42534);
        return result;
    }

    /**
     * Stores the count text under AndroidTVRecommendCount.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setIsSupportAndroidTV(String androidTVCount) {
        AppMethodBeat.i(42547);
        DynamicCache.get().putString("AndroidTVRecommendCount", androidTVCount);
        AppMethodBeat.o(42547);
    }

    /**
     * Defaults to true when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean getLogoutLogin() {
        AppMethodBeat.i(42560);
        boolean logoutLogin = DynamicCache.get().getBoolean("logout_login", true);
        AppMethodBeat.o(42560);
        return logoutLogin;
    }

    /**
     * Package-private writer for logout_login.
     */
    void enableLogoutLogin(boolean value) {
        AppMethodBeat.i(42574);
        DynamicCache.get().putBoolean("logout_login", value);
        AppMethodBeat.o(42574);
    }

    /**
     * Defaults to true when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean getHistoryQr() {
        AppMethodBeat.i(42583);
        boolean historyQr = DynamicCache.get().getBoolean("history_QR", true);
        AppMethodBeat.o(42583);
        return historyQr;
    }

    void enableHistoryQr(boolean value) {
        AppMethodBeat.i(42592);
        DynamicCache.get().putBoolean("history_QR", value);
        AppMethodBeat.o(42592);
    }

    /**
     * Returns the cookie expiry text, or empty text when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getLogoutLoginCookieExp() {
        AppMethodBeat.i(42607);
        String result = DynamicCache.get().getString("logout_login_cookie_exp", "");
        AppMethodBeat.o(42607);
        return result;
    }

    void setLogoutLoginCookieExp(String data) {
        AppMethodBeat.i(42618);
        DynamicCache.get().putString("logout_login_cookie_exp", data);
        AppMethodBeat.o(42618);
    }

    /**
     * Returns empty text when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getLogoutLoginCookieOthers() {
        AppMethodBeat.i(42629);
        String result = DynamicCache.get().getString("logout_login_cookie_others", "");
        AppMethodBeat.o(42629);
        return result;
    }

    void setLogoutLoginCookieOthers(String data) {
        AppMethodBeat.i(42636);
        DynamicCache.get().putString("logout_login_cookie_others", data);
        AppMethodBeat.o(42636);
    }

    /**
     * Returns false when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean getAbleTvSsr() {
        AppMethodBeat.i(42639);
        boolean ableTvSsr = DynamicCache.get().getBoolean("ableTvSsr", false);
        AppMethodBeat.o(42639);
        return ableTvSsr;
    }

    void setAbleTvSsr(boolean value) {
        AppMethodBeat.i(42644);
        DynamicCache.get().putBoolean("ableTvSsr", value);
        AppMethodBeat.o(42644);
    }

    /**
     * Writer for sharp_lch_show_app_tab.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setSharpLCHShowAppTab(boolean value) {
        AppMethodBeat.i(42656);
        DynamicCache.get().putBoolean("sharp_lch_show_app_tab", value);
        AppMethodBeat.o(42656);
    }

    /**
     * Defaults to true when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean getSharpLCHShowAppTab() {
        AppMethodBeat.i(42670);
        boolean showAppTab = DynamicCache.get().getBoolean("sharp_lch_show_app_tab", true);
        AppMethodBeat.o(42670);
        return showAppTab;
    }

    /**
     * Stores the row count as an int.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setDanmakuBulletRow(int row) {
        AppMethodBeat.i(42685);
        DynamicCache.get().putInt("bullet_row", row);
        AppMethodBeat.o(42685);
    }

    /**
     * Returns 1 when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public int getDanmakuBulletRow() {
        AppMethodBeat.i(42699);
        int i = DynamicCache.get().getInt("bullet_row", 1);
        AppMethodBeat.o(42699);
        return i;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setDanmakuBulletChannel(boolean enable) {
        AppMethodBeat.i(42711);
        DynamicCache.get().putBoolean("bullet_channel", enable);
        AppMethodBeat.o(42711);
    }

    /**
     * Returns false when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean getDanmakuBulletChannel() {
        AppMethodBeat.i(42723);
        boolean bulletChannel = DynamicCache.get().getBoolean("bullet_channel", false);
        AppMethodBeat.o(42723);
        return bulletChannel;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setDanmakuBulletPugc(boolean enable) {
        AppMethodBeat.i(42737);
        DynamicCache.get().putBoolean("bullet_pugc", enable);
        AppMethodBeat.o(42737);
    }

    /**
     * Returns false when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean getDanmakuBulletPugc() {
        AppMethodBeat.i(42751);
        boolean bulletPugc = DynamicCache.get().getBoolean("bullet_pugc", false);
        AppMethodBeat.o(42751);
        return bulletPugc;
    }

    /**
     * The percentage is stored as a float.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setFollowUploaderShowPercent(float percent) {
        AppMethodBeat.i(42768);
        DynamicCache.get().putFloat("uptip_show", percent);
        AppMethodBeat.o(42768);
    }

    /**
     * Returns 0.0f when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public float getFollowUploaderShowPercent() {
        AppMethodBeat.i(42783);
        float showPercent = DynamicCache.get().getFloat("uptip_show", 0.0f);
        AppMethodBeat.o(42783);
        return showPercent;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setFollowUploaderShowDuration(int duration) {
        AppMethodBeat.i(42799);
        DynamicCache.get().putInt("uptip_time", duration);
        AppMethodBeat.o(42799);
    }

    /**
     * Returns 15 when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public int getFollowUploaderShowDuration() {
        AppMethodBeat.i(42816);
        int i = DynamicCache.get().getInt("uptip_time", 15);
        AppMethodBeat.o(42816);
        return i;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setWatchFeatureGuideShowDuration(int duration) {
        AppMethodBeat.i(42830);
        DynamicCache.get().putInt("jump_time", duration);
        AppMethodBeat.o(42830);
    }

    /**
     * Returns 8 when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public int getWatchFeatureGuideShowDuration() {
        AppMethodBeat.i(42847);
        int i = DynamicCache.get().getInt("jump_time", 8);
        AppMethodBeat.o(42847);
        return i;
    }

    /**
     * Stores the audio-enhance JSON as text under EHsound.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setAudioEnhanceConfig(String jsonStringConfig) {
        AppMethodBeat.i(42862);
        DynamicCache.get().putString("EHsound", jsonStringConfig);
        AppMethodBeat.o(42862);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getAudioEnhanceConfig() {
        AppMethodBeat.i(42877);
        String result = DynamicCache.get().getString("EHsound", "");
        AppMethodBeat.o(42877);
        return result;
    }

    /**
     * Writer for uploader_detail.
     */
    public void setPUGCDetailGuideVideoNum(int videonum) {
        AppMethodBeat.i(42892);
        DynamicCache.get().putInt("uploader_detail", videonum);
        AppMethodBeat.o(42892);
    }

    /**
     * Returns 0 when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public int getPUGCDetailGuideVideoNum() {
        AppMethodBeat.i(42904);
        int i = DynamicCache.get().getInt("uploader_detail", 0);
        AppMethodBeat.o(42904);
        return i;
    }

    public void setPUGCDetailGuideShowNum(int shownum) {
        AppMethodBeat.i(42915);
        DynamicCache.get().putInt("uploader_detail_fq", shownum);
        AppMethodBeat.o(42915);
    }

    /**
     * Returns 0 when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public int getPUGCDetailGuideShowNum() {
        AppMethodBeat.i(42928);
        int i = DynamicCache.get().getInt("uploader_detail_fq", 0);
        AppMethodBeat.o(42928);
        return i;
    }

    public void setPUGCAutoScreenCountdown(int countdown) {
        AppMethodBeat.i(42942);
        DynamicCache.get().putInt("st_fullscr", countdown);
        AppMethodBeat.o(42942);
    }

    /**
     * Returns -1 when unset, which keeps the unset case apart from a countdown of 0.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public int getPUGCAutoScreenCountdown() {
        AppMethodBeat.i(42956);
        int i = DynamicCache.get().getInt("st_fullscr", -1);
        AppMethodBeat.o(42956);
        return i;
    }

    /**
     * Stored as an int, and only the value 1 means true. The default is 1, so an absent entry
     * gives true, while stored 0 or 2 give false.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean isPUGCUpCanFollow() {
        AppMethodBeat.i(42970);
        boolean canFollow = DynamicCache.get().getInt("upfocus", 1) == 1;
        AppMethodBeat.o(42970);
        return canFollow;
    }

    /**
     * Takes an int rather than a boolean; pass 1 to allow following.
     */
    public void setPUGCUpCanFollow(int canfollow) {
        AppMethodBeat.i(42983);
        DynamicCache.get().putInt("upfocus", canfollow);
        AppMethodBeat.o(42983);
    }

    /**
     * Returns the raw stored object without a type check; null when absent.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public Object getCormrkUrl() {
        AppMethodBeat.i(42997);
        Object result = DynamicCache.get().get("cormrkUrl");
        AppMethodBeat.o(42997);
        return result;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getSpecialUpgradeConfig() {
        AppMethodBeat.i(43015);
        String result = DynamicCache.get().getString("specialUpgradeConfig", "");
        AppMethodBeat.o(43015);
        return result;
    }

    /**
     * Stores the upgrade config text as given.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setSpecialUpgradeConfig(String config) {
        AppMethodBeat.i(43028);
        DynamicCache.get().putString("specialUpgradeConfig", config);
        AppMethodBeat.o(43028);
    }

    /**
     * Package-private writer for playerConfigTvServerPath.
     */
    void setPlayerConfigTvServerPath(String path) {
        AppMethodBeat.i(43043);
        DynamicCache.get().putString("playerConfigTvServerPath", path);
        AppMethodBeat.o(43043);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getPlayerConfigTvServerPath() {
        AppMethodBeat.i(43054);
        String result = DynamicCache.get().getString("playerConfigTvServerPath", "");
        AppMethodBeat.o(43054);
        return result;
    }

    /**
     * Writer for multi_process_retry_interval.
     */
    public void setMultiProcessRetryInterval(int interval) {
        AppMethodBeat.i(43068);
        DynamicCache.get().putInt("multi_process_retry_interval", interval);
        AppMethodBeat.o(43068);
    }

    /**
     * Returns Integer.MAX_VALUE when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public int getMultiProcessRetryInterval() {
        AppMethodBeat.i(43080);
        int i = DynamicCache.get().getInt("multi_process_retry_interval", Integer.MAX_VALUE);
        AppMethodBeat.o(43080);
        return i;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setRankChnidList(String list) {
        AppMethodBeat.i(43092);
        DynamicCache.get().putString("rank_chnid_list", list);
        AppMethodBeat.o(43092);
    }

    /**
     * Defaults to a slash-separated list of five channel ids.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getRankChnidList() {
        AppMethodBeat.i(43108);
        String result = DynamicCache.get().getString("rank_chnid_list", "2/1/6/15/4");
        AppMethodBeat.o(43108);
        return result;
    }

    /**
     * Stores the color text through the generic put; read back with getString.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setBgStartColor(String bgStartColor) {
        AppMethodBeat.i(43119);
        DynamicCache.get().put("startcolor", bgStartColor);
        AppMethodBeat.o(43119);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getBgStartColor() {
        AppMethodBeat.i(43134);
        String result = DynamicCache.get().getString("startcolor", "");
        AppMethodBeat.o(43134);
        return result;
    }

    /**
     * Stores the end color through the generic put.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setBgEndColor(String bgEndColor) {
        AppMethodBeat.i(43146);
        DynamicCache.get().put("endcolor", bgEndColor);
        AppMethodBeat.o(43146);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getBgEndColor() {
        AppMethodBeat.i(43156);
        String result = DynamicCache.get().getString("endcolor", "");
        AppMethodBeat.o(43156);
        return result;
    }

    /**
     * Writer for 4start_img.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setOpenPlayOperateImageUrl(String url) {
        AppMethodBeat.i(43168);
        DynamicCache.get().putString("4start_img", url);
        AppMethodBeat.o(43168);
    }

    /**
     * Stores through the generic put.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setAdCacheCfg(String cfg) {
        AppMethodBeat.i(43179);
        DynamicCache.get().put("ad_c_cfg", cfg);
        AppMethodBeat.o(43179);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getAdCacheCfg() {
        AppMethodBeat.i(43193);
        String result = DynamicCache.get().getString("ad_c_cfg", "");
        AppMethodBeat.o(43193);
        return result;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getOpenPlayOperateImageUrl() {
        AppMethodBeat.i(43207);
        String result = DynamicCache.get().getString("4start_img", "");
        AppMethodBeat.o(43207);
        return result;
    }

    /**
     * Writer for dtl_iqyh.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setDetailShortVideoPageShowIQiyiHao(boolean show) {
        AppMethodBeat.i(43221);
        DynamicCache.get().putBoolean("dtl_iqyh", show);
        AppMethodBeat.o(43221);
    }

    /**
     * Defaults to true when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean getDetailShortVideoPageShowIQiyiHao() {
        AppMethodBeat.i(43234);
        boolean show = DynamicCache.get().getBoolean("dtl_iqyh", true);
        AppMethodBeat.o(43234);
        return show;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getShortVideoDefaultPic() {
        AppMethodBeat.i(43248);
        String result = DynamicCache.get().getString("short_video_default_pic", "");
        AppMethodBeat.o(43248);
        return result;
    }

    /**
     * Parses the stored color text with Color.parseColor, which accepts forms such as #RRGGBB and
     * #AARRGGBB; for example, #FF0000 gives 0xFFFF0000. Text it cannot parse is logged and
     * replaced by the built-in default color.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public int getShortVideoLoadingBgColor() {
        AppMethodBeat.i(43264);
        String colorStr = DynamicCache.get().getString("stplayview", "#061B1F");
        int intColor;
        try {
            intColor = Color.parseColor(colorStr);
        } catch (Exception e) {
            LogUtils.e(TAG, "getShortVideoLoadingBgColor colorStr=", colorStr, " err=", e.toString());
            intColor = Color.parseColor("#061B1F");
        }
        AppMethodBeat.o(43264);
        return intColor;
    }

    /**
     * Stores the crash report type as an int.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setCrashReportType(int type) {
        AppMethodBeat.i(43276);
        DynamicCache.get().putInt("crash_rt", type);
        AppMethodBeat.o(43276);
    }

    /**
     * Returns 0 when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public int getCrashReportType() {
        AppMethodBeat.i(43291);
        int i = DynamicCache.get().getInt("crash_rt", 0);
        AppMethodBeat.o(43291);
        return i;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setFeedItemVol(boolean open) {
        AppMethodBeat.i(43303);
        DynamicCache.get().putBoolean("feed_vol", open);
        AppMethodBeat.o(43303);
    }

    /**
     * Defaults to true when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean isFeedItemVol() {
        AppMethodBeat.i(43315);
        boolean feedItemVol = DynamicCache.get().getBoolean("feed_vol", true);
        AppMethodBeat.o(43315);
        return feedItemVol;
    }

    /**
     * Stores the blacklist JSON as text.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setOpenPlayOperateBlackList(String jsonStringConfig) {
        AppMethodBeat.i(43329);
        DynamicCache.get().putString("4start_bad", jsonStringConfig);
        AppMethodBeat.o(43329);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getOpenPlayOperateBlackList() {
        AppMethodBeat.i(43342);
        String result = DynamicCache.get().getString("4start_bad", "");
        AppMethodBeat.o(43342);
        return result;
    }

    /**
     * Writer for 4find_t.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setDetailAnthologyContent(String content) {
        AppMethodBeat.i(43357);
        DynamicCache.get().putString("4find_t", content);
        AppMethodBeat.o(43357);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getDetailAnthologyContent() {
        AppMethodBeat.i(43384);
        String result = DynamicCache.get().getString("4find_t", "");
        AppMethodBeat.o(43384);
        return result;
    }

    /**
     * Writer for dtl_tcktbtn.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setDetailClondTicketButtonText(String text) {
        AppMethodBeat.i(43397);
        DynamicCache.get().putString("dtl_tcktbtn", text);
        AppMethodBeat.o(43397);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getDetailClondTicketButtonText() {
        AppMethodBeat.i(43409);
        String result = DynamicCache.get().getString("dtl_tcktbtn", "");
        AppMethodBeat.o(43409);
        return result;
    }

    /**
     * Returns empty text when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getSuperMovieCloudTicketBtnText() {
        AppMethodBeat.i(43422);
        String result = DynamicCache.get().getString("spr_tcktbtn", "");
        AppMethodBeat.o(43422);
        return result;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setSuperMovieCloudTicketBtnText(String text) {
        AppMethodBeat.i(43436);
        DynamicCache.get().putString("spr_tcktbtn", text);
        AppMethodBeat.o(43436);
    }

    /**
     * Reads onSaleCld; returns empty text when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getSuperMovieDiscountText() {
        AppMethodBeat.i(43452);
        String result = DynamicCache.get().getString("onSaleCld", "");
        AppMethodBeat.o(43452);
        return result;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setSuperMovieDiscountText(String value) {
        AppMethodBeat.i(43468);
        DynamicCache.get().putString("onSaleCld", value);
        AppMethodBeat.o(43468);
    }

    /**
     * Writer for dtl_wndw.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setCloudTicketHasTicketNoRightsWindowText(String text) {
        AppMethodBeat.i(43482);
        DynamicCache.get().putString("dtl_wndw", text);
        AppMethodBeat.o(43482);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getCloudTicketHasTicketNoRightsWindowText() {
        AppMethodBeat.i(43496);
        String result = DynamicCache.get().getString("dtl_wndw", "");
        AppMethodBeat.o(43496);
        return result;
    }

    /**
     * Writer for dtl_prsl.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setCloudTicketPresellNoTicketNoRightsWindowText(String text) {
        AppMethodBeat.i(43513);
        DynamicCache.get().putString("dtl_prsl", text);
        AppMethodBeat.o(43513);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getCloudTicketPresellNoTicketNoRightsWindowText() {
        AppMethodBeat.i(43526);
        String result = DynamicCache.get().getString("dtl_prsl", "");
        AppMethodBeat.o(43526);
        return result;
    }

    /**
     * Writer for feedyy.
     */
    public void setFeedCollectionOperateCorner(String url) {
        AppMethodBeat.i(43538);
        DynamicCache.get().putString("feedyy", url);
        AppMethodBeat.o(43538);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getFeedCollectionOperateCorner() {
        AppMethodBeat.i(43554);
        String result = DynamicCache.get().getString("feedyy", "");
        AppMethodBeat.o(43554);
        return result;
    }

    /**
     * Values outside 1 to 3 are only logged, and are still stored. The float is multiplied by 1024
     * and truncated: 1.5 stores 1536, 3.0 stores 3072 and 0.5 stores 512.
     */
    public void setGifMaxSize(float maxSize) {
        AppMethodBeat.i(43568);
        if (maxSize < 1.0f || maxSize > 3.0f) {
            LogUtils.w(TAG, "setGifMaxSize: maxSize is incorrect value, maxSiz = " + maxSize + "M");
        }
        DynamicCache.get().putInt("gif_size", (int) (1024.0f * maxSize));
        AppMethodBeat.o(43568);
    }

    /**
     * Returns 3072, the value of DEFAULT_GIF_SIZE, when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public int getGifMaxSize() {
        AppMethodBeat.i(43584);
        int i = DynamicCache.get().getInt("gif_size", 3072);
        AppMethodBeat.o(43584);
        return i;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setCloudLiveSwitchTrackName(String va) {
        AppMethodBeat.i(43599);
        DynamicCache.get().putString("cloud_mn", va);
        AppMethodBeat.o(43599);
    }

    /**
     * The caller supplies the fallback, so the result can be null if null is passed.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getCloudLiveSwitchTrackName(String def) {
        AppMethodBeat.i(43614);
        String result = DynamicCache.get().getString("cloud_mn", def);
        AppMethodBeat.o(43614);
        return result;
    }

    /**
     * Read-only; returns empty text when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getMultiPicturePopularIcon() {
        AppMethodBeat.i(43629);
        String result = DynamicCache.get().getString("popularVoteIcon", "");
        AppMethodBeat.o(43629);
        return result;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getMultiPictureLottoryIcon() {
        AppMethodBeat.i(43645);
        String result = DynamicCache.get().getString("lotteryIcon", "");
        AppMethodBeat.o(43645);
        return result;
    }

    /**
     * Reads gitvoff with a default of false.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean getIsShowUserNamePrefix() {
        AppMethodBeat.i(43661);
        boolean showPrefix = DynamicCache.get().getBoolean("gitvoff", false);
        AppMethodBeat.o(43661);
        return showPrefix;
    }

    /**
     * Stores an autoboxed boolean through the generic put; the getter above reads it with
     * getBoolean.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setIsShowUserNamePrefix(boolean value) {
        AppMethodBeat.i(43675);
        DynamicCache.get().put("gitvoff", value);
        AppMethodBeat.o(43675);
    }

    /**
     * Stores the IP info text as given.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setIpInfo(String ipInfo) {
        AppMethodBeat.i(43692);
        DynamicCache.get().putString("ipInfo", ipInfo);
        AppMethodBeat.o(43692);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getIpInfo() {
        AppMethodBeat.i(43707);
        String result = DynamicCache.get().getString("ipInfo", "");
        AppMethodBeat.o(43707);
        return result;
    }

    /**
     * Writer for pageid_con.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setPageIdConfig(String content) {
        AppMethodBeat.i(43721);
        DynamicCache.get().putString("pageid_con", content);
        AppMethodBeat.o(43721);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getPageIdConfig() {
        AppMethodBeat.i(43734);
        String result = DynamicCache.get().getString("pageid_con", "");
        AppMethodBeat.o(43734);
        return result;
    }

    /**
     * Writer for plylst_hdicn.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setPlayListHideIcon(String url) {
        AppMethodBeat.i(43751);
        DynamicCache.get().putString("plylst_hdicn", url);
        AppMethodBeat.o(43751);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getPlayListHideIcon() {
        AppMethodBeat.i(43776);
        String result = DynamicCache.get().getString("plylst_hdicn", "");
        AppMethodBeat.o(43776);
        return result;
    }

    /**
     * Writer for pugc_title.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setPugcPageTitle(String title) {
        AppMethodBeat.i(43791);
        DynamicCache.get().putString("pugc_title", title);
        AppMethodBeat.o(43791);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getPugcPageTitle() {
        AppMethodBeat.i(43808);
        String result = DynamicCache.get().getString("pugc_title", "");
        AppMethodBeat.o(43808);
        return result;
    }

    /**
     * Returns a two-element array, main text then sub text, parsed from the dmnd_btn JSON. Any
     * exception, including the NullPointerException when the parse yields null, switches both
     * entries to built-in Chinese texts. A valid object that lacks a field gives null in that
     * slot, with no fallback.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String[] getDmndBtn() {
        AppMethodBeat.i(43823);
        String vipBtn = DynamicCache.get().getString("dmnd_btn", "");
        String vipBtnTvx;
        try {
            JSONObject json = JSON.parseObject(vipBtn);
            vipBtnTvx = json.getString("dmnd_main");
            // vipBtn is reused: before this line it holds the raw JSON, after it holds the sub
            // text.
            vipBtn = json.getString("dmnd_sub");
        } catch (Exception e) {
            LogUtils.e(TAG, "resolve error：" + vipBtn);
            vipBtnTvx = "星钻会员免费看";
            vipBtn = "使用观影券不限量";
        }
        String[] strArr = {vipBtnTvx, vipBtn};
        AppMethodBeat.o(43823);
        return strArr;
    }

    /**
     * Stores the JSON text that getDmndBtn parses on each call.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setDmndBtn(String json) {
        AppMethodBeat.i(43839);
        DynamicCache.get().putString("dmnd_btn", json);
        AppMethodBeat.o(43839);
    }

    /**
     * Writer for pay_movie.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setDetailPayMovieTag(String value) {
        AppMethodBeat.i(43854);
        DynamicCache.get().putString("pay_movie", value);
        AppMethodBeat.o(43854);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getDetailPayMovieTag() {
        AppMethodBeat.i(43872);
        String result = DynamicCache.get().getString("pay_movie", "");
        AppMethodBeat.o(43872);
        return result;
    }

    /**
     * Writer for pay_others.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setDetailPayOthersTag(String value) {
        AppMethodBeat.i(43888);
        DynamicCache.get().putString("pay_others", value);
        AppMethodBeat.o(43888);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getDetailPayOthersTag() {
        AppMethodBeat.i(43903);
        String result = DynamicCache.get().getString("pay_others", "");
        AppMethodBeat.o(43903);
        return result;
    }

    /**
     * Writer for cpn_movie.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setDetailCpnMovieTag(String value) {
        AppMethodBeat.i(43919);
        DynamicCache.get().putString("cpn_movie", value);
        AppMethodBeat.o(43919);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getDetailCpnMovieTag() {
        AppMethodBeat.i(43932);
        String result = DynamicCache.get().getString("cpn_movie", "");
        AppMethodBeat.o(43932);
        return result;
    }

    /**
     * Writer for spr_movie.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setDetailSprMovieTag(String value) {
        AppMethodBeat.i(43943);
        DynamicCache.get().putString("spr_movie", value);
        AppMethodBeat.o(43943);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getDetailSprMovieTag() {
        AppMethodBeat.i(43954);
        String result = DynamicCache.get().getString("spr_movie", "");
        AppMethodBeat.o(43954);
        return result;
    }

    /**
     * Writer for diamond_mv.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setDiamondMovieTag(String value) {
        AppMethodBeat.i(43966);
        DynamicCache.get().putString("diamond_mv", value);
        AppMethodBeat.o(43966);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getDiamondMovieTag() {
        AppMethodBeat.i(43975);
        String result = DynamicCache.get().getString("diamond_mv", "");
        AppMethodBeat.o(43975);
        return result;
    }

    /**
     * Stores the corner value as an int.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setCloudMovieRoundedCorner(int value) {
        AppMethodBeat.i(43984);
        DynamicCache.get().putInt("cloud_rnd", value);
        AppMethodBeat.o(43984);
    }

    /**
     * Returns 9 when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public int getCloudMovieRoundedCorner() {
        AppMethodBeat.i(43994);
        int i = DynamicCache.get().getInt("cloud_rnd", 9);
        AppMethodBeat.o(43994);
        return i;
    }

    /**
     * Returns -1 when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public int getShowFullScreenLoginForGiftThreshold() {
        AppMethodBeat.i(44007);
        int i = DynamicCache.get().getInt("flsc_act", -1);
        AppMethodBeat.o(44007);
        return i;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setShowFullScreenLoginForGiftThreshold(int value) {
        AppMethodBeat.i(44021);
        DynamicCache.get().putInt("flsc_act", value);
        AppMethodBeat.o(44021);
    }

    /**
     * Writer for flsc_actbg.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setFullScreenLoginForGiftActImgUrl(String imgUrl) {
        AppMethodBeat.i(44034);
        DynamicCache.get().putString("flsc_actbg", imgUrl);
        AppMethodBeat.o(44034);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getFullScreenLoginForGiftActImgUrl() {
        AppMethodBeat.i(44046);
        String result = DynamicCache.get().getString("flsc_actbg", "");
        AppMethodBeat.o(44046);
        return result;
    }

    /**
     * Generic lookup for any key with an empty-text default, for keys that have no dedicated
     * getter.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getStringValue(String key) {
        AppMethodBeat.i(44059);
        String result = DynamicCache.get().getString(key, "");
        AppMethodBeat.o(44059);
        return result;
    }

    /**
     * Empty or null input stores an empty string rather than removing the key, so getDetailTheatre
     * then returns empty text instead of null. A non-empty value is logged under the detail_json
     * tag before being stored.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setDetailTheatre(String detailTheatre) {
        AppMethodBeat.i(44074);
        if (TextUtils.isEmpty(detailTheatre)) {
            DynamicCache.get().put("theater", "");
            AppMethodBeat.o(44074);
            return;
        }
        LogUtils.i("detail_json", "detailTheatre ", detailTheatre);
        DynamicCache.get().put("theater", detailTheatre);
        AppMethodBeat.o(44074);
    }

    /**
     * Returns null when the key is absent or holds something other than a String; a cleared value
     * comes back as empty text.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getDetailTheatre() {
        AppMethodBeat.i(44087);
        Object ob = DynamicCache.get().get("theater");
        if (!(ob instanceof String)) {
            LogUtils.i("detail_json", "getDetailTheatre  ob is not String");
            AppMethodBeat.o(44087);
            return null;
        }
        String theatre = (String) ob;
        AppMethodBeat.o(44087);
        return theatre;
    }

    /**
     * Same clearing rule as setDetailTheatre, but under cormrkTag.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setDetailLabel(String detailLabel) {
        AppMethodBeat.i(44102);
        if (TextUtils.isEmpty(detailLabel)) {
            DynamicCache.get().put("cormrkTag", "");
            AppMethodBeat.o(44102);
            return;
        }
        LogUtils.i("detail_json", "detailLabel ", detailLabel);
        DynamicCache.get().put("cormrkTag", detailLabel);
        AppMethodBeat.o(44102);
    }

    /**
     * Unlike the sibling detail getters, this one uses getString with an empty default, so it does
     * not return null for an absent key.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getDetailLabel() {
        AppMethodBeat.i(44119);
        String result = DynamicCache.get().getString("cormrkTag", "");
        AppMethodBeat.o(44119);
        return result;
    }

    /**
     * Same clearing rule as setDetailTheatre, but under the active key.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setDetailHalfAction(String detailHalfAction) {
        AppMethodBeat.i(44130);
        if (TextUtils.isEmpty(detailHalfAction)) {
            DynamicCache.get().put("active", "");
            AppMethodBeat.o(44130);
            return;
        }
        LogUtils.i("detail_json", "detailHalfAction ", detailHalfAction);
        DynamicCache.get().put("active", detailHalfAction);
        AppMethodBeat.o(44130);
    }

    /**
     * Returns null when the entry is absent or not a String.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getDetailHalfAction() {
        AppMethodBeat.i(44144);
        Object ob = DynamicCache.get().get("active");
        if (!(ob instanceof String)) {
            LogUtils.i("detail_json", "getDetailHalfAction  ob is not String");
            AppMethodBeat.o(44144);
            return null;
        }
        String halfAction = (String) ob;
        AppMethodBeat.o(44144);
        return halfAction;
    }

    /**
     * Stores the watermark text under dtl_cpyrght, clearing it to an empty string for empty input.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setDetailWaterMark(String detailWaterMark) {
        AppMethodBeat.i(44151);
        if (TextUtils.isEmpty(detailWaterMark)) {
            DynamicCache.get().put("dtl_cpyrght", "");
            AppMethodBeat.o(44151);
            return;
        }
        LogUtils.i("detail_json", "setDetailWaterMark ", detailWaterMark);
        DynamicCache.get().put("dtl_cpyrght", detailWaterMark);
        AppMethodBeat.o(44151);
    }

    /**
     * Returns null for an absent or non-String entry; logs the value on success.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getDetailWaterMark() {
        AppMethodBeat.i(44155);
        Object ob = DynamicCache.get().get("dtl_cpyrght");
        if (!(ob instanceof String)) {
            LogUtils.i("detail_json", "getDetailWaterMark  ob is not String");
            AppMethodBeat.o(44155);
            return null;
        }
        String waterMark = (String) ob;
        LogUtils.i("detail_json", "getDetailWaterMark  detailWaterMark ", waterMark);
        AppMethodBeat.o(44155);
        return waterMark;
    }

    /**
     * Package-private writer for noFlutter, which getFlutterBanList reads further down.
     */
    void setFlutterBanList(String flutterBanList) {
        AppMethodBeat.i(44158);
        DynamicCache.get().putString("noFlutter", flutterBanList);
        AppMethodBeat.o(44158);
    }

    /**
     * Reads cpyrght_wz, which setDetailWaterMarkText writes further down, and returns null when
     * the entry is absent or not a String.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getDetailWaterMarkText() {
        AppMethodBeat.i(44169);
        Object ob = DynamicCache.get().get("cpyrght_wz");
        if (!(ob instanceof String)) {
            LogUtils.i("detail_json", "getDetailWaterMarkText  ob is not String");
            AppMethodBeat.o(44169);
            return null;
        }
        String waterMarkText = (String) ob;
        LogUtils.i("detail_json", "getDetailWaterMarkText  detailWaterMark ", waterMarkText);
        AppMethodBeat.o(44169);
        return waterMarkText;
    }

    /**
     * Stores under adv_intro, clearing it to an empty string for empty input.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setCertificateData(String certificateData) {
        AppMethodBeat.i(44181);
        if (TextUtils.isEmpty(certificateData)) {
            DynamicCache.get().put("adv_intro", "");
            AppMethodBeat.o(44181);
            return;
        }
        LogUtils.i("detail_json", "setCertificateData ", certificateData);
        DynamicCache.get().put("adv_intro", certificateData);
        AppMethodBeat.o(44181);
    }

    /**
     * Returns null for an absent or non-String entry.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getCertificateData() {
        AppMethodBeat.i(44193);
        Object ob = DynamicCache.get().get("adv_intro");
        if (!(ob instanceof String)) {
            LogUtils.i("detail_json", "getCertificateData  ob is not String");
            AppMethodBeat.o(44193);
            return null;
        }
        String certificateData = (String) ob;
        LogUtils.i("detail_json", "getCertificateData  certificateData ", certificateData);
        AppMethodBeat.o(44193);
        return certificateData;
    }

    /**
     * Stores under lgn_advvod, clearing it to an empty string for empty input.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setDetailLoginText(String detailLoginText) {
        AppMethodBeat.i(44205);
        if (TextUtils.isEmpty(detailLoginText)) {
            DynamicCache.get().put("lgn_advvod", "");
            AppMethodBeat.o(44205);
            return;
        }
        LogUtils.i("detail_json", "setDetailLoginText ", detailLoginText);
        DynamicCache.get().put("lgn_advvod", detailLoginText);
        AppMethodBeat.o(44205);
    }

    /**
     * Returns null for an absent or non-String entry.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getDetailLoginText() {
        AppMethodBeat.i(44215);
        Object ob = DynamicCache.get().get("lgn_advvod");
        if (!(ob instanceof String)) {
            LogUtils.i("detail_json", "getDetailLoginText  ob is not String");
            AppMethodBeat.o(44215);
            return null;
        }
        String loginText = (String) ob;
        LogUtils.i("detail_json", "getDetailLoginText  detailLockImages ", loginText);
        AppMethodBeat.o(44215);
        return loginText;
    }

    /**
     * Stores under adv_url, clearing it to an empty string for empty input.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setDetailAdvancePoint(String advancePoint) {
        AppMethodBeat.i(44230);
        if (TextUtils.isEmpty(advancePoint)) {
            DynamicCache.get().put("adv_url", "");
            AppMethodBeat.o(44230);
            return;
        }
        LogUtils.i("detail_json", "setDetailAdvancePoint ", advancePoint);
        DynamicCache.get().put("adv_url", advancePoint);
        AppMethodBeat.o(44230);
    }

    /**
     * Returns null for an absent or non-String entry.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getDetailAdvancePoint() {
        AppMethodBeat.i(44244);
        Object ob = DynamicCache.get().get("adv_url");
        if (!(ob instanceof String)) {
            LogUtils.i("detail_json", "getDetailAdvancePoint  ob is not String");
            AppMethodBeat.o(44244);
            return null;
        }
        String advancePoint = (String) ob;
        LogUtils.i("detail_json", "getDetailAdvancePoint  detailAdvance ", advancePoint);
        AppMethodBeat.o(44244);
        return advancePoint;
    }

    /**
     * Pairs with getDetailWaterMarkText, using the same empty-input clearing rule.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setDetailWaterMarkText(String detailWaterMark) {
        AppMethodBeat.i(44262);
        if (TextUtils.isEmpty(detailWaterMark)) {
            DynamicCache.get().put("cpyrght_wz", "");
            AppMethodBeat.o(44262);
            return;
        }
        LogUtils.i("detail_json", "setDetailWaterMarkText ", detailWaterMark);
        DynamicCache.get().put("cpyrght_wz", detailWaterMark);
        AppMethodBeat.o(44262);
    }

    /**
     * Returns empty text when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getFlutterBanList() {
        AppMethodBeat.i(44277);
        String result = DynamicCache.get().getString("noFlutter", "");
        AppMethodBeat.o(44277);
        return result;
    }

    /**
     * The stored text works inversely: empty text or 0 enables cover focus, and any other value,
     * such as 1, disables it. An absent key therefore means enabled.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean isCoverFocusEnable() {
        AppMethodBeat.i(44289);
        String value = DynamicCache.get().getString("cover_focus", "");
        if (TextUtils.isEmpty(value) || "0".equals(value)) {
            AppMethodBeat.o(44289);
            return true;
        }
        AppMethodBeat.o(44289);
        return false;
    }

    /**
     * Stores the raw text that isCoverFocusEnable interprets.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setCoverFocus(String value) {
        AppMethodBeat.i(44305);
        DynamicCache.get().putString("cover_focus", value);
        AppMethodBeat.o(44305);
    }

    /**
     * Writer for topbarInfo.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setTopBarInfo(String topBarInfo) {
        AppMethodBeat.i(44319);
        DynamicCache.get().putString("topbarInfo", topBarInfo);
        AppMethodBeat.o(44319);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getTopBarInfo() {
        AppMethodBeat.i(44332);
        String result = DynamicCache.get().getString("topbarInfo", "");
        AppMethodBeat.o(44332);
        return result;
    }

    /**
     * The delay is stored as text, not as a number.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setAutoFullscreenDelay(String autoFullscreenDelay) {
        AppMethodBeat.i(44346);
        DynamicCache.get().putString("atfullscr", autoFullscreenDelay);
        AppMethodBeat.o(44346);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getAutoFullscreenDelay() {
        AppMethodBeat.i(44360);
        String result = DynamicCache.get().getString("atfullscr", "");
        AppMethodBeat.o(44360);
        return result;
    }

    /**
     * Writes the awards key; the two methods that follow use the keys story and hot.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setHighLightDmntn1Icon(String hightLightDmntn1Icon) {
        AppMethodBeat.i(44375);
        DynamicCache.get().putString("awards", hightLightDmntn1Icon);
        AppMethodBeat.o(44375);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getHighLightDmntn1Icon() {
        AppMethodBeat.i(44386);
        String result = DynamicCache.get().getString("awards", "");
        AppMethodBeat.o(44386);
        return result;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setHighLightDmntn2Icon(String hightLightDmntn2Icon) {
        AppMethodBeat.i(44398);
        DynamicCache.get().putString("story", hightLightDmntn2Icon);
        AppMethodBeat.o(44398);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getHighLightDmntn2Icon() {
        AppMethodBeat.i(44413);
        String result = DynamicCache.get().getString("story", "");
        AppMethodBeat.o(44413);
        return result;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setHighLightDmntn3Icon(String hightLightDmntn3Icon) {
        AppMethodBeat.i(44426);
        DynamicCache.get().putString("hot", hightLightDmntn3Icon);
        AppMethodBeat.o(44426);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getHighLightDmntn3Icon() {
        AppMethodBeat.i(44440);
        String result = DynamicCache.get().getString("hot", "");
        AppMethodBeat.o(44440);
        return result;
    }

    /**
     * Writer for the ivos key.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setIvosInfo(String ivosInfo) {
        AppMethodBeat.i(44456);
        DynamicCache.get().putString("ivos", ivosInfo);
        AppMethodBeat.o(44456);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getIvosInfo() {
        AppMethodBeat.i(44470);
        String result = DynamicCache.get().getString("ivos", "");
        AppMethodBeat.o(44470);
        return result;
    }

    /**
     * Writer for watermarkN2.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setVodWaterMarkN(String vodWaterMarkN) {
        AppMethodBeat.i(44485);
        DynamicCache.get().putString("watermarkN2", vodWaterMarkN);
        AppMethodBeat.o(44485);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getVodWaterMarkN() {
        AppMethodBeat.i(44496);
        String result = DynamicCache.get().getString("watermarkN2", "");
        AppMethodBeat.o(44496);
        return result;
    }

    /**
     * Stores the JSON array text that getSSRList parses.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setSSRList(String ssrList) {
        AppMethodBeat.i(44513);
        DynamicCache.get().putString("ssrList", ssrList);
        AppMethodBeat.o(44513);
    }

    /**
     * Parses the stored JSON array of strings. A parse failure, a null result or an empty array
     * each fall back to WebDataUtils.SSR_SUPPORT, and that shared array is returned directly
     * rather than copied.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String[] getSSRList() {
        String[] ssrFullScreenList;
        AppMethodBeat.i(44522);
        String json = DynamicCache.get().getString("ssrList", "");
        LogUtils.i(TAG, "ssrList json:" + json);
        try {
            // Passing new String[0] lets toArray size the result array itself.
            ssrFullScreenList = JSON.parseArray(json, String.class).toArray(new String[0]);
        } catch (Exception e) {
            LogUtils.e(TAG, "ssrList resolve error");
            ssrFullScreenList = null;
        }
        if (ssrFullScreenList == null || ssrFullScreenList.length == 0) {
            ssrFullScreenList = WebDataUtils.SSR_SUPPORT;
        }
        AppMethodBeat.o(44522);
        return ssrFullScreenList;
    }

    /**
     * Stores the safe-mode config text as given.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setSafeModeConfig(String config) {
        AppMethodBeat.i(44530);
        DynamicCache.get().putString("safe_mode", config);
        AppMethodBeat.o(44530);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getSafeModeConfig() {
        AppMethodBeat.i(44536);
        String result = DynamicCache.get().getString("safe_mode", "");
        AppMethodBeat.o(44536);
        return result;
    }

    /**
     * Writer for datasrcList.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setPlaySourceDataSourceList(String list) {
        AppMethodBeat.i(44542);
        DynamicCache.get().putString("datasrcList", list);
        AppMethodBeat.o(44542);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getPlaySourceDataSourceList() {
        AppMethodBeat.i(44556);
        String result = DynamicCache.get().getString("datasrcList", "");
        AppMethodBeat.o(44556);
        return result;
    }

    /**
     * Reads pre_djs; returns empty text when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getPreviewCountDownDesc() {
        AppMethodBeat.i(44571);
        String result = DynamicCache.get().getString("pre_djs", "");
        AppMethodBeat.o(44571);
        return result;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setPreviewCountDownDesc(String desc) {
        AppMethodBeat.i(44588);
        DynamicCache.get().putString("pre_djs", desc);
        AppMethodBeat.o(44588);
    }

    /**
     * Reads pre_over; returns empty text when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getPreviewCompleteWindowTip() {
        AppMethodBeat.i(44602);
        String result = DynamicCache.get().getString("pre_over", "");
        AppMethodBeat.o(44602);
        return result;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setPreviewCompleteWindowTip(String completeTip) {
        AppMethodBeat.i(44618);
        DynamicCache.get().putString("pre_over", completeTip);
        AppMethodBeat.o(44618);
    }

    /**
     * Returns empty text when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getRecommendGrassExit() {
        AppMethodBeat.i(44637);
        String result = DynamicCache.get().getString("recom_exit", "");
        AppMethodBeat.o(44637);
        return result;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setRecommendGrassExit(String data) {
        AppMethodBeat.i(44655);
        DynamicCache.get().putString("recom_exit", data);
        AppMethodBeat.o(44655);
    }

    /**
     * Writer for the presale key.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setPresaleIconUrl(String value) {
        AppMethodBeat.i(44672);
        DynamicCache.get().putString("presale", value);
        AppMethodBeat.o(44672);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getPresaleIconUrl() {
        AppMethodBeat.i(44690);
        String result = DynamicCache.get().getString("presale", "");
        AppMethodBeat.o(44690);
        return result;
    }

    /**
     * Writer for the trailer key.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setTrailerIconUrl(String value) {
        AppMethodBeat.i(44706);
        DynamicCache.get().putString("trailer", value);
        AppMethodBeat.o(44706);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getTrailerIconUrl() {
        AppMethodBeat.i(44722);
        String result = DynamicCache.get().getString("trailer", "");
        AppMethodBeat.o(44722);
        return result;
    }

    /**
     * Defaults to the text 0 rather than empty text.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getPluginCenterApmUpload() {
        AppMethodBeat.i(44738);
        String result = DynamicCache.get().getString("pc_apm", "0");
        AppMethodBeat.o(44738);
        return result;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setPluginCenterApmUpload(String value) {
        AppMethodBeat.i(44757);
        DynamicCache.get().putString("pc_apm", value);
        AppMethodBeat.o(44757);
    }

    /**
     * Returns 600000 when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public long getHomePageCacheExpired() {
        AppMethodBeat.i(44774);
        long expiredTime = DynamicCache.get().getLong("home_pagecache_expired", 600000L);
        AppMethodBeat.o(44774);
        return expiredTime;
    }

    /**
     * Stores the duration as a long.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setHomePageCacheExpired(long duration) {
        AppMethodBeat.i(44791);
        DynamicCache.get().putLong("home_pagecache_expired", duration);
        AppMethodBeat.o(44791);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setHomePageMaxSize(int max) {
        AppMethodBeat.i(44805);
        DynamicCache.get().putInt("page_max_size", max);
        AppMethodBeat.o(44805);
    }

    /**
     * Returns 13 when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public int getHomePageMaxSize() {
        AppMethodBeat.i(44824);
        int i = DynamicCache.get().getInt("page_max_size", 13);
        AppMethodBeat.o(44824);
        return i;
    }

    /**
     * Defaults to true when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean isSupportPageCache() {
        AppMethodBeat.i(44843);
        boolean supported = DynamicCache.get().getBoolean("page_cache", true);
        AppMethodBeat.o(44843);
        return supported;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setSupportPageCache(boolean isOopen) {
        AppMethodBeat.i(44859);
        DynamicCache.get().putBoolean("page_cache", isOopen);
        AppMethodBeat.o(44859);
    }

    /**
     * Defaults to true when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean isDolbyIndep() {
        AppMethodBeat.i(44876);
        boolean dolbyIndep = DynamicCache.get().getBoolean("dolbyIndep", true);
        AppMethodBeat.o(44876);
        return dolbyIndep;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setDolbyIndep(boolean isOpen) {
        AppMethodBeat.i(44891);
        DynamicCache.get().putBoolean("dolbyIndep", isOpen);
        AppMethodBeat.o(44891);
    }

    /**
     * The upgrade-dialog flags use short generic keys such as detail, search and record in the
     * shared cache namespace; any other writer of the same key changes these flags.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setDetailPageShowUpgradeDialog(boolean upgrade) {
        AppMethodBeat.i(44910);
        DynamicCache.get().putBoolean("detail", upgrade);
        AppMethodBeat.o(44910);
    }

    /**
     * Returns false when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean isDetailPageShowUpgradeDialog() {
        AppMethodBeat.i(44927);
        boolean show = DynamicCache.get().getBoolean("detail", false);
        AppMethodBeat.o(44927);
        return show;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setSearchPageShowUpgradeDialog(boolean upgrade) {
        AppMethodBeat.i(44943);
        DynamicCache.get().putBoolean("search", upgrade);
        AppMethodBeat.o(44943);
    }

    /**
     * Returns false when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean isSearchPageShowUpgradeDialog() {
        AppMethodBeat.i(44961);
        boolean show = DynamicCache.get().getBoolean("search", false);
        AppMethodBeat.o(44961);
        return show;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setChannelPageShowUpgradeDialog(boolean upgrade) {
        AppMethodBeat.i(44974);
        DynamicCache.get().putBoolean("pb_channellist", upgrade);
        AppMethodBeat.o(44974);
    }

    /**
     * Returns false when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean isChannelPageShowUpgradeDialog() {
        AppMethodBeat.i(44989);
        boolean show = DynamicCache.get().getBoolean("pb_channellist", false);
        AppMethodBeat.o(44989);
        return show;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setMyPageShowUpgradeDialog(boolean upgrade) {
        AppMethodBeat.i(45004);
        DynamicCache.get().putBoolean("pb_tab_my", upgrade);
        AppMethodBeat.o(45004);
    }

    /**
     * Returns false when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean isMyPageShowUpgradeDialog() {
        AppMethodBeat.i(45021);
        boolean show = DynamicCache.get().getBoolean("pb_tab_my", false);
        AppMethodBeat.o(45021);
        return show;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setRecordPageShowUpgradeDialog(boolean upgrade) {
        AppMethodBeat.i(45032);
        DynamicCache.get().putBoolean("record", upgrade);
        AppMethodBeat.o(45032);
    }

    /**
     * Returns false when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean isRecordPageShowUpgradeDialog() {
        AppMethodBeat.i(45043);
        boolean show = DynamicCache.get().getBoolean("record", false);
        AppMethodBeat.o(45043);
        return show;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setBackHomeShowUpgradeDialog(boolean upgrade) {
        AppMethodBeat.i(45061);
        DynamicCache.get().putBoolean("back_home", upgrade);
        AppMethodBeat.o(45061);
    }

    /**
     * Returns false when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean isBackHomeShowUpgradeDialog() {
        AppMethodBeat.i(45081);
        boolean show = DynamicCache.get().getBoolean("back_home", false);
        AppMethodBeat.o(45081);
        return show;
    }

    /**
     * Stores the interval as a long.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setShowDialogIntervalTime(long intervalTime) {
        AppMethodBeat.i(45099);
        DynamicCache.get().putLong("interval_time", intervalTime);
        AppMethodBeat.o(45099);
    }

    /**
     * Returns -1 when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public long getShowDialogIntervalTime() {
        AppMethodBeat.i(45118);
        long intervalTime = DynamicCache.get().getLong("interval_time", -1L);
        AppMethodBeat.o(45118);
        return intervalTime;
    }

    /**
     * Stores the minimum-storage text as given.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setInstallApkMinStorage(String minStorage) {
        AppMethodBeat.i(45138);
        DynamicCache.get().putString("min_space", minStorage);
        AppMethodBeat.o(45138);
    }

    /**
     * Returns null when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getInstallApkMinStorage() {
        AppMethodBeat.i(45158);
        String result = DynamicCache.get().getString("min_space", null);
        AppMethodBeat.o(45158);
        return result;
    }

    /**
     * Writer for flsc_url.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setFullScreenLoginForGiftActLoginSuccPageUrl(String loginSuccPageUrl) {
        AppMethodBeat.i(45176);
        DynamicCache.get().putString("flsc_url", loginSuccPageUrl);
        AppMethodBeat.o(45176);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getFullScreenLoginForGiftActLoginSuccPageUrl() {
        AppMethodBeat.i(45193);
        String result = DynamicCache.get().getString("flsc_url", "");
        AppMethodBeat.o(45193);
        return result;
    }

    /**
     * Stores the JSON text that getDeviceType parses.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setDeviceType(String deviceType) {
        AppMethodBeat.i(45212);
        DynamicCache.get().putString("device_type", deviceType);
        AppMethodBeat.o(45212);
    }

    /**
     * Parses the stored JSON on each call and returns the JSONObject viewed as a map. Values are
     * not checked to be strings, and the result is null when parsing fails or yields nothing.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public Map<String, String> getDeviceType() {
        AppMethodBeat.i(45230);
        String deviceTypeJson = DynamicCache.get().getString("device_type", "");
        JSONObject jsonObject = null;
        try {
            jsonObject = JSONObject.parseObject(deviceTypeJson);
            LogUtils.d(TAG, "getDeviceType:" + JSON.toJSONString(jsonObject));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        AppMethodBeat.o(45230);
        return (Map<String, String>) (Map) jsonObject;
    }

    /**
     * Stores the margin as an int.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setFirstHeaderMarginTop(int firstHeaderMarginTop) {
        AppMethodBeat.i(45245);
        DynamicCache.get().putInt("headerMgT", firstHeaderMarginTop);
        AppMethodBeat.o(45245);
    }

    /**
     * Returns 12 when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public int getFirstHeaderMarginTop() {
        AppMethodBeat.i(45262);
        int i = DynamicCache.get().getInt("headerMgT", 12);
        AppMethodBeat.o(45262);
        return i;
    }

    /**
     * Writer for bootword.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void putExteranlCalledBootSlogan(String slogan) {
        AppMethodBeat.i(45280);
        DynamicCache.get().putString("bootword", slogan);
        AppMethodBeat.o(45280);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getExteranlCalledBootSlogan() {
        AppMethodBeat.i(45296);
        String result = DynamicCache.get().getString("bootword", "");
        AppMethodBeat.o(45296);
        return result;
    }

    /**
     * Returns 1500 when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public int getScreenSaverExitAdTimeOut() {
        AppMethodBeat.i(45316);
        int i = DynamicCache.get().getInt("ss_ead_t", 1500);
        AppMethodBeat.o(45316);
        return i;
    }

    public void setScreenSaverExitAdTimeOut(int timeOut) {
        AppMethodBeat.i(45326);
        DynamicCache.get().putInt("ss_ead_t", timeOut);
        AppMethodBeat.o(45326);
    }

    /**
     * Only the exact text 1 turns the switch on; 0, empty text, null or true all store false.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setPreviewImageTextSwitch(String state) {
        AppMethodBeat.i(45335);
        LogUtils.d(TAG, "setPreviewImageTextSwitch state=", state);
        DynamicCache.get().putBoolean("try_image", TextUtils.equals("1", state));
        AppMethodBeat.o(45335);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean getPreviewImageTextSwitch() {
        AppMethodBeat.i(45342);
        boolean switchOn = DynamicCache.get().getBoolean("try_image", false);
        AppMethodBeat.o(45342);
        return switchOn;
    }

    /**
     * Writer for the Oscreen key.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setSupportStartScreenForOpenApk(boolean enable) {
        AppMethodBeat.i(45352);
        DynamicCache.get().putBoolean("Oscreen", enable);
        AppMethodBeat.o(45352);
    }

    /**
     * Returns false when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean supportStartScreenForOpenApk() {
        AppMethodBeat.i(45358);
        boolean supported = DynamicCache.get().getBoolean("Oscreen", false);
        AppMethodBeat.o(45358);
        return supported;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getCloudMovieTagUrl() {
        AppMethodBeat.i(45366);
        String result = DynamicCache.get().getString("dtl_cloudtag", "");
        AppMethodBeat.o(45366);
        return result;
    }

    /**
     * Writer for dtl_cloudtag.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setCloudMovieTagUrl(String url) {
        AppMethodBeat.i(45371);
        DynamicCache.get().putString("dtl_cloudtag", url);
        AppMethodBeat.o(45371);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getTopBarVipCardBgUrl() {
        AppMethodBeat.i(45377);
        String result = DynamicCache.get().getString("top_vip", "");
        AppMethodBeat.o(45377);
        return result;
    }

    /**
     * Writer for top_vip.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setTopBarVipCardBgUrl(String url) {
        AppMethodBeat.i(45383);
        DynamicCache.get().putString("top_vip", url);
        AppMethodBeat.o(45383);
    }

    /**
     * Returns false when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean isShowTopBarVipGuide() {
        AppMethodBeat.i(45391);
        boolean show = DynamicCache.get().getBoolean("leadwords", false);
        AppMethodBeat.o(45391);
        return show;
    }

    /**
     * Unboxes the Boolean when storing, so a null value throws NullPointerException.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setShowTopBarVipGuide(Boolean show) {
        AppMethodBeat.i(45397);
        DynamicCache.get().putBoolean("leadwords", show);
        AppMethodBeat.o(45397);
    }

    /**
     * Defaults to true when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean isTopBarVipMemberOn() {
        AppMethodBeat.i(45403);
        boolean memberOn = DynamicCache.get().getBoolean("member_on", true);
        AppMethodBeat.o(45403);
        return memberOn;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setIsTopBarVipMemberOn(boolean isOn) {
        AppMethodBeat.i(45412);
        DynamicCache.get().putBoolean("member_on", isOn);
        AppMethodBeat.o(45412);
    }

    /**
     * Writer for oldhelp.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setOldHelpOn(boolean isOn) {
        AppMethodBeat.i(45420);
        DynamicCache.get().putBoolean("oldhelp", isOn);
        AppMethodBeat.o(45420);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean isOldHelpOn() {
        AppMethodBeat.i(45426);
        boolean isOn = DynamicCache.get().getBoolean("oldhelp", false);
        AppMethodBeat.o(45426);
        return isOn;
    }

    /**
     * Writer for vippoint.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setSetVipPointOn(boolean isOn) {
        AppMethodBeat.i(45431);
        DynamicCache.get().putBoolean("vippoint", isOn);
        AppMethodBeat.o(45431);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean isVipPointOn() {
        AppMethodBeat.i(45437);
        boolean isOn = DynamicCache.get().getBoolean("vippoint", false);
        AppMethodBeat.o(45437);
        return isOn;
    }

    /**
     * Stores through the generic put; read back with getString.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setPassParam(String passParam) {
        AppMethodBeat.i(45443);
        DynamicCache.get().put("passParam", passParam);
        AppMethodBeat.o(45443);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getPassParam() {
        AppMethodBeat.i(45449);
        String result = DynamicCache.get().getString("passParam", "");
        AppMethodBeat.o(45449);
        return result;
    }

    /**
     * Casts the stored object directly, so the entry must be a JSONObject or absent; absent gives
     * null.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public JSONObject getBiMatchType() {
        AppMethodBeat.i(45456);
        JSONObject type = (JSONObject) DynamicCache.get().get("bimatch_type");
        AppMethodBeat.o(45456);
        return type;
    }

    /**
     * A null argument removes the key instead of storing null, so the getter then returns null.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setBiMatchType(JSONObject json) {
        AppMethodBeat.i(45464);
        if (json == null) {
            DynamicCache.get().remove("bimatch_type");
            AppMethodBeat.o(45464);
            return;
        }
        DynamicCache.get().put("bimatch_type", json);
        AppMethodBeat.o(45464);
    }

    /**
     * Writer for prsl_dtl.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setMemberPointPreSale(String configUrl) {
        AppMethodBeat.i(45470);
        DynamicCache.get().putString("prsl_dtl", configUrl);
        AppMethodBeat.o(45470);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getMemberPointPreSale() {
        AppMethodBeat.i(45476);
        String result = DynamicCache.get().getString("prsl_dtl", "");
        AppMethodBeat.o(45476);
        return result;
    }

    /**
     * Logs and stores the cookie flag.
     */
    void setIsCookieOn(boolean isOn) {
        AppMethodBeat.i(45483);
        LogUtils.i(TAG, "setIsCookieOn isCookieOn=", Boolean.valueOf(isOn));
        DynamicCache.get().putBoolean("ckieon", isOn);
        AppMethodBeat.o(45483);
    }

    /**
     * Defaults to true, and the result is logged on each call.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean isCookieOn() {
        AppMethodBeat.i(45491);
        boolean isOn = DynamicCache.get().getBoolean("ckieon", true);
        LogUtils.i(TAG, "isCookieOn=", Boolean.valueOf(isOn));
        AppMethodBeat.o(45491);
        return isOn;
    }

    /**
     * Stores the JSON text that getLogoutWindowTitle parses.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setLogoutWindowTitle(String title) {
        AppMethodBeat.i(45496);
        DynamicCache.get().putString("login_txt", title);
        AppMethodBeat.o(45496);
    }

    /**
     * Parses the login_txt JSON on each call. A parse failure is logged and gives null, and values
     * are not checked to be strings.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public Map<String, String> getLogoutWindowTitle() {
        AppMethodBeat.i(45501);
        String loginTxtJson = DynamicCache.get().getString("login_txt", "");
        LogUtils.d(TAG, "getLogoutWindowTitle:" + loginTxtJson);
        JSONObject json = null;
        try {
            json = JSONObject.parseObject(loginTxtJson);
        } catch (Exception e) {
            LogUtils.d(TAG, "getLogoutWindowTitle:", e.getMessage());
        }
        AppMethodBeat.o(45501);
        return (Map<String, String>) (Map) json;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getDiskCleanRule() {
        AppMethodBeat.i(45504);
        String result = DynamicCache.get().getString("clean_rule", "");
        AppMethodBeat.o(45504);
        return result;
    }

    /**
     * Stores the clean rule text as given.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setDiskCleanRule(String rule) {
        AppMethodBeat.i(45506);
        DynamicCache.get().putString("clean_rule", rule);
        AppMethodBeat.o(45506);
    }

    /**
     * Stores the pause-ad status as an int.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setPauseAdSwitch(int status) {
        AppMethodBeat.i(45512);
        DynamicCache.get().putInt("kk_adpause", status);
        AppMethodBeat.o(45512);
    }

    /**
     * Returns 0 when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public int getPauseAdSwitch() {
        AppMethodBeat.i(45521);
        int i = DynamicCache.get().getInt("kk_adpause", 0);
        AppMethodBeat.o(45521);
        return i;
    }

    /**
     * Returns null unless the stored entry is a JSONArray.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public JSONArray getWelfareTab() {
        AppMethodBeat.i(45529);
        Object object = DynamicCache.get().get("welfare_tab");
        if (object instanceof JSONArray) {
            JSONArray jSONArray = (JSONArray) object;
            AppMethodBeat.o(45529);
            return jSONArray;
        }
        AppMethodBeat.o(45529);
        return null;
    }

    /**
     * Stores the array object itself through the generic put.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setWelfareTab(JSONArray json) {
        AppMethodBeat.i(45537);
        DynamicCache.get().put("welfare_tab", json);
        AppMethodBeat.o(45537);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getSearchAdvancedPaymentType() {
        AppMethodBeat.i(45547);
        String paymentType = DynamicCache.get().getString("cards_type", "");
        AppMethodBeat.o(45547);
        return paymentType;
    }

    /**
     * Stores through the generic put; read back with getString.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setSearchAdvancedPaymentType(String type) {
        AppMethodBeat.i(45557);
        DynamicCache.get().put("cards_type", type);
        AppMethodBeat.o(45557);
    }

    /**
     * Stores through the generic put.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setPlayerSubScreenConfig(String playerSubScreenConfig) {
        AppMethodBeat.i(45565);
        DynamicCache.get().put("full_ply_all", playerSubScreenConfig);
        AppMethodBeat.o(45565);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getPlayerSubScreenConfig() {
        AppMethodBeat.i(45572);
        String result = DynamicCache.get().getString("full_ply_all", "");
        AppMethodBeat.o(45572);
        return result;
    }

    /**
     * Empty input is ignored and keeps the previous corners. Otherwise the unlock and lock fields
     * are copied to two separate keys, where a missing field stores the null returned by
     * getString. A parse failure is logged and changes nothing.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setEpisodeUnlockableCorner(String json) {
        AppMethodBeat.i(45580);
        LogUtils.d(TAG, "setEpisodeUnlockableCorner json=", json);
        if (TextUtils.isEmpty(json)) {
            AppMethodBeat.o(45580);
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            if (jsonObject != null) {
                String val = jsonObject.getString("unlock");
                DynamicCache.get().put("episode_unlock", val);
                String lockCorner = jsonObject.getString("lock");
                DynamicCache.get().put("episode_lock", lockCorner);
            }
            AppMethodBeat.o(45580);
        } catch (Exception e) {
            LogUtils.e(TAG, "setEpisodeUnlockableCorner error=", e);
            AppMethodBeat.o(45580);
        }
    }

    /**
     * Returns the unlock corner copied by setEpisodeUnlockableCorner, or empty text.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getEpisodeCornerUnlocked() {
        AppMethodBeat.i(45590);
        String result = DynamicCache.get().getString("episode_unlock", "");
        AppMethodBeat.o(45590);
        return result;
    }

    /**
     * Returns the lock corner copied by setEpisodeUnlockableCorner, or empty text.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getEpisodeCornerLocked() {
        AppMethodBeat.i(45599);
        String result = DynamicCache.get().getString("episode_lock", "");
        AppMethodBeat.o(45599);
        return result;
    }

    /**
     * Stores through the generic put under adv_tp.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setEpisodeLockedErrorTipForPushScreen(String tif) {
        AppMethodBeat.i(45609);
        DynamicCache.get().put("adv_tp", tif);
        AppMethodBeat.o(45609);
    }

    /**
     * Writer for vdlst_vip.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setEpisodeVipCorner(String url) {
        AppMethodBeat.i(45615);
        DynamicCache.get().put("vdlst_vip", url);
        AppMethodBeat.o(45615);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getEpisodeVipCorner() {
        AppMethodBeat.i(45625);
        String result = DynamicCache.get().getString("vdlst_vip", "");
        AppMethodBeat.o(45625);
        return result;
    }

    /**
     * Writer for vdlst_pay.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setEpisodeSinglePayCorner(String url) {
        AppMethodBeat.i(45633);
        DynamicCache.get().put("vdlst_pay", url);
        AppMethodBeat.o(45633);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getEpisodeSinglePayCorner() {
        AppMethodBeat.i(45639);
        String result = DynamicCache.get().getString("vdlst_pay", "");
        AppMethodBeat.o(45639);
        return result;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getEpisodeLockedErrorTipForPushScreen() {
        AppMethodBeat.i(45646);
        String result = DynamicCache.get().getString("adv_tp", "");
        AppMethodBeat.o(45646);
        return result;
    }

    /**
     * Writer for adv_dtlpl.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setEpisodeLockedErrorTipForVodWindow(String tif) {
        AppMethodBeat.i(45656);
        DynamicCache.get().put("adv_dtlpl", tif);
        AppMethodBeat.o(45656);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getEpisodeLockedErrorTipForVodWindow() {
        AppMethodBeat.i(45662);
        String result = DynamicCache.get().getString("adv_dtlpl", "");
        AppMethodBeat.o(45662);
        return result;
    }

    /**
     * Writer for pb_m_p.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setPingBackSdkMerge(boolean isMerge) {
        AppMethodBeat.i(45671);
        DynamicCache.get().putBoolean("pb_m_p", isMerge);
        AppMethodBeat.o(45671);
    }

    /**
     * Returns false when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean isOpenPingBackSdkMerge() {
        AppMethodBeat.i(45678);
        boolean mergeOpen = DynamicCache.get().getBoolean("pb_m_p", false);
        AppMethodBeat.o(45678);
        return mergeOpen;
    }

    /**
     * Only the exact text 1 stores true; any other input, including null, stores false.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setRedeemPointUnlockSingle(String value) {
        AppMethodBeat.i(45688);
        DynamicCache.get().putBoolean("unlock_single", TextUtils.equals("1", value));
        AppMethodBeat.o(45688);
    }

    /**
     * Returns false when unset.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public boolean isSupportRedeemSingle() {
        AppMethodBeat.i(45695);
        boolean redeemSingle = DynamicCache.get().getBoolean("unlock_single", false);
        AppMethodBeat.o(45695);
        return redeemSingle;
    }

    /**
     * Writer for advcd_vod.
     */
    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public void setRedeemText(String value) {
        AppMethodBeat.i(45703);
        DynamicCache.get().putString("advcd_vod", value);
        AppMethodBeat.o(45703);
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult
    public String getRedeemText() {
        AppMethodBeat.i(45712);
        String result = DynamicCache.get().getString("advcd_vod", "");
        AppMethodBeat.o(45712);
        return result;
    }
}
