/*
 * Lazily created singleton that queues ToB start-up work on the shared init manager: a config task
 * on every call, and a tab task only when the build uses factory upgrade.
 */
package com.norlelor.video.app.tob;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.tob.project.ToBBuildProvider;
import com.norlelor.video.app.tob.startup.InitTaskFactory;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IToBTaskModel;

public class ToBTaskModel implements IToBTaskModel {
    private static volatile ToBTaskModel mInstance;

    /**
     * Uses double-checked locking on the class; the volatile field makes the fully built instance
     * visible to threads that skip the lock.
     */
    public static ToBTaskModel getInstance() {
        AppMethodBeat.i(34000);
        if (mInstance == null) {
            synchronized (ToBTaskModel.class) {
                if (mInstance == null) {
                    mInstance = new ToBTaskModel();
                }
            }
        }
        ToBTaskModel toBTaskModel = mInstance;
        AppMethodBeat.o(34000);
        return toBTaskModel;
    }

    @Override // com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IToBTaskModel
    public void invokeToBTask() {
        AppMethodBeat.i(34008);
        GetInterfaceTools.getIInit().addInitTask(InitTaskFactory.createConfigInitTask());
        // The switch is read when invokeToBTask runs, and the tab task, when added, is queued
        // after the config task.
        if (ToBBuildProvider.getInstance().isUseFactoryUpgrade()) {
            GetInterfaceTools.getIInit().addInitTask(InitTaskFactory.createTabInitTask());
        }
        AppMethodBeat.o(34008);
    }
}
