/*
 * Decides how long to wait before going full screen automatically. A key read from the dynamic
 * config store is looked up in a fixed table, and every case the table cannot answer falls back to
 * ten seconds. getAutoFullScreenTime rebuilds the table on each call and passes it with the key to
 * lookupFullScreenTime, which logs the key, the map and the result.
 */
package com.norlelor.video.app.albumdetail.panel.fullscreen.impl;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.albumdetail.panel.fullscreen.FullScreenTimeProvider;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

import java.util.HashMap;
import java.util.Map;

/**
 * detail auto full screen time provider
 */
public class DetailAutoFullScreenTimeProvider implements FullScreenTimeProvider
{
    public static final String TAG = LogUtils2.buildTag("DetailAutoFullScreenManager", DetailAutoFullScreenTimeProvider.class);

    /**
     * auto full screen time
     */
    @Override
    public long getAutoFullScreenTime()
    {
        AppMethodBeat.i(51358);
        String key = getDynamicKey();
        final Map<String, Long> fullTimeMap = createFullTimeMap();
        // lookupFullScreenTime never returns null on this path, so unboxing the result to long
        // cannot fail.
        final Long value = lookupFullScreenTime(fullTimeMap, key);
        AppMethodBeat.o(51358);
        return value;
    }

    /**
     * create full time map
     *
     * @return map
     */
    private Map<String, Long> createFullTimeMap()
    {
        AppMethodBeat.i(51366);
        final Map<String, Long> fullTimeMap = new HashMap<>();
        // Values are milliseconds: key "1" gives 10 * 1000 = 10000, "2" gives 20000 and "3" gives
        // 30000, while key "4" maps to -1, which is returned unchanged.
        fullTimeMap.put("1", 10L * DateUtils.SECOND_IN_MILLIS);
        fullTimeMap.put("2", 20L * DateUtils.SECOND_IN_MILLIS);
        fullTimeMap.put("3", 30L * DateUtils.SECOND_IN_MILLIS);
        fullTimeMap.put("4", -1L);
        AppMethodBeat.o(51366);
        return fullTimeMap;
    }

    /**
     * get dynamic key
     *
     * @return key
     */
    private String getDynamicKey()
    {
        AppMethodBeat.i(51371);
        final String key = GetInterfaceTools.getIDynamicQDataProvider().getDynamicSP().getAutoFullScreenTimeKey();
        AppMethodBeat.o(51371);
        return key;
    }

    /**
     * lookup full screen time
     * @param fullTimeMap
     *      map
     * @param key
     *      key
     * @return full screen time
     */
    public Long lookupFullScreenTime(final Map<String, Long> fullTimeMap,
                              final String key)
    {
        AppMethodBeat.i(51379);
        LogUtils2.log(TAG, "getAutoFullScreenTime key ", key, " fullTimeMap ", fullTimeMap);
        // Default of 10000 ms, kept when the key is null or empty, the map is null, the key is
        // absent, or the key maps to null. For example, key "7" returns 10000 while "3" returns
        // 30000.
        Long value = 10L * DateUtils.SECOND_IN_MILLIS;
        if (!TextUtils.isEmpty(key) && fullTimeMap != null)
        {
            boolean isContainsKey = fullTimeMap.containsKey(key);
            LogUtils2.log(TAG, "getAutoFullScreenTime isContainsKey ", isContainsKey);
            if (!isContainsKey)
            {
                AppMethodBeat.o(51379);
                return value;
            }
            value = fullTimeMap.get(key);
            LogUtils2.log(TAG, "getAutoFullScreenTime value ", value);
            // containsKey can be true for a null value, so this check keeps the caller's unboxing
            // from seeing null.
            if (value == null) {
                value = 10L * DateUtils.SECOND_IN_MILLIS;
            }
        }
        AppMethodBeat.o(51379);
        return value;
    }
}
