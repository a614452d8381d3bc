/*
 * Starts the operator's check step through the "OperatorFeature" module, first resetting its
 * login-finished flag. After the job, it runs the base class's after-job handling and logs.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.modulemanager.api.IOperatorFeature;
import com.norlelor.video.module.v2.ModuleManager;

public class OpenApkRequestTask extends BaseTask {
    private static final String TAG = "OpenApkRequestTask";

    @Override
    public void doWork() {
        AppMethodBeat.i(82509);
        LogUtils.d(TAG, "invoke: ");
        IOperatorFeature iOperatorFeature = ModuleManager.getModule("OperatorFeature", IOperatorFeature.class);
        // The login-finished flag is cleared before the check starts, so the feature reports the
        // login as unfinished while this check runs.
        iOperatorFeature.setLoginFinish(false);
        // The anonymous callback overrides nothing, so only what the interface itself defines
        // applies.
        iOperatorFeature.startCheck(new IOperatorFeature.CheckCallback() {
        });
        AppMethodBeat.o(82509);
    }

    @Override
    public void doAfterJob() {
        AppMethodBeat.i(82510);
        // The base class's handling runs first, and only then is completion logged.
        super.doAfterJob();
        LogUtils.d(TAG, "OpenApkDebug onOneTaskFinished:");
        AppMethodBeat.o(82510);
    }
}
