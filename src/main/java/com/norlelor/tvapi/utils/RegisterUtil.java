/*
 * Builds the register request from TvApiConfig values and sends it through HttpFactory. On a
 * successful result it stores the secret and the DRM flag in the register data cache, where
 * ITVApiDataProvider reads them, then calls the caller back. A null or unsuccessful result and a
 * transport failure all reach the caller as onFailure.
 */
package com.norlelor.tvapi.utils;

import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.cache.ApiDataCache;
import com.norlelor.tvapi.config.TvApiConfig;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.result.RegisterResult;

/** Registers the device with the content server; the answer's secret becomes the Authorization. */
public class RegisterUtil {
    private static final String TAG = "RegisterUtil";

    public static void register(final HttpCallBack<RegisterResult> callBack) {
        TvApiConfig config = TvApiConfig.get();
        String base = config.getRegisterUrl();
        // Ensures a separator, so a base of "host/x" becomes "host/x/api/register" rather than
        // "host/xapi/register".
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        HttpFactory.get(base + "api/register").requestName("register").async(false)
            .param("uuid", config.getUuid())
            .param("passportId", config.getPassportId())
            .param("mac", config.getMac())
            .param("apkVersion", config.getApkVersion())
            .param("agenttype", config.getAgenttype())
            .execute(new HttpCallBack<RegisterResult>() {
                @Override
                public void onResponse(RegisterResult result) {
                    if (result != null && result.isSuccess()) {
                        // The cache is written before callBack.onResponse, so the caller can
                        // already read the Authorization and DRM flag when notified.
                        ApiDataCache.getRegisterDataCache().putAuthorization(result.secret);
                        ApiDataCache.getRegisterDataCache().putDrmEnableFlag(result.drmEnabled);
                        callBack.onResponse(result);
                    } else {
                        Logger.w(TAG, "register failed: " + (result == null ? "no result" : result.code));
                        // The request came back but was refused, so 200 goes in as the HTTP code,
                        // with the server's result code last, or "" when there was no result at
                        // all.
                        callBack.onFailure(new ApiException(200, 0, "", "register failed",
                            null, result == null ? "" : result.code));
                    }
                }

                @Override
                public void onFailure(ApiException exception) {
                    // Transport errors pass through unchanged; nothing is cached in that case.
                    callBack.onFailure(exception);
                }
            });
    }
}
