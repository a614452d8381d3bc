/*
 * Carries the optimisation items of one device as 77 text fields, each with a plain getter and
 * setter and no parsing, checking or defaults of its own. A field stays null until a setter or
 * deserialisation fills it, so null is how an unset item shows. CustomizationModel.Builder fills
 * nine of the fields; any other item is set through its setter here. The model is Serializable and
 * is held by CustomizationModel, so it serializes with it. toString prints every field in
 * declaration order for logs.
 */
package com.norlelor.video.lib.share.functionoptim.cloudconfig.model;

import java.io.Serializable;

/**
 * The optimisation items of a device, one text value per item of OptimItemKeys (plus
 * supportChildMode): "true"/"false" for switches, a size or a product such as "1024*1024*4" for
 * numbers. ConfigDataProvider.mergeWithConfig fills the empty ones with the defaults of the level
 * through the get/set pair of each field, so every field here is an item.
 */
public class OptimItemModel implements Serializable {
    private static final String TAG = "OptimItemModel";
    /**
     * Fixed at 1L so that a stored model still reads back after items are added or removed. Java
     * serialization leaves a field the stream lacks at null and drops a stream field the class no
     * longer has. Changing this number makes earlier stored models fail to read with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * CustomizationModel.Builder can set this item and eight switches:
     * supportAlbumDetailWindowPlay, supportChildMode, supportElderMode, supportFilterComplexCard,
     * supportGlobalBackground, supportHomePageWindowPlay, supportPreInitPlayer and
     * supportSmallWindowPlay. Every other field is reached through its setter or through
     * deserialisation.
     */
    private String bitmapConfig;
    /**
     * A number item. It may hold a product such as "1024*1024*4", which this class keeps as that
     * text and not as 4194304. FunctionModeInterface.getCacheBitmappoolSize returns an int, so the
     * text must be evaluated elsewhere, and a value above 2147483647 cannot fit in that int.
     */
    private String cacheBitmappoolSize;
    /**
     * Read back as an int through FunctionModeInterface.getCacheImgSize. Like every field, it
     * holds the text exactly as set, with any spaces or extra characters left in.
     */
    private String cacheImgSize;
    /**
     * FunctionModeInterface has no getter for this size, nor for cacheTabNum, dataMemoryCacheSize,
     * historyCacheSize or playerBitmapMemoryCacheSize.
     */
    private String cacheImgSizeInAshmem;
    private String cacheLogRecordSize;
    private String cacheTabNum;
    private String dataMemoryCacheSize;
    private String detailAlbumLoaderCorePoolSize;
    /**
     * Pool size as text, which FunctionModeInterface.getDownloadPoolSize gives as an int. A "0" or
     * a negative text passes through here unchanged, because no setter checks ranges.
     */
    private String downloadPoolSize;
    /**
     * Read as an int through FunctionModeInterface.getFeedCardMaxSize. An empty string is stored
     * as "" and is not turned into null.
     */
    private String feedCardMaxSize;
    private String historyCacheSize;
    /**
     * Spelled the same as FunctionModeInterface.getIntevalTabChange. The field, getter, setter and
     * toString key must keep one spelling, since the merge pairs each field with its get/set
     * methods by name.
     */
    private String intevalTabChange;
    private String playerBitmapMemoryCacheSize;
    private String showTabNum;
    /**
     * From here on, the support items are switches holding "true" or "false" as text. No setter
     * rejects other text such as "TRUE", "1" or "", which is stored exactly as given.
     */
    private String supportAIRecommend;
    private String supportAlbumDetailWindowPlay;
    private String supportAnimation;
    private String supportAsyncTask;
    private String supportBitStreamGuide;
    private String supportBlur;
    private String supportCacheHotMovie;
    private String supportCardAddAnim;
    private String supportDetailPageAlwaysShow;
    private String supportEpisodeListAnimation;
    private String supportElderMode;
    private String supportFeedWideAnim;
    private String supportFilterComplexCard;
    private String supportFontSetting;
    private String supportFullScreenPlayCard;
    private String supportGif;
    private String supportGlobalBackground;
    private String supportH5CardCollect;
    private String supportHardWareEnable;
    private String supportHomeImageTab;
    private String supportHomePageWindowPlay;
    private String supportHomeTabTip;
    private String supportHotStart;
    private String supportImageProviderMemoryCache;
    /**
     * This switch, supportPicCompress and supportPlayerPicCompress are three separate fields.
     * Setting one leaves the other two as they were, null if never set.
     */
    private String supportImageProviderPicCompress;
    private String supportItemFocusedPlay;
    private String supportItemWaveAnim;
    private String supportJustLook;
    private String supportLazyInitVideoOnDetail;
    private String supportLogoutRecommend;
    private String supportLottery;
    private String supportMarquee;
    private String supportMsgDialogOutApp;
    private String supportMultiScreen;
    private String supportNewFeatures;
    private String supportNewUserActivity;
    private String supportOffLightAnim;
    private String supportOperateImage;
    /**
     * A switch despite the number in its name. FunctionModeInterface reads it as the boolean
     * isSupportOriginTabNum.
     */
    private String supportOriginTabNum;
    private String supportPicCompress;
    private String supportPlayerPicCompress;
    private String supportPluginSerialize;
    private String supportPointSystem;
    private String supportPreInitPlayer;
    private String supportScreensaver;
    private String supportSeekBarConfig;
    private String supportSeekPreview;
    private String supportShowCardHeaderIcon;
    private String supportSmallWindowPlay;
    private String supportStartupAD;
    /**
     * Separate from supportTabPageBackground below. FunctionModeInterface has a getter only for
     * the page one, isSupportTabPageBackground.
     */
    private String supportTabBackground;
    private String supportTabPageBackground;
    private String supportThemeManagerMemoryCache;
    private String supportTip;
    private String supportTitleAndSeekBarOverlay;
    private String supportTitleMarquee;
    private String supportTopBarFlashy;
    private String supportVideoTab;
    private String supportVodPlayPreload;
    private String supportWebCache;
    /**
     * A switch without the support prefix. FunctionModeInterface has no getter for it, while
     * tinyPlayMenu below is read as the boolean isTinyPlayMenu.
     */
    private String tinyAIRecognizingSoundAndAnim;
    private String tinyPlayMenu;
    /**
     * Declared last, after the tiny items, and printed last by toString.
     * CustomizationModel.Builder can set it, and FunctionModeInterface reads it as
     * isSupportChildMode.
     */
    private String supportChildMode;

    /**
     * Each getter returns its field as stored: null when the item was never set, and never a
     * default of the level. Any defaults are filled outside this class.
     */
    public String getBitmapConfig() {
        return bitmapConfig;
    }

    /**
     * Each setter overwrites its field with the given reference, null included. Calling it with
     * null therefore clears an item that was set before.
     */
    public void setBitmapConfig(String bitmapConfig) {
        this.bitmapConfig = bitmapConfig;
    }

    /**
     * Returns the unevaluated text, for example "1024*1024*4", never the computed 4194304.
     */
    public String getCacheBitmappoolSize() {
        return cacheBitmappoolSize;
    }

    public void setCacheBitmappoolSize(String cacheBitmappoolSize) {
        this.cacheBitmappoolSize = cacheBitmappoolSize;
    }

    public String getCacheImgSize() {
        return cacheImgSize;
    }

    public void setCacheImgSize(String cacheImgSize) {
        this.cacheImgSize = cacheImgSize;
    }

    public String getCacheImgSizeInAshmem() {
        return cacheImgSizeInAshmem;
    }

    public void setCacheImgSizeInAshmem(String cacheImgSizeInAshmem) {
        this.cacheImgSizeInAshmem = cacheImgSizeInAshmem;
    }

    public String getCacheLogRecordSize() {
        return cacheLogRecordSize;
    }

    public void setCacheLogRecordSize(String cacheLogRecordSize) {
        this.cacheLogRecordSize = cacheLogRecordSize;
    }

    public String getCacheTabNum() {
        return cacheTabNum;
    }

    public void setCacheTabNum(String cacheTabNum) {
        this.cacheTabNum = cacheTabNum;
    }

    public String getDataMemoryCacheSize() {
        return dataMemoryCacheSize;
    }

    public void setDataMemoryCacheSize(String dataMemoryCacheSize) {
        this.dataMemoryCacheSize = dataMemoryCacheSize;
    }

    public String getDetailAlbumLoaderCorePoolSize() {
        return detailAlbumLoaderCorePoolSize;
    }

    public void setDetailAlbumLoaderCorePoolSize(String detailAlbumLoaderCorePoolSize) {
        this.detailAlbumLoaderCorePoolSize = detailAlbumLoaderCorePoolSize;
    }

    public String getDownloadPoolSize() {
        return downloadPoolSize;
    }

    public void setDownloadPoolSize(String downloadPoolSize) {
        this.downloadPoolSize = downloadPoolSize;
    }

    public String getFeedCardMaxSize() {
        return feedCardMaxSize;
    }

    public void setFeedCardMaxSize(String feedCardMaxSize) {
        this.feedCardMaxSize = feedCardMaxSize;
    }

    public String getHistoryCacheSize() {
        return historyCacheSize;
    }

    public void setHistoryCacheSize(String historyCacheSize) {
        this.historyCacheSize = historyCacheSize;
    }

    /**
     * Keeps the same spelling as the field. Renaming only one of the field, getter or setter
     * breaks the get/set pairing the merge relies on.
     */
    public String getIntevalTabChange() {
        return intevalTabChange;
    }

    public void setIntevalTabChange(String intevalTabChange) {
        this.intevalTabChange = intevalTabChange;
    }

    public String getPlayerBitmapMemoryCacheSize() {
        return playerBitmapMemoryCacheSize;
    }

    public void setPlayerBitmapMemoryCacheSize(String playerBitmapMemoryCacheSize) {
        this.playerBitmapMemoryCacheSize = playerBitmapMemoryCacheSize;
    }

    public String getShowTabNum() {
        return showTabNum;
    }

    public void setShowTabNum(String showTabNum) {
        this.showTabNum = showTabNum;
    }

    /**
     * A switch getter returns a String, not a boolean. "false" is a non-null value, so to learn
     * whether a switch is off, compare the text rather than test for null.
     */
    public String getSupportAIRecommend() {
        return supportAIRecommend;
    }

    public void setSupportAIRecommend(String supportAIRecommend) {
        this.supportAIRecommend = supportAIRecommend;
    }

    public String getSupportAlbumDetailWindowPlay() {
        return supportAlbumDetailWindowPlay;
    }

    public void setSupportAlbumDetailWindowPlay(String supportAlbumDetailWindowPlay) {
        this.supportAlbumDetailWindowPlay = supportAlbumDetailWindowPlay;
    }

    public String getSupportAnimation() {
        return supportAnimation;
    }

    public void setSupportAnimation(String supportAnimation) {
        this.supportAnimation = supportAnimation;
    }

    public String getSupportAsyncTask() {
        return supportAsyncTask;
    }

    public void setSupportAsyncTask(String supportAsyncTask) {
        this.supportAsyncTask = supportAsyncTask;
    }

    public String getSupportBitStreamGuide() {
        return supportBitStreamGuide;
    }

    public void setSupportBitStreamGuide(String supportBitStreamGuide) {
        this.supportBitStreamGuide = supportBitStreamGuide;
    }

    public String getSupportBlur() {
        return supportBlur;
    }

    public void setSupportBlur(String supportBlur) {
        this.supportBlur = supportBlur;
    }

    public String getSupportCacheHotMovie() {
        return supportCacheHotMovie;
    }

    public void setSupportCacheHotMovie(String supportCacheHotMovie) {
        this.supportCacheHotMovie = supportCacheHotMovie;
    }

    public String getSupportCardAddAnim() {
        return supportCardAddAnim;
    }

    public void setSupportCardAddAnim(String supportCardAddAnim) {
        this.supportCardAddAnim = supportCardAddAnim;
    }

    public String getSupportDetailPageAlwaysShow() {
        return supportDetailPageAlwaysShow;
    }

    public void setSupportDetailPageAlwaysShow(String supportDetailPageAlwaysShow) {
        this.supportDetailPageAlwaysShow = supportDetailPageAlwaysShow;
    }

    public String getSupportEpisodeListAnimation() {
        return supportEpisodeListAnimation;
    }

    public void setSupportEpisodeListAnimation(String supportEpisodeListAnimation) {
        this.supportEpisodeListAnimation = supportEpisodeListAnimation;
    }

    /**
     * Backs one of the nine items CustomizationModel.Builder sets directly. Its builder setter
     * marks the config as present even when the value is null.
     */
    public String getSupportElderMode() {
        return supportElderMode;
    }

    public void setSupportElderMode(String supportElderMode) {
        this.supportElderMode = supportElderMode;
    }

    public String getSupportFeedWideAnim() {
        return supportFeedWideAnim;
    }

    public void setSupportFeedWideAnim(String supportFeedWideAnim) {
        this.supportFeedWideAnim = supportFeedWideAnim;
    }

    public String getSupportFilterComplexCard() {
        return supportFilterComplexCard;
    }

    public void setSupportFilterComplexCard(String supportFilterComplexCard) {
        this.supportFilterComplexCard = supportFilterComplexCard;
    }

    public String getSupportFontSetting() {
        return supportFontSetting;
    }

    public void setSupportFontSetting(String supportFontSetting) {
        this.supportFontSetting = supportFontSetting;
    }

    public String getSupportFullScreenPlayCard() {
        return supportFullScreenPlayCard;
    }

    public void setSupportFullScreenPlayCard(String supportFullScreenPlayCard) {
        this.supportFullScreenPlayCard = supportFullScreenPlayCard;
    }

    public String getSupportGif() {
        return supportGif;
    }

    public void setSupportGif(String supportGif) {
        this.supportGif = supportGif;
    }

    public String getSupportGlobalBackground() {
        return supportGlobalBackground;
    }

    public void setSupportGlobalBackground(String supportGlobalBackground) {
        this.supportGlobalBackground = supportGlobalBackground;
    }

    public String getSupportH5CardCollect() {
        return supportH5CardCollect;
    }

    public void setSupportH5CardCollect(String supportH5CardCollect) {
        this.supportH5CardCollect = supportH5CardCollect;
    }

    public String getSupportHardWareEnable() {
        return supportHardWareEnable;
    }

    public void setSupportHardWareEnable(String supportHardWareEnable) {
        this.supportHardWareEnable = supportHardWareEnable;
    }

    public String getSupportHomeImageTab() {
        return supportHomeImageTab;
    }

    public void setSupportHomeImageTab(String supportHomeImageTab) {
        this.supportHomeImageTab = supportHomeImageTab;
    }

    public String getSupportHomePageWindowPlay() {
        return supportHomePageWindowPlay;
    }

    public void setSupportHomePageWindowPlay(String supportHomePageWindowPlay) {
        this.supportHomePageWindowPlay = supportHomePageWindowPlay;
    }

    public String getSupportHomeTabTip() {
        return supportHomeTabTip;
    }

    public void setSupportHomeTabTip(String supportHomeTabTip) {
        this.supportHomeTabTip = supportHomeTabTip;
    }

    public String getSupportHotStart() {
        return supportHotStart;
    }

    public void setSupportHotStart(String supportHotStart) {
        this.supportHotStart = supportHotStart;
    }

    public String getSupportImageProviderMemoryCache() {
        return supportImageProviderMemoryCache;
    }

    public void setSupportImageProviderMemoryCache(String supportImageProviderMemoryCache) {
        this.supportImageProviderMemoryCache = supportImageProviderMemoryCache;
    }

    public String getSupportImageProviderPicCompress() {
        return supportImageProviderPicCompress;
    }

    public void setSupportImageProviderPicCompress(String supportImageProviderPicCompress) {
        this.supportImageProviderPicCompress = supportImageProviderPicCompress;
    }

    public String getSupportItemFocusedPlay() {
        return supportItemFocusedPlay;
    }

    public void setSupportItemFocusedPlay(String supportItemFocusedPlay) {
        this.supportItemFocusedPlay = supportItemFocusedPlay;
    }

    public String getSupportItemWaveAnim() {
        return supportItemWaveAnim;
    }

    public void setSupportItemWaveAnim(String supportItemWaveAnim) {
        this.supportItemWaveAnim = supportItemWaveAnim;
    }

    public String getSupportJustLook() {
        return supportJustLook;
    }

    public void setSupportJustLook(String supportJustLook) {
        this.supportJustLook = supportJustLook;
    }

    public String getSupportLazyInitVideoOnDetail() {
        return supportLazyInitVideoOnDetail;
    }

    public void setSupportLazyInitVideoOnDetail(String supportLazyInitVideoOnDetail) {
        this.supportLazyInitVideoOnDetail = supportLazyInitVideoOnDetail;
    }

    public String getSupportLogoutRecommend() {
        return supportLogoutRecommend;
    }

    public void setSupportLogoutRecommend(String supportLogoutRecommend) {
        this.supportLogoutRecommend = supportLogoutRecommend;
    }

    public String getSupportLottery() {
        return supportLottery;
    }

    public void setSupportLottery(String supportLottery) {
        this.supportLottery = supportLottery;
    }

    public String getSupportMarquee() {
        return supportMarquee;
    }

    public void setSupportMarquee(String supportMarquee) {
        this.supportMarquee = supportMarquee;
    }

    public String getSupportMsgDialogOutApp() {
        return supportMsgDialogOutApp;
    }

    public void setSupportMsgDialogOutApp(String supportMsgDialogOutApp) {
        this.supportMsgDialogOutApp = supportMsgDialogOutApp;
    }

    public String getSupportMultiScreen() {
        return supportMultiScreen;
    }

    public void setSupportMultiScreen(String supportMultiScreen) {
        this.supportMultiScreen = supportMultiScreen;
    }

    public String getSupportNewFeatures() {
        return supportNewFeatures;
    }

    public void setSupportNewFeatures(String supportNewFeatures) {
        this.supportNewFeatures = supportNewFeatures;
    }

    public String getSupportNewUserActivity() {
        return supportNewUserActivity;
    }

    public void setSupportNewUserActivity(String supportNewUserActivity) {
        this.supportNewUserActivity = supportNewUserActivity;
    }

    public String getSupportOffLightAnim() {
        return supportOffLightAnim;
    }

    public void setSupportOffLightAnim(String supportOffLightAnim) {
        this.supportOffLightAnim = supportOffLightAnim;
    }

    public String getSupportOperateImage() {
        return supportOperateImage;
    }

    public void setSupportOperateImage(String supportOperateImage) {
        this.supportOperateImage = supportOperateImage;
    }

    public String getSupportOriginTabNum() {
        return supportOriginTabNum;
    }

    public void setSupportOriginTabNum(String supportOriginTabNum) {
        this.supportOriginTabNum = supportOriginTabNum;
    }

    public String getSupportPicCompress() {
        return supportPicCompress;
    }

    public void setSupportPicCompress(String supportPicCompress) {
        this.supportPicCompress = supportPicCompress;
    }

    public String getSupportPlayerPicCompress() {
        return supportPlayerPicCompress;
    }

    public void setSupportPlayerPicCompress(String supportPlayerPicCompress) {
        this.supportPlayerPicCompress = supportPlayerPicCompress;
    }

    public String getSupportPluginSerialize() {
        return supportPluginSerialize;
    }

    public void setSupportPluginSerialize(String supportPluginSerialize) {
        this.supportPluginSerialize = supportPluginSerialize;
    }

    public String getSupportPointSystem() {
        return supportPointSystem;
    }

    public void setSupportPointSystem(String supportPointSystem) {
        this.supportPointSystem = supportPointSystem;
    }

    /**
     * Another builder-set switch. A stored value of "" is returned as "", not as null.
     */
    public String getSupportPreInitPlayer() {
        return supportPreInitPlayer;
    }

    public void setSupportPreInitPlayer(String supportPreInitPlayer) {
        this.supportPreInitPlayer = supportPreInitPlayer;
    }

    public String getSupportScreensaver() {
        return supportScreensaver;
    }

    public void setSupportScreensaver(String supportScreensaver) {
        this.supportScreensaver = supportScreensaver;
    }

    public String getSupportSeekBarConfig() {
        return supportSeekBarConfig;
    }

    public void setSupportSeekBarConfig(String supportSeekBarConfig) {
        this.supportSeekBarConfig = supportSeekBarConfig;
    }

    public String getSupportSeekPreview() {
        return supportSeekPreview;
    }

    public void setSupportSeekPreview(String supportSeekPreview) {
        this.supportSeekPreview = supportSeekPreview;
    }

    public String getSupportShowCardHeaderIcon() {
        return supportShowCardHeaderIcon;
    }

    public void setSupportShowCardHeaderIcon(String supportShowCardHeaderIcon) {
        this.supportShowCardHeaderIcon = supportShowCardHeaderIcon;
    }

    public String getSupportSmallWindowPlay() {
        return supportSmallWindowPlay;
    }

    public void setSupportSmallWindowPlay(String supportSmallWindowPlay) {
        this.supportSmallWindowPlay = supportSmallWindowPlay;
    }

    public String getSupportStartupAD() {
        return supportStartupAD;
    }

    public void setSupportStartupAD(String supportStartupAD) {
        this.supportStartupAD = supportStartupAD;
    }

    public String getSupportTabBackground() {
        return supportTabBackground;
    }

    public void setSupportTabBackground(String supportTabBackground) {
        this.supportTabBackground = supportTabBackground;
    }

    public String getSupportTabPageBackground() {
        return supportTabPageBackground;
    }

    public void setSupportTabPageBackground(String supportTabPageBackground) {
        this.supportTabPageBackground = supportTabPageBackground;
    }

    public String getSupportThemeManagerMemoryCache() {
        return supportThemeManagerMemoryCache;
    }

    public void setSupportThemeManagerMemoryCache(String supportThemeManagerMemoryCache) {
        this.supportThemeManagerMemoryCache = supportThemeManagerMemoryCache;
    }

    public String getSupportTip() {
        return supportTip;
    }

    public void setSupportTip(String supportTip) {
        this.supportTip = supportTip;
    }

    public String getSupportTitleAndSeekBarOverlay() {
        return supportTitleAndSeekBarOverlay;
    }

    public void setSupportTitleAndSeekBarOverlay(String supportTitleAndSeekBarOverlay) {
        this.supportTitleAndSeekBarOverlay = supportTitleAndSeekBarOverlay;
    }

    public String getSupportTitleMarquee() {
        return supportTitleMarquee;
    }

    public void setSupportTitleMarquee(String supportTitleMarquee) {
        this.supportTitleMarquee = supportTitleMarquee;
    }

    public String getSupportTopBarFlashy() {
        return supportTopBarFlashy;
    }

    public void setSupportTopBarFlashy(String supportTopBarFlashy) {
        this.supportTopBarFlashy = supportTopBarFlashy;
    }

    public String getSupportVideoTab() {
        return supportVideoTab;
    }

    public void setSupportVideoTab(String supportVideoTab) {
        this.supportVideoTab = supportVideoTab;
    }

    public String getSupportVodPlayPreload() {
        return supportVodPlayPreload;
    }

    public void setSupportVodPlayPreload(String supportVodPlayPreload) {
        this.supportVodPlayPreload = supportVodPlayPreload;
    }

    public String getSupportWebCache() {
        return supportWebCache;
    }

    public void setSupportWebCache(String supportWebCache) {
        this.supportWebCache = supportWebCache;
    }

    public String getTinyAIRecognizingSoundAndAnim() {
        return tinyAIRecognizingSoundAndAnim;
    }

    public void setTinyAIRecognizingSoundAndAnim(String tinyAIRecognizingSoundAndAnim) {
        this.tinyAIRecognizingSoundAndAnim = tinyAIRecognizingSoundAndAnim;
    }

    /**
     * Read by FunctionModeInterface as the boolean isTinyPlayMenu. Here it stays text, such as
     * "true".
     */
    public String getTinyPlayMenu() {
        return tinyPlayMenu;
    }

    public void setTinyPlayMenu(String tinyPlayMenu) {
        this.tinyPlayMenu = tinyPlayMenu;
    }

    /**
     * Accessors of the last field, kept in the same place as that field. A new item needs a field,
     * a getter, a setter and a toString line that all use one name.
     */
    public String getSupportChildMode() {
        return supportChildMode;
    }

    public void setSupportChildMode(String supportChildMode) {
        this.supportChildMode = supportChildMode;
    }

    /**
     * Lists all 77 items in declaration order, including unset ones. CustomizationModel.toString
     * embeds this text through its config field.
     */
    @Override
    public String toString() {
        // One StringBuilder collects the long result, so a new string is not built at each of the
        // 77 joins.
        StringBuilder sb = new StringBuilder("OptimItemModel{");
        // Appending a null String writes the four letters null. An unset item therefore logs as
        // bitmapConfig=null, which looks the same as an item set to the text "null".
        sb.append("bitmapConfig=").append(bitmapConfig);
        sb.append(", cacheBitmappoolSize=").append(cacheBitmappoolSize);
        sb.append(", cacheImgSize=").append(cacheImgSize);
        sb.append(", cacheImgSizeInAshmem=").append(cacheImgSizeInAshmem);
        sb.append(", cacheLogRecordSize=").append(cacheLogRecordSize);
        sb.append(", cacheTabNum=").append(cacheTabNum);
        sb.append(", dataMemoryCacheSize=").append(dataMemoryCacheSize);
        sb.append(", detailAlbumLoaderCorePoolSize=").append(detailAlbumLoaderCorePoolSize);
        sb.append(", downloadPoolSize=").append(downloadPoolSize);
        sb.append(", feedCardMaxSize=").append(feedCardMaxSize);
        sb.append(", historyCacheSize=").append(historyCacheSize);
        // The key is printed with the field's own spelling, so the log matches the field, getter
        // and setter names.
        sb.append(", intevalTabChange=").append(intevalTabChange);
        sb.append(", playerBitmapMemoryCacheSize=").append(playerBitmapMemoryCacheSize);
        sb.append(", showTabNum=").append(showTabNum);
        sb.append(", supportAIRecommend=").append(supportAIRecommend);
        sb.append(", supportAlbumDetailWindowPlay=").append(supportAlbumDetailWindowPlay);
        sb.append(", supportAnimation=").append(supportAnimation);
        sb.append(", supportAsyncTask=").append(supportAsyncTask);
        sb.append(", supportBitStreamGuide=").append(supportBitStreamGuide);
        sb.append(", supportBlur=").append(supportBlur);
        sb.append(", supportCacheHotMovie=").append(supportCacheHotMovie);
        sb.append(", supportCardAddAnim=").append(supportCardAddAnim);
        sb.append(", supportDetailPageAlwaysShow=").append(supportDetailPageAlwaysShow);
        sb.append(", supportEpisodeListAnimation=").append(supportEpisodeListAnimation);
        sb.append(", supportElderMode=").append(supportElderMode);
        sb.append(", supportFeedWideAnim=").append(supportFeedWideAnim);
        sb.append(", supportFilterComplexCard=").append(supportFilterComplexCard);
        sb.append(", supportFontSetting=").append(supportFontSetting);
        sb.append(", supportFullScreenPlayCard=").append(supportFullScreenPlayCard);
        sb.append(", supportGif=").append(supportGif);
        sb.append(", supportGlobalBackground=").append(supportGlobalBackground);
        sb.append(", supportH5CardCollect=").append(supportH5CardCollect);
        sb.append(", supportHardWareEnable=").append(supportHardWareEnable);
        sb.append(", supportHomeImageTab=").append(supportHomeImageTab);
        sb.append(", supportHomePageWindowPlay=").append(supportHomePageWindowPlay);
        sb.append(", supportHomeTabTip=").append(supportHomeTabTip);
        sb.append(", supportHotStart=").append(supportHotStart);
        sb.append(", supportImageProviderMemoryCache=").append(supportImageProviderMemoryCache);
        sb.append(", supportImageProviderPicCompress=").append(supportImageProviderPicCompress);
        sb.append(", supportItemFocusedPlay=").append(supportItemFocusedPlay);
        sb.append(", supportItemWaveAnim=").append(supportItemWaveAnim);
        sb.append(", supportJustLook=").append(supportJustLook);
        sb.append(", supportLazyInitVideoOnDetail=").append(supportLazyInitVideoOnDetail);
        sb.append(", supportLogoutRecommend=").append(supportLogoutRecommend);
        sb.append(", supportLottery=").append(supportLottery);
        sb.append(", supportMarquee=").append(supportMarquee);
        sb.append(", supportMsgDialogOutApp=").append(supportMsgDialogOutApp);
        sb.append(", supportMultiScreen=").append(supportMultiScreen);
        sb.append(", supportNewFeatures=").append(supportNewFeatures);
        sb.append(", supportNewUserActivity=").append(supportNewUserActivity);
        sb.append(", supportOffLightAnim=").append(supportOffLightAnim);
        sb.append(", supportOperateImage=").append(supportOperateImage);
        sb.append(", supportOriginTabNum=").append(supportOriginTabNum);
        sb.append(", supportPicCompress=").append(supportPicCompress);
        sb.append(", supportPlayerPicCompress=").append(supportPlayerPicCompress);
        sb.append(", supportPluginSerialize=").append(supportPluginSerialize);
        sb.append(", supportPointSystem=").append(supportPointSystem);
        sb.append(", supportPreInitPlayer=").append(supportPreInitPlayer);
        sb.append(", supportScreensaver=").append(supportScreensaver);
        sb.append(", supportSeekBarConfig=").append(supportSeekBarConfig);
        sb.append(", supportSeekPreview=").append(supportSeekPreview);
        sb.append(", supportShowCardHeaderIcon=").append(supportShowCardHeaderIcon);
        sb.append(", supportSmallWindowPlay=").append(supportSmallWindowPlay);
        sb.append(", supportStartupAD=").append(supportStartupAD);
        sb.append(", supportTabBackground=").append(supportTabBackground);
        sb.append(", supportTabPageBackground=").append(supportTabPageBackground);
        sb.append(", supportThemeManagerMemoryCache=").append(supportThemeManagerMemoryCache);
        sb.append(", supportTip=").append(supportTip);
        sb.append(", supportTitleAndSeekBarOverlay=").append(supportTitleAndSeekBarOverlay);
        sb.append(", supportTitleMarquee=").append(supportTitleMarquee);
        sb.append(", supportTopBarFlashy=").append(supportTopBarFlashy);
        sb.append(", supportVideoTab=").append(supportVideoTab);
        sb.append(", supportVodPlayPreload=").append(supportVodPlayPreload);
        sb.append(", supportWebCache=").append(supportWebCache);
        sb.append(", tinyAIRecognizingSoundAndAnim=").append(tinyAIRecognizingSoundAndAnim);
        sb.append(", tinyPlayMenu=").append(tinyPlayMenu);
        // Last, as in the field list. A new item needs its own line here, or it will be missing
        // from the log.
        sb.append(", supportChildMode=").append(supportChildMode);
        // Closes the text, giving for example OptimItemModel{bitmapConfig=null,
        // cacheBitmappoolSize=1024*1024*4, ..., supportChildMode=true}.
        return sb.append("}").toString();
    }
}
