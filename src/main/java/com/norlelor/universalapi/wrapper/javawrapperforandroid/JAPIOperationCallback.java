/*
 * Abstract bridge for per-operation callbacks: subclasses answer the five hooks, while the base
 * class owns a native handle created by the field initializer, which runs before any subclass
 * constructor body. The handle is read through the getter and can be replaced through the
 * protected setter. finalize releases whatever value the field holds at that time.
 */
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

public abstract class JAPIOperationCallback {
    private long jAPIOperationCallback = retry_createAPIOperationCallback();

    public abstract boolean isCanceled();

    public abstract boolean isSizeLegal(double size);

    public abstract void onPreTransfer(int code, String[] infos);

    public abstract void onProgress(int type, double total, double now);

    public abstract int onResponseInRealTime(int code, byte[] data, int length);

    public long getJAPIOperationCallback() {
        return this.jAPIOperationCallback;
    }

    protected void setJAPIOperationCallback(long callback) {
        this.jAPIOperationCallback = callback;
    }

    @Override
    protected void finalize() {
        retry_deleteAPIOperationCallback(this.jAPIOperationCallback);
    }

    private native long createAPIOperationCallback();

    private native void deleteAPIOperationCallback(long callback);

    // The native call is tried a second time if the library was not linked yet
    private long retry_createAPIOperationCallback() {
        try {
            long ret = createAPIOperationCallback();
            return ret;
        } catch (UnsatisfiedLinkError e) {
            // A second UnsatisfiedLinkError is not caught, so it escapes the field initializer and
            // the object is never constructed.
            long ret2 = createAPIOperationCallback();
            return ret2;
        }
    }

    private void retry_deleteAPIOperationCallback(long callback) {
        try {
            deleteAPIOperationCallback(callback);
        } catch (UnsatisfiedLinkError e) {
            deleteAPIOperationCallback(callback);
        }
    }
}
