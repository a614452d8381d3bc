/*
 * Declares the app's log-recording service, reached through its interface wrapper. It covers
 * setting up the core and the xlog service, reading log text, switching the log core on and off,
 * and uploading recorders. An upload goes in steps. A caller fills an UploadOptionMap and an
 * UploadExtraMap, and the two parse methods turn them into an UploadOption and an UploadExtraInfo.
 * Both are then handed to sendRecorder or sendNewRecorder together with a result listener.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.logrecord;

import android.content.Context;

import com.norlelor.report.sdk.core.error.ErrorType;
import com.norlelor.report.sdk.core.log.ILogServiceListener;
import com.norlelor.report.sdk.core.upload.IFeedbackResultListener;
import com.norlelor.report.sdk.core.upload.config.UploadExtraInfo;
import com.norlelor.report.sdk.core.upload.config.UploadOption;
import com.norlelor.report.sdk.core.upload.recorder.NewRecorder;
import com.norlelor.report.sdk.core.upload.recorder.Recorder;
import com.norlelor.report.sdk.debug.DebugBroadcast;
import com.norlelor.video.lib.share.ifimpl.logrecord.LogRecordConfig;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.logrecord.collection.UploadExtraMap;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.logrecord.collection.UploadOptionMap;

/**
 * The app's log recording: the log core and the xlog service, reading back recent logs, snapshots
 * on business errors, and sending feedback and crash recorders with the logs attached.
 */
public interface ILogRecordProvider extends IInterfaceWrapper {
    void initCore(LogRecordConfig logRecordConfig);

    void initialize(LogRecordConfig logRecordConfig);

    void initXLogService(ILogServiceListener listener);

    String getLogFromLogcatBuffer(long size);

    void release();

    void releaseCrash();

    String getLog(long size);

    UploadOption getUploadOptionInfoAndParse(UploadOptionMap uploadOptionMap);

    UploadExtraInfo getUploadExtraInfoAndParse(UploadExtraMap uploadExtraMap);

    void notifySaveLogFile();

    /**
     * Sends the older Recorder type; NewRecorder has its own pair of send methods, one taking a
     * Context and one taking a url string.
     */
    void sendRecorder(Context context, UploadExtraInfo extraInfo, UploadOption option, Recorder recorder, IFeedbackResultListener listener);

    void sendNewRecorder(Context context, UploadExtraInfo extraInfo, UploadOption option, NewRecorder recorder, IFeedbackResultListener listener);

    void sendNewRecorder(String url, UploadExtraInfo extraInfo, UploadOption option, NewRecorder recorder, IFeedbackResultListener listener);

    void setLogcoreEnable(boolean enable);

    boolean isLogcoreEnable();

    void dealWithPushInfo(String pushInfo);

    boolean isOldXlog();

    String getLogForApm(long size);

    void accessForTest();

    void accessForTestDisk();

    String getLogRecordInfo();

    DebugBroadcast getDebugBroadcast();

    void snapError(ErrorType errorType);

    abstract class Wrapper implements ILogRecordProvider {
        /**
         * Returns the object cast when it implements the interface and null otherwise, a null
         * argument included, so callers must check the result.
         */
        public static ILogRecordProvider asInterface(Object object) {
            if (object instanceof ILogRecordProvider) {
                return (ILogRecordProvider) object;
            }
            return null;
        }

        /**
         * The wrapper serves as its own interface object.
         */
        @Override
        public Object getInterface() {
            return this;
        }
    }
}
