/*
 * Sends the VIP rights request for a cookie and turns its answer into values the account code
 * uses. requestVipInfo and updateVipInfo both go through checkVipInfo asynchronously; checkVipInfo
 * falls back to the stored passport cookie, fails early without one, and hands the parsed
 * VipInfoResult, with the raw body kept in its response field, to the callback. parseUserIdentity
 * reads the TV VIP superscript from that result, and fromVipInfoResult rebuilds an AccountInfo
 * from the stored account, overriding fields from that raw body.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.helper;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.video.account.log.AccountLogger;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.share.data.vipuser.VipInfo;
import com.norlelor.video.lib.share.data.vipuser.VipInfoCallback;
import com.norlelor.video.lib.share.data.vipuser.VipInfoResult;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.PassportPreference;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.AccountInfo;
import com.norlelor.video.lib.share.project.Project;

/**
 * The VIP rights request and what the account code reads out of its answer.
 */
public class AccountHelper {
    private static final String TAG = AccountLogger.formatTag("AccountHelper", AccountHelper.class);
    private static final String VIP_INFO_API = "apis/user/vip_info.action";

    /**
     * Rights of the account with the given cookie; a null cookie means the signed-in account.
     */
    public static void requestVipInfo(String cookie, VipInfoCallback callback) {
        checkVipInfo(cookie, null, callback, true);
    }

    /**
     * Same request as requestVipInfo but with the uid parameter filled; a null authCookie still
     * falls back to the stored cookie.
     */
    public static void updateVipInfo(String userId, String authCookie, VipInfoCallback callback) {
        checkVipInfo(authCookie, userId, callback, true);
    }

    /**
     * Asks the VIP rights service. An answer whose code is not "A00000" goes to onFailure.
     */
    public static void checkVipInfo(String cookie, String userId, final VipInfoCallback callback, boolean async) {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        // Only null falls back to the stored cookie; an empty string is kept and then rejected by
        // the check below without looking at the stored one.
        String authCookie = cookie != null ? cookie : PassportPreference.getInstance().getCookie(context);
        final String url = BaseUrlHelper.vipUrl() + VIP_INFO_API;
        // With no cookie the request is never sent; the failure carries code 0 and the URL, which
        // sets it apart from the 200-coded failures raised on a server answer.
        if (TextUtils.isEmpty(authCookie)) {
            if (callback != null) {
                callback.onFailure(new ApiException(0, "not login", url, new Exception("authcookie is empty")));
            }
            return;
        }
        // "P00001" carries the cookie, and an unknown uid is sent as "" rather than omitted.
        HttpFactory.get(url)
                .requestName("vipInfo")
                .param("P00001", authCookie)
                .param("uid", userId == null ? "" : userId)
                .param("agenttype", Project.getInstance().getBuild().getAgentType())
                .param("device_id", DeviceUtils.getDeviceId())
                .async(async)
                .execute(new HttpCallBack<String>() {
                    @Override
                    public void onResponse(String response) {
                        VipInfoResult result = null;
                        try {
                            // A malformed body is only logged; result stays null and is reported
                            // below as a failure with an empty code.
                            result = JSON.parseObject(response, VipInfoResult.class);
                        } catch (Exception e) {
                            AccountLogger.error(TAG, "vipInfo parse failed ", e.toString());
                        }
                        // Parsing and logging still happen when there is no callback; only the
                        // reporting is skipped.
                        if (callback == null) {
                            return;
                        }
                        if (result == null || !"A00000".equals(result.code)) {
                            // The HTTP status is given as 200 because the transport worked; the
                            // server's own code string (for example "A00001") goes in as the
                            // second argument.
                            callback.onFailure(new ApiException(200, result == null ? "" : result.code, url, new Exception("vip info failed")));
                            return;
                        }
                        // The raw body is kept on the result so fromVipInfoResult can later read
                        // "authcookie" and "userinfo", which VipInfoResult itself does not map.
                        result.response = response;
                        callback.onResponse(result);
                    }

                    @Override
                    public void onFailure(ApiException exception) {
                        // super.onFailure runs the base callback's handling before the caller is
                        // told.
                        super.onFailure(exception);
                        if (callback != null) {
                            callback.onFailure(exception);
                        }
                    }
                });
    }

    /**
     * The superscript of the TV VIP right, which names the user's identity; "" when there is none.
     */
    public static String parseUserIdentity(VipInfoResult result) {
        if (result == null || result.data == null) {
            return "";
        }
        // Only the first entry whose group is "tv_vip_info" counts. Example: groups [sport,
        // tv_vip_info with superscript "X", tv_vip_info with "Y"] give "X".
        for (VipInfo info : result.data) {
            if ("tv_vip_info".equals(info.vipTypeGroup)) {
                return info.superscript == null ? "" : info.superscript;
            }
        }
        return "";
    }

    /**
     * The account the VIP answer belongs to. Fields the answer does not carry ("authcookie" and
     * "userinfo" beside "data") keep the stored account's values.
     */
    public static AccountInfo fromVipInfoResult(VipInfoResult result) {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        PassportPreference preference = PassportPreference.getInstance();
        AccountInfo info = new AccountInfo();
        // Stored values are loaded first so any field the answer lacks keeps its current value;
        // token and cookie always hold the same string.
        info.token = preference.getCookie(context);
        info.cookie = info.token;
        info.uid = preference.getUid(context);
        info.userName = preference.getUsername(context);
        info.nickname = preference.getNickname(context);
        info.phone = preference.getPhoneNumber(context);
        // A result without a raw body, such as one not produced by checkVipInfo, returns the
        // stored account unchanged.
        if (result == null || TextUtils.isEmpty(result.response)) {
            return info;
        }
        JSONObject root = JSON.parseObject(result.response);
        if (root == null) {
            return info;
        }
        // An empty or missing authcookie never clears the stored one; only a non-empty value
        // replaces both token and cookie.
        if (!TextUtils.isEmpty(root.getString("authcookie"))) {
            info.token = root.getString("authcookie");
            info.cookie = info.token;
        }
        JSONObject user = root.getJSONObject("userinfo");
        if (user != null) {
            // Here presence of the key decides, not emptiness: a "uid" key with a null or "" value
            // still overwrites the stored uid. phone is never taken from the answer.
            if (user.containsKey("uid")) {
                info.uid = user.getString("uid");
            }
            if (user.containsKey("user_name")) {
                info.userName = user.getString("user_name");
            }
            if (user.containsKey("nickname")) {
                info.nickname = user.getString("nickname");
            }
        }
        return info;
    }
}
