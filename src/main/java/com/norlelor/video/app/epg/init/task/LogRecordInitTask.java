package com.norlelor.video.app.epg.init.task;

import com.norlelor.basecore.utils.ProcessHelper;
import com.norlelor.video.job.Job;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.logrecord.LogRecordConfig;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

/**
 * The log record's second step, once tvapi is set up (the LogUtils task started the log core):
 * in the main process, as there, the log record is initialized with the same server config, which
 * starts the upload core, replays the saved log push and listens for new ones.
 */
public class LogRecordInitTask extends Job {
    private static final String TAG = "LogRecordInitTask";

    @Override
    public void doWork() {
        if (!ProcessHelper.isHostProcess(AppRuntimeEnv.get().getApplicationContext())) {
            return;
        }
        LogRecordConfig logRecordConfig = new LogRecordConfig(GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getLogrecordConfig());
        LogUtils.i(TAG, "initialize log record, enable = ", logRecordConfig.isLogRecordEnabled());
        GetInterfaceTools.getILogRecordProvider().initialize(logRecordConfig);
    }
}
