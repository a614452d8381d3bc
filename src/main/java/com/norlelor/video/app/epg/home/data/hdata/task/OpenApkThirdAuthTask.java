/*
 * Starts the operator's third-party authentication through the "OperatorFeature" module, first
 * resetting its finished flag. After the job, it runs the base class's after-job handling and
 * logs.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.modulemanager.api.IOperatorFeature;
import com.norlelor.video.module.v2.ModuleManager;

public class OpenApkThirdAuthTask extends BaseTask {
    private static final String TAG = "OpenApkThirdAuthTask";

    @Override
    public void doWork() {
        AppMethodBeat.i(78851);
        LogUtils.d(TAG, "invoke: ");
        IOperatorFeature iOperatorFeature = ModuleManager.getModule("OperatorFeature", IOperatorFeature.class);
        // The finished flag is cleared before authentication starts, so the feature reports
        // third-party authentication as unfinished for the duration of this run.
        iOperatorFeature.setThirdAuthFinish(false);
        // The anonymous callback overrides nothing, so only what the interface itself defines
        // applies.
        iOperatorFeature.startThirdAuth(new IOperatorFeature.AuthCallback() {
        });
        AppMethodBeat.o(78851);
    }

    @Override
    public void doAfterJob() {
        AppMethodBeat.i(78853);
        // The base class's handling runs before the completion log.
        super.doAfterJob();
        LogUtils.d(TAG, "OpenApkDebug onOneTaskFinished:");
        AppMethodBeat.o(78853);
    }
}
