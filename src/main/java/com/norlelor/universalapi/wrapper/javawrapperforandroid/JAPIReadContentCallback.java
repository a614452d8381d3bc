/*
 * Abstract bridge for receiving content: subclasses implement onReadContent, while the base class
 * creates a native handle when its field initializer runs, exposes it through the getter and frees
 * it in finalize. Because the setter can swap the handle, finalize frees whatever value the field
 * holds at that point.
 */
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

public abstract class JAPIReadContentCallback {
    private long jAPIReadContentCallback = retry_createAPIReadContentCallback();

    public abstract int onReadContent(String key, byte[] content, int length);

    public long getJAPIReadContentCallback() {
        return this.jAPIReadContentCallback;
    }

    protected void setJAPIReadContentCallback(long callback) {
        this.jAPIReadContentCallback = callback;
    }

    @Override
    protected void finalize() {
        retry_deleteAPIReadContentCallback(this.jAPIReadContentCallback);
    }

    private native long createAPIReadContentCallback();

    private native void deleteAPIReadContentCallback(long callback);

    /**
     * The native create call is attempted at most twice; if the second try also throws
     * UnsatisfiedLinkError, the error escapes and construction fails.
     */
    private long retry_createAPIReadContentCallback() {
        try {
            long ret = createAPIReadContentCallback();
            return ret;
        } catch (UnsatisfiedLinkError e) {
            long ret2 = createAPIReadContentCallback();
            return ret2;
        }
    }

    private void retry_deleteAPIReadContentCallback(long callback) {
        try {
            deleteAPIReadContentCallback(callback);
        } catch (UnsatisfiedLinkError e) {
            deleteAPIReadContentCallback(callback);
        }
    }
}
