/*
 * Decides whether the startup animation may play and records each time it is shown.
 * canShowStartUpAnim requires animation support and a host version of at least 12.6. It then reads
 * a set of millisecond timestamps from the startUpAnim key-value store under the current app
 * major.minor key. insertStartUpAnimTimestamp writes to that same key and prunes older version
 * keys, so the limit of three shows and the 24-day gap start again with each new version key.
 */
package com.norlelor.video.app.epg.startup;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.datastorage.FallbackStorage;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.plugincenter.HostVersionProvider;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.performance.api.PerformanceInterfaceProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StartUpAnimMgr {
    public static boolean canShowStartUpAnim() {
        AppMethodBeat.i(81970);
        // isSupportAnimation returns a Boolean that is unboxed at the if below, so it must not be
        // null.
        Boolean isHighPerformance = PerformanceInterfaceProvider.getPerformanceConfiguration().isSupportAnimation();
        LogUtils.i("StartUpAnimMgr", "StartUpAnim, ", "support animation= ", isHighPerformance);
        if (isHighPerformance.booleanValue()) {
            String hostVersion = new HostVersionProvider().getHostVersion();
            LogUtils.i("StartUpAnimMgr", "StartUpAnim, ", "canShowStartUpAnim, hostVersion == ", hostVersion);
            // Splits on a literal dot; the host version needs at least a major and a minor part,
            // or indexing split[1] fails.
            String[] split = hostVersion.split("[.]");
            int hostMajor = StringUtils.parseInt(split[0]);
            int hostMinor = StringUtils.parseInt(split[1]);
            // Example: 12.5 or 11.9 stop here, while 12.6 and 13.0 pass on to the stored-timestamp
            // checks.
            if (hostMajor < 12 || (hostMajor == 12 && hostMinor < 6)) {
                LogUtils.i("StartUpAnimMgr", "StartUpAnim, ", "canShowStartUpAnim, FALSE!, hostVersion is less than 12.6");
                AppMethodBeat.o(81970);
                return false;
            }
            Set<String> timestampSet = DataStorageManager.getKvStorage("startUpAnim").getStringSet(getCurVersionKey(), Collections.emptySet());
            LogUtils.i("StartUpAnimMgr", "StartUpAnim, ", "canShowStartUpAnim, timestampSet.size = ", Integer.valueOf(timestampSet.size()));
            // At three or more recorded shows for this version key, the animation is refused until
            // the key changes.
            if (timestampSet.size() >= 3) {
                LogUtils.i("StartUpAnimMgr", "StartUpAnim, ", "canShowStartUpAnim, FALSE!, show count > 3");
                AppMethodBeat.o(81970);
                return false;
            } else if (timestampSet.isEmpty()) {
                LogUtils.i("StartUpAnimMgr", "StartUpAnim, ", "canShowStartUpAnim, TRUE!");
                AppMethodBeat.o(81970);
                return true;
            } else {
                // Timestamps are strings in a set, so they are copied to a list and sorted
                // numerically; string order would misplace values of different lengths.
                List<String> timestampList = new ArrayList(timestampSet);
                // newest timestamp first
                Collections.sort(timestampList, (o1, o2) -> {
                    AppMethodBeat.i(81976);
                    int result = Long.compare(StringUtils.parseLong(o2), StringUtils.parseLong(o1));
                    AppMethodBeat.o(81976);
                    return result;
                });
                long latestTimestamp = StringUtils.parseLong(timestampList.get(0));
                // 2073600000 ms = 24 days
                if (System.currentTimeMillis() - latestTimestamp <= 2073600000) {
                    LogUtils.i("StartUpAnimMgr", "StartUpAnim, ", "canShowStartUpAnim, FALSE!, latestTimestamp's difference from now is less than ", Long.valueOf(2073600000), "ms");
                    AppMethodBeat.o(81970);
                    return false;
                }
                LogUtils.i("StartUpAnimMgr", "StartUpAnim, ", "canShowStartUpAnim, TRUE!");
                AppMethodBeat.o(81970);
                return true;
            }
        }
        LogUtils.i("StartUpAnimMgr", "StartUpAnim, ", "not HIGH_PERFORMANCE");
        AppMethodBeat.o(81970);
        return false;
    }

    /**
     * Builds the same major.minor key that insertStartUpAnimTimestamp writes, taking the first two
     * dot-separated parts of the app build version, not the host version checked above.
     */
    private static String getCurVersionKey() {
        AppMethodBeat.i(81972);
        String[] split = Project.getInstance().getBuild().getVersionString().split("[.]");
        String versionKey = StringUtils.parseInt(split[0]) + "." + StringUtils.parseInt(split[1]);
        LogUtils.i("StartUpAnimMgr", "StartUpAnim, ", "getCurVersionKey, versionKey == ", versionKey);
        AppMethodBeat.o(81972);
        return versionKey;
    }

    public static void insertStartUpAnimTimestamp() {
        AppMethodBeat.i(81974);
        FallbackStorage kv = DataStorageManager.getKvStorage("startUpAnim");
        String[] split = Project.getInstance().getBuild().getVersionString().split("[.]");
        int curMajor = StringUtils.parseInt(split[0]);
        int curMinor = StringUtils.parseInt(split[1]);
        // Deletes the keys for minors below the current one in each major from 12 up to the
        // current major; for version 13.2 it removes 12.0, 12.1, 13.0 and 13.1 if they are
        // present.
        for (int i = 12; i <= curMajor; i++) {
            for (int j = 0; j < curMinor; j++) {
                String preKey = i + "." + j;
                if (kv.contains(preKey)) {
                    kv.remove(preKey);
                    LogUtils.d("StartUpAnimMgr", "StartUpAnim, ", "remove, preKey == ", preKey);
                }
            }
        }
        String versionKey = curMajor + "." + curMinor;
        // The current time is added as a string; two calls in the same millisecond collapse into
        // one entry because the set ignores duplicates.
        Set<String> timestampSet = kv.getStringSet(versionKey, new HashSet<>());
        timestampSet.add(String.valueOf(System.currentTimeMillis()));
        LogUtils.i("StartUpAnimMgr", "StartUpAnim, ", "insertStartUpAnimTimestamp, timestampSet == ", timestampSet);
        // Writing the set back under the key persists the new count that canShowStartUpAnim
        // compares against 3.
        kv.putStringSet(versionKey, timestampSet);
        AppMethodBeat.o(81974);
    }
}
