/*
 * Getter-only view of one upload task, giving the file to send, the tracker, the recorder and
 * pingback types, whether it is a runtime log, and its upload log size.
 */
package app.tracker.upload;

import com.norlelor.report.sdk.core.log.LogRecordPingbackType;
import com.norlelor.report.sdk.core.upload.recorder.RecorderType;
import com.norlelor.report.sdk.core.upload.tracker.Tracker;

import java.io.File;

public interface UploadTaskInfo {
    RecorderType getRecorderType();

    File getFile();

    Tracker getTracker();

    LogRecordPingbackType getLogPingbackType();

    LogRecordPingbackType getFormPingbackType();

    boolean isRuntimeLog();

    int getUploadLogSize();
}
