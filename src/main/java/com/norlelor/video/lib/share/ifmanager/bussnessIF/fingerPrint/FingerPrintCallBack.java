package com.norlelor.video.lib.share.ifmanager.bussnessIF.fingerPrint;

/**
 * The device fingerprint (dfp) once it is known, or the failure's code.
 */
public interface FingerPrintCallBack {
    void onSuccess(String dfp);

    void onFailed(String code);
}
