/*
 * Record of one API call's outcome: the constructor fills in default values and obtains a native
 * result handle. Setters store the HTTP code, message, headers, body, URL and the execution,
 * download and upload details, and getters read them back. finalize releases the native handle
 * first and then clears some of the fields. The constructor and finalize bodies are each bracketed
 * by a pair of AppMethodBeat calls that share one number.
 */
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.util.ArrayList;

public class JAPIResult {
    private byte[] arrResponse;
    private JAPIDownloadResult downloadResult;
    private long fuseDuration;
    private int httpCode;
    private String apiMsg;
    private JAPINetCode apiCode;
    private String requestHeader;
    private ArrayList<String> recvHeader;
    private String response;
    private String url;
    private JAPIExcutionData exeData;
    private JAPIUploadResult uploadResult;
    private long jAPIResult;

    /**
     * An untouched result reports JAPI_NET_CODE_OK together with httpCode 0 and null strings, so
     * apiCode alone does not show whether anything was filled in.
     */
    public JAPIResult() {
        AppMethodBeat.i(14271);
        this.httpCode = 0;
        this.apiMsg = null;
        this.apiCode = JAPINetCode.JAPI_NET_CODE_OK;
        this.requestHeader = null;
        this.response = null;
        this.url = null;
        // The handle is fetched once here and no method reassigns it, so getJAPIResult returns the
        // same value for the object's whole life.
        this.jAPIResult = retry_createResult();
        this.fuseDuration = 0L;
        AppMethodBeat.o(14271);
    }

    public int getHttpCode() {
        return this.httpCode;
    }

    public String getApiMsg() {
        return this.apiMsg;
    }

    public JAPINetCode getApiCode() {
        return this.apiCode;
    }

    public String getRequestHeader() {
        return this.requestHeader;
    }

    public ArrayList<String> getRecvHeader() {
        return this.recvHeader;
    }

    public String getResponse() {
        return this.response;
    }

    public byte[] getArrResponse() {
        return this.arrResponse;
    }

    public String getUrl() {
        return this.url;
    }

    public JAPIExcutionData getExecutionData() {
        return this.exeData;
    }

    public JAPIDownloadResult getDownloadResult() {
        return this.downloadResult;
    }

    public JAPIUploadResult getUploadResult() {
        return this.uploadResult;
    }

    public long getFuseDuration() {
        return this.fuseDuration;
    }

    public void setHttpCode(int code) {
        this.httpCode = code;
    }

    public void setApiMsg(String apiMsg) {
        this.apiMsg = apiMsg;
    }

    public void setApiCode(JAPINetCode apiCode) {
        this.apiCode = apiCode;
    }

    /**
     * The caller's list is stored by reference, so later changes to that list show through
     * getRecvHeader.
     */
    public void setRecvHeader(ArrayList<String> header) {
        this.recvHeader = header;
    }

    public void setRequestHeader(String header) {
        this.requestHeader = header;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setExecutionData(JAPIExcutionData data) {
        this.exeData = data;
    }

    public void setDownloadResult(JAPIDownloadResult result) {
        this.downloadResult = result;
    }

    public void setUploadResult(JAPIUploadResult result) {
        this.uploadResult = result;
    }

    public long getJAPIResult() {
        return this.jAPIResult;
    }

    public void setFuseDuration(long fuseDuration) {
        this.fuseDuration = fuseDuration;
    }

    @Override
    protected void finalize() {
        AppMethodBeat.i(14459);
        // The native delete runs before any field is reset. Afterwards getApiCode returns null
        // rather than the OK default, while url, recvHeader, arrResponse, exeData and the download
        // and upload results keep their last values.
        retry_deleteResult(getJAPIResult());
        this.httpCode = 0;
        this.apiMsg = null;
        this.apiCode = null;
        this.requestHeader = null;
        this.response = null;
        this.fuseDuration = 0L;
        AppMethodBeat.o(14459);
    }

    private native long createResult();

    private native void deleteResult(long result);

    private long retry_createResult() {
        try {
            long ret = createResult();
            return ret;
        } catch (UnsatisfiedLinkError e) {
            long ret2 = createResult();
            return ret2;
        }
    }

    private void retry_deleteResult(long result) {
        try {
            deleteResult(result);
        } catch (UnsatisfiedLinkError e) {
            deleteResult(result);
        }
    }
}
