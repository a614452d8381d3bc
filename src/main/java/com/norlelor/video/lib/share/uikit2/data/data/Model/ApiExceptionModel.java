/*
 * Plain mutable holder for one failed API request, set and read through getters and setters with
 * no checks; toString joins the codes, URL and event into one line.
 */
package com.norlelor.video.lib.share.uikit2.data.data.Model;

/** A failed API request as the home page reports it: its codes, URL, message and error event. */
public class ApiExceptionModel {
    private String apiCode = "";
    private String httpCode = "";
    private String errorUrl = "";
    private String errorMessage = "";
    /**
     * Starts as C_SUCCESS with every string empty, so a model whose setters are never called reads
     * as a success.
     */
    private ErrorEvent errorEvent = ErrorEvent.C_SUCCESS;

    public String getApiCode() {
        return apiCode;
    }

    public void setApiCode(String apiCode) {
        this.apiCode = apiCode;
    }

    public String getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }

    public String getErrorUrl() {
        return errorUrl;
    }

    public void setErrorUrl(String errorUrl) {
        this.errorUrl = errorUrl;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public ErrorEvent getErrorEvent() {
        return errorEvent;
    }

    public void setErrorEvent(ErrorEvent errorEvent) {
        this.errorEvent = errorEvent;
    }

    @Override
    public String toString() {
        // The error message is not part of this text.
        return "ApiExceptionModel{apiCode=" + apiCode + ", httpCode=" + httpCode + ", url=" + errorUrl + ", event=" + errorEvent + "}";
    }
}
