package com.norlelor.video.lib.share.functionoptim;

/**
 * The optimisation items of the mode the device runs in (normal, low-performance or reduced):
 * switches of costly features and sizes of caches and pools.
 */
public interface FunctionModeInterface {
    int getCacheBitmappoolSize();

    int getCacheImgSize();

    int getCacheLogRecordSize();

    int getDownloadPoolSize();

    int getFeedCardMaxSize();

    int getIntevalTabChange();

    int getMaxShowTabNum();

    boolean isSupportAIRecommend();

    boolean isSupportAnimation();

    boolean isSupportAsyncTask();

    boolean isSupportChildMode();

    boolean isSupportFilterComplexCard();

    boolean isSupportFontSetting();

    boolean isSupportGlobalBackground();

    boolean isSupportImageProviderMemoryCache();

    boolean isSupportJustLook();

    boolean isSupportLazyInitVideoOnDetail();

    boolean isSupportLottery();

    boolean isSupportMarquee();

    boolean isSupportMultiScreen();

    boolean isSupportOriginTabNum();

    boolean isSupportPicCompress();

    boolean isSupportScreensaver();

    boolean isSupportSeekPreview();

    boolean isSupportSmallWindowPlay();

    boolean isSupportTabPageBackground();

    boolean isSupportTitleAndSeekBarOverlay();

    boolean isSupportWebCache();

    boolean isTinyPlayMenu();
}
