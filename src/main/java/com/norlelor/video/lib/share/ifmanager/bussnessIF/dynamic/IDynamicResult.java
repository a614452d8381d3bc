/*
 * Gives read access, and for many settings write access, to the server's switches and values that
 * IDynamicQDataProvider loads into the shared instance it returns from getDynamicQDataModel. Most
 * values come as a getter with a setter of the same type. Some have only a getter, so code holding
 * an IDynamicResult can read them but never change them. Several setters take one string while the
 * matching getters return another type (boolean, array, map) or a group of typed values. No call
 * order is declared: a getter may be called before any setter, and what it returns then is left to
 * the implementation.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv2.model.VipGuideInfo;

import java.util.Map;

/**
 * The server's feature switches and settings (the "funcs" configuration, image docs and their
 * extensions), as loaded by IDynamicQDataProvider and kept in the dynamic cache.
 */
public interface IDynamicResult {
    /**
     * The slots of the operation image resource ids.
     */
    enum OperationImageType {
        /**
         * Three slots: passing one to getSpecifiedOperateImageResId asks for that slot's id alone,
         * while getOperationImageResourceIds returns every id as one string.
         */
        SCREENSAVER,
        START,
        OPERATION_CONFIG
    }

    boolean enableHistoryTimingWriteDB();

    boolean enableHistoryTimingUpload();

    void setAdPurchaseTipAllowIconTextList(String ads);

    void setOpenVipItemAllow(String openVipItemAllow);

    String getOpenVipItemAllow();

    String getAdPurchaseTipAllowIconTextList();

    void setAdPurchaseTipIconTextSwitch(String swi);

    String getAdPurchaseTipIconTextSwitch();

    /**
     * No setter for this value is declared here, so callers of this interface can only read it.
     */
    String getSeekBarConfigURL();

    String getDocument();

    String getJstvList();

    String getPPSList();

    String getOperationImageResourceIds();

    String getSpecifiedOperateImageResId(OperationImageType type);

    String getLoginCode();

    boolean getIsPushVideoByTvPlatform();

    String getMoreCardResourceId();

    String getVipPushPreviewEndTip();

    String getPurchaseButtonTxt();

    String getLiveVipPreviewTipText();

    String getLivePayPreviewTipText();

    boolean getIsOpenHcdn();

    String getModifyPwdQRCode();

    String getPlayerConfig();

    String getPlayerConfigPath();

    String getABTest();

    VipGuideInfo getVipGuideInfo();

    String getLiveLoadingInfo();

    String getLiveReviewLoadingInfo();

    String getVodLoadingInfo();

    String getHomeHeaderVipUrl();

    boolean getIsDisableP2PUpload();

    String getDetailExitDialogResId();

    boolean getIsOpenRootCheck();

    boolean getIsOpenAdVipGuide();

    String getChildAppUrl();

    String getChinaPokerAppUrl();

    String getLoginButtonBelowText();

    String getLoginPageLeftPicUrl();

    String getPlayerTipCollections();

    String getKeyboardLoginBackgroundUrl();

    String getPlayerPurchaseTipInfo();

    String getPlayerPurchaseTipButtonInfo();

    String getDiamondRightConfigUrl();

    String getHAJSONString();

    boolean disableHomeEnterDisplay();

    /**
     * Despite its switch-like name this returns a String, not a boolean, so callers compare text
     * instead of testing a flag.
     */
    String httpsSwitch();

    String getDefaultBackgroundPicUrl();

    String getDetailAlwaysBg();

    boolean enableVoiceBar();

    boolean getEnableDvbTinyPurchase();

    String getOpenPageBackStrategy();

    String getOpenH5BackStrategy();

    boolean getWxLoginQrXcx();

    boolean enableLastAccountLogin();

    boolean enableSendPingbackToYinHe();

    String getPopGuideMode();

    void setPopGuideMode(String mode);

    String getPopGuideModeUrl();

    void setPopGuideModeUrl(String url);

    void setSkinThemeUrl(String skinThemeUrl);

    String getSkinThemeUrl();

    void setOpenAPI305RecommendResourceId(String openAPI305RecommendResourceId);

    void setFullScreenLoginGuideFre(int fre);

    int getFullScreenLoginGuideFre();

    void setCanShowCNEB(boolean canShow);

    boolean canShowCNEB();

    String getOpenAPI305RecommendResourceId();

    void setAndroidTVCustomChannel(String channelCode);

    String getAndroidTVCustomChannel();

    boolean showMarketInfo();

    void setShowMarketInfo(boolean showMarketInfo);

    boolean getLiveRecommend();

    void setLiveRecommend(boolean liveRecommend);

    String getLiveRecommendVodTime();

    void setLiveRecommendVodTime(String liveRecommendVodTime);

    String getLiveSaver();

    void setLiveSaver(String liveSaver);

    String getSpecialKeyCodeChange();

    void setSpecialKeyCodeChange(String strKeyCode);

    String getAiTvLive();

    void setAiTvLive(String jsonStringConfig);

    void setDirectWriteLog(boolean isDWLog);

    boolean isDirectWriteLog();

    String getScreamingNightConfigUrl();

    String getAIRecognizeTagUrl();

    String getGlobalAIRecognizeTagUrl();

    String getAIRadarFixGuideImg();

    String getFreeToPayConfig();

    void setFreeToPayConfig(String config);

    void setAshmemForImage(boolean enable);

    boolean isAshmenForImage();

    void enableDebugLevelLog(boolean enableDebugLevel);

    boolean isEnableDebugLevelLog();

    void setOnlyMemoryLog(boolean onlyMemoryLog);

    boolean isOnlyMemoryLog();

    void setLogCompressLevel(int logLevel);

    int getLogCompressLevel();

    void setLogCompressFilter(String logFilter);

    String getLogCompressFilter();

    boolean isDisableShowDiamondInfo();

    String getDiamondPreviewWindowTips();

    void setDiamondPreviewWindowTips(String tips);

    boolean isStarToppay();

    void setStarToppay(boolean isStarToppay);

    boolean showFavLoginPage();

    void setShowFavLoginPage(boolean showLoginPage);

    /**
     * Also typed String rather than boolean, and so is setShowSubscribeButton, unlike the boolean
     * show methods around it.
     */
    String showSubscribeButton();

    void setShowSubscribeButton(String sub_wx);

    boolean showPresaleButton();

    void setShowPresaleButton(boolean showPresaleButton);

    boolean showOrderButton();

    void setShowOrderButton(boolean isOrder);

    void setShowVipIcon(boolean showVipIcon);

    boolean showVipIcon();

    String getLoginIntroDesc();

    void setLoginIntroDesc(String description);

    String getLogrecordConfig();

    void setLogrecordConfig(String logrecordConfig);

    String getImageWebpLimitVer();

    void setImageWebpLimitVer(String webpLimitVer);

    String getImageUniApiParams();

    void setImageUniApiParams(String params);

    String getImageQualityRate();

    void setImageQualityRate(String rate);

    String getPointIntroDesc();

    boolean isSupportIpRecommend();

    int getRankLoad();

    int getRankDisplay();

    String getPointText();

    void setAlbumDetailNumber(int detailMumber);

    int getAlbumDetailNumber();

    String getLoginJson();

    void setTopBarGradientCoverColor(String color);

    String getTopBarGradientCoverColor();

    void setIsTopBarVipLoginHint(boolean isShow);

    boolean getIsTopBarVipLoginHint();

    boolean isVipLoginHintJumpToNative();

    void setIsVipLoginHintJumpToNative(boolean jumpToNative);

    void setTopBarMyItemLogoutLeftImg(String topBarMyItemLogoutLeftImg);

    String getTopBarMyItemLogoutLeftImg();

    void setFullScreenLoginGuideSwitch(boolean isOpen);

    boolean isFullScreenLoginGuideSwitchOn();

    void setShowQyLogin(boolean showQyLogin);

    boolean getShowQyLogin();

    String getFullScreeLoginGuideBgUrl();

    String getFullScreeLoginGuideDesImgUrl();

    void setLoginGiftTop(boolean isTop);

    boolean getLoginGiftTop();

    /**
     * This setter and setLogoStatusEnableMenu both exist, but isLogoStatusEnable is the only
     * reader. How the two written flags combine into its result is up to the implementation.
     */
    void setLogoStatusEnable(boolean enable);

    void setLogoStatusEnableMenu(boolean enable);

    boolean isLogoStatusEnable();

    boolean getPlayerContentReport();

    boolean getMemberInfoCard();

    boolean getDetailMemberPromotePic();

    String getGiantScreenAdBg();

    void setFontDownloadUrl(String fontUrl);

    String getFontDownloadUrl();

    String getFunctionCloudCfgPath();

    void setFunctionCloudCfgPath(String path);

    void setLoginVersion(boolean isNew);

    boolean getLoginVersion();

    String getForceApkOpenApkMode();

    void setForceApkOpenApkMode(String openApkModeStr);

    void setCooperPlayerConfig(String config);

    String getCooperPlayerConfig();

    void setAlConfig(String alConfig);

    String getAlConfig();

    void setScnPluginConfig(String config);

    String getScnPluginConfig();

    String getWholeCornerUrl();

    void setFeatureTipStartTime(int featureStartTime);

    int getFeatureTipStartTime();

    void setFeatureDuration(int featureDuration);

    int getFeatureDuration();

    String getHDMark();

    String getH265Date();

    void setH265Date(String data);

    /**
     * Among the enable-prefixed methods, those taking a boolean are setters. Those taking nothing,
     * such as enableVoiceBar or enableDisplayXinaiContent, are getters that return the flag.
     */
    void enableANRMonitor(boolean enableANR);

    boolean isEnableANRMonitor();

    void enableFpsMonitor(boolean enableFps);

    boolean isEnableFpsMonitor();

    void enableFrameFrozenMonitor(boolean enable);

    boolean isEnableFrameFrozenMonitor();

    void enableMemoryMonitor(boolean enableMemory);

    void setDisplayXinaiContent(boolean visible);

    /**
     * The reader for setDisplayXinaiContent: it takes no argument and returns the flag, despite
     * the enable prefix.
     */
    boolean enableDisplayXinaiContent();

    boolean isEnableMemoryMonitor();

    String getNetConfig();

    int getClientType();

    String getPlayerRetainingExit();

    String getDiamondLottieURL();

    String getDiamondDialogURL();

    void setDiamondLottieURL(String url);

    void setDiamondDialogURL(String url);

    String getPlayerAIRecomNum();

    String getNoTab();

    void setNoTab(String data);

    boolean getNoActivityEvent();

    void setNoActivityEvent(boolean isActibity);

    String getInspectCapTvid();

    void setInspectCapTvid(String data);

    boolean enableWebParallelSession();

    void setEnableWebParallelSession(boolean enable);

    boolean getTabMineMyAccount();

    boolean getTabMineAccountManage();

    boolean getTabMineLogout();

    void setTVServerFeedback(boolean isOpen);

    boolean enableTVServerFeedback();

    String getPaymentLockURL();

    void setPaymentLockURL(String url);

    String getPaymentUnlockURL();

    void setPaymentUnlockURL(String url);

    String getPaymentTopPayURL();

    void setPaymentTopPayURL(String url);

    void setDiamondTopPayURL(String url);

    String getDiamondTopPayURL();

    String getVipConner();

    String getInteractZCVipConner();

    String getChongQingCash();

    void setChongQingCash(String json);

    /**
     * Set as a single JSON string. The alert's values are read through the getters that follow as
     * four typed results: a boolean, a String and two ints.
     */
    void setOpenApkAlertJson(String json);

    boolean getOpenApkAlertEnable();

    String getOpenApkAlertTip();

    int getOpenApkAlertResponse();

    int getOpenApkAlertStrategy();

    /**
     * Set as one strategy string, then read back through separate getters: a boolean, a String and
     * three ints.
     */
    void setFreeVideoPreviewStrategy(String strategy);

    boolean getFreePreviewStrategyEnable();

    String getFreeAlbumChannelBlackList();

    int getFreePreviewTime();

    int getFreePreviewTimeMaxPercentage();

    int getFreeAlbumCount();

    String getDiamondVipSinglePayAuthSuccessToast();

    boolean isShowToppay();

    void setShowToppay(boolean isShow);

    String getGuideAlbumData();

    void setGuideAlbumData(String guideAlbumData);

    void setSearchIpHead(String data);

    /**
     * Stored from a single string but read with a long IP id as the key.
     */
    String getSearchIpHead(long ipId);

    void setSearchIpBg(String data);

    /**
     * Same form as getSearchIpHead: one stored string, with reads keyed by a long IP id.
     */
    String getSearchIpBg(long ipId);

    void setMax4kChangeIcon(String value);

    void setPluginPreInstallationDelayTime(long delayTime);

    long getPluginPreInstallationDelayTime();

    String getMiguProxy();

    void setMiguProxy(String data);

    int getAIQiguanDefaultShowTime();

    String getVodBitStreamConfigURL();

    void setVodBitStreamConfigURL(String url);

    String getLiveBitStreamConfigURL();

    void setLiveBitStreamConfigURL(String url);

    String getMultiScreenBitStreamConfigURL();

    void setMultiScreenBitStreamConfigURL(String url);

    String getMax4kTipsText();

    int getOperationstart();

    void setOperationstart(int value);

    String getAndroidTVRecommendCount();

    void setIsSupportAndroidTV(String androidTVCount);

    boolean getLogoutLogin();

    boolean getHistoryQr();

    String getLogoutLoginCookieExp();

    String getLogoutLoginCookieOthers();

    boolean getAbleTvSsr();

    void setSharpLCHShowAppTab(boolean value);

    boolean getSharpLCHShowAppTab();

    void setDanmakuBulletRow(int row);

    int getDanmakuBulletRow();

    void setDanmakuBulletChannel(boolean enable);

    boolean getDanmakuBulletChannel();

    void setDanmakuBulletPugc(boolean enable);

    boolean getDanmakuBulletPugc();

    void setFollowUploaderShowPercent(float percent);

    float getFollowUploaderShowPercent();

    void setFollowUploaderShowDuration(int duration);

    int getFollowUploaderShowDuration();

    void setWatchFeatureGuideShowDuration(int duration);

    int getWatchFeatureGuideShowDuration();

    void setAudioEnhanceConfig(String jsonStringConfig);

    String getAudioEnhanceConfig();

    int getPUGCDetailGuideVideoNum();

    int getPUGCDetailGuideShowNum();

    int getPUGCAutoScreenCountdown();

    boolean isPUGCUpCanFollow();

    /**
     * Returns plain Object, so callers must cast to whatever type the implementation stores.
     */
    Object getCormrkUrl();

    String getSpecialUpgradeConfig();

    void setSpecialUpgradeConfig(String config);

    String getPlayerConfigTvServerPath();

    int getMultiProcessRetryInterval();

    void setRankChnidList(String list);

    String getRankChnidList();

    void setBgStartColor(String bgStartColor);

    String getBgStartColor();

    void setBgEndColor(String bgEndColor);

    String getBgEndColor();

    void setOpenPlayOperateImageUrl(String url);

    void setAdCacheCfg(String cfg);

    String getAdCacheCfg();

    String getOpenPlayOperateImageUrl();

    void setDetailShortVideoPageShowIQiyiHao(boolean show);

    boolean getDetailShortVideoPageShowIQiyiHao();

    String getShortVideoDefaultPic();

    int getShortVideoLoadingBgColor();

    void setCrashReportType(int type);

    int getCrashReportType();

    void setFeedItemVol(boolean open);

    boolean isFeedItemVol();

    void setOpenPlayOperateBlackList(String jsonStringConfig);

    String getOpenPlayOperateBlackList();

    void setDetailAnthologyContent(String content);

    String getDetailAnthologyContent();

    void setDetailClondTicketButtonText(String text);

    String getDetailClondTicketButtonText();

    String getSuperMovieCloudTicketBtnText();

    void setSuperMovieCloudTicketBtnText(String text);

    String getSuperMovieDiscountText();

    void setSuperMovieDiscountText(String value);

    void setCloudTicketHasTicketNoRightsWindowText(String text);

    String getCloudTicketHasTicketNoRightsWindowText();

    void setCloudTicketPresellNoTicketNoRightsWindowText(String text);

    String getCloudTicketPresellNoTicketNoRightsWindowText();

    String getFeedCollectionOperateCorner();

    int getGifMaxSize();

    void setCloudLiveSwitchTrackName(String va);

    String getCloudLiveSwitchTrackName(String def);

    String getMultiPicturePopularIcon();

    String getMultiPictureLottoryIcon();

    boolean getIsShowUserNamePrefix();

    void setIsShowUserNamePrefix(boolean value);

    void setIpInfo(String ipInfo);

    String getIpInfo();

    void setPageIdConfig(String content);

    String getPageIdConfig();

    void setPlayListHideIcon(String url);

    String getPlayListHideIcon();

    void setPugcPageTitle(String title);

    String getPugcPageTitle();

    /**
     * Read back as a String array although setDmndBtn takes one JSON string.
     */
    String[] getDmndBtn();

    void setDmndBtn(String json);

    void setDetailPayMovieTag(String value);

    String getDetailPayMovieTag();

    void setDetailPayOthersTag(String value);

    String getDetailPayOthersTag();

    void setDetailCpnMovieTag(String value);

    String getDetailCpnMovieTag();

    void setDetailSprMovieTag(String value);

    String getDetailSprMovieTag();

    void setDiamondMovieTag(String value);

    String getDiamondMovieTag();

    void setCloudMovieRoundedCorner(int value);

    int getCloudMovieRoundedCorner();

    int getShowFullScreenLoginForGiftThreshold();

    void setShowFullScreenLoginForGiftThreshold(int value);

    void setFullScreenLoginForGiftActImgUrl(String imgUrl);

    String getFullScreenLoginForGiftActImgUrl();

    /**
     * Reads a setting by its key instead of through a dedicated getter. The interface does not say
     * which keys are valid.
     */
    String getStringValue(String key);

    void setDetailTheatre(String detailTheatre);

    String getDetailTheatre();

    void setDetailLabel(String detailLabel);

    String getDetailLabel();

    void setDetailHalfAction(String detailHalfAction);

    String getDetailHalfAction();

    void setDetailWaterMark(String detailWaterMark);

    String getDetailWaterMark();

    String getDetailWaterMarkText();

    void setCertificateData(String certificateData);

    String getCertificateData();

    void setDetailLoginText(String detailLoginText);

    String getDetailLoginText();

    void setDetailAdvancePoint(String advancePoint);

    String getDetailAdvancePoint();

    /**
     * Setter for getDetailWaterMarkText, which is declared apart from it further up.
     */
    void setDetailWaterMarkText(String detailWaterMark);

    String getFlutterBanList();

    boolean isCoverFocusEnable();

    /**
     * Takes a String, while the reader isCoverFocusEnable returns a boolean.
     */
    void setCoverFocus(String value);

    void setTopBarInfo(String topBarInfo);

    String getTopBarInfo();

    void setAutoFullscreenDelay(String autoFullscreenDelay);

    String getAutoFullscreenDelay();

    void setHighLightDmntn1Icon(String hightLightDmntn1Icon);

    String getHighLightDmntn1Icon();

    void setHighLightDmntn2Icon(String hightLightDmntn2Icon);

    String getHighLightDmntn2Icon();

    void setHighLightDmntn3Icon(String hightLightDmntn3Icon);

    String getHighLightDmntn3Icon();

    void setIvosInfo(String ivosInfo);

    String getIvosInfo();

    void setVodWaterMarkN(String vodWaterMarkN);

    String getVodWaterMarkN();

    void setSSRList(String ssrList);

    /**
     * Returns an array although setSSRList takes a single string.
     */
    String[] getSSRList();

    void setSafeModeConfig(String config);

    String getSafeModeConfig();

    void setPlaySourceDataSourceList(String list);

    String getPlaySourceDataSourceList();

    String getPreviewCountDownDesc();

    void setPreviewCountDownDesc(String desc);

    String getPreviewCompleteWindowTip();

    void setPreviewCompleteWindowTip(String completeTip);

    String getRecommendGrassExit();

    void setRecommendGrassExit(String data);

    void setPresaleIconUrl(String value);

    String getPresaleIconUrl();

    void setTrailerIconUrl(String value);

    String getTrailerIconUrl();

    String getPluginCenterApmUpload();

    void setPluginCenterApmUpload(String value);

    long getHomePageCacheExpired();

    void setHomePageCacheExpired(long duration);

    void setHomePageMaxSize(int max);

    int getHomePageMaxSize();

    boolean isSupportPageCache();

    void setSupportPageCache(boolean isOopen);

    boolean isDolbyIndep();

    void setDolbyIndep(boolean isOpen);

    void setDetailPageShowUpgradeDialog(boolean upgrade);

    boolean isDetailPageShowUpgradeDialog();

    void setSearchPageShowUpgradeDialog(boolean upgrade);

    boolean isSearchPageShowUpgradeDialog();

    void setChannelPageShowUpgradeDialog(boolean upgrade);

    boolean isChannelPageShowUpgradeDialog();

    void setMyPageShowUpgradeDialog(boolean upgrade);

    boolean isMyPageShowUpgradeDialog();

    void setRecordPageShowUpgradeDialog(boolean upgrade);

    boolean isRecordPageShowUpgradeDialog();

    void setBackHomeShowUpgradeDialog(boolean upgrade);

    boolean isBackHomeShowUpgradeDialog();

    void setShowDialogIntervalTime(long intervalTime);

    long getShowDialogIntervalTime();

    void setInstallApkMinStorage(String minStorage);

    String getInstallApkMinStorage();

    void setFullScreenLoginForGiftActLoginSuccPageUrl(String loginSuccPageUrl);

    String getFullScreenLoginForGiftActLoginSuccPageUrl();

    void setDeviceType(String deviceType);

    /**
     * Set from a String but read as a map of string keys to string values.
     */
    Map<String, String> getDeviceType();

    void setFirstHeaderMarginTop(int firstHeaderMarginTop);

    int getFirstHeaderMarginTop();

    void putExteranlCalledBootSlogan(String slogan);

    String getExteranlCalledBootSlogan();

    int getScreenSaverExitAdTimeOut();

    void setPreviewImageTextSwitch(String state);

    /**
     * The state is set as a String but read back as a boolean.
     */
    boolean getPreviewImageTextSwitch();

    void setSupportStartScreenForOpenApk(boolean enable);

    boolean supportStartScreenForOpenApk();

    String getCloudMovieTagUrl();

    void setCloudMovieTagUrl(String url);

    String getTopBarVipCardBgUrl();

    void setTopBarVipCardBgUrl(String url);

    boolean isShowTopBarVipGuide();

    /**
     * Takes a boxed Boolean, so null can be passed. The getter isShowTopBarVipGuide returns a
     * primitive boolean.
     */
    void setShowTopBarVipGuide(Boolean show);

    boolean isTopBarVipMemberOn();

    void setIsTopBarVipMemberOn(boolean isOn);

    void setOldHelpOn(boolean isOn);

    boolean isOldHelpOn();

    void setSetVipPointOn(boolean isOn);

    boolean isVipPointOn();

    void setPassParam(String passParam);

    String getPassParam();

    /**
     * Exchanges a fastjson JSONObject, a mutable container. The interface does not say whether the
     * returned object is a copy or the stored one.
     */
    JSONObject getBiMatchType();

    void setBiMatchType(JSONObject json);

    void setMemberPointPreSale(String configUrl);

    String getMemberPointPreSale();

    boolean isCookieOn();

    void setLogoutWindowTitle(String title);

    /**
     * Read as a string-to-string map, while setLogoutWindowTitle takes one string.
     */
    Map<String, String> getLogoutWindowTitle();

    String getDiskCleanRule();

    void setDiskCleanRule(String rule);

    void setPauseAdSwitch(int status);

    int getPauseAdSwitch();

    /**
     * A fastjson JSONArray, mutable like getBiMatchType's result. Whether it is the stored array
     * is not declared.
     */
    JSONArray getWelfareTab();

    void setWelfareTab(JSONArray json);

    String getSearchAdvancedPaymentType();

    void setSearchAdvancedPaymentType(String type);

    void setPlayerSubScreenConfig(String playerSubScreenConfig);

    String getPlayerSubScreenConfig();

    /**
     * One JSON string is set here. The corners are read through the two getters that follow:
     * getEpisodeCornerUnlocked and getEpisodeCornerLocked.
     */
    void setEpisodeUnlockableCorner(String json);

    String getEpisodeCornerUnlocked();

    String getEpisodeCornerLocked();

    void setEpisodeLockedErrorTipForPushScreen(String tif);

    void setEpisodeVipCorner(String url);

    String getEpisodeVipCorner();

    void setEpisodeSinglePayCorner(String url);

    String getEpisodeSinglePayCorner();

    String getEpisodeLockedErrorTipForPushScreen();

    void setEpisodeLockedErrorTipForVodWindow(String tif);

    String getEpisodeLockedErrorTipForVodWindow();

    void setPingBackSdkMerge(boolean isMerge);

    boolean isOpenPingBackSdkMerge();

    void setRedeemPointUnlockSingle(String value);

    /**
     * The value is set as a String by setRedeemPointUnlockSingle but read here as a boolean.
     */
    boolean isSupportRedeemSingle();

    void setRedeemText(String value);

    String getRedeemText();
}
