/*
 * Stand-in for the device fingerprint SDK (com.qiyi.security.fingerprint / security.fingerprint.lib),
 * outside code that no registry serves: only the members the program and the SDK network classes
 * under fpa/ call.
 */
package com.qiyi.security.fingerprint;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.qiyi.security.fingerprint.action.Callback;
import com.qiyi.security.fingerprint.wrapper.log.FpDebugLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import fpa.fpa.fpa.fpa.model.DfpInfo;
import fpa.fpa.fpa.fpa.network.CloudManager;
import fpa.fpa.fpa.fpa.network.FingerPrintHttpManager;
import fpa.fpa.fpa.fpa.network.RetryCloudCallback;
import security.fingerprint.lib.core.FpUtils;
import security.fingerprint.lib.core.SdkContext;
import security.fingerprint.lib.core.dfp.DfpManager;
import security.fingerprint.lib.core.env.EnvConfig;
import security.fingerprint.lib.core.exception.DfpException;
import security.fingerprint.lib.core.manager.config.SdkConfig;

/**
 * Gives the device fingerprint (dfp): the cached one while it is valid, else one the sign service
 * computes from the parameters FingerPrintHttpManager builds.
 */
public class FingerPrintManager {
    private static final String TAG = "FingerPrintManager";
    private static final FingerPrintManager sInstance = new FingerPrintManager();
    private volatile String domainPrefix = "";

    public static FingerPrintManager getInstance() {
        return sInstance;
    }

    public void setIsDebug(boolean isDebug) {
        FpDebugLog.debug = isDebug;
    }

    /** A JSON object such as {"domain_prefix":"pre","Location-Flag":""}, sent with the device info. */
    public void setDomainPrefix(String domainPrefixJson) {
        this.domainPrefix = domainPrefixJson == null ? "" : domainPrefixJson;
    }

    /** The device environment the sign service hashes ("dim"). */
    public String getEnvInfo(Context context, boolean force) {
        JSONObject env = new JSONObject();
        try {
            env.put("brand", Build.BRAND);
            env.put("model", Build.MODEL);
            env.put("manufacturer", Build.MANUFACTURER);
            env.put("os", Build.VERSION.RELEASE);
            env.put("sdk", Build.VERSION.SDK_INT);
            env.put("fingerprint", Build.FINGERPRINT);
            if (context != null) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                env.put("screen", metrics.widthPixels + "x" + metrics.heightPixels);
                env.put("pkg", context.getPackageName());
            }
            if (!domainPrefix.isEmpty()) {
                env.put("domain", new JSONObject(domainPrefix));
            }
        } catch (JSONException e) {
            FpDebugLog.log(TAG, e.getMessage());
        }
        return env.toString();
    }

    public void getCachedFingerPrintOrDoRequest(final Context context, final Callback callback) {
        if (SdkContext.context == null && context != null) {
            SdkContext.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        final DfpManager dfpManager = new DfpManager(context);
        try {
            String cached = dfpManager.getDfp(false);
            if (cached != null) {
                FpDebugLog.log(TAG, "cached dfp: " + cached);
                if (callback != null) {
                    callback.onSuccess(cached);
                }
                return;
            }
        } catch (DfpException e) {
            FpDebugLog.log(TAG, e.getMessage());
        }
        EnvConfig.refresh();
        // The cloud key config is fetched once the app has configured the SDK (setFpConfig).
        if (SdkConfig.params != null) {
            CloudManager.requestConfig();
        }
        FingerPrintHttpManager.ResultCallback resultCallback = new FingerPrintHttpManager.ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                DfpInfo info = (DfpInfo) data;
                dfpManager.saveDfp(info.dfp, info.expireAt, info.ttl);
                FpDebugLog.log(TAG, "new dfp: " + info.dfp);
                if (callback != null) {
                    callback.onSuccess(info.dfp);
                }
            }

            @Override
            public void onError(String errMessage) {
                FpDebugLog.log(TAG, "dfp request failed: " + errMessage);
                if (callback != null) {
                    callback.onFailed(errMessage);
                }
            }
        };
        Map<String, Object> params = FingerPrintHttpManager.buildParams(context, false, false);
        FpUtils.post(EnvConfig.serverInfo.getServerUrl(), params, new RetryCloudCallback(resultCallback, false, context, false, 0));
    }
}
