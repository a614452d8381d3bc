/*
 * Collects the details of one error for FeedbackService.startFeedback, set field by field through
 * setters. The class does no checking or defaulting, so every reference field stays null and
 * needLogcat stays false until a caller sets it. The plain code, message and API fields sit next
 * to an optional FeedbackErrorModel that carries a player error's module, codes and trace.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback;

import com.norlelor.report.sdk.core.upload.tracker.TrackerRecord;

/**
 * One feedback about an error: its tracker record, code, message, api and url, the log that goes
 * with it, and whether logcat is uploaded too.
 */
public class FeedBackModel {
    private TrackerRecord record;
    private String apiName;
    private String errorCode;
    private String errorMsg;
    private String errorLog;
    private String url;
    /**
     * Defaults to false, so logcat goes along only when a caller sets this to true.
     */
    private boolean needLogcat;
    /**
     * Stays null unless a caller sets it, so readers must check for null before reading the player
     * error's module, codes or trace.
     */
    private FeedbackErrorModel playerErrorModel;

    public TrackerRecord getRecord() {
        return record;
    }

    public void setRecord(TrackerRecord record) {
        this.record = record;
    }

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorLog() {
        return errorLog;
    }

    public void setErrorLog(String errorLog) {
        this.errorLog = errorLog;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isNeedLogcat() {
        return needLogcat;
    }

    public void setNeedLogcat(boolean needLogcat) {
        this.needLogcat = needLogcat;
    }

    public FeedbackErrorModel getPlayerErrorModel() {
        return playerErrorModel;
    }

    public void setPlayerErrorModel(FeedbackErrorModel playerErrorModel) {
        this.playerErrorModel = playerErrorModel;
    }
}
