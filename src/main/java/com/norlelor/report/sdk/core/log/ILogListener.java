package com.norlelor.report.sdk.core.log;

import java.util.Map;

/**
 * The host's side of XLogCore: life-cycle notices, the server config, pingbacks, device values
 * and encryption.
 */
public interface ILogListener {
    void initSuccess();

    void initFail();

    void onStartRecordSuccess();

    void onStartRecordFail();

    void onStopRecordSuccess();

    void onStopRecordFail();

    void releaseSuccess();

    void releaseFail(String reason);

    String updateLogRecordConfig();

    void pingback(Map<String, String> params);

    Object getHostProperties(HostPropertiesKey key);

    String encrypt(String content);

    String encrypeVersion();
}
