/*
 * Returns the function-mode object for low-performance devices and makes sure a configuration
 * model is loaded for it. instance, logTag and configs are static fields inherited from
 * BaseFunctionMode and shared with ReducedMode. Whichever getter runs first creates the single
 * instance, and the other then returns that same object. configs is filled separately, so a
 * missing model is restored on a later call even when the instance already exists.
 */
package com.norlelor.video.lib.share.functionoptim.modes.lowperformance;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.functionoptim.BaseFunctionMode;
import com.norlelor.video.lib.share.functionoptim.FunctionModeInterface;
import com.norlelor.video.lib.share.functionoptim.cloudconfig.data.OptimItemDefaultValue;
import com.norlelor.video.lib.share.functionoptim.cloudconfig.model.CustomizationModel;
import com.norlelor.video.lib.share.functionoptim.cloudconfig.tool.FunctionModeHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.performance.HighPerformanceManager;

public class LowPerformanceMode extends BaseFunctionMode {
    /**
     * The first call resets the default value table, which drops earlier overrides, then creates
     * the instance, saves the performance flags and clears the background manager's default
     * drawable.
     */
    public static FunctionModeInterface getLowPerformanceMode() {
        AppMethodBeat.i(47629);
        if (instance == null) {
            OptimItemDefaultValue.initData();
            logTag = "LowPerformanceOptimFuncs";
            instance = new LowPerformanceMode();
            LogUtils.i(logTag, "isLowPerformanceMode");
            HighPerformanceManager.savePerformanceModeFlag(false, true, false);
            GetInterfaceTools.getIBackgroundManager().clearDefaultDrawable();
        }
        if (configs == null) {
            // Reuses the current stored model when it belongs to this mode; otherwise it sets mode
            // level "2" and builds a new model.
            if (FunctionModeHelper.isInLowPerformanceConfig()) {
                configs = FunctionModeHelper.getCurrentModel();
            } else {
                FunctionModeHelper.setModeLevel("2");
                initLowPerformanceConfig("lowPerformanceConfigList");
            }
        }
        BaseFunctionMode baseFunctionMode = instance;
        AppMethodBeat.o(47629);
        return baseFunctionMode;
    }

    // No stored config for this mode yet: start from an empty model and persist it.
    private static void initLowPerformanceConfig(String listName) {
        // The null check guards against a model that has already been loaded, so a stored model is
        // never overwritten.
        AppMethodBeat.i(47638);
        if (configs == null) {
            CustomizationModel customizationModel = new CustomizationModel();
            FunctionModeHelper.applyStoreModel(listName, customizationModel);
            FunctionModeHelper.saveModel("lowPerformanceConfigList");
            configs = FunctionModeHelper.getStoreModel();
        }
        AppMethodBeat.o(47638);
    }
}
