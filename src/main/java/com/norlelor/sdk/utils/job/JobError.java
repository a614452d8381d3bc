/*
 * Immutable failure record that Job.notifyJobFail stores and Job.getError returns; any of its
 * fields may be null.
 */
package com.norlelor.sdk.utils.job;

/**
 * Why a job failed: a code, a message and the exception behind it, if any.
 */
public class JobError {
    private final String mCode;
    private final String mMessage;
    private final Exception mException;

    /**
     * Leaves the exception null, for a failure that no thrown exception caused.
     */
    public JobError(String code, String message) {
        this(code, message, null);
    }

    public JobError(String code, String message, Exception exception) {
        this.mCode = code;
        this.mMessage = message;
        this.mException = exception;
    }

    public String getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public Exception getException() {
        return mException;
    }

    @Override
    public String toString() {
        // A missing exception prints as "null", like any other null field.
        return "JobError{code=" + mCode + ", message=" + mMessage + ", exception=" + mException + "}";
    }
}
