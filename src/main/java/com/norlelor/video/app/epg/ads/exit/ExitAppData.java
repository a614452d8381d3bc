/*
 * Holds the exit dialog's content in static fields shared by the whole process: a recommend cache
 * entry, promotion data, the EPG list, a source string and a flag telling whether the exit
 * recommend request was started. ExitAppDialog reads these to pick what to show, and it stores the
 * EPG list and sets the flag when it loads or requests data. Values stay until a setter replaces
 * them, because nothing here clears them.
 */
package com.norlelor.video.app.epg.ads.exit;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.epg.ads.exit.presenter.ExitAdCacheEntry;
import com.norlelor.video.app.epg.ads.exit.promotion.PromotionData;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ExitAppData {
    private static ExitAdCacheEntry recommendData;
    private static PromotionData promotionData;
    private static List<EPGData> epgList;
    private static String source;
    /**
     * The AtomicBoolean object is created once in the static block and never replaced, so the
     * setter only changes the value it holds.
     */
    private static volatile AtomicBoolean requestedExitRecommend;

    static {
        AppMethodBeat.i(8290);
        recommendData = null;
        promotionData = null;
        epgList = null;
        source = null;
        requestedExitRecommend = new AtomicBoolean(false);
        AppMethodBeat.o(8290);
    }

    public static void setRecommendData(ExitAdCacheEntry data) {
        recommendData = data;
    }

    public static ExitAdCacheEntry getRecommendData() {
        return recommendData;
    }

    public static void setPromotionData(PromotionData data) {
        promotionData = data;
    }

    public static PromotionData getPromotionData() {
        return promotionData;
    }

    /**
     * Returns true only when promotion data is set and its own hasData() agrees, so an unset field
     * gives false.
     */
    public static boolean hasPromotionData() {
        boolean hasData = true;
        AppMethodBeat.i(8244);
        if (promotionData == null || !promotionData.hasData()) {
            hasData = false;
        }
        LogUtils.i("ExitAppData", "hasPromotionDta ", Boolean.valueOf(hasData));
        AppMethodBeat.o(8244);
        return hasData;
    }

    public static void setEpgList(List<EPGData> list) {
        epgList = list;
    }

    public static List<EPGData> getEpgList() {
        return epgList;
    }

    /**
     * A list counts only when ListUtils.isEmpty rejects it. loadExitContent uses this check to
     * decide whether to try the disk cache or start a request.
     */
    public static boolean hasEpgList() {
        boolean hasList = false;
        AppMethodBeat.i(8263);
        if (!ListUtils.isEmpty(epgList)) {
            hasList = true;
        }
        AppMethodBeat.o(8263);
        return hasList;
    }

    public static void setSource(String s) {
        source = s;
    }

    public static String getSource() {
        return source;
    }

    public static boolean hasRequestedExitRecommend() {
        AppMethodBeat.i(8281);
        LogUtils.i("ExitAppData", "getHasRequestExitRecommendData:", Boolean.valueOf(requestedExitRecommend.get()));
        boolean requested = requestedExitRecommend.get();
        AppMethodBeat.o(8281);
        return requested;
    }

    public static void setRequestedExitRecommend(boolean isHas) {
        AppMethodBeat.i(8287);
        LogUtils.i("ExitAppData", "setHasRequestExitRecommendData:", Boolean.valueOf(isHas));
        // The previous value returned by getAndSet is discarded, so this call acts as a plain set.
        requestedExitRecommend.getAndSet(isHas);
        AppMethodBeat.o(8287);
    }
}
