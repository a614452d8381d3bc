/*
 * Returns the reduced function-mode object and makes sure a configuration model is loaded for it.
 * It uses the same steps as LowPerformanceMode and the same shared static fields from
 * BaseFunctionMode, so the first of the two getters to run decides which object both return. It
 * differs in its log tag, performance flags, mode level "3" and the list name "reducedConfigList",
 * and it does not clear the background drawable.
 */
package com.norlelor.video.lib.share.functionoptim.modes.reduced;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.functionoptim.BaseFunctionMode;
import com.norlelor.video.lib.share.functionoptim.FunctionModeInterface;
import com.norlelor.video.lib.share.functionoptim.cloudconfig.data.OptimItemDefaultValue;
import com.norlelor.video.lib.share.functionoptim.cloudconfig.model.CustomizationModel;
import com.norlelor.video.lib.share.functionoptim.cloudconfig.tool.FunctionModeHelper;
import com.norlelor.video.lib.share.performance.HighPerformanceManager;

public class ReducedMode extends BaseFunctionMode {
    /**
     * The first call resets the default value table, which discards any values set earlier, before
     * creating the instance and saving the performance flags.
     */
    public static FunctionModeInterface getReducedMode() {
        AppMethodBeat.i(72634);
        if (instance == null) {
            OptimItemDefaultValue.initData();
            logTag = "ReducedOptimFuncs";
            instance = new ReducedMode();
            LogUtils.i(logTag, "isReducedMode");
            HighPerformanceManager.savePerformanceModeFlag(true, false, false);
        }
        if (configs == null) {
            // A stored reduced model is reused as is; only its absence leads to the mode level
            // being set and a new model being saved.
            if (FunctionModeHelper.isReducedInConfig()) {
                configs = FunctionModeHelper.getCurrentModel();
            } else {
                // No stored config for this mode yet: start from an empty model and persist it.
                FunctionModeHelper.setModeLevel("3");
                CustomizationModel customizationModel = new CustomizationModel();
                FunctionModeHelper.applyStoreModel("reducedConfigList", customizationModel);
                FunctionModeHelper.saveModel("reducedConfigList");
                configs = FunctionModeHelper.getStoreModel();
            }
        }
        BaseFunctionMode baseFunctionMode = instance;
        AppMethodBeat.o(72634);
        return baseFunctionMode;
    }
}
