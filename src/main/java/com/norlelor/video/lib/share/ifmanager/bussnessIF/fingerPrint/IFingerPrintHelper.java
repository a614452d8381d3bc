package com.norlelor.video.lib.share.ifmanager.bussnessIF.fingerPrint;

import android.content.Context;

/**
 * The device fingerprint (dfp) sent with sign-in and playback requests.
 */
public interface IFingerPrintHelper {
    /**
     * Returns the dfp kept on the device ("" when there is none yet). With a callback, the dfp is
     * also fetched when none is kept, and the callback hears the outcome.
     */
    String getFingerPrint(Context context, FingerPrintCallBack callBack);
}
