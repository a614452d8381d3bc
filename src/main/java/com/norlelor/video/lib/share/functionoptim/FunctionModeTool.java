package com.norlelor.video.lib.share.functionoptim;

import android.content.Context;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.functionoptim.cloudconfig.tool.FunctionModeHelper;
import com.norlelor.video.lib.share.functionoptim.modes.lowperformance.LowPerformanceMode;
import com.norlelor.video.lib.share.functionoptim.modes.reduced.ReducedMode;
import com.norlelor.video.lib.share.system.preference.AppPreference;

/**
 * The mode the device runs in, and its optimisation items (get). Reduced mode wins over
 * low-performance mode: the build, the debug switches or the reduced list of the cloud
 * configuration put a device in it; the low-performance build, switches or list in the other;
 * every other device runs the normal mode. The mode the cloud configuration chose for the next
 * start is kept as the "sp mode".
 */
public class FunctionModeTool {
    public static final String MODE_REDUCED = "reducedMode";
    public static final String MODE_LOW_PERFORMANCE = "lowPerformanceMode";
    public static final String MODE_COMMON = "commonMode";
    public static final String MODE_NORMAL = "normalMode";
    private static final String SP_NAME = "function_mode";
    private static final String KEY_SP_MODE = "sp_mode";

    public static FunctionModeInterface get() {
        BaseFunctionMode mode = BaseFunctionMode.instance;
        if (mode != null && BaseFunctionMode.configs != null) {
            return mode;
        }
        if (isReducedMode()) {
            return ReducedMode.getReducedMode();
        }
        if (isLowPerformanceMode()) {
            return LowPerformanceMode.getLowPerformanceMode();
        }
        return BaseFunctionMode.getCommonMode();
    }

    /**
     * Forced into reduced mode without a cloud configuration: by the build or a debug switch.
     */
    public static boolean isReducedModeWithoutCfg() {
        return FunctionModeHelper.isReduceModeBuild() || FunctionModeHelper.isReducedInDebug()
                || FunctionModeHelper.isReducedVersionLocalTest();
    }

    public static boolean isReducedMode() {
        return isReducedModeWithoutCfg() || FunctionModeHelper.isReducedInConfig();
    }

    /**
     * Forced into low-performance mode without a cloud configuration: by the build or a debug
     * switch.
     */
    public static boolean isLowPerformanceModeWithoutCfg() {
        return FunctionModeHelper.isLowPerformanceVersion() || FunctionModeHelper.isForceLowPerformanceBuild();
    }

    public static boolean isLowPerformanceMode() {
        return !isReducedMode() && FunctionModeHelper.isLowPerformanceMode();
    }

    public static String getModeTag() {
        if (isReducedMode()) {
            return MODE_REDUCED;
        }
        if (isLowPerformanceMode()) {
            return MODE_LOW_PERFORMANCE;
        }
        return FunctionModeHelper.isConfigInCommon() ? MODE_COMMON : MODE_NORMAL;
    }

    private static AppPreference preference() {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        return context == null ? null : AppPreference.get(context, SP_NAME);
    }

    /**
     * The mode the cloud configuration chose for the next start, "" for none.
     */
    public static String getSpMode() {
        AppPreference preference = preference();
        return preference == null ? "" : preference.get(KEY_SP_MODE, "");
    }

    public static void setSpMode(String mode) {
        AppPreference preference = preference();
        if (preference != null) {
            preference.save(KEY_SP_MODE, mode == null ? "" : mode);
        }
    }

    /**
     * Forgets the mode and its items (on leaving the app), so that the next start decides again.
     */
    public static void clearFunctionModeData() {
        BaseFunctionMode.clear();
        FunctionModeHelper.resetCheckedConfigs();
    }
}
