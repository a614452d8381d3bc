/*
 * Asks the "OperatorFeature" module to check for a third-party upgrade, then runs the base class's
 * after-job handling and logs.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.modulemanager.api.IOperatorFeature;
import com.norlelor.video.module.v2.ModuleManager;

public class OpenApkThirdUpgradeTask extends BaseTask {
    private static final String TAG = "OpenApkThirdUpgradeTask";

    @Override
    public void doWork() {
        AppMethodBeat.i(70407);
        LogUtils.i(TAG, "invoke: ");
        // Unlike the other operator tasks, no finished flag is reset first. The anonymous callback
        // overrides nothing.
        ModuleManager.getModule("OperatorFeature", IOperatorFeature.class).checkThirdUpgrade(new IOperatorFeature.CheckCallback() {
        });
        AppMethodBeat.o(70407);
    }

    @Override
    public void doAfterJob() {
        AppMethodBeat.i(70409);
        // The base class's handling runs before the log line.
        super.doAfterJob();
        LogUtils.d(TAG, "doAfterJob: ");
        AppMethodBeat.o(70409);
    }
}
