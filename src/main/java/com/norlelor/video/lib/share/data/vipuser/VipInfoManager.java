/*
 * Builds one GET to the VIP rights service from the stored auth cookie, the build's agent type and
 * the device id, then parses the body and hands the caller either the result or an ApiException.
 * The three public entry points differ only in whether the request runs asynchronously, and all of
 * them go through request, which checks sign-in first.
 */
package com.norlelor.video.lib.share.data.vipuser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.project.Project;

/**
 * Asks the VIP rights service for the signed-in user's rights, highest first.
 */
public class VipInfoManager {
    private static final String API = "apis/user/highest_vip_info.action";

    /**
     * Runs the request asynchronously and behaves exactly like getHighestVipInfo.
     */
    public static void requestHighestVipInfo(VipInfoCallback callback) {
        request(true, callback);
    }

    public static void getHighestVipInfo(VipInfoCallback callback) {
        request(true, callback);
    }

    /**
     * The callback has run when this returns.
     */
    public static void getHighestVipInfoSync(VipInfoCallback callback) {
        request(false, callback);
    }

    private static void request(boolean async, final VipInfoCallback callback) {
        final String url = BaseUrlHelper.vipUrl() + API;
        String cookie = GetInterfaceTools.getIGalaAccountManager().getAuthCookie();
        // Without an auth cookie no request is sent: the callback fails at once on the calling
        // thread, even for the asynchronous entry points.
        if (TextUtils.isEmpty(cookie)) {
            callback.onFailure(new ApiException(0, "not login", url, new Exception("authcookie is empty")));
            return;
        }
        HttpFactory.get(url)
                .requestName("highestVipInfo")
                .param("P00001", cookie)
                .param("agenttype", Project.getInstance().getBuild().getAgentType())
                .param("device_id", DeviceUtils.getDeviceId())
                .async(async)
                .execute(new HttpCallBack<String>() {
                    @Override
                    public void onResponse(String response) {
                        VipInfoResult result = null;
                        // A body that fastjson cannot parse counts as a failure, just like a null
                        // result or any code other than A00000.
                        try {
                            result = JSON.parseObject(response, VipInfoResult.class);
                        } catch (Exception e) {
                            result = null;
                        }
                        if (result == null || !"A00000".equals(result.code)) {
                            callback.onFailure(new ApiException(200, result == null ? "" : result.code, url, new Exception("vip info failed")));
                            return;
                        }
                        // The body is set only on success, so a failure never carries it.
                        result.response = response;
                        callback.onResponse(result);
                    }

                    @Override
                    public void onFailure(ApiException exception) {
                        // The base callback's own failure handling runs before the caller hears of
                        // the exception.
                        super.onFailure(exception);
                        callback.onFailure(exception);
                    }
                });
    }
}
