/*
 * Persists the map of promotion messages, keyed by app type, as one disk cache entry and reads it
 * back. All three methods are static synchronized, so a save cannot interleave with a load on the
 * class lock. Failures are printed and turned into false, an empty map or null rather than thrown.
 */
package com.norlelor.video.app.promotion.res;

import com.alibaba.fastjson.TypeReference;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.cache2.ext.CacheHelper;
import com.norlelor.video.lib.framework.core.cache2.utils.TypeUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionMessage;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.HashMap;

class AppPromotionCache {

    /**
     * Returns true only when the put completes; a null map fails at the size() log call and
     * returns false.
     */
    static synchronized boolean savePromotionCache(HashMap<String, PromotionMessage> promotionMessageMap) {
        AppMethodBeat.i(5754);
        try {
            LogUtils.d("AppPromotionCache", "save: ", promotionMessageMap.size());
            CacheHelper.getDiskCache().put("home/home_cache/promotion_app.dem", promotionMessageMap);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            AppMethodBeat.o(5754);
            return false;
        }
        AppMethodBeat.o(5754);
        return true;
    }

    /**
     * On any exception a new empty map is returned, so callers see no entries rather than an
     * error; the log counts a null or empty result as 0.
     */
    static synchronized HashMap<String, PromotionMessage> loadPromotionCache() {
        AppMethodBeat.i(5763);
        HashMap<String, PromotionMessage> result;
        try {
            Class<HashMap<String, PromotionMessage>> mapClass = TypeUtils.newMapClass();
            result = CacheHelper.getDiskCache()
                    .get("home/home_cache/promotion_app.dem", new TypeReference<HashMap<String, PromotionMessage>>() {
                            },
                            mapClass);
            LogUtils.d("AppPromotionCache", "get: ", ListUtils.isEmpty(result) ? "0" : result.size());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            HashMap hashMap = new HashMap();
            AppMethodBeat.o(5763);
            return hashMap;
        }
        AppMethodBeat.o(5763);
        return result;
    }

    /**
     * Reads the same entry as loadPromotionCache and returns only the "childapp" message; null
     * when the read returns null, the map has no "childapp" key, or the read throws.
     */
    static synchronized PromotionMessage loadChildAppMessage() {
        AppMethodBeat.i(5770);
        try {
            Class<HashMap<String, PromotionMessage>> mapClass = TypeUtils.newMapClass();
            HashMap<String, PromotionMessage> result = CacheHelper.getDiskCache().get("home/home_cache/promotion_app.dem", new TypeReference<HashMap<String, PromotionMessage>>() { }, mapClass);
            if (result != null) {
                PromotionMessage message = result.get("childapp");
                AppMethodBeat.o(5770);
                return message;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        AppMethodBeat.o(5770);
        return null;
    }

}
