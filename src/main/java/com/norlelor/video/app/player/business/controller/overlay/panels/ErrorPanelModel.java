package com.norlelor.video.app.player.business.controller.overlay.panels;

import com.norlelor.video.app.player.business.error.SdkErrorWrapper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.errorcode.ErrorCodeModel;

/**
 * What the error panel shows for one error: the player error, its text from the error-code table,
 * the QR message and log the feedback carries, and whether the video came from a push.
 */
public class ErrorPanelModel {
    private final SdkErrorWrapper sdkErrorWrapper;
    private final ErrorCodeModel errorCodeModel;
    private final boolean pushSourceType;
    private final String qrMsg;
    private final String errorLog;
    private final boolean needLogcat;

    public ErrorPanelModel(SdkErrorWrapper sdkErrorWrapper, ErrorCodeModel errorCodeModel, boolean pushSourceType,
                           String qrMsg, String errorLog, boolean needLogcat) {
        this.sdkErrorWrapper = sdkErrorWrapper;
        this.errorCodeModel = errorCodeModel;
        this.pushSourceType = pushSourceType;
        this.qrMsg = qrMsg;
        this.errorLog = errorLog;
        this.needLogcat = needLogcat;
    }

    public SdkErrorWrapper getSdkErrorWrapper() {
        return sdkErrorWrapper;
    }

    public ErrorCodeModel getErrorCodeModel() {
        return errorCodeModel;
    }

    public boolean isPushSourceType() {
        return pushSourceType;
    }

    public String getQrMsg() {
        return qrMsg;
    }

    public String getErrorLog() {
        return errorLog;
    }

    public boolean isNeedLogcat() {
        return needLogcat;
    }
}
