package com.norlelor.report.sdk.push;

import com.norlelor.report.sdk.core.upload.recorder.Recorder;

/**
 * A push-started live log upload: started by a push message, it uploads the log as the monitor
 * delivers it until stopped or timed out.
 */
public interface ILogrecordPush {

    void start(LogrecordPush.Param param);

    void finish(LogrecordPush.Param param, boolean clearData);

    boolean isRunning();

    /**
     * The host's side: state changes to persist, and the Recorder whose tracker the uploads use.
     */
    interface LogrecordPushListener {
        void onPushStart(LogrecordPush.Param param);

        void onPushStop(LogrecordPush.Param param, boolean clearData);

        void onPushUpdate(LogrecordPush.Param param);

        void onPushError();

        Recorder getRecoder();
    }
}
