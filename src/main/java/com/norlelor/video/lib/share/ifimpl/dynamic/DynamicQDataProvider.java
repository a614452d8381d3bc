/*
 * Turns server-delivered configuration into settings on the DynamicResult object and persists
 * them. loadFuncsData parses a JSON text and reads the many entries of its "funcs" object, plus
 * "passParam" and "ipInfo", through JsonParamReader with a default per key. It then applies
 * build-specific overrides and saves through saveDataToLocal and the DynamicSP store. loadImgDocs
 * takes an ApiResultImgDocs result and collects its image-doc entries into a map for DynamicCache,
 * passing each entry's "extends" block to handleExtendItem. It also copies a second "funcs" object
 * and the corner-mark tags into DynamicResult, then refreshes dependent resources. Both loaders
 * are synchronized on the provider, so two loads on one instance never interleave, and both write
 * into the object returned by DynamicResult.get(), which getDynamicQDataModel also hands out.
 */
package com.norlelor.video.lib.share.ifimpl.dynamic;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tclp.TclpManager;
import com.norlelor.tvapi.tv3.result.ApiResultImgDocs;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.cache.DynamicCache;
import com.norlelor.video.lib.framework.core.utils.JsonUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.al.AlConfig;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicQDataProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.push.pushservice.JSONUtils;
import com.norlelor.video.lib.share.operator.DynamicChangeEvent;
import com.norlelor.video.lib.share.plugincenter.PluginInstallTrigger;
import com.norlelor.video.lib.share.imgdocs.ImageDocsRefresher;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Implements the dynamic-data provider interface on top of its AbstractProvider base; it declares
 * no fields, so all state it touches lives in DynamicResult, DynamicCache and DynamicSP.
 */
class DynamicQDataProvider extends IDynamicQDataProvider.AbstractProvider implements IDynamicQDataProvider {

    /**
     * Parses the JSON text and applies every recognised setting. A null json skips all work.
     * Malformed JSON or any runtime error while reading is caught below and only printed, so
     * setters that already ran stay applied to the result object while the save steps at the end
     * are skipped; nothing is undone, so a failed load can leave new values mixed with the ones
     * held before.
     */
    @Override
    public synchronized void loadFuncsData(String json) {
        // AppMethodBeat.i here and AppMethodBeat.o at the end bracket the method for tracing;
        // because the exception is caught inside, the closing call is still reached when parsing
        // fails.
        AppMethodBeat.i(66629);
        // The result object is fetched before the null check, so a null json costs only this
        // lookup and changes nothing.
        DynamicResult dynamicResult = DynamicResult.get();
        if (json != null) {
            try {
                // fastjson's JSON.parseObject throws on malformed text, and that exception lands
                // in the catch below; the null check that follows guards against a parse that
                // yields no object.
                JSONObject twoSecondJson = JSON.parseObject(json);
                if (twoSecondJson != null) {
                    // passParam is taken from the top-level object, not from funcs, with an
                    // empty-string default.
                    dynamicResult.setPassParam(JSONUtils.getString(twoSecondJson, "passParam", ""));
                    // Almost every setting below comes from this "funcs" object. Each
                    // JsonParamReader.read call takes a fallback as its third argument, and the
                    // fallback's type picks the overload, so 60000L further down reads a long and
                    // 0.0f reads a float.
                    JSONObject funcsJson = twoSecondJson.getJSONObject("funcs");
                    // With Integer.MAX_VALUE as the fallback, a missing key leaves the retry
                    // interval at the largest value an int can hold.
                    dynamicResult.setMultiProcessRetryInterval(JsonParamReader.read(funcsJson, "multi_process_retry_interval", Integer.MAX_VALUE));
                    // These two URLs, like three flags below, are overwritten in operator builds
                    // after all reads are done.
                    dynamicResult.setChildAppUrl(JsonParamReader.read(funcsJson, "childapp", ""));
                    dynamicResult.setChinaPokerAppUrl(JsonParamReader.read(funcsJson, "chinapokerapp", ""));
                    dynamicResult.setSupportMultiScreen(JsonParamReader.read(funcsJson, "mulCtr", true));
                    dynamicResult.setIsOpenHcdn(JsonParamReader.read(funcsJson, "hcdn", false));
                    dynamicResult.setIsPushVideoByTvPlatform(JsonParamReader.read(funcsJson, "pushVideoTV", false));
                    dynamicResult.setIsDisableCrosswalk(JsonParamReader.read(funcsJson, "disableCrosswalk", false));
                    dynamicResult.setIsDisableP2PUpload(JsonParamReader.read(funcsJson, "isDisableP2PUpload", false));
                    dynamicResult.setIsOpenRootCheck(JsonParamReader.read(funcsJson, "isOpenRootCheck", false));
                    // The server key is a "close" switch, so its value is inverted: true turns the
                    // ad VIP guide off, and a missing key (default false) leaves it on.
                    dynamicResult.setIsOpenAdVipGuide(!JsonParamReader.read(funcsJson, "ad_guide_become_vip_close", false));
                    dynamicResult.setPlayerConfig(JsonParamReader.read(funcsJson, "playerConfig", ""));
                    dynamicResult.setPlayerConfigPath(JsonParamReader.read(funcsJson, "playerConfigPath", ""));
                    dynamicResult.setHAJSONString(JsonParamReader.read(funcsJson, "ha", ""));
                    dynamicResult.setHttpsSwitch(JsonParamReader.read(funcsJson, "https_switch", ""));
                    dynamicResult.setDisableHomeEnterDisplay(JsonParamReader.read(funcsJson, "disableHomeEnterDisplay", false));
                    dynamicResult.setDetailAlwaysBg(JsonParamReader.read(funcsJson, "detail_always_bg", ""));
                    dynamicResult.setKeyboardLoginBackgroundUrl(JsonParamReader.read(funcsJson, "keyboardloginbackgroundurl", ""));
                    dynamicResult.setScreamingNightConfigUrl(JsonParamReader.read(funcsJson, "excitednight_hdpanel_status", ""));
                    dynamicResult.setAIRecognizeTagUrl(JsonParamReader.read(funcsJson, "AIRecognizeTag", ""));
                    dynamicResult.setAIRadarFixGuideImg(JsonParamReader.read(funcsJson, "AIRadarFixedGuideImgConfig", ""));
                    dynamicResult.setSeekBarConfigURL(JsonParamReader.read(funcsJson, "seekBarConfigUrl", ""));
                    dynamicResult.setEnableWebParallelSession(JsonParamReader.read(funcsJson, "enableWebParallelSession", false));
                    dynamicResult.setTabMineMyAccount(JsonParamReader.read(funcsJson, "TabMineMyAccount", true));
                    dynamicResult.setTabMineAccountManage(JsonParamReader.read(funcsJson, "TabMineAccountManage", false));
                    dynamicResult.setTabMineLogout(JsonParamReader.read(funcsJson, "TabMineLogout", false));
                    dynamicResult.setFreeToPayConfig(JsonParamReader.read(funcsJson, "FreeToPayConfig", ""));
                    // The fallback is not a constant but the build's own default from Project, so
                    // different builds start from different strategies when the key is absent.
                    dynamicResult.setOpenPageBackStrategy(JsonParamReader.read(funcsJson, "open_page_back_strategy", Project.getInstance().getBuild().getOpenPageBackStrategyDefault()));
                    dynamicResult.setOpenH5BackStrategy(JsonParamReader.read(funcsJson, "open_H5_back_strategy", "1"));
                    dynamicResult.setWxLoginQrXcx(JsonParamReader.read(funcsJson, "wxLoginQRxcx", true));
                    dynamicResult.setEnableLastAccountLogin(JsonParamReader.read(funcsJson, "lastaccount", true));
                    dynamicResult.setEnableSendPingbackToYinHe(JsonParamReader.read(funcsJson, "enableSendPingbackToYinHe", true));
                    // Cookies stay on only when "ckieon" reads exactly 1. Example: 1, or a missing
                    // key with its default 1, gives true; 0 or 2 gives false.
                    boolean isCookieOn = true;
                    if (JsonParamReader.read(funcsJson, "ckieon", 1) != 1) {
                        isCookieOn = false;
                    }
                    dynamicResult.setIsCookieOn(isCookieOn);
                    dynamicResult.setShowMarketInfo(JsonParamReader.read(funcsJson, "showMarketInfo", true));
                    // Same rule as the cookie flag written as one expression: only the value 1, or
                    // no key, switches VIP points on.
                    dynamicResult.setSetVipPointOn(1 == JsonParamReader.read(funcsJson, "vippoint", 1));
                    // "fullsc_fre" is read as text and converted with StringUtils.parseInt, so a
                    // value of "3" gives 3 and the default "0" gives 0.
                    dynamicResult.setFullScreenLoginGuideFre(StringUtils.parseInt(JsonParamReader.read(funcsJson, "fullsc_fre", "0")));
                    dynamicResult.setFullScreenLoginForGiftActLoginSuccPageUrl(JsonParamReader.read(funcsJson, "flsc_url", "http://cms.tvportal.example/common/tv/activity/login.html?positionKey=loginevent"));
                    // Also read as text and parsed: only a value that parses to 1 enables the
                    // flag, and the default "0" disables it.
                    dynamicResult.setCanShowCNEB(StringUtils.parseInt(JsonParamReader.read(funcsJson, "urgency", "0")) == 1);
                    dynamicResult.setOldHelpOn(JsonParamReader.read(funcsJson, "oldhelp", false));
                    dynamicResult.setDiskCleanRule(JsonParamReader.read(funcsJson, "clean_rule", ""));
                    dynamicResult.setSkinThemeUrl(JsonParamReader.read(funcsJson, "skin_theme_url", ""));
                    dynamicResult.setOpenAPI305RecommendResourceId(JsonParamReader.read(funcsJson, "openAPI305RecommendResourceId", ""));
                    dynamicResult.setAndroidTVCustomChannel(JsonParamReader.read(funcsJson, "AndroidTVCustomChannel", ""));
                    dynamicResult.setDirectWriteLog(JsonParamReader.read(funcsJson, "directWriteLog", false));
                    dynamicResult.setAshmemForImage(JsonParamReader.read(funcsJson, "ashmemForImage", true));
                    dynamicResult.enableDebugLevelLog(JsonParamReader.read(funcsJson, "enableDebugLevelLog", false));
                    dynamicResult.setOnlyMemoryLog(JsonParamReader.read(funcsJson, "isOnlyMemoryLog", true));
                    dynamicResult.setLogCompressLevel(JsonParamReader.read(funcsJson, "log_level", -1));
                    dynamicResult.setLogCompressFilter(JsonParamReader.read(funcsJson, "log_filter", ""));
                    // The fallback is a whole JSON document held as a string, so a config text
                    // reaches the setter even when the server sends none; it is not parsed here.
                    dynamicResult.setLogrecordConfig(JsonParamReader.read(funcsJson, "logrecordConfig", "{\"enableLogrecord\":1,\"logSize\":4096,\"isUploadBufferOnly\":0,\"traceSize\":100,\"sendToTrackerMaxTimes\":10,\"intervalTime\":60,\"macSampling\":\"0,1,2,3,4,5,6,7,8,9\"}"));
                    dynamicResult.setImageWebpLimitVer(JsonParamReader.read(funcsJson, "limit_webp", ""));
                    dynamicResult.setImageUniApiParams(JsonParamReader.read(funcsJson, "img_uniapi", ""));
                    dynamicResult.setImageQualityRate(JsonParamReader.read(funcsJson, "img_rate", ""));
                    dynamicResult.setIsSupportIpRecommend(JsonParamReader.read(funcsJson, "isSupportIpRecommend", true));
                    dynamicResult.setRankLoad(JsonParamReader.read(funcsJson, "rankload", 30));
                    dynamicResult.setRankDisplay(JsonParamReader.read(funcsJson, "rankdisplay", 20));
                    dynamicResult.setLogoStatusEnable(JsonParamReader.read(funcsJson, "logo_status_enable", false));
                    dynamicResult.setLogoStatusEnableMenu(JsonParamReader.read(funcsJson, "logo_status_enable_menu", false));
                    dynamicResult.setLoginVersion(JsonParamReader.read(funcsJson, "loginVersion", true));
                    dynamicResult.setLoginGiftTop(JsonParamReader.read(funcsJson, "logingifttop", true));
                    dynamicResult.setAlbumDetailNumber(JsonParamReader.read(funcsJson, "albumDetailNumber", 1));
                    dynamicResult.setAdCacheCfg(JsonParamReader.read(funcsJson, "ad_c_cfg", ""));
                    dynamicResult.setMemberInfoCard(JsonParamReader.read(funcsJson, "memberInfoCard", true));
                    dynamicResult.setPlayerContentReport(JsonParamReader.read(funcsJson, "playerContentReport", true));
                    dynamicResult.setDetailMemberPromotePic(JsonParamReader.read(funcsJson, "detailMemberPromotePic", true));
                    dynamicResult.setForceApkOpenApkMode(JsonParamReader.read(funcsJson, "apkOpenApkMixForceMode", ""));
                    dynamicResult.setNoTab(JsonParamReader.read(funcsJson, "no_tab", ""));
                    // The fallback depends on the build: true ^ x equals !x, so the default is
                    // false when the ModuleConfig check returns true and true otherwise.
                    dynamicResult.setNoActivityEvent(JsonParamReader.read(funcsJson, "no_event", true ^ ModuleConfig.isHuawei()));
                    dynamicResult.setOpenApkAlertJson(JsonParamReader.read(funcsJson, "alert_control", ""));
                    // Another JSON document as the fallback; like the log config, it is passed to
                    // the setter as text.
                    dynamicResult.setFreeVideoPreviewStrategy(JsonParamReader.read(funcsJson, "freeswitchvip", "{\n    \"enable\": false,\n    \"free_album_channel_black_list\": \"\",\n    \"free_preview_time\": 6,\n    \"free_preview_time_max_percentage\": 50,\n    \"free_album_count\": 2\n}"));
                    dynamicResult.setMiguProxy(JsonParamReader.read(funcsJson, "migu_proxy", "{\"proxy\":[{\"customers\":[\"regionmobile\"],\"ip\":\"203.0.113.20:80\"}]}"));
                    dynamicResult.setGiantScreenAdBg(JsonParamReader.read(funcsJson, "GiantScreenAdBg", ""));
                    dynamicResult.setFontDownloadUrl(JsonParamReader.read(funcsJson, "fontDownloadUrl", ""));
                    dynamicResult.setFeatureTipStartTime(JsonParamReader.read(funcsJson, "feature_tip_showtime", 30));
                    dynamicResult.setFeatureDuration(JsonParamReader.read(funcsJson, "feature_tip_duration", 15));
                    dynamicResult.setPauseAdSwitch(JsonParamReader.read(funcsJson, "kk_adpause", 0));
                    dynamicResult.setNetConfig(JsonParamReader.read(funcsJson, "net_config", ""));
                    dynamicResult.setH265Date(JsonParamReader.read(funcsJson, "H265_Date", ""));
                    dynamicResult.setDiamondLottieURL(JsonParamReader.read(funcsJson, "diamond_lottie", ""));
                    dynamicResult.setDiamondDialogURL(JsonParamReader.read(funcsJson, "diamond_guide_content", ""));
                    dynamicResult.setVodBitStreamConfigURL(JsonParamReader.read(funcsJson, "bitStream", ""));
                    dynamicResult.setLiveBitStreamConfigURL(JsonParamReader.read(funcsJson, "LvBitStream", ""));
                    dynamicResult.setMultiScreenBitStreamConfigURL(JsonParamReader.read(funcsJson, "MsBitStream", ""));
                    dynamicResult.setChongQingCash(JsonParamReader.read(funcsJson, "chongqing_cash", ""));
                    dynamicResult.setInspectCapTvid(JsonParamReader.read(funcsJson, "inspect_tvid", ""));
                    dynamicResult.setPingBackSdkMerge(JsonParamReader.read(funcsJson, "pb_m_p", false));
                    // Operator builds override five values read above regardless of what the
                    // server sent: the two app URLs become the text "none" and three feature flags
                    // become false. These lines must stay after the reads they override, or the
                    // server values would win.
                    if (Project.getInstance().getBuild().isOperatorVersion()) {
                        dynamicResult.setChildAppUrl("none");
                        dynamicResult.setChinaPokerAppUrl("none");
                        dynamicResult.setIsOpenAdVipGuide(false);
                        dynamicResult.setDetailMemberPromotePic(false);
                        dynamicResult.setIsSupportIpRecommend(false);
                    }
                    // In open-APK mix mode a DynamicChangeEvent is posted with postStickyValue. It
                    // goes out midway: the settings read after this point and the save at the end
                    // have not happened yet when it is posted.
                    if (Project.getInstance().getBuild().isOpenApkMixMode()) {
                        ExtendDataBus.getInstance().postStickyValue(new DynamicChangeEvent());
                    }
                    dynamicResult.setFunctionCloudCfgPath(JsonParamReader.read(funcsJson, "functionCloudConfig", ""));
                    dynamicResult.enableANRMonitor(JsonParamReader.read(funcsJson, "enableANRMonitor", false));
                    dynamicResult.enableFpsMonitor(JsonParamReader.read(funcsJson, "enableFpsMonitor", false));
                    dynamicResult.enableFrameFrozenMonitor(JsonParamReader.read(funcsJson, "enableFrameFrozenMonitor", false));
                    dynamicResult.enableMemoryMonitor(JsonParamReader.read(funcsJson, "enableMemoryMonitor", false));
                    dynamicResult.setGlobalAIRecognizeTagUrl(JsonParamReader.read(funcsJson, "GlobalAIRecognizeTag", ""));
                    // The launcher config is read only when the AlConfig check passes; otherwise
                    // the value the result object already holds is left as it was.
                    if (AlConfig.isAlChanghong()) {
                        dynamicResult.setAlConfig(JsonParamReader.read(funcsJson, "ai_launcher_config", ""));
                    }
                    dynamicResult.setAIQiguanDefaultShowTime(JsonParamReader.read(funcsJson, "ai_qiguan_default_show_time", 0));
                    dynamicResult.setDisplayXinaiContent(JsonParamReader.read(funcsJson, "display_xinai_content", true));
                    dynamicResult.setTVServerFeedback(JsonParamReader.read(funcsJson, "tvserver_feedback_post", false));
                    dynamicResult.setHistoryTimingUpload(JsonParamReader.read(funcsJson, "history_timing_uploadServer", false));
                    dynamicResult.setHistoryTimingWriteDB(JsonParamReader.read(funcsJson, "history_timing_writeDataBase", false));
                    dynamicResult.setDisableDiamadeVip(JsonParamReader.read(funcsJson, "showDiamondInfo", false));
                    dynamicResult.setShowToppay(JsonParamReader.read(funcsJson, "isShowToppay", true));
                    dynamicResult.setStarToppay(JsonParamReader.read(funcsJson, "isStarToppay", true));
                    dynamicResult.setShowFavLoginPage(JsonParamReader.read(funcsJson, "watchlater_login", true));
                    dynamicResult.setShowSubscribeButton(JsonParamReader.read(funcsJson, "sub_wx", ""));
                    dynamicResult.setShowVipIcon(JsonParamReader.read(funcsJson, "VIP_icon_switch", false));
                    dynamicResult.setShowPresaleButton(JsonParamReader.read(funcsJson, "detail_presale_info", true));
                    dynamicResult.setDetailTheatre(JsonParamReader.read(funcsJson, "theater", ""));
                    dynamicResult.setDetailHalfAction(JsonParamReader.read(funcsJson, "active", ""));
                    dynamicResult.setDetailWaterMark(JsonParamReader.read(funcsJson, "dtl_cpyrght", ""));
                    dynamicResult.setDetailWaterMarkText(JsonParamReader.read(funcsJson, "cpyrght_wz", ""));
                    dynamicResult.setShowOrderButton(JsonParamReader.read(funcsJson, "detail_order_btn", true));
                    // The long fallback 60000L selects the long read for this delay.
                    dynamicResult.setPluginPreInstallationDelayTime(JsonParamReader.read(funcsJson, "plugin_preinstallation_delay_time", 60000L));
                    dynamicResult.setIsSupportAndroidTV(JsonParamReader.read(funcsJson, "AndroidTVRecommendCount", "30"));
                    dynamicResult.enableLogoutLogin(JsonParamReader.read(funcsJson, "logout_login", true));
                    dynamicResult.enableHistoryQr(JsonParamReader.read(funcsJson, "history_QR", true));
                    dynamicResult.setLogoutLoginCookieExp(JsonParamReader.read(funcsJson, "logout_login_cookie_exp", ""));
                    dynamicResult.setLogoutLoginCookieOthers(JsonParamReader.read(funcsJson, "logout_login_cookie_others", ""));
                    dynamicResult.setAbleTvSsr(JsonParamReader.read(funcsJson, "ableTvSsr", false));
                    dynamicResult.setSharpLCHShowAppTab(JsonParamReader.read(funcsJson, "sharp_lch_show_app_tab", true));
                    dynamicResult.setDanmakuBulletChannel(JsonParamReader.read(funcsJson, "bullet_channel", false));
                    dynamicResult.setDanmakuBulletRow(JsonParamReader.read(funcsJson, "bullet_row", 1));
                    dynamicResult.setDanmakuBulletPugc(JsonParamReader.read(funcsJson, "bullet_channel", false));
                    dynamicResult.setFollowUploaderShowPercent(JsonParamReader.read(funcsJson, "uptip_show", 0.0f));
                    dynamicResult.setFollowUploaderShowDuration(JsonParamReader.read(funcsJson, "uptip_time", 15));
                    dynamicResult.setWatchFeatureGuideShowDuration(JsonParamReader.read(funcsJson, "jump_time", 8));
                    dynamicResult.setLiveReviewLoadingInfo(JsonParamReader.read(funcsJson, "liveRvLoad", ""));
                    dynamicResult.setAudioEnhanceConfig(JsonParamReader.read(funcsJson, "EHsound", ""));
                    dynamicResult.setDiamondPreviewWindowTips(JsonParamReader.read(funcsJson, "dtlwd_dmnd", ""));
                    dynamicResult.setMemberPointPreSale(JsonParamReader.read(funcsJson, "prsl_dtl", ""));
                    dynamicResult.setPUGCDetailGuideVideoNum(JsonParamReader.read(funcsJson, "uploader_detail", -1));
                    dynamicResult.setPUGCDetailGuideShowNum(JsonParamReader.read(funcsJson, "uploader_detail_fq", 0));
                    dynamicResult.setPUGCAutoScreenCountdown(JsonParamReader.read(funcsJson, "st_fullscr", -1));
                    dynamicResult.setPUGCUpCanFollow(JsonParamReader.read(funcsJson, "upfocus", 1));
                    dynamicResult.setPlayerConfigTvServerPath(JsonParamReader.read(funcsJson, "playerConfigTvServerPath", ""));
                    dynamicResult.setSpecialUpgradeConfig(JsonParamReader.read(funcsJson, "specialUpgradeConfig", ""));
                    dynamicResult.setRankChnidList(JsonParamReader.read(funcsJson, "rank_chnid_list", "2/1/6/15/4"));
                    dynamicResult.setBgStartColor(JsonParamReader.read(funcsJson, "startcolor", ""));
                    dynamicResult.setBgEndColor(JsonParamReader.read(funcsJson, "endcolor", ""));
                    dynamicResult.setDetailShortVideoPageShowIQiyiHao(JsonParamReader.read(funcsJson, "dtl_iqyh", true));
                    dynamicResult.setFeedItemVol(JsonParamReader.read(funcsJson, "feed_vol", true));
                    dynamicResult.setDetailClondTicketButtonText(JsonParamReader.read(funcsJson, "dtl_tcktbtn", ""));
                    dynamicResult.setSuperMovieCloudTicketBtnText(JsonParamReader.read(funcsJson, "spr_tcktbtn", ""));
                    dynamicResult.setSuperMovieDiscountText(JsonParamReader.read(funcsJson, "onSaleCld", ""));
                    dynamicResult.setCloudTicketHasTicketNoRightsWindowText(JsonParamReader.read(funcsJson, "dtl_wndw", ""));
                    dynamicResult.setCloudTicketPresellNoTicketNoRightsWindowText(JsonParamReader.read(funcsJson, "dtl_prsl", ""));
                    dynamicResult.setFeedCollectionOperateCorner(JsonParamReader.read(funcsJson, "feedyy", ""));
                    dynamicResult.setGifMaxSize(JsonParamReader.read(funcsJson, "gif_size", 3.0f));
                    dynamicResult.setCloudLiveSwitchTrackName(JsonParamReader.read(funcsJson, "cloud_mn", ""));
                    dynamicResult.setIsShowUserNamePrefix(JsonParamReader.read(funcsJson, "gitvoff", false));
                    // Converted to a flag: 1, or a missing key with its default 1, turns the login
                    // guide on; any other number turns it off.
                    dynamicResult.setFullScreenLoginGuideSwitch(JsonParamReader.read(funcsJson, "login_guide", 1) == 1);
                    dynamicResult.setShowFullScreenLoginForGiftThreshold(JsonParamReader.read(funcsJson, "flsc_act", -1));
                    dynamicResult.setFullScreenLoginForGiftActImgUrl(JsonParamReader.read(funcsJson, "flsc_actbg", ""));
                    dynamicResult.setLoginIntroDesc(JsonParamReader.read(funcsJson, "loginIntroDesc", "登录后免费看1080P高清内容"));
                    // This flag and the next default to off: the reads fall back to 0, and only a
                    // stored 1 turns them on.
                    dynamicResult.setIsTopBarVipLoginHint(JsonParamReader.read(funcsJson, "top_vip_sug", 0) == 1);
                    dynamicResult.setIsVipLoginHintJumpToNative(JsonParamReader.read(funcsJson, "top_vip_page", 0) == 1);
                    // A null fallback is passed here and on the next line, so these setters can
                    // receive null instead of an empty string.
                    dynamicResult.setTopBarMyItemLogoutLeftImg(JsonParamReader.read(funcsJson, "top_mine", null));
                    dynamicResult.setTopBarGradientCoverColor(JsonParamReader.read(funcsJson, "topbar_bg", null));
                    dynamicResult.setPlayListHideIcon(JsonParamReader.read(funcsJson, "plylst_hdicn", ""));
                    // ipInfo is a sibling of funcs in the top-level object, and the value is read
                    // from a key of the same name inside it, giving the path ipInfo.ipInfo.
                    JSONObject ipInfoJson = twoSecondJson.getJSONObject("ipInfo");
                    dynamicResult.setIpInfo(JsonParamReader.read(ipInfoJson, "ipInfo", ""));
                    dynamicResult.setIvosInfo(JsonParamReader.read(funcsJson, "ivos", ""));
                    dynamicResult.setPageIdConfig(JsonParamReader.read(funcsJson, "pageid_con", ""));
                    dynamicResult.setDmndBtn(JsonParamReader.read(funcsJson, "dmnd_btn", ""));
                    // The five paid-content tags come from the nested "dtl_paytag" object;
                    // getJSONObject yields null when funcs has no such key, and that null is what
                    // the five reads below receive.
                    JSONObject detailTagJson = funcsJson.getJSONObject("dtl_paytag");
                    dynamicResult.setDetailPayMovieTag(JsonParamReader.read(detailTagJson, "pay_movie", ""));
                    dynamicResult.setDetailPayOthersTag(JsonParamReader.read(detailTagJson, "pay_others", ""));
                    dynamicResult.setDetailCpnMovieTag(JsonParamReader.read(detailTagJson, "cpn_movie", ""));
                    dynamicResult.setDetailSprMovieTag(JsonParamReader.read(detailTagJson, "spr_movie", ""));
                    dynamicResult.setDiamondMovieTag(JsonParamReader.read(detailTagJson, "diamond_mv", ""));
                    dynamicResult.setFlutterBanList(JsonParamReader.read(funcsJson, "noFlutter", ""));
                    dynamicResult.setCoverFocus(JsonParamReader.read(funcsJson, "cover_focus", ""));
                    dynamicResult.setTopBarInfo(JsonParamReader.read(funcsJson, "topbarInfo", ""));
                    dynamicResult.setAutoFullscreenDelay(JsonParamReader.read(funcsJson, "atfullscr", ""));
                    dynamicResult.setTopBarInfo(JsonParamReader.read(funcsJson, "topbarInfo", ""));
                    dynamicResult.setVodWaterMarkN(JsonParamReader.read(funcsJson, "watermarkN2", ""));
                    dynamicResult.setSSRList(JsonParamReader.read(funcsJson, "ssrList", ""));
                    dynamicResult.setSafeModeConfig(JsonParamReader.read(funcsJson, "safe_mode", ""));
                    LogUtils.i("DynamicQDataProvider", "loadFuncsData datasrcList = ", JsonParamReader.read(funcsJson, "datasrcList", ""));
                    dynamicResult.setPlaySourceDataSourceList(JsonParamReader.read(funcsJson, "datasrcList", ""));
                    dynamicResult.setRecommendGrassExit(JsonParamReader.read(funcsJson, "recom_exit", ""));
                    dynamicResult.setHomePageCacheExpired(JsonParamReader.read(funcsJson, "home_pagecache_expired", 600000L));
                    dynamicResult.setHomePageMaxSize(JsonParamReader.read(funcsJson, "page_max_size", 13));
                    dynamicResult.setSupportPageCache(JsonParamReader.read(funcsJson, "page_cache", true));
                    // Presale and trailer icons change only when "trlr_prsl" is present; when it
                    // is absent the two values keep their previous contents instead of being
                    // reset.
                    JSONObject trailerPresaleJosn = funcsJson.getJSONObject("trlr_prsl");
                    if (trailerPresaleJosn != null) {
                        LogUtils.i("DynamicQDataProvider", "loadFuncsData is trailerPresaleJosn = ", trailerPresaleJosn.toString());
                        dynamicResult.setPresaleIconUrl(JsonParamReader.read(trailerPresaleJosn, "presale", ""));
                        dynamicResult.setTrailerIconUrl(JsonParamReader.read(trailerPresaleJosn, "trailer", ""));
                    }
                    dynamicResult.setPluginCenterApmUpload(JsonParamReader.read(funcsJson, "pc_apm", "0"));
                    // Same pattern: the three highlight icons change only when the "highlight"
                    // object exists.
                    JSONObject highLightJosn = funcsJson.getJSONObject("highlight");
                    if (highLightJosn != null) {
                        LogUtils.i("DynamicQDataProvider", "loadFuncsData is highLightJosn = ", highLightJosn.toString());
                        dynamicResult.setHighLightDmntn1Icon(JsonParamReader.read(highLightJosn, "awards", ""));
                        dynamicResult.setHighLightDmntn2Icon(JsonParamReader.read(highLightJosn, "story", ""));
                        dynamicResult.setHighLightDmntn3Icon(JsonParamReader.read(highLightJosn, "hot", ""));
                    }
                    dynamicResult.setDeviceType(JsonParamReader.read(funcsJson, "device_type", ""));
                    dynamicResult.setFirstHeaderMarginTop(JsonParamReader.read(funcsJson, "headerMgT", 12));
                    dynamicResult.setDolbyIndep(JsonParamReader.read(funcsJson, "dolbyIndep", true));
                    dynamicResult.setScreenSaverExitAdTimeOut(JsonParamReader.read(funcsJson, "ss_ead_t", 1500));
                    dynamicResult.setSupportStartScreenForOpenApk(JsonParamReader.read(funcsJson, "Oscreen", false));
                    // Unlike its neighbours this uses getString directly, so a missing key sets
                    // null rather than an empty string; the array and object reads for
                    // "welfare_tab" and "bimatch_type" likewise pass null when absent.
                    dynamicResult.setCloudMovieTagUrl(funcsJson.getString("dtl_cloudtag"));
                    dynamicResult.setTopBarVipCardBgUrl(JsonParamReader.read(funcsJson, "top_vip", ""));
                    dynamicResult.setShowTopBarVipGuide(JsonParamReader.read(funcsJson, "leadwords", false));
                    // The flag is true when "member_on" is the string "1"; the default "1" makes a
                    // missing key count as on.
                    dynamicResult.setIsTopBarVipMemberOn("1".equals(JsonParamReader.read(funcsJson, "member_on", "1")));
                    dynamicResult.setWelfareTab(funcsJson.getJSONArray("welfare_tab"));
                    dynamicResult.setBiMatchType(funcsJson.getJSONObject("bimatch_type"));
                    dynamicResult.setLogoutWindowTitle(JsonParamReader.read(funcsJson, "login_txt", ""));
                    // Upgrade-dialog switches come from the nested "upgradeDlg" object. Unlike the
                    // trailer and highlight blocks, a missing object does not keep old values: the
                    // else branch resets all six page flags to false and the interval to -1.
                    JSONObject upgradeDialogJson = funcsJson.getJSONObject("upgradeDlg");
                    if (upgradeDialogJson != null) {
                        dynamicResult.setDetailPageShowUpgradeDialog(JsonParamReader.read(upgradeDialogJson, "detail", false));
                        dynamicResult.setSearchPageShowUpgradeDialog(JsonParamReader.read(upgradeDialogJson, "search", false));
                        dynamicResult.setChannelPageShowUpgradeDialog(JsonParamReader.read(upgradeDialogJson, "pb_channellist", false));
                        dynamicResult.setMyPageShowUpgradeDialog(JsonParamReader.read(upgradeDialogJson, "pb_tab_my", false));
                        dynamicResult.setRecordPageShowUpgradeDialog(JsonParamReader.read(upgradeDialogJson, "record", false));
                        dynamicResult.setBackHomeShowUpgradeDialog(JsonParamReader.read(upgradeDialogJson, "back_home", false));
                        // The interval fallback -1L matches the value the else branch sets when
                        // the whole block is missing.
                        dynamicResult.setShowDialogIntervalTime(JsonParamReader.read(upgradeDialogJson, "interval_time", -1L));
                    } else {
                        dynamicResult.setDetailPageShowUpgradeDialog(false);
                        dynamicResult.setSearchPageShowUpgradeDialog(false);
                        dynamicResult.setChannelPageShowUpgradeDialog(false);
                        dynamicResult.setMyPageShowUpgradeDialog(false);
                        dynamicResult.setRecordPageShowUpgradeDialog(false);
                        dynamicResult.setBackHomeShowUpgradeDialog(false);
                        dynamicResult.setShowDialogIntervalTime(-1L);
                    }
                    dynamicResult.setPlayerSubScreenConfig(JsonParamReader.read(funcsJson, "full_ply_all", ""));
                    dynamicResult.setRedeemPointUnlockSingle(JsonParamReader.read(funcsJson, "unlock_single", ""));
                    // The key "min_space" is read straight from funcs with no fallback, and its
                    // object is stored as its JSON text. When it is absent the value is not touched.
                    JSONObject minSpaceJson = funcsJson.getJSONObject("min_space");
                    if (minSpaceJson != null) {
                        dynamicResult.setInstallApkMinStorage(minSpaceJson.toJSONString());
                    }
                    // Stored through putExteranlCalledBootSlogan rather than a set method; the
                    // same key is read a second time on the next line only for the debug log.
                    dynamicResult.putExteranlCalledBootSlogan(JsonParamReader.read(funcsJson, "bootword", ""));
                    LogUtils.d("DynamicQDataProvider", "bootword == ", JsonParamReader.read(funcsJson, "bootword", ""));
                    // Plugin installation is triggered only for a positive "pluginDown" value.
                    // Example: 2 calls trigger(2); 0, a negative number, or a missing key with its
                    // default -1 triggers nothing.
                    int installtype = JsonParamReader.read(funcsJson, "pluginDown", -1);
                    if (installtype > 0) {
                        new PluginInstallTrigger().trigger(installtype);
                    }
                    LogUtils.i("DynamicQDataProvider", "loadFuncsData is finished");
                    // Saving comes last so it captures every value set above, the operator
                    // overrides included: the result object saves itself, then the same object is
                    // handed to the DynamicSP store. Both steps are skipped if anything above
                    // threw.
                    dynamicResult.saveDataToLocal();
                    getDynamicSP().save(dynamicResult);
                    LogUtils.i("DynamicQDataProvider", "loadFuncsData is finished");
                }
            } catch (Exception e) {
                // The failure is only printed and not rethrown, so callers cannot tell a failed
                // load from a successful one.
                ThrowableExtension.printStackTrace(e);
            }
        }
        AppMethodBeat.o(66629);
    }

    /**
     * Merges an image-docs response into DynamicCache and DynamicResult. apiResultImgDocs must not
     * be null, since its fields are read directly. Entry values are gathered in a local map first,
     * so the cache update, resource refresh and local save happen once at the end, and only when
     * at least one value was collected.
     */
    @Override
    public synchronized void loadImgDocs(ApiResultImgDocs apiResultImgDocs) {
        AppMethodBeat.i(66632);
        // A null entry list is only logged; the method goes on to handle the corner marks, funcs
        // and tags.
        if (apiResultImgDocs.imgDocs == null) {
            LogUtils.e("DynamicQDataProvider", "loadImgDocs with data error ");
        }
        // Collects key/value pairs from all entries; when two entries share a key, HashMap.put
        // keeps the value from the later one.
        Map<String, Object> map = new HashMap<>();
        if (apiResultImgDocs.imgDocs != null && apiResultImgDocs.imgDocs.size() > 0) {
            for (int i = 0; i < apiResultImgDocs.imgDocs.size(); i++) {
                JSONObject item = apiResultImgDocs.imgDocs.getJSONObject(i);
                // Every key except an empty one and "extends" becomes a map entry. Example: an
                // entry {"paylock": v, "extends": {...}} puts paylock → v and passes the extends
                // object to handleExtendItem with the key "paylock".
                for (String key : item.keySet()) {
                    if (!StringUtils.isEmpty(key) && !"extends".equals(key)) {
                        LogUtils.d("DynamicQDataProvider", "put key = ", key, ", value = ", item.get(key));
                        map.put(key, item.get(key));
                        // The extends object is looked up once per accepted key, so an entry with
                        // several keys hands the same extends block to handleExtendItem for each
                        // of them; handleExtendItem acts only on three key names.
                        JSONObject extend = item.getJSONObject("extends");
                        if (extend != null && extend.size() > 0) {
                            handleExtendItem(key, extend);
                        }
                    }
                }
            }
        }
        // Corner-mark URLs go into the same map under "cormrkUrl", and TclpManager is notified
        // here, before the map reaches DynamicCache at the end of the method.
        if (apiResultImgDocs.cormrkUrl != null && apiResultImgDocs.cormrkUrl.size() > 0) {
            LogUtils.i("DynamicQDataProvider", "ImgDocs cormrkUrl : ", apiResultImgDocs.cormrkUrl);
            map.put("cormrkUrl", apiResultImgDocs.cormrkUrl);
            TclpManager.getInstance().notifyDataUpdated();
        } else {
            LogUtils.i("DynamicQDataProvider", "ImgDocs cormrkUrl is null!");
        }
        // The response's own funcs object feeds a second group of DynamicResult settings with the
        // same JsonParamReader defaults; when it is null those settings keep their earlier values.
        JSONObject oJson = apiResultImgDocs.funcs;
        if (oJson != null) {
            DynamicResult.get().setOpenPlayOperateImageUrl(JsonParamReader.read(oJson, "4start_img", ""));
            DynamicResult.get().setOpenPlayOperateBlackList(JsonParamReader.read(oJson, "4start_bad", ""));
            DynamicResult.get().setCrashReportType(JsonParamReader.read(oJson, "crash_rt", 0));
            DynamicResult.get().setDetailAnthologyContent(JsonParamReader.read(oJson, "4find_t", ""));
            DynamicResult.get().setPugcPageTitle(JsonParamReader.read(oJson, "pugc_title", ""));
            DynamicResult.get().setPreviewCountDownDesc(JsonParamReader.read(oJson, "pre_djs", ""));
            DynamicResult.get().setPreviewCompleteWindowTip(JsonParamReader.read(oJson, "pre_over", ""));
            DynamicResult.get().setGuideAlbumData(JsonParamReader.read(oJson, "kktabtipid", ""));
            DynamicResult.get().setSearchIpBg(JsonParamReader.read(oJson, "search_ipbigimg", ""));
            DynamicResult.get().setSearchIpHead(JsonParamReader.read(oJson, "search_ipsimg", ""));
            DynamicResult.get().setMax4kChangeIcon(JsonParamReader.read(oJson, "max_4k_ch", ""));
            // True only when "login_qy" is the string "1"; the empty default makes a missing key
            // count as off.
            DynamicResult.get().setShowQyLogin("1".equals(JsonParamReader.read(oJson, "login_qy", "")));
            DynamicResult.get().setPreviewImageTextSwitch(JsonParamReader.read(oJson, "try_image", ""));
            DynamicResult.get().setAdPurchaseTipAllowIconTextList(JsonParamReader.read(oJson, "ad_allow", ""));
            DynamicResult.get().setAdPurchaseTipIconTextSwitch(JsonParamReader.read(oJson, "ad_image", ""));
            DynamicResult.get().setOpenVipItemAllow(JsonParamReader.read(oJson, "TVA-ADR_1_resident_vip", ""));
            DynamicResult.get().setEpisodeUnlockableCorner(JsonParamReader.read(oJson, "vdl_lock", ""));
            DynamicResult.get().setEpisodeLockedErrorTipForPushScreen(JsonParamReader.read(oJson, "adv_tp", ""));
            DynamicResult.get().setEpisodeLockedErrorTipForVodWindow(JsonParamReader.read(oJson, "adv_dtlpl", ""));
            DynamicResult.get().setEpisodeVipCorner(JsonParamReader.read(oJson, "vdlst_vip", ""));
            DynamicResult.get().setEpisodeSinglePayCorner(JsonParamReader.read(oJson, "vdlst_pay", ""));
            // Integer fallback: 24 is used when "cloud_rnd" is absent.
            DynamicResult.get().setCloudMovieRoundedCorner(JsonParamReader.read(oJson, "cloud_rnd", 24));
            DynamicResult.get().setSearchAdvancedPaymentType(JsonParamReader.read(oJson, "cards_type", ""));
            DynamicResult.get().setRedeemText(JsonParamReader.read(oJson, "advcd_vod", ""));
            DynamicResult.get().setDetailLoginText(JsonParamReader.read(oJson, "lgn_advvod", ""));
            DynamicResult.get().setCertificateData(JsonParamReader.read(oJson, "adv_intro", ""));
            DynamicResult.get().setDetailAdvancePoint(JsonParamReader.read(oJson, "adv_url", ""));
        } else {
            LogUtils.i("DynamicQDataProvider", "ImgDocs funcs is null!");
        }
        // The corner-mark tags are stored as JSON text via JsonUtils.toJson, and being a
        // LinkedHashMap they keep insertion order in that text. Null or empty tags clear the label
        // to an empty string instead of leaving the old one.
        LinkedHashMap<String, String> cormrkTag = apiResultImgDocs.cormrkTag;
        if (cormrkTag != null && cormrkTag.size() > 0) {
            String data = JsonUtils.toJson(cormrkTag);
            LogUtils.i("DynamicQDataProvider", "ImgDocs cormrkTagString ", data);
            DynamicResult.get().setDetailLabel(data);
        } else {
            LogUtils.i("DynamicQDataProvider", "ImgDocs cormrkTag is null! or size <= 0");
            DynamicResult.get().setDetailLabel("");
        }
        // Runs only for a non-empty map: the cache is filled first, then DynamicResManager.refresh
        // runs, then DynamicResult saves itself. With an empty map, the funcs and label values set
        // above are held in memory but not saved by this method.
        if (map.size() > 0) {
            DynamicCache.get().putAll(map);
            DynamicResManager.get().refresh();
            DynamicResult.get().saveDataToLocal();
        }
        // ImageDocsRefresher runs on every call, whether or not anything was collected.
        new ImageDocsRefresher().refresh();
        AppMethodBeat.o(66632);
    }

    // Applies the "extends" block of an image-doc entry, depending on the entry's key.
    private void handleExtendItem(String key, JSONObject extend) {
        AppMethodBeat.i(66634);
        // Writes into the same result object loadImgDocs uses; any key other than the three
        // handled below changes nothing.
        DynamicResult result = DynamicResult.get();
        // For "modetips" the first non-empty mode wins, checked in the order Agedmode, KidMode,
        // NormalMode. Example: with both Agedmode and KidMode present, the mode becomes "Agedmode"
        // with its URL; with none present, mode and URL are cleared to empty strings.
        if (key.equals("modetips")) {
            String agedmode = extend.getString("Agedmode");
            String kidmode = extend.getString("KidMode");
            String normalMode = extend.getString("NormalMode");
            if (!TextUtils.isEmpty(agedmode)) {
                result.setPopGuideMode("Agedmode");
                result.setPopGuideModeUrl(agedmode);
            } else if (!TextUtils.isEmpty(kidmode)) {
                result.setPopGuideMode("KidMode");
                result.setPopGuideModeUrl(kidmode);
            } else if (!TextUtils.isEmpty(normalMode)) {
                result.setPopGuideMode("NormalMode");
                result.setPopGuideModeUrl(normalMode);
            } else {
                result.setPopGuideMode("");
                result.setPopGuideModeUrl("");
            }
        } else if (key.equals("paylock")) {
            // The four payment URLs are copied as found; fastjson's getString gives null for a
            // missing key, so an absent entry sets null.
            result.setPaymentLockURL(extend.getString("lock"));
            result.setPaymentUnlockURL(extend.getString("unlock"));
            result.setPaymentTopPayURL(extend.getString("toppay"));
            result.setDiamondTopPayURL(extend.getString("diamondcontentToppay"));
        } else if (key.equals("uploader_auth_logo")) {
            // The six avatar URLs are stored in DynamicCache under the same names they carry in
            // the extends block, and null is passed for any name that is missing.
            DynamicCache.get().putString("pugc_hao_avatar_blue", extend.getString("pugc_hao_avatar_blue"));
            DynamicCache.get().putString("pugc_hao_avatar_green", extend.getString("pugc_hao_avatar_green"));
            DynamicCache.get().putString("pugc_hao_avatar_orange", extend.getString("pugc_hao_avatar_orange"));
            DynamicCache.get().putString("pugc_hao_avatar_small_blue", extend.getString("pugc_hao_avatar_small_blue"));
            DynamicCache.get().putString("pugc_hao_avatar_small_green", extend.getString("pugc_hao_avatar_small_green"));
            DynamicCache.get().putString("pugc_hao_avatar_small_orange", extend.getString("pugc_hao_avatar_small_orange"));
        }
        AppMethodBeat.o(66634);
    }

    /**
     * Hands out the object that loadFuncsData and loadImgDocs write into, typed as IDynamicResult;
     * this method is not synchronized, so it does not wait for a load in progress.
     */
    @Override
    public IDynamicResult getDynamicQDataModel() {
        AppMethodBeat.i(66635);
        DynamicResult dynamicResult = DynamicResult.get();
        AppMethodBeat.o(66635);
        return dynamicResult;
    }

    /**
     * Always reports VIP support; no configuration value affects it.
     */
    @Override
    public boolean isSupportVip() {
        return true;
    }

    /**
     * Returns the DynamicSP instance that loadFuncsData saves the parsed result into.
     */
    @Override
    public DynamicSP getDynamicSP() {
        AppMethodBeat.i(66638);
        DynamicSP instance = DynamicSP.getInstance();
        AppMethodBeat.o(66638);
        return instance;
    }
}
