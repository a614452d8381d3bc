/*
 * Sorts the device into a performance tier and persists the result. CPU and model strings are
 * tested against comma-separated regex lists. Callers store three booleans (reduced, low, high) in
 * the Performance key-value store. getPerformanceModeFlag turns them into one tier code, checking
 * reduced, then low, then high, and caches it in memory. Readers such as isHighOrMiddlePerformance
 * reuse the cached code, so after saving new flags a caller passes update=true to see them.
 */
package com.norlelor.video.lib.share.performance;

import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.cloudconfig.CloudConfig;
import com.norlelor.video.lib.share.constants.PerformanceConstants;

import java.util.regex.Pattern;

public class HighPerformanceManager {
    public static final String HIGH = "High";
    public static final String LOW = "Low";
    public static final String MIDDLE = "Middle";
    /**
     * Tier codes produced by getPerformanceModeFlag: 1 high, 2 middle, 3 low, 4 reduced.
     */
    public static final String HIGH_PERFORMANCE = "1";
    public static final String MIDDLE_PERFORMANCE = "2";
    public static final String LOW_PERFORMANCE = "3";
    public static final String REDUCED_MODE = "4";
    public static final String PERFORMANCE = "Performance";
    public static final String REDUCED = "Reduced";
    /**
     * Empty means not yet computed; getPerformanceModeFlag fills it from storage on first use and
     * keeps it until asked to update.
     */
    private static String cachedPerformanceFlag = "";

    public static boolean isHighPerformanceCPU(String cpu) {
        AppMethodBeat.i(76540);
        LogUtils.i("HighPerformanceManager", new Object[]{"cpu:", cpu});
        boolean matched = false;
        // Patterns are tested only when the cloud device-info value cpuImpl is the string 65. Any
        // other value, including null, returns false at once.
        if ("65".equals(CloudConfig.get().getDeviceInfo("cpuImpl"))) {
            for (String s : PerformanceConstants.CPU_PATTERNS.split(",")) {
                // Pattern.matches needs the whole cpu string to match, and empty entries from
                // doubled commas are skipped. A null cpu with a non-empty pattern throws
                // NullPointerException.
                if (!TextUtils.isEmpty(s) && Pattern.matches(s, cpu)) {
                    matched = true;
                }
                // Returns at the first matching pattern; later patterns are not tried.
                if (matched) {
                    AppMethodBeat.o(76540);
                    return true;
                }
            }
        }
        AppMethodBeat.o(76540);
        return false;
    }

    public static boolean isHighPerformanceModel(String model) {
        AppMethodBeat.i(76543);
        LogUtils.d("HighPerformanceManager", new Object[]{"model = ", model});
        for (String reg : PerformanceConstants.MODEL_PATTERNS.split(",")) {
            // Uses whole-string matching as in isHighPerformanceCPU, but with no cloud-config
            // gate, so the model list is always consulted.
            boolean matched = !TextUtils.isEmpty(reg) && Pattern.matches(reg, model);
            if (matched) {
                AppMethodBeat.o(76543);
                return true;
            }
        }
        AppMethodBeat.o(76543);
        return false;
    }

    public static void saveHighPerformanceFlag(boolean high) {
        AppMethodBeat.i(76544);
        LogUtils.d("HighPerformanceManager", new Object[]{"high:", Boolean.valueOf(high)});
        DataStorageManager.getKvStorage(PERFORMANCE).saveBoolean(HIGH, high);
        AppMethodBeat.o(76544);
    }

    public static boolean getHighPerformanceFlag() {
        AppMethodBeat.i(76546);
        // Defaults to true, so a device with nothing saved resolves to tier 1 unless reduced or
        // low is set.
        boolean high = DataStorageManager.getKvStorage(PERFORMANCE).getBoolean(HIGH, true);
        LogUtils.d("HighPerformanceManager", new Object[]{"getHighPerformanceFlag: high = ", Boolean.valueOf(high)});
        AppMethodBeat.o(76546);
        return high;
    }

    public static void saveLowPerformanceFlag(boolean low) {
        AppMethodBeat.i(76547);
        LogUtils.d("HighPerformanceManager", new Object[]{"low:", Boolean.valueOf(low)});
        DataStorageManager.getKvStorage(PERFORMANCE).saveBoolean(LOW, low);
        AppMethodBeat.o(76547);
    }

    public static boolean getLowPerformanceFlag() {
        AppMethodBeat.i(76548);
        // Defaults to false, so low applies only after an explicit save.
        boolean low = DataStorageManager.getKvStorage(PERFORMANCE).getBoolean(LOW, false);
        AppMethodBeat.o(76548);
        return low;
    }

    public static void saveReducedFlag(boolean reduced) {
        AppMethodBeat.i(76549);
        LogUtils.d("HighPerformanceManager", new Object[]{"reduced:", Boolean.valueOf(reduced)});
        DataStorageManager.getKvStorage(PERFORMANCE).saveBoolean(REDUCED, reduced);
        AppMethodBeat.o(76549);
    }

    public static boolean getReducedFlag() {
        AppMethodBeat.i(76551);
        boolean reduced = DataStorageManager.getKvStorage(PERFORMANCE).getBoolean(REDUCED, false);
        AppMethodBeat.o(76551);
        return reduced;
    }

    public static boolean isHighOrMiddlePerformance() {
        AppMethodBeat.i(76552);
        boolean isHighOrMiddlePerformance = isHighOrMiddlePerformance(false);
        AppMethodBeat.o(76552);
        return isHighOrMiddlePerformance;
    }

    public static boolean isHighOrMiddlePerformance(boolean update) {
        AppMethodBeat.i(76554);
        String performanceFlag = getPerformanceModeFlag(update);
        LogUtils.i("HighPerformanceManager", new Object[]{"isHighOrMiddlePerformance() performanceFlag=", performanceFlag});
        // True for codes 1 and 2; low (3) and reduced (4) give false.
        boolean highOrMiddle = StringUtils.equals(performanceFlag, "1") || StringUtils.equals(performanceFlag, "2");
        AppMethodBeat.o(76554);
        return highOrMiddle;
    }

    public static boolean isMiddlePerformance() {
        AppMethodBeat.i(76556);
        String performanceFlag = getPerformanceModeFlag(false);
        LogUtils.i("HighPerformanceManager", new Object[]{"isMiddlePerformance() performanceFlag=", performanceFlag});
        boolean equals = StringUtils.equals(performanceFlag, "2");
        AppMethodBeat.o(76556);
        return equals;
    }

    public static String getPerformanceModeFlag(boolean update) {
        AppMethodBeat.i(76558);
        // Recomputes when asked or when nothing is cached. Example: stored reduced=false,
        // low=true, high=true yields 3, because low is checked before high.
        if (update || StringUtils.isEmpty(cachedPerformanceFlag)) {
            if (getReducedFlag()) {
                cachedPerformanceFlag = REDUCED_MODE;
            } else if (getLowPerformanceFlag()) {
                cachedPerformanceFlag = LOW_PERFORMANCE;
            } else if (getHighPerformanceFlag()) {
                cachedPerformanceFlag = "1";
            } else {
                // Reached only when high is stored false and neither reduced nor low is set.
                cachedPerformanceFlag = "2";
            }
            LogUtils.i("HighPerformanceManager", new Object[]{"getPerformanceModeFlag:", cachedPerformanceFlag});
        }
        String performanceFlag = cachedPerformanceFlag;
        AppMethodBeat.o(76558);
        return performanceFlag;
    }

    public static void clearPerformanceFlag() {
        AppMethodBeat.i(76560);
        LogUtils.i("HighPerformanceManager", "clearPerformanceFlag");
        // Clears every key in the Performance store, after which getHighPerformanceFlag returns
        // its default true. The in-memory code stays as it is until the next update=true read.
        DataStorageManager.getKvStorage(PERFORMANCE).clearAll();
        AppMethodBeat.o(76560);
    }

    /**
     * Accepts any combination, and getPerformanceModeFlag resolves overlaps by the order reduced,
     * low, high. The cached code changes only on a later update=true read.
     */
    public static void savePerformanceModeFlag(boolean reduced, boolean low, boolean high) {
        AppMethodBeat.i(76562);
        saveReducedFlag(reduced);
        saveLowPerformanceFlag(low);
        saveHighPerformanceFlag(high);
        AppMethodBeat.o(76562);
    }
}
