/*
 * Error value passed around the player SDK. It carries a module and code pair, an HTTP code,
 * server and extra texts, ids and details. The engine fills an instance field by field through the
 * setters. Java code builds one from a module and code, or copies any ISdkError through the copy
 * constructor. String fields start empty rather than null; only toUniqueCode turns a later null
 * into an empty string.
 */
package com.norlelor.sdk.player;

/**
 * The SDK's error value. The engine fills it through the setters; Java code creates one for the
 * errors it finds itself.
 */
public class SdkError implements ISdkError {
    /**
     * The int fields start at 0 until a constructor or setter assigns them.
     */
    private int mModule;
    private int mCode;
    private int mHttpCode;
    /**
     * Starting at "" means every string getter returns "" rather than null until a setter stores
     * something else.
     */
    private String mServerCode = "";
    private String mExtra1 = "";
    private String mExtra2 = "";
    private String mUniqueId = "";
    private String mDetails = "";
    private String mUniqueCode = "";

    public SdkError() {
    }

    /**
     * Only module and code are set; HTTP code stays 0 and the strings stay empty.
     */
    public SdkError(int module, int code) {
        this.mModule = module;
        this.mCode = code;
    }

    /**
     * With a null source every field keeps its default. Otherwise all nine values are copied, and
     * the unique code is taken from the source's toUniqueCode.
     */
    public SdkError(ISdkError other) {
        if (other != null) {
            mModule = other.getModule();
            mCode = other.getCode();
            mHttpCode = other.getHttpCode();
            mServerCode = other.getServerCode();
            mExtra1 = other.getExtra1();
            mExtra2 = other.getExtra2();
            mUniqueId = other.getUniqueId();
            mDetails = other.getDetails();
            mUniqueCode = other.toUniqueCode();
        }
    }

    @Override
    public int getModule() {
        return mModule;
    }

    public void setModule(int module) {
        this.mModule = module;
    }

    @Override
    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        this.mCode = code;
    }

    @Override
    public int getHttpCode() {
        return mHttpCode;
    }

    public void setHttpCode(int httpCode) {
        this.mHttpCode = httpCode;
    }

    @Override
    public String getServerCode() {
        return mServerCode;
    }

    /**
     * Setters store what they get, null included, so for example getServerCode returns null after
     * setServerCode(null).
     */
    public void setServerCode(String serverCode) {
        this.mServerCode = serverCode;
    }

    @Override
    public String getExtra1() {
        return mExtra1;
    }

    public void setExtra1(String extra1) {
        this.mExtra1 = extra1;
    }

    @Override
    public String getExtra2() {
        return mExtra2;
    }

    public void setExtra2(String extra2) {
        this.mExtra2 = extra2;
    }

    @Override
    public String getUniqueId() {
        return mUniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.mUniqueId = uniqueId;
    }

    @Override
    public String getDetails() {
        return mDetails;
    }

    public void setDetails(String details) {
        this.mDetails = details;
    }

    /**
     * Text that tells what the error concerns; the details unless a subclass knows better.
     */
    public String getErrorInfo() {
        return getDetails();
    }

    public void setUniqueCode(String uniqueCode) {
        this.mUniqueCode = uniqueCode;
    }

    @Override
    public String toUniqueCode() {
        // A null unique code, possible after setUniqueCode(null), reads back as "".
        return mUniqueCode == null ? "" : mUniqueCode;
    }

    @Override
    public String toString() {
        // Lists every field except the unique id.
        return "SdkError{module=" + mModule + ", code=" + mCode + ", httpCode=" + mHttpCode + ", serverCode=" + mServerCode
                + ", extra1=" + mExtra1 + ", extra2=" + mExtra2 + ", uniqueCode=" + mUniqueCode + ", details=" + mDetails + "}";
    }
}
