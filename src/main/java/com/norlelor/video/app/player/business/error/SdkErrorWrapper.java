/*
 * Forwards each ISdkError call to the error it wraps. getFullString joins module, code, server
 * code, http code, unique code, both extras and details in that fixed order. A null field appears
 * as "null" through string concatenation.
 */
package com.norlelor.video.app.player.business.error;

import com.norlelor.sdk.player.ISdkError;

/**
 * A player error as the error panel and its feedback handle it: the engine's error with its full
 * text (module, code, server and http codes, extras and details) for the tracker.
 */
public class SdkErrorWrapper implements ISdkError {
    private final ISdkError error;

    /**
     * The error must not be null, because every forwarding getter calls it directly and would
     * throw NullPointerException.
     */
    public SdkErrorWrapper(ISdkError error) {
        this.error = error;
    }

    /**
     * Exposes the wrapped error so its concrete class, such as PreviewEndedError, can still be
     * checked.
     */
    public ISdkError getError() {
        return error;
    }

    @Override
    public int getModule() {
        return error.getModule();
    }

    @Override
    public int getCode() {
        return error.getCode();
    }

    @Override
    public int getHttpCode() {
        return error.getHttpCode();
    }

    @Override
    public String getServerCode() {
        return error.getServerCode();
    }

    @Override
    public String getExtra1() {
        return error.getExtra1();
    }

    @Override
    public String getExtra2() {
        return error.getExtra2();
    }

    @Override
    public String getUniqueId() {
        return error.getUniqueId();
    }

    @Override
    public String getDetails() {
        return error.getDetails();
    }

    @Override
    public String toUniqueCode() {
        return error.toUniqueCode();
    }

    /**
     * toString reuses this text inside "SdkErrorWrapper{...}".
     */
    public String getFullString() {
        return "module=" + getModule() + ", code=" + getCode() + ", serverCode=" + getServerCode()
                + ", httpCode=" + getHttpCode() + ", uniqueCode=" + toUniqueCode() + ", extra1=" + getExtra1()
                + ", extra2=" + getExtra2() + ", details=" + getDetails();
    }

    @Override
    public String toString() {
        return "SdkErrorWrapper{" + getFullString() + "}";
    }
}
