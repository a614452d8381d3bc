/*
 * Builds a Tracker field by field through RecorderBuilder and pairs it with its RecorderType.
 * build hands back that same Tracker, so the recorder and the builder share it.
 */
package com.norlelor.report.sdk.core.upload.recorder;

import com.norlelor.report.sdk.core.upload.feedback.FeedbackType;
import com.norlelor.report.sdk.core.upload.tracker.Tracker;

import java.util.Map;

/**
 * A tracker report (crash, error, push upload): built once, sent through
 * XUploadCore.sendRecorder as its Tracker.
 */
public class Recorder {
    private final RecorderType recorderType;
    private final Tracker tracker;

    /**
     * Private; only RecorderBuilder.build creates a Recorder.
     */
    private Recorder(RecorderType recorderType, Tracker tracker) {
        this.recorderType = recorderType;
        this.tracker = tracker;
    }

    public RecorderType getRecorderType() {
        return recorderType;
    }

    public Tracker getTracker() {
        return tracker;
    }

    public static class RecorderBuilder {
        private final RecorderType recorderType;
        private final Tracker tracker = new Tracker();

        /**
         * Every argument may be null; a null type or log type leaves that tracker field null.
         */
        public RecorderBuilder(RecorderType recorderType, RecorderLogType logType, String versionCode,
                               String hardwareInfo, String uuid, String macAddress) {
            this.recorderType = recorderType;
            // bizType keeps the enum itself, whose toString gives the server's name: _CRASH maps
            // to _BIZTYPE_CRASH, read as "tv_logRecord_crash". logType takes the text, so
            // LOGRECORD_CLICK_FEEDBACK gives "click_feedback".
            tracker.bizType = recorderType == null ? null : recorderType.getBizType();
            tracker.logType = logType == null ? null : logType.getValue();
            tracker.versionCode = versionCode;
            tracker.hardwareInfo = hardwareInfo;
            tracker.uuid = uuid;
            tracker.macAddress = macAddress;
        }

        public RecorderBuilder setCrashType(String crashType) {
            tracker.crashType = crashType;
            return this;
        }

        public RecorderBuilder setQuesType(FeedbackType quesType) {
            // Stores the type's value, "common" for COMMON; null clears it.
            tracker.quesType = quesType == null ? null : quesType.getValue();
            return this;
        }

        public RecorderBuilder setIddRecord(String iddRecord) {
            tracker.iddRecord = iddRecord;
            return this;
        }

        public RecorderBuilder setLogContent(String logContent) {
            tracker.logContent = logContent;
            return this;
        }

        public RecorderBuilder setKeyValueMaps(Map<String, String> keyValues) {
            // The caller's map is kept, not copied, so later changes to it show in the tracker.
            tracker.keyValues = keyValues;
            return this;
        }

        public RecorderBuilder setErrorCode(String errorCode) {
            tracker.errorCode = errorCode;
            return this;
        }

        public RecorderBuilder setErrorMessagec(String errorMessage) {
            tracker.errorMessage = errorMessage;
            return this;
        }

        public RecorderBuilder setApiName(String apiName) {
            tracker.apiName = apiName;
            return this;
        }

        public Recorder build() {
            // Setters called on the builder after build still change the built recorder's tracker.
            return new Recorder(recorderType, tracker);
        }
    }
}
