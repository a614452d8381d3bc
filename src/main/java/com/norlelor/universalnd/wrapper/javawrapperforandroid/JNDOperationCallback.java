/*
 * Wraps a native callback handle. The constructor creates it, getNativeOperationCallback exposes
 * it, cancel signals it, and finalize releases it. onStep and onDownloadProcess are empty here, so
 * only a subclass that overrides them does anything when they are called.
 */
package com.norlelor.universalnd.wrapper.javawrapperforandroid;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class JNDOperationCallback {
    /**
     * Handle set once in the constructor and used by cancel and finalize.
     */
    private long nativeOperationCallback;

    public JNDOperationCallback() {
        AppMethodBeat.i(670);
        nativeOperationCallback = this.retry_natvieCreateOperationCallback();
        AppMethodBeat.o(670);
    }

    /**
     * Empty hook; a subclass overrides it to receive step reports.
     */
    public void onStep(String url, JNDPlayerStep step, String desc ) {

    }

    /**
     * Empty hook for download progress figures.
     */
    public void onDownloadProcess(String url,double currentSize, double totalBytes, double ave_speed, double instantaneous_speed){

    }

    public long getNativeOperationCallback(){
        return this.nativeOperationCallback;
    }

    protected void finalize() {
        AppMethodBeat.i(693);
        this.retry_nativeDeleteOperationCallback(nativeOperationCallback);
        AppMethodBeat.o(693);
    }

    /**
     * Passes the handle to the native cancel setter; nothing on the Java side changes state.
     */
    public void cancel() {
        AppMethodBeat.i(704);
        this.retry_nativeSetCancelCallback(nativeOperationCallback);
        AppMethodBeat.o(704);
    }



    private native void nativeSetCancelCallback(long operationCallback);


    private native long natvieCreateOperationCallback();

    private native void nativeDeleteOperationCallback(long operationCallback);

    private void retry_nativeDeleteOperationCallback(long operationCallback) {
        try {
            this.nativeDeleteOperationCallback(operationCallback);
        } catch (UnsatisfiedLinkError e) {
            this.nativeDeleteOperationCallback(operationCallback);
        }

    }

    private void retry_nativeSetCancelCallback(long operationCallback) {
        try {
            this.nativeSetCancelCallback(operationCallback);
        } catch (UnsatisfiedLinkError e) {
            this.nativeSetCancelCallback(operationCallback);
        }

    }

    /**
     * Creates the native handle, retrying once on UnsatisfiedLinkError; the method name is spelled
     * natvie, matching the native declaration.
     */
    private long retry_natvieCreateOperationCallback() {
        long operationCallback;
        try {
            operationCallback = this.natvieCreateOperationCallback();
        } catch (UnsatisfiedLinkError e) {
            operationCallback = this.natvieCreateOperationCallback();
        }

        return operationCallback;
    }
}
