package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback;

/**
 * A player error as a feedback carries it: the module and codes, and the trace text appended to
 * the feedback's other info.
 */
public class FeedbackErrorModel {
    private final int module;
    private final String errorCode;
    private final String serverCode;
    private final int httpCode;
    private final String errorTrace;

    public FeedbackErrorModel(int module, String errorCode, String serverCode, int httpCode, String errorTrace) {
        this.module = module;
        this.errorCode = errorCode;
        this.serverCode = serverCode;
        this.httpCode = httpCode;
        this.errorTrace = errorTrace;
    }

    public int getModule() {
        return module;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getServerCode() {
        return serverCode;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getErrorTrace() {
        return errorTrace;
    }
}
