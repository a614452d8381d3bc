/*
 * Process-wide singleton that caches album detail data, plus a time string per album, keyed by
 * album id. cacheData files each entry under its album info's qpId and restamps lastUpdateTime.
 * Before each lookup, getData empties the detail map if nothing was ever cached, if ten minutes
 * have passed since the last store, or if more than ten entries are held. The time map is never
 * cleared, so getTime can still answer after detail entries have gone. Every instance method
 * synchronizes on the singleton.
 */
package com.norlelor.video.lib.share.detail.utils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.data.detail.DetailData;

import java.util.HashMap;
import java.util.Map;

public class DetailDataCache {
    private static DetailDataCache instance = null;
    private long lastUpdateTime;
    private final Map<String, DetailData> dataCache;
    private final Map<String, String> timeCache;

    private DetailDataCache() {
        AppMethodBeat.i(17232);
        lastUpdateTime = -1;
        dataCache = new HashMap<>(10);
        timeCache = new HashMap<>(10);
        AppMethodBeat.o(17232);
    }

    public static synchronized DetailDataCache getInstance() {
        DetailDataCache detailDataCache;
        synchronized (DetailDataCache.class) {
            AppMethodBeat.i(17253);
            if (instance == null) {
                instance = new DetailDataCache();
            }
            detailDataCache = instance;
            AppMethodBeat.o(17253);
        }
        return detailDataCache;
    }

    public synchronized DetailData getData(String albumId) {
        AppMethodBeat.i(17269);
        // Entries expire after ten minutes or once more than ten are held
        if (this.lastUpdateTime == -1 || System.currentTimeMillis() - this.lastUpdateTime >= 600000 || this.dataCache.size() > 10) {
            this.dataCache.clear();
        }
        DetailData detailData = this.dataCache.get(albumId);
        AppMethodBeat.o(17269);
        return detailData;
    }

    public synchronized void cacheData(DetailData detailData) {
        AppMethodBeat.i(17286);
        if (detailData != null) {
            // An entry without album info has no qpId to file it under, so it is dropped, and a
            // null detailData is ignored as well.
            if (detailData.getAlbumInfo() == null) {
                AppMethodBeat.o(17286);
                return;
            }
            this.dataCache.put(detailData.getAlbumInfo().qpId, detailData);
            this.timeCache.put(detailData.getAlbumInfo().qpId, detailData.getAlbumInfo().time);
            // All entries share one timestamp, so each new store keeps every older entry alive for
            // another ten minutes.
            this.lastUpdateTime = System.currentTimeMillis();
        }
        AppMethodBeat.o(17286);
    }

    public synchronized String getTime(String albumId) {
        AppMethodBeat.i(17303);
        String time = this.timeCache.get(albumId);
        AppMethodBeat.o(17303);
        return time;
    }
}
