/*
 * getFingerPrint does two independent things. It reads the dfp synchronously from DfpManager and
 * returns it. When a callback is given, it also asks FingerPrintManager for the cached or newly
 * requested fingerprint and forwards that answer. The returned value and the callback's value come
 * from different calls, so they need not match or arrive together.
 */
package com.norlelor.video.lib.share.ifimpl.fingerprint;

import android.content.Context;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.fingerPrint.FingerPrintCallBack;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.fingerPrint.IFingerPrintHelper;
import com.qiyi.security.fingerprint.FingerPrintManager;
import com.qiyi.security.fingerprint.action.Callback;

import security.fingerprint.lib.core.dfp.DfpManager;

/**
 * The fingerprint SDK's dfp: the kept one when it has not expired, else a new one from the sign
 * service (FingerPrintManager), also before the player SDK's start has run DeviceFingerInitTask.
 */
public class FingerPrintHelper implements IFingerPrintHelper {
    private static final String TAG = "FingerPrintHelper";
    private static final FingerPrintHelper INSTANCE = new FingerPrintHelper();

    public static FingerPrintHelper getInstance() {
        return INSTANCE;
    }

    @Override
    public String getFingerPrint(Context context, final FingerPrintCallBack callBack) {
        String dfp = null;
        try {
            // Any exception from this read is logged and leaves dfp null, which is returned as "".
            dfp = new DfpManager(context).getDfp(false);
        } catch (Exception e) {
            LogUtils.w(TAG, "getFingerPrint: ", e.getMessage());
        }
        if (callBack != null) {
            // Without a callback no request is made; with one, its methods run whenever
            // FingerPrintManager answers, possibly after this method has returned.
            FingerPrintManager.getInstance().getCachedFingerPrintOrDoRequest(context, new Callback<String>() {
                @Override
                public void onSuccess(String result) {
                    callBack.onSuccess(result);
                }

                @Override
                public void onFailed(String error) {
                    callBack.onFailed(error);
                }
            });
        }
        return dfp == null ? "" : dfp;
    }
}
