package com.norlelor.report.sdk.core.log;

/**
 * Told how starting the log core in a sub-process went (XLogCore.initXLogService).
 */
public interface ILogServiceListener {
    void onServiceInit(boolean success, String error);
}
