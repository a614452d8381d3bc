/*
 * Gathers device values for passport requests, computes the qd_sc signature and fetches the
 * signed-in user's profile. getQdsc sorts the parameters by name, joins them and hashes the text
 * with MD5; sign is an unchecked cast onto it. fetchUserInfo and fetchUserProfile both end in
 * fetchUserInfoByCookie, which sends the cookie to the passport user info endpoint and reports to
 * an IApiCallback: onSuccess only for code "A00000", onException otherwise, with transport
 * failures converted into the tv3 ApiException type.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.helper;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.video.account.log.AccountLogger;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.PassportPreference;
import com.norlelor.video.lib.share.project.Project;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Device values sent with passport requests, the qd_sc request signature, and the passport user
 * info request.
 */
public class DeviceParams {
    private static final String TAG = AccountLogger.formatTag("DeviceParams", DeviceParams.class);

    /**
     * Build.MODEL is the end-user model name from android.os.Build; getDeviceType uses
     * Build.DEVICE, the device's build name.
     */
    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getDeviceType() {
        return Build.DEVICE;
    }

    /**
     * MD5 (lower-case hex) of the pairs sorted by name, written "k=v" and joined with "&". Null
     * values count as "".
     */
    public static String getQdsc(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        // Copying into a TreeMap sorts by key in String order, so the caller's map order never
        // changes the result; a null key would throw here. Example: {b=2, a=1, c=null} becomes
        // "a=1&b=2&c=" before hashing.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        try {
            // The joined text is hashed as UTF-8 bytes; MD5 yields 16 bytes, so the result is
            // always 32 hex characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff lifts the signed byte into 0..255 so a negative byte prints as two
                // digits, e.g. -1 as "ff" rather than a sign and eight digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // When the MD5 algorithm cannot be obtained the signature is "" instead of an
            // exception reaching the caller.
            return "";
        }
    }

    @SuppressWarnings("unchecked")
    public static String sign(Map map) {
        return getQdsc((Map<String, String>) map);
    }

    /**
     * Fetches the signed-in user's profile with the stored cookie, synchronously: the callback has
     * run when this returns.
     */
    public static void fetchUserInfo(IApiCallback<UserProfileResult> callback, boolean forceUpdate, String loginFrom) {
        // The stored cookie is read at call time; forceUpdate and loginFrom only reach the log,
        // and async false gives the synchronous behaviour described above.
        String cookie = PassportPreference.getInstance().getCookie(AppRuntimeEnv.get().getApplicationContext());
        AccountLogger.info(TAG, "fetchUserInfo from=", loginFrom, " force=", forceUpdate);
        fetchUserInfoByCookie(cookie, Project.getInstance().getBuild().getAgentType(),
                Project.getInstance().getBuild().getPlatformCode(), callback, false);
    }

    public static void fetchUserProfile(String agentType, String agentVersion, String authCookie, IApiCallback<UserProfileResult> callback, boolean useCache) {
        // agentVersion and useCache are not passed on; the request is made with async true, and
        // the platform code always comes from the build.
        fetchUserInfoByCookie(authCookie, agentType, Project.getInstance().getBuild().getPlatformCode(), callback, true);
    }

    /**
     * Asks the passport for the profile of the given cookie. An answer whose code is not "A00000"
     * (an expired or unknown cookie) goes to onException with that code.
     */
    public static void fetchUserInfoByCookie(String authCookie, String agentType, String platformCode, final IApiCallback<UserProfileResult> callback, boolean async) {
        final String url = BaseUrlHelper.loginUrl() + "apis/user/info.action";
        // An empty cookie fails at once with code 0 and no network call. callback is used without
        // a null check here and in both answer handlers, so it must be given.
        if (TextUtils.isEmpty(authCookie)) {
            callback.onException(new ApiException(0, "authcookie is empty", url, new Exception("not login")));
            return;
        }
        // fields=userinfo asks the passport only for the profile section.
        HttpFactory.get(url)
                .requestName("userInfo")
                .param("authcookie", authCookie)
                .param("agenttype", agentType)
                .param("ptid", platformCode)
                .param("device_id", DeviceUtils.getDeviceId())
                .param("fields", "userinfo")
                .async(async)
                .execute(new HttpCallBack<String>() {
                    @Override
                    public void onResponse(String response) {
                        UserProfileResult result = null;
                        try {
                            result = JSON.parseObject(response, UserProfileResult.class);
                        } catch (Exception e) {
                            AccountLogger.error(TAG, "userInfo parse failed ", e.toString());
                        }
                        // Parse failures and codes other than "A00000" both land here; a null
                        // result reports an empty code and the message "bad response".
                        if (result == null || !"A00000".equals(result.code)) {
                            String code = result == null ? "" : result.code;
                            String msg = result == null ? "bad response" : result.msg;
                            callback.onException(new ApiException(200, code, url, new Exception(msg)));
                            return;
                        }
                        result.response = response;
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure(com.norlelor.tvapi.api.ApiException exception) {
                        super.onFailure(exception);
                        // The transport's integer error code becomes the string code the tv3
                        // ApiException carries, keeping the HTTP status and the error text.
                        callback.onException(new ApiException(exception.getHttpCode(), String.valueOf(exception.getErrorCode()), url, new Exception(exception.getError())));
                    }
                });
    }
}
