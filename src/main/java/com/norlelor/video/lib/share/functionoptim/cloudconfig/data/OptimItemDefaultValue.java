/*
 * Keeps a process-wide table of default values for optimization settings, keyed by the strings in
 * OptimItemKeys and stored as text. The static initializer builds the table on class load, and
 * initData can rebuild it at any time, which drops every earlier override. getOptimValue reads
 * from the table and rebuilds it when it is missing or empty, while setOptimValue writes an
 * override. The initForLevel methods write an override and also record the key in the level lists
 * held by ConfigDataProvider.listCache.
 */
package com.norlelor.video.lib.share.functionoptim.cloudconfig.data;

import android.os.Build;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.cache.CacheConfigHolder;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.functionoptim.cloudconfig.tool.ConfigDataProvider;
import com.norlelor.video.lib.share.performance.HighPerformanceManager;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OptimItemDefaultValue {
    private static final String TAG = "OptimItemDefaultValue";
    /**
     * Replaced rather than refilled by initData, and set to null by clearData; all values are
     * text, including numbers and booleans.
     */
    private static Map<String, String> optimValueMap;

    static {
        AppMethodBeat.i(61791);
        // Runs once when the class is first loaded, so lookups work even if no caller has run
        // initData yet.
        initData();
        AppMethodBeat.o(61791);
    }

    /**
     * Builds a fresh map, so values set earlier through setOptimValue or the initForLevel methods
     * are lost; several defaults are computed now from the device, heap size or cached config
     * rather than being fixed.
     */
    public static synchronized void initData() {
        AppMethodBeat.i(61746);
        LogUtils.i(TAG, "initData");
        // Empties the old map before the reference is replaced, so a holder of the old map from
        // getoptimValueMap sees it empty.
        clearData();
        // An anonymous ConcurrentHashMap subclass filled by its instance initializer;
        // ConcurrentHashMap rejects null keys and values, so every key field and computed value
        // here must be non-null.
        optimValueMap = new ConcurrentHashMap<String, String>() {
            {
                AppMethodBeat.i(72410);
                put(OptimItemKeys.supportOriginTabNum, "true");
                put(OptimItemKeys.showTabNum, "12");
                put(OptimItemKeys.cacheTabNum, "1");
                put(OptimItemKeys.intevalTabChange, "0");
                put(OptimItemKeys.supportTabBackground, "true");
                put(OptimItemKeys.supportTabPageBackground, "true");
                put(OptimItemKeys.supportStartupAD, "true");
                put(OptimItemKeys.supportHomeImageTab, "true");
                put(OptimItemKeys.supportMarquee, "true");
                put(OptimItemKeys.bitmapConfig, "RGB_565");
                put(OptimItemKeys.supportScreensaver, "true");
                put(OptimItemKeys.supportGlobalBackground, "true");
                put(OptimItemKeys.supportBlur, "true");
                put(OptimItemKeys.supportSmallWindowPlay, "true");
                put(OptimItemKeys.supportSeekPreview, "true");
                // Sizes are stored as unevaluated product text, not as the number, for example
                // 1024*1024*4 rather than 4194304.
                put(OptimItemKeys.cacheImgSize, "1024*1024*4");
                put(OptimItemKeys.cacheBitmappoolSize, "1024*1024*6");
                put(OptimItemKeys.cacheImgSizeInAshmem, "1024*1024*8");
                put(OptimItemKeys.cacheLogRecordSize, "1024*1024*4");
                put(OptimItemKeys.supportPlayerPicCompress, "false");
                put(OptimItemKeys.supportImageProviderMemoryCache, "true");
                put(OptimItemKeys.supportImageProviderPicCompress, "false");
                put(OptimItemKeys.supportFullScreenPlayCard, "true");
                // Read from CacheConfigHolder under ENABLE_HOT_START, with "true" passed as the
                // fallback.
                put(OptimItemKeys.supportHotStart, CacheConfigHolder.getInstance().getString("ENABLE_HOT_START", "true"));
                // Stored as "2147483647".
                put(OptimItemKeys.dataMemoryCacheSize, String.valueOf(Integer.MAX_VALUE));
                // maxMemory is in bytes, so dividing by 1024 gives KiB and the int result is then
                // divided by 8; a 256 MiB heap (268435456) gives 262144, then 32768.
                put(OptimItemKeys.playerBitmapMemoryCacheSize, String.valueOf((int) (Runtime.getRuntime().maxMemory() / 1024) / 8));
                put(OptimItemKeys.supportGif, "true");
                put(OptimItemKeys.supportPreInitPlayer, "true");
                put(OptimItemKeys.supportHomeTabTip, "true");
                put(OptimItemKeys.supportElderMode, "true");
                put(OptimItemKeys.supportTopBarFlashy, "true");
                put(OptimItemKeys.supportDetailPageAlwaysShow, "true");
                put(OptimItemKeys.supportEpisodeListAnimation, "true");
                put(OptimItemKeys.supportOffLightAnim, "true");
                put(OptimItemKeys.supportItemWaveAnim, String.valueOf(HighPerformanceManager.getHighPerformanceFlag()));
                put(OptimItemKeys.supportItemFocusedPlay, "true");
                put(OptimItemKeys.tinyPlayMenu, "false");
                put(OptimItemKeys.supportLottery, "true");
                put(OptimItemKeys.supportNewUserActivity, "true");
                put(OptimItemKeys.supportBitStreamGuide, "true");
                put(OptimItemKeys.supportTitleMarquee, "true");
                put(OptimItemKeys.supportMultiScreen, "true");
                put(OptimItemKeys.supportShowCardHeaderIcon, "true");
                put(OptimItemKeys.supportPointSystem, "true");
                put(OptimItemKeys.supportLogoutRecommend, "true");
                put(OptimItemKeys.supportH5CardCollect, "true");
                put(OptimItemKeys.tinyAIRecognizingSoundAndAnim, "false");
                put(OptimItemKeys.supportFilterComplexCard, "false");
                put(OptimItemKeys.supportCacheHotMovie, "true");
                put(OptimItemKeys.supportVodPlayPreload, "true");
                put(OptimItemKeys.supportAIRecommend, "true");
                put(OptimItemKeys.supportJustLook, "true");
                put(OptimItemKeys.supportSeekBarConfig, "true");
                put(OptimItemKeys.supportCardAddAnim, "true");
                put(OptimItemKeys.supportHomePageWindowPlay, "true");
                put(OptimItemKeys.supportAlbumDetailWindowPlay, "true");
                put(OptimItemKeys.supportOperateImage, "true");
                put(OptimItemKeys.supportPluginSerialize, "false");
                put(OptimItemKeys.supportFontSetting, "true");
                // Computed while the map is built, so the device performance check and its log
                // line run on every initData.
                put(OptimItemKeys.downloadPoolSize, OptimItemDefaultValue.getDefaultDownloadPoolSize());
                put(OptimItemKeys.supportLazyInitVideoOnDetail, "false");
                put(OptimItemKeys.supportTitleAndSeekBarOverlay, "true");
                // String.valueOf on a String picks the Object overload, so a null from getString
                // would be stored as the text "null".
                put(OptimItemKeys.supportAnimation, String.valueOf(CacheConfigHolder.getInstance().getString("APK_ENABLE_VIP_ANIMATION", "true")));
                put(OptimItemKeys.supportTip, "true");
                put(OptimItemKeys.supportWebCache, "true");
                put(OptimItemKeys.supportPicCompress, "false");
                put(OptimItemKeys.supportThemeManagerMemoryCache, "true");
                put(OptimItemKeys.supportAsyncTask, "true");
                put(OptimItemKeys.historyCacheSize, "200");
                put(OptimItemKeys.supportFeedWideAnim, "true");
                put(OptimItemKeys.feedCardMaxSize, "4");
                // "false" only on API levels below JELLY_BEAN (16).
                put(OptimItemKeys.supportNewFeatures, Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? "true" : "false");
                put(OptimItemKeys.supportVideoTab, "true");
                // Clamps processors minus one to the range 2 to 4: 8 cores gives 7 and then 4, 4
                // cores gives 3, and 2 cores gives 1 and then 2.
                put(OptimItemKeys.detailAlbumLoaderCorePoolSize, "" + Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)));
                put(OptimItemKeys.supportHardWareEnable, "true");
                AppMethodBeat.o(72410);
            }
        };
        AppMethodBeat.o(61746);
    }

    /**
     * Returns the live map, not a copy, so it can be null after clearData, and writes through it
     * skip the synchronized setter.
     */
    public static Map<String, String> getoptimValueMap() {
        return optimValueMap;
    }

    /**
     * Rebuilds the defaults if the map was cleared or emptied, so reads after clearData see fresh
     * defaults; an unknown key returns null.
     */
    public static synchronized String getOptimValue(String key) {
        AppMethodBeat.i(61752);
        if (optimValueMap == null || optimValueMap.size() == 0) {
            initData();
        }
        String value = optimValueMap.get(key);
        AppMethodBeat.o(61752);
        return value;
    }

    /**
     * Unlike getOptimValue, this does not rebuild a missing map, so the value is only logged and
     * dropped until initData runs again.
     */
    public static synchronized void setOptimValue(String key, String value) {
        AppMethodBeat.i(61756);
        if (optimValueMap != null) {
            optimValueMap.put(key, value);
        } else {
            LogUtils.i(TAG, "optimValueMap is null, may get incorrect optim value");
        }
        AppMethodBeat.o(61756);
    }

    /**
     * Level lists are cumulative: a level-1 key is recorded under "3", "2" and "1", a level-2 key
     * under "3" and "2", and a level-3 key only under "3".
     */
    public static void initForLevel1(String key, String value) {
        AppMethodBeat.i(61760);
        setOptimValue(key, value);
        collectOptim(key, "3");
        collectOptim(key, "2");
        collectOptim(key, "1");
        AppMethodBeat.o(61760);
    }

    public static void initForLevel2(String key, String value) {
        AppMethodBeat.i(61764);
        setOptimValue(key, value);
        collectOptim(key, "3");
        collectOptim(key, "2");
        AppMethodBeat.o(61764);
    }

    public static void initForLevel3(String key, String value) {
        AppMethodBeat.i(61769);
        setOptimValue(key, value);
        collectOptim(key, "3");
        AppMethodBeat.o(61769);
    }

    /**
     * High or middle performance gives twice the processor count, for example "8" on 4 cores;
     * otherwise the pool size is "1".
     */
    private static String getDefaultDownloadPoolSize() {
        String poolSize;
        AppMethodBeat.i(61772);
        if (HighPerformanceManager.isHighOrMiddlePerformance()) {
            poolSize = "" + (Runtime.getRuntime().availableProcessors() * 2);
        } else {
            poolSize = "1";
        }
        LogUtils.i(TAG, "default DownloadPoolSize = ", poolSize);
        AppMethodBeat.o(61772);
        return poolSize;
    }

    /**
     * Creates the level's list on first use and adds a key only once, so repeated calls for one
     * key leave one entry; it does nothing when listCache is null.
     */
    private static void collectOptim(String key, String level) {
        AppMethodBeat.i(61777);
        if (ConfigDataProvider.listCache != null) {
            if (ConfigDataProvider.listCache.get(level) == null) {
                ConfigDataProvider.listCache.put(level, new ArrayList<>());
            }
            if (!ConfigDataProvider.listCache.get(level).contains(key)) {
                ConfigDataProvider.listCache.get(level).add(key);
            }
        }
        AppMethodBeat.o(61777);
    }

    /**
     * Nulling the reference makes the next getOptimValue rebuild the defaults, but setOptimValue
     * drops writes until then.
     */
    public static synchronized void clearData() {
        AppMethodBeat.i(61781);
        if (optimValueMap != null) {
            optimValueMap.clear();
            optimValueMap = null;
        }
        AppMethodBeat.o(61781);
    }
}
