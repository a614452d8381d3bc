package com.norlelor.video.helper;

import android.content.Context;

import com.norlelor.basecore.utils.ProcessHelper;
import com.norlelor.video.module.ModuleRegisters;

/**
 * Sets up the module manager in a process that does not run the application's full start (the
 * multiscreen process): the modules of this process are registered.
 */
public class ModuleManagerHelper {

    public static void initModuleManager(Context context) {
        ModuleRegisters.registerAll(context, ProcessHelper.getCurrentProcessName(context));
    }
}
