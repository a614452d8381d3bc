/*
 * Plain, fully public settings object for one API item: the path, the request type, and flags and
 * counts that describe how the request is handled. The three constructors share the same nine
 * leading arguments and differ only in which extra fields they set. Any field a constructor skips
 * keeps its declared default.
 */
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

public class JAPIItemConfig {
    public String strPath;
    public JAPIInitializeDataType.APIRequestType requestType;
    public boolean bRealTimeResponse;
    public boolean bAllowRedirect;
    public int nMaxRedirects;
    public boolean bUsePingback;
    public boolean bUrlNeedEscape;
    public boolean bAllResult;
    public boolean bPrintKeyLog;
    /**
     * Caching stays off with a zero cache time unless the caching constructor or a direct
     * assignment changes it.
     */
    public boolean bCacheable = false;
    public int nCacheTime = 0;
    /**
     * No constructor assigns this, so every new instance starts with true until a caller sets the
     * field.
     */
    public boolean bAllowUseDefaultStrategy = true;
    public boolean bPreTransfer = false;

    public JAPIItemConfig(String strPath, JAPIInitializeDataType.APIRequestType requestType, boolean bRealTimeResponse, boolean bAllowRedirect, int nMaxRedirects, boolean bUsePingback, boolean bUrlNeedEscape, boolean bAllResult, boolean bPrintKeyLog) {
        this.strPath = strPath;
        this.requestType = requestType;
        this.bRealTimeResponse = bRealTimeResponse;
        this.bAllowRedirect = bAllowRedirect;
        this.nMaxRedirects = nMaxRedirects;
        this.bUsePingback = bUsePingback;
        this.bUrlNeedEscape = bUrlNeedEscape;
        this.bAllResult = bAllResult;
        this.bPrintKeyLog = bPrintKeyLog;
    }

    /**
     * Adds only bPreTransfer; the caching fields keep false and 0.
     */
    public JAPIItemConfig(String strPath, JAPIInitializeDataType.APIRequestType requestType, boolean bRealTimeResponse, boolean bAllowRedirect, int nMaxRedirects, boolean bUsePingback, boolean bUrlNeedEscape, boolean bAllResult, boolean bPrintKeyLog, boolean bPreTransfer) {
        this.strPath = strPath;
        this.requestType = requestType;
        this.bRealTimeResponse = bRealTimeResponse;
        this.bAllowRedirect = bAllowRedirect;
        this.nMaxRedirects = nMaxRedirects;
        this.bUsePingback = bUsePingback;
        this.bUrlNeedEscape = bUrlNeedEscape;
        this.bAllResult = bAllResult;
        this.bPrintKeyLog = bPrintKeyLog;
        this.bPreTransfer = bPreTransfer;
    }

    /**
     * Adds the caching settings but leaves bPreTransfer false, so no single constructor turns on
     * both; assign the other field afterwards if both are needed.
     */
    public JAPIItemConfig(String strPath, JAPIInitializeDataType.APIRequestType requestType, boolean bRealTimeResponse, boolean bAllowRedirect, int nMaxRedirects, boolean bUsePingback, boolean bUrlNeedEscape, boolean bAllResult, boolean bPrintKeyLog, boolean bCacheable, int nCacheTime) {
        this.strPath = strPath;
        this.requestType = requestType;
        this.bRealTimeResponse = bRealTimeResponse;
        this.bAllowRedirect = bAllowRedirect;
        this.nMaxRedirects = nMaxRedirects;
        this.bUsePingback = bUsePingback;
        this.bUrlNeedEscape = bUrlNeedEscape;
        this.bAllResult = bAllResult;
        this.bPrintKeyLog = bPrintKeyLog;
        this.bCacheable = bCacheable;
        this.nCacheTime = nCacheTime;
    }
}
