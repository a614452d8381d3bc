/*
 * Caches home page layouts in two tiers: the shared HomeDataCache provider in memory, where each
 * id maps to a UikitResourceData of pages, and a disk cache keyed by a path built from the id.
 * read tries memory, judging freshness by wall-clock age against a configured duration, and on a
 * miss with loadDisk reads disk and copies the result back to memory. write sends a page to
 * memory, disk, both or neither depending on dataType. The card-level read, update and remove work
 * on CacheHelper's memory cache instead of the DataProvider. The last screen width is kept in
 * SharedPreferences.
 */
package com.norlelor.video.lib.share.uikit2.cache;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.vrs.result.ApiResultGroupDetail;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.cache2.ext.CacheHelper;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.uikit2.cache.data.CacheUnit;
import com.norlelor.video.lib.share.uikit2.loader.JobRequest2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UikitDataCache implements IUikitDataCache {
    /**
     * When true, write drops the page so nothing reaches memory or disk, and writeDisk stores null
     * under the key.
     */
    public static boolean CHANGE_SCREEN_WIDTH = false;
    private static final String TAG = "UikitDataCache";
    /**
     * Created eagerly in the static initializer, so loading the class needs an application context
     * from AppRuntimeEnv.
     */
    private static final UikitDataCache instance;
    private String cacheDir;

    static {
        AppMethodBeat.i(22635);
        instance = new UikitDataCache();
        AppMethodBeat.o(22635);
    }

    public static UikitDataCache getInstance() {
        return instance;
    }

    private UikitDataCache() {
        AppMethodBeat.i(22460);
        // Files directory path with a trailing slash, captured once.
        this.cacheDir = AppRuntimeEnv.get().getApplicationContext().getFilesDir() + "/";
        AppMethodBeat.o(22460);
    }

    @Override
    public void onPostEvent(JobRequest2 jobRequest2) {
        AppMethodBeat.i(22468);
        ExtendDataBus.getInstance().postStickyValue(jobRequest2);
        AppMethodBeat.o(22468);
    }

    /**
     * Memory first, and disk only when memory misses and loadDisk is true; a disk hit is copied
     * into memory by readFromDisk, so the next read of that page is served from memory.
     */
    public PageInfoModel read(int dataType, String id, int pageIndex, int blockIndex, boolean loadDisk) {
        AppMethodBeat.i(22476);
        DataProvider dataProvider = HomeDataCache.get();
        PageInfoModel resultPageInfoModel = readFromMemory(id, pageIndex, dataProvider);
        PageInfoModel pageInfoModel;
        if (resultPageInfoModel != null || !loadDisk) {
            pageInfoModel = resultPageInfoModel;
        } else {
            pageInfoModel = readFromDisk(dataType, id, pageIndex, dataProvider);
        }
        AppMethodBeat.o(22476);
        return pageInfoModel;
    }

    public PageInfoModel readFromMemory(String id, int pageIndex, DataProvider dataProvider) {
        AppMethodBeat.i(22486);
        long begin = SystemClock.uptimeMillis();
        PageInfoModel resultPageInfoModel = getFromMemory(id, pageIndex, dataProvider);
        // Cost is logged only for hits.
        if (resultPageInfoModel != null) {
            LogUtils.d(TAG, (Object) "read memory cost time: ", Long.valueOf(SystemClock.uptimeMillis() - begin));
        }
        AppMethodBeat.o(22486);
        return resultPageInfoModel;
    }

    public PageInfoModel readFromDisk(int dataType, String id, int pageIndex, DataProvider dataProvider) {
        AppMethodBeat.i(22494);
        // The disk key ignores pageIndex, so disk holds one page per id; the hit is stored in
        // memory under the requested pageIndex.
        PageInfoModel resultPageInfoModel = readDisk(dataType, id);
        if (resultPageInfoModel != null) {
            saveToMemory(id, pageIndex, dataProvider, resultPageInfoModel);
        }
        AppMethodBeat.o(22494);
        return resultPageInfoModel;
    }

    private PageInfoModel getFromMemory(String id, int pageIndex, DataProvider dataProvider) {
        AppMethodBeat.i(22504);
        // Age is measured with wall-clock time from updatedTimeSystem, not the CacheUnit expired
        // flag. Example: with a configured duration of 600000 ms, an entry written 700000 ms ago
        // counts as a miss even though it still holds the page.
        long mCacheExpiredDuration = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getHomePageCacheExpired();
        CacheUnit cacheUnit = dataProvider.getMemCache(id);
        if (cacheUnit == null || System.currentTimeMillis() - cacheUnit.getUpdatedTimeSystem() >= mCacheExpiredDuration) {
            if (cacheUnit == null) {
                LogUtils.d(TAG, (Object) "memCache is null");
            } else {
                LogUtils.d(TAG, (Object) "expiredDuration time: ", Long.valueOf(System.currentTimeMillis() - cacheUnit.getUpdatedTimeSystem()), (Object) " mCacheExpiredDuration:", Long.valueOf(mCacheExpiredDuration));
            }
            AppMethodBeat.o(22504);
            return null;
        }
        Serializable data = cacheUnit.getData();
        // An entry holding any other data type is treated as a miss.
        if (data instanceof UikitResourceData) {
            UikitResourceData resourceData = (UikitResourceData) data;
            LogUtils.d(TAG, (Object) id, (Object) " getFromMemory");
            PageInfoModel infoModel = resourceData.getPageCache(pageIndex);
            AppMethodBeat.o(22504);
            return infoModel;
        }
        LogUtils.d(TAG, (Object) "expiredDuration time: ", Long.valueOf(System.currentTimeMillis() - cacheUnit.getUpdatedTimeSystem()), (Object) " mCacheExpiredDuration:", Long.valueOf(mCacheExpiredDuration));
        AppMethodBeat.o(22504);
        return null;
    }

    private void saveToMemory(String id, int pageIndex, DataProvider dataProvider, PageInfoModel resultPageInfoModel) {
        AppMethodBeat.i(22513);
        LogUtils.d(TAG, (Object) id, (Object) " saveCacheUnitToMemory");
        // A fresh UikitResourceData holding only this page replaces whatever the provider held
        // under id, so pages cached earlier for that id are no longer reachable from memory. The
        // "disk" label makes updateMemCache mark the unit expired, while getFromMemory judges by
        // age alone.
        UikitResourceData diskUitkitResourceData = new UikitResourceData();
        diskUitkitResourceData.addPageCache(pageIndex, resultPageInfoModel);
        CacheUnit cacheUnit = dataProvider.createCacheUnit(id, diskUitkitResourceData, "disk");
        dataProvider.updateMemCache(id, cacheUnit, "disk");
        AppMethodBeat.o(22513);
    }

    /**
     * Looks the page up in CacheHelper's memory cache rather than the HomeDataCache provider and
     * returns the first card whose id equals blockIndex, or null when the resource, page or card
     * list is missing or empty.
     */
    public CardInfoModel read(int dataType, String id, int pageIndex, int blockIndex, int cardIndex) {
        AppMethodBeat.i(22522);
        UikitResourceData uiKitResourceList = getResourceData(id);
        if (uiKitResourceList == null) {
            AppMethodBeat.o(22522);
            return null;
        }
        PageInfoModel pageInfoModel = uiKitResourceList.getPageCache(pageIndex);
        if (pageInfoModel == null) {
            AppMethodBeat.o(22522);
            return null;
        }
        List<CardInfoModel> cardInfoModels = pageInfoModel.getCards();
        if (cardInfoModels == null || cardInfoModels.size() <= 0) {
            AppMethodBeat.o(22522);
            return null;
        }
        for (CardInfoModel cardInfoModel : cardInfoModels) {
            if (cardInfoModel.getId() == blockIndex) {
                AppMethodBeat.o(22522);
                return cardInfoModel;
            }
        }
        AppMethodBeat.o(22522);
        return null;
    }

    /**
     * dataType routing: 3 returns at once, 0 writes memory and disk, 2 memory only, 4 disk only,
     * and any other value writes nothing. A null page, or CHANGE_SCREEN_WIDTH being set, also
     * writes nothing.
     */
    public void write(int dataType, String id, int pageIndex, PageInfoModel pageInfoModel) {
        AppMethodBeat.i(22530);
        LogUtils.d(TAG, (Object) id, (Object) " write to cache");
        if (CHANGE_SCREEN_WIDTH) {
            pageInfoModel = null;
        }
        if (dataType == 3) {
            LogUtils.d(TAG, (Object) "no data no disk cache");
            AppMethodBeat.o(22530);
            return;
        }
        DataProvider dataProvider = HomeDataCache.get();
        if (pageInfoModel != null && (dataType == 2 || dataType == 0)) {
            saveToMemory(id, pageIndex, dataProvider, pageInfoModel);
        }
        if (pageInfoModel != null && (dataType == 0 || dataType == 4)) {
            LogUtils.d(TAG, (Object) id, (Object) "write disk");
            writeDisk(pageInfoModel, dataType, id);
        }
        AppMethodBeat.o(22530);
    }

    /**
     * Same memory rule as write, but CHANGE_SCREEN_WIDTH is not checked and disk is never touched.
     */
    public void writeMemory(int dataType, String id, int pageIndex, PageInfoModel pageInfoModel) {
        AppMethodBeat.i(22536);
        DataProvider dataProvider = HomeDataCache.get();
        if (pageInfoModel != null && (dataType == 2 || dataType == 0)) {
            saveToMemory(id, pageIndex, dataProvider, pageInfoModel);
        }
        AppMethodBeat.o(22536);
    }

    private static UikitResourceData getResourceData(String id) {
        AppMethodBeat.i(22543);
        // Looks id up in CacheHelper's memory cache rather than in the HomeDataCache provider;
        // null when absent.
        UikitResourceData dataCache = CacheHelper.getMemoryCache().get(id, null, UikitResourceData.class);
        AppMethodBeat.o(22543);
        return dataCache;
    }

    /**
     * Edits the cached page in place: a null card list becomes a new list holding newCard, an
     * empty list gets newCard appended, and otherwise every card whose id equals blockIndex is
     * replaced. Returns true whenever the page exists, even if no id matched and nothing changed.
     */
    public boolean update(int dataType, String id, int pageIndex, long blockIndex, int verticalIndex, CardInfoModel newCard) {
        AppMethodBeat.i(22553);
        UikitResourceData uiKitResourceList = getResourceData(id);
        if (uiKitResourceList == null) {
            AppMethodBeat.o(22553);
            return false;
        }
        PageInfoModel pageInfoModel = uiKitResourceList.getPageCache(pageIndex);
        if (pageInfoModel == null) {
            AppMethodBeat.o(22553);
            return false;
        }
        List<CardInfoModel> cardInfoModels = pageInfoModel.getCards();
        if (cardInfoModels == null) {
            cardInfoModels = new ArrayList<>(8);
            cardInfoModels.add(newCard);
            pageInfoModel.setCards(cardInfoModels);
        } else if (cardInfoModels.size() == 0) {
            cardInfoModels.add(newCard);
        } else {
            for (int i = 0; i < cardInfoModels.size(); i++) {
                CardInfoModel oldCard = cardInfoModels.get(i);
                if (oldCard.getId() == blockIndex) {
                    cardInfoModels.set(i, newCard);
                }
            }
        }
        AppMethodBeat.o(22553);
        return true;
    }

    public void remove(int dataType, String id, int pageIndex, String tabKey) {
        AppMethodBeat.i(22562);
        UikitResourceData uiKitResourceList = getResourceData(id);
        if (uiKitResourceList != null) {
            try {
                // Locks the resource object so the page range is removed in one step against other
                // code locking the same object. Example: pages 0 to 4 cached and pageIndex 2
                // removes pages 2, 3 and 4; a pageIndex past the last page removes nothing.
                synchronized (uiKitResourceList) {
                    int lastPageIndex = uiKitResourceList.lastPageNo();
                    if (lastPageIndex >= pageIndex) {
                        for (int i = pageIndex; i <= lastPageIndex; i++) {
                            uiKitResourceList.removePage(i);
                        }
                    }
                }
            } catch (Throwable th) {
                AppMethodBeat.o(22562);
                throw th;
            }
        }
        AppMethodBeat.o(22562);
    }

    public PageInfoModel readDisk(int datatype, String id) {
        AppMethodBeat.i(22573);
        PageInfoModel pageInfoModel = null;
        try {
            long start = System.currentTimeMillis();
            // The anonymous TypeReference carries the full target type for deserialization. Any
            // exception, a corrupt entry included, is logged and turned into null, which read
            // treats as a miss.
            pageInfoModel = CacheHelper.getDiskCache().get(getDiskCacheKey(id), new TypeReference<PageInfoModel>() {
            }, PageInfoModel.class);
            LogUtils.d(TAG, (Object) "readDisk size: ", (Object) pageInfoModel == null || pageInfoModel.getCards() == null ? "null" : Integer.valueOf(pageInfoModel.getCards().size()));
            Log.d(TAG, "read disk cost = " + (System.currentTimeMillis() - start));
        } catch (Exception e) {
            e.printStackTrace();
            pageInfoModel = null;
        }
        AppMethodBeat.o(22573);
        return pageInfoModel;
    }

    public ApiResultGroupDetail parse(byte[] byteStringObject) {
        AppMethodBeat.i(22581);
        long start = System.currentTimeMillis();
        // A fastjson parse failure is not caught here and reaches the caller.
        ApiResultGroupDetail groupDetail = (ApiResultGroupDetail) JSON.parseObject(byteStringObject, ApiResultGroupDetail.class);
        LogUtils.d(TAG, (Object) "parse bytes time = ", Long.valueOf(System.currentTimeMillis() - start));
        AppMethodBeat.o(22581);
        return groupDetail;
    }

    public void writeDisk(PageInfoModel pageInfoModel, int datatype, String id) {
        AppMethodBeat.i(22590);
        PageInfoModel pageToCache;
        if (CHANGE_SCREEN_WIDTH) {
            pageToCache = null;
        } else {
            pageToCache = pageInfoModel;
        }
        try {
            long begin = System.currentTimeMillis();
            // Exceptions are logged and swallowed, so callers get no signal that the write failed.
            CacheHelper.getDiskCache().put(getDiskCacheKey(id), pageToCache);
            LogUtils.i(TAG, (Object) "writeDisk cost: ", Long.valueOf(System.currentTimeMillis() - begin));
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(22590);
    }

    private static String getDiskCacheKey(String id) {
        AppMethodBeat.i(22594);
        // Example: id "12" gives "home/home_cache/uikit2_12.dem"; every page of one id shares this
        // key.
        String key = "home/home_cache/uikit2_" + id + ".dem";
        AppMethodBeat.o(22594);
        return key;
    }

    public void removeDisk(String id) {
        AppMethodBeat.i(22603);
        CacheHelper.getDiskCache().remove(getDiskCacheKey(id));
        AppMethodBeat.o(22603);
    }

    public boolean isPageCached(String id) {
        AppMethodBeat.i(22609);
        // Checks disk only, so a page held just in memory reports false.
        boolean pageChed = CacheHelper.getDiskCache().isCached(getDiskCacheKey(id));
        LogUtils.d(TAG, (Object) "pageChed:", (Object) id, (Object) ",", (Object) Boolean.valueOf(pageChed));
        AppMethodBeat.o(22609);
        return pageChed;
    }

    public void saveWindowsWidth(int width) {
        AppMethodBeat.i(22619);
        if (AppRuntimeEnv.get().getApplicationContext() != null) {
            // apply updates the preferences in memory at once and writes them to disk in the
            // background; without an application context the width is not saved.
            SharedPreferences settings = DataStorageManager.getSharedPreferences("uikitcache");
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("uikitwidth", width);
            editor.apply();
        }
        AppMethodBeat.o(22619);
    }

    public int getWindowsWidth() {
        AppMethodBeat.i(22624);
        // Returns 0 when no width was saved or there is no application context.
        if (AppRuntimeEnv.get().getApplicationContext() != null) {
            int width = DataStorageManager.getSharedPreferences("uikitcache").getInt("uikitwidth", 0);
            AppMethodBeat.o(22624);
            return width;
        }
        AppMethodBeat.o(22624);
        return 0;
    }
}
