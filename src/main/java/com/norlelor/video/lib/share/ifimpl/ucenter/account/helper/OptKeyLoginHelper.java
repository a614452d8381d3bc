/*
 * Calls passport endpoints for device one-time-key login, key deletion and logout, and fetches an
 * after-login activity from the base-URL service. The three passport calls follow one pattern.
 * Each reads the agent type, platform code and device id, puts the parameters in a map that
 * DeviceParams.getQdsc signs into qd_sc, sends the same values as query parameters, and parses the
 * JSON reply for the caller's IApiCallback. In every method, JSON parse errors are rerouted into
 * that callback's onFailure with http code 200. fetchAfterLoginOperation instead authenticates
 * with an Authorization header and copies the after_login position of a typed response into a
 * LoginOperateData.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.norlelor.report.sdk.core.error.ErrorType;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.config.TvApiConfig;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.utils.ITVApiDataProvider;
import com.norlelor.video.account.log.AccountLogger;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.share.detail.data.response.TargetDeliveryInfo;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.project.Project;

import java.util.HashMap;
import java.util.Map;

public class OptKeyLoginHelper {
    private static final String logTag = AccountLogger.formatTag("OptKeyLoginHelper", OptKeyLoginHelper.class);
    /**
     * The async flag is passed straight to the request, so the caller chooses between a blocking
     * and a background call. The callback only ever receives onSuccess; network and JSON failures
     * are logged here and never reach it.
     */
    public static void logoutAsync(final String authCookie, boolean async, final IApiCallback<LogoutResult> callback) {
        String agentType = Project.getInstance().getBuild().getAgentType();
        String platformCode = Project.getInstance().getBuild().getPlatformCode();
        String deviceId = DeviceUtils.getDeviceId();
        String opt_type = "4";
        Map<String, String> params = new HashMap<>();
        params.put("authcookie", authCookie);
        params.put("agenttype", agentType);
        params.put("ptid", platformCode);
        params.put("device_id", deviceId);
        params.put("opt_type", opt_type);
        // The signature covers all five map entries, so every value sent below must equal its map
        // counterpart.
        String qdsc = DeviceParams.getQdsc(params);
        HttpFactory.get("https://passport.tv-portal.example/apis/user/logout.action")
                .requestName("logout")
                .param("authcookie", authCookie)
                .param("agenttype", agentType)
                .param("ptid", platformCode)
                .param("device_id", deviceId)
                .param("opt_type", opt_type)
                .param("qd_sc", qdsc)
                .async(async)
                .execute(new HttpCallBack<String>() {
                    @Override
                    public void onResponse(String response) {
                        parseLogoutResult(response);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        AccountLogger.error(logTag, "requestLogoutAsync onFailure, e.error: ", e == null ? "" : e.toString());
                    }

                    public void parseLogoutResult(String text) {
                        try {
                            LogoutResult result = JSON.parseObject(text, LogoutResult.class);
                            // The callback is dereferenced without a check, so callers must pass a
                            // non-null one.
                            callback.onSuccess(result);
                        } catch (JSONException e) {
                            onFailure(new ApiException(200, 0, "", "json exception", e, ""));
                        }
                    }
                });
    }

    /**
     * Sends the deletion and does not wait for the result. No onFailure override is given, so
     * failures take HttpCallBack's default handling.
     */
    public static void deleteOptKey(String optKey) {
        AccountLogger.debug(logTag, "deleteOptKeyAsync");
        String agentType = Project.getInstance().getBuild().getAgentType();
        String platformCode = Project.getInstance().getBuild().getPlatformCode();
        String deviceId = DeviceUtils.getDeviceId();
        Map<String, String> params = new HashMap<>();
        params.put("opt_key", optKey);
        params.put("agenttype", agentType);
        params.put("ptid", platformCode);
        params.put("device_id", deviceId);
        String qdsc = DeviceParams.getQdsc(params);
        HttpFactory.get("https://passport.tv-portal.example/apis/sso/del_device_otp.action")
                .requestName("del_device_otp")
                .param("opt_key", optKey)
                .param("agenttype", agentType)
                .param("ptid", platformCode)
                .param("device_id", deviceId)
                .param("qd_sc", qdsc)
                .async(true)
                .execute(new HttpCallBack<String>() {
                    @Override
                    public void onResponse(String response) {
                        ignoreResponse(response);
                    }

                    public void ignoreResponse(String text) {//忽略结果
                    }
                });
    }

    public static void optKeyLoginAsync(String optKey, final IApiCallback<OptLoginResult> callback) {
        AccountLogger.debug(logTag, "optKeyLoginAsync");
        String agentType = Project.getInstance().getBuild().getAgentType();
        String platformCode = Project.getInstance().getBuild().getPlatformCode();
        String deviceId = DeviceUtils.getDeviceId();
        Map<String, String> params = new HashMap<>();
        params.put("opt_key", optKey);
        params.put("agenttype", agentType);
        params.put("ptid", platformCode);
        params.put("device_id", deviceId);
        // The device name and type are read twice, once for the signature and once for the query,
        // so both reads must return the same value for qd_sc to match.
        params.put("device_name", DeviceParams.getDeviceName());
        params.put("device_type", DeviceParams.getDeviceType());
        String qdsc = DeviceParams.getQdsc(params);
        HttpFactory.get("https://passport.tv-portal.example/apis/sso/device_otp_login.action")
                .requestName("del_device_otp")
                .param("opt_key", optKey)
                .param("agenttype", agentType)
                .param("ptid", platformCode)
                .param("device_id", deviceId)
                .param("device_name", DeviceParams.getDeviceName())
                .param("device_type", DeviceParams.getDeviceType())
                .param("qd_sc", qdsc)
                .async(true)
                .execute(new HttpCallBack<String>() {
                    @Override
                    public void onResponse(String response) {
                        parseOptLoginResult(response);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        // The original throwable is wrapped in a new Exception before being handed
                        // over, and the login error is recorded after the callback returns.
                        callback.onException(new com.norlelor.tvapi.tv3.ApiException
                                (e.getHttpCode(), String.valueOf(e.getErrorCode()), e.getUrl(), new Exception(e.getThrowable())));
                        GetInterfaceTools.getILogRecordProvider().snapError(ErrorType.EPG_LOGIN);
                    }

                    public void parseOptLoginResult(String text) {
                        try {
                            OptLoginResult result = JSON.parseObject(text, OptLoginResult.class);
                            callback.onSuccess(result);
                        } catch (JSONException e) {
                            // A parse error therefore also reaches callback.onException and
                            // records an EPG_LOGIN error.
                            onFailure(new ApiException(200, 0, "", "json exception", e, ""));
                        }
                    }
                });
    }

    /**
     * This call uses the Authorization header and passes the cookie as P00001 instead of a qd_sc
     * signature. The uid and cookie are read at call time, so it is meant to run once an account
     * is logged in.
     */
    public static void fetchAfterLoginOperation(final IApiCallback<LoginOperateData> callback) {
        String requestUrl = BaseUrlHelper.baseUrl() + "api/targetActivity";
        String authCookie = GetInterfaceTools.getIGalaAccountManager().getAuthCookie();
        HttpFactory.get(requestUrl)
                .requestName("afterLoginOperaAsync")
                .header("Authorization", ITVApiDataProvider.getInstance().getAuthorization())
                .param("uid", GetInterfaceTools.getIGalaAccountManager().getUID())
                .param("deviceId", TvApiConfig.get().getPassportId())
                .param("positionKey", "after_login")
                .param("deviceNo", AppRuntimeEnv.get().getDefaultUserId())
                .param("P00001", authCookie)
                .async(true)
                .execute(new HttpCallBack<TargetDeliveryInfo>() {
                    @Override
                    public void onResponse(TargetDeliveryInfo response) {
                        handleDeliveryInfo(response);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        // The base handling runs first, then the failure is converted into the tv3
                        // exception type for the callback.
                        super.onFailure(e);
                        callback.onException(new com.norlelor.tvapi.tv3.ApiException
                                (e.getHttpCode(), String.valueOf(e.getErrorCode()), e.getUrl(), new Exception(e.getThrowable())));
                    }

                    public void handleDeliveryInfo(TargetDeliveryInfo response) {
                        // Success requires a non-null response, a data map and an after_login
                        // entry. Otherwise the failure path is taken with http code 200 and a
                        // "data is empty" cause, so the caller gets onException.
                        if (response != null && response.data != null && response.data.get("after_login") != null) {
                            LoginOperateData operateData = new LoginOperateData();
                            TargetDeliveryInfo.PositionValues values = response.data.get("after_login");
                            operateData.action = values.action;
                            operateData.activityId = values.activityId;
                            operateData.activityUrl = values.activityUrl;
                            // The response's pic1 field becomes picUrl; other fields copy across
                            // under the same names.
                            operateData.picUrl = values.pic1;
                            callback.onSuccess(operateData);
                        } else {
                            onFailure(new ApiException(200, 0, "", "fail", new NullPointerException("data is empty"), ""));
                        }
                    }
                });
    }
}
