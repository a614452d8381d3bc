/*
 * Names the settings used as keys in OptimItemDefaultValue's table and in the level lists of
 * ConfigDataProvider.listCache. Each field holds a string equal to its own name.
 */
package com.norlelor.video.lib.share.functionoptim.cloudconfig.data;

/**
 * The fields are static but not final, so they are not compile-time constants and are read on
 * every use; reassigning one changes the key for later reads and writes, while a map built earlier
 * keeps the old key.
 */
public class OptimItemKeys {
    /**
     * Its default, "RGB_565", is the name of an Android Bitmap.Config value, stored as text.
     */
    public static String bitmapConfig = "bitmapConfig";
    public static String cacheBitmappoolSize = "cacheBitmappoolSize";
    public static String cacheImgSize = "cacheImgSize";
    public static String cacheImgSizeInAshmem = "cacheImgSizeInAshmem";
    public static String cacheLogRecordSize = "cacheLogRecordSize";
    public static String cacheTabNum = "cacheTabNum";
    /**
     * Defaults to the text of Integer.MAX_VALUE rather than a fixed size.
     */
    public static String dataMemoryCacheSize = "dataMemoryCacheSize";
    /**
     * Its default is derived from the processor count and clamped to the range 2 to 4.
     */
    public static String detailAlbumLoaderCorePoolSize = "detailAlbumLoaderCorePoolSize";
    /**
     * Its default depends on the performance class: twice the processor count, or "1".
     */
    public static String downloadPoolSize = "downloadPoolSize";
    public static String feedCardMaxSize = "feedCardMaxSize";
    public static String historyCacheSize = "historyCacheSize";
    /**
     * The spelling "inteval" is part of the key text, so readers and writers must use this field
     * or the identical string.
     */
    public static String intevalTabChange = "intevalTabChange";
    /**
     * initData sets no default for this key, so getOptimValue returns null for it unless a value
     * was written first.
     */
    public static String levelThreeEnabledItem = "levelThreeEnabledItem";
    /**
     * Its default is one eighth of the heap limit in KiB.
     */
    public static String playerBitmapMemoryCacheSize = "playerBitmapMemoryCacheSize";
    public static String showTabNum = "showTabNum";
    public static String supportAIRecommend = "supportAIRecommend";
    public static String supportAlbumDetailWindowPlay = "supportAlbumDetailWindowPlay";
    public static String supportAnimation = "supportAnimation";
    public static String supportAsyncTask = "supportAsyncTask";
    public static String supportBitStreamGuide = "supportBitStreamGuide";
    public static String supportBlur = "supportBlur";
    public static String supportCacheHotMovie = "supportCacheHotMovie";
    public static String supportCardAddAnim = "supportCardAddAnim";
    public static String supportDetailPageAlwaysShow = "supportDetailPageAlwaysShow";
    public static String supportEpisodeListAnimation = "supportEpisodeListAnimation";
    public static String supportElderMode = "supportElderMode";
    public static String supportFeedWideAnim = "supportFeedWideAnim";
    public static String supportFilterComplexCard = "supportFilterComplexCard";
    /**
     * Has no default in initData, unlike supportTopBarFlashy.
     */
    public static String supportFlashy = "supportFlashy";
    public static String supportFontSetting = "supportFontSetting";
    public static String supportFullScreenPlayCard = "supportFullScreenPlayCard";
    public static String supportGif = "supportGif";
    public static String supportGlobalBackground = "supportGlobalBackground";
    public static String supportH5CardCollect = "supportH5CardCollect";
    public static String supportHardWareEnable = "supportHardWareEnable";
    public static String supportHomeImageTab = "supportHomeImageTab";
    public static String supportHomePageWindowPlay = "supportHomePageWindowPlay";
    public static String supportHomeTabTip = "supportHomeTabTip";
    /**
     * Its default comes from CacheConfigHolder and is not fixed.
     */
    public static String supportHotStart = "supportHotStart";
    public static String supportImageProviderMemoryCache = "supportImageProviderMemoryCache";
    public static String supportImageProviderPicCompress = "supportImageProviderPicCompress";
    public static String supportItemFocusedPlay = "supportItemFocusedPlay";
    /**
     * Its default is the text form of HighPerformanceManager's high-performance flag.
     */
    public static String supportItemWaveAnim = "supportItemWaveAnim";
    public static String supportJustLook = "supportJustLook";
    public static String supportLazyInitVideoOnDetail = "supportLazyInitVideoOnDetail";
    public static String supportLogoutRecommend = "supportLogoutRecommend";
    public static String supportLottery = "supportLottery";
    public static String supportMarquee = "supportMarquee";
    /**
     * initData sets no default for this key either.
     */
    public static String supportMsgDialogOutApp = "supportMsgDialogOutApp";
    public static String supportMultiScreen = "supportMultiScreen";
    /**
     * Its default depends only on the API level of the device.
     */
    public static String supportNewFeatures = "supportNewFeatures";
    public static String supportNewUserActivity = "supportNewUserActivity";
    public static String supportOffLightAnim = "supportOffLightAnim";
    public static String supportOperateImage = "supportOperateImage";
    public static String supportOriginTabNum = "supportOriginTabNum";
    public static String supportPicCompress = "supportPicCompress";
    public static String supportPlayerPicCompress = "supportPlayerPicCompress";
    public static String supportPluginSerialize = "supportPluginSerialize";
    public static String supportPointSystem = "supportPointSystem";
    public static String supportPreInitPlayer = "supportPreInitPlayer";
    public static String supportScreensaver = "supportScreensaver";
    public static String supportSeekBarConfig = "supportSeekBarConfig";
    public static String supportSeekPreview = "supportSeekPreview";
    public static String supportShowCardHeaderIcon = "supportShowCardHeaderIcon";
    public static String supportSmallWindowPlay = "supportSmallWindowPlay";
    public static String supportStartupAD = "supportStartupAD";
    public static String supportTabBackground = "supportTabBackground";
    public static String supportTabPageBackground = "supportTabPageBackground";
    public static String supportThemeManagerMemoryCache = "supportThemeManagerMemoryCache";
    public static String supportTip = "supportTip";
    public static String supportTitleAndSeekBarOverlay = "supportTitleAndSeekBarOverlay";
    public static String supportTitleMarquee = "supportTitleMarquee";
    public static String supportTopBarFlashy = "supportTopBarFlashy";
    public static String supportVideoTab = "supportVideoTab";
    public static String supportVodPlayPreload = "supportVodPlayPreload";
    public static String supportWebCache = "supportWebCache";
    public static String tinyAIRecognizingSoundAndAnim = "tinyAIRecognizingSoundAndAnim";
    public static String tinyPlayMenu = "tinyPlayMenu";
}
