/*
 * Builds the request bodies and URLs for WeChat-based TV login. It performs two HTTP calls:
 * binding an official-account QR code and checking mini-program availability. Each method reads
 * the same device and build details fresh from DeviceUtils, Project and PingBack at call time:
 * device id, VRS UUID, version, pingback P2, model and enter mode. The class holds no state.
 * bindWxGzh hands its raw response to the caller's HttpCallBack, where parseLongUrl can read it,
 * while checkWxXcxAvailable interprets its response itself and answers through an
 * XcxAvailabilityCallback.
 */
package com.norlelor.video.lib.share.login.repository;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.rxjava2.CallbackThread;
import com.norlelor.video.account.log.AccountLogger;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.UrlUtils;
import com.norlelor.video.lib.share.login.callback.XcxAvailabilityCallback;
import com.norlelor.video.lib.share.project.Project;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.Map;

/**
 * 登录二维码数据仓库类
 * 处理登录页面的二维码获取、绑定等数据请求
 */
public class LoginRepository {
    private static final String TAG = AccountLogger.formatTag("LoginRepository", LoginRepository.class);

    /**
     * 绑定微信公众号
     *
     * @param source 来源（未使用）
     * @param token 用户token
     * @param tvs1 来源
     * @param httpCallBack 回调
     */
    public static void bindWxGzh(String source, String token, String tvs1, HttpCallBack httpCallBack) {
        // The first parameter is never read. The third, tvs1, is the value that lands in
        // extendData.
        String enterMode = PingBack.getInstance().getPingbackInitParams().sEnterMode;
        // Two forms of the device id are used. Underscores become hyphens inside sceneValue
        // ("ab_cd" becomes "ab-cd"), while extendData's device_id keeps the raw value.
        String deviceId = DeviceUtils.getDeviceId().replace("_", "-");
        String rawDeviceId = DeviceUtils.getDeviceId();
        String uuid = Project.getInstance().getBuild().getVrsUUID();
        String version = Project.getInstance().getBuild().getVersionString();
        String p2 = Project.getInstance().getBuild().getPingbackP2();
        // Spaces in the model name become hyphens, so a model "Box Pro 2" is sent as "Box-Pro-2".
        String device = Build.MODEL.replace(" ", "-");
        String sceneValue = "qygtvDeviceSub_deviceId=" + deviceId + "&type=4&qipuId=&displayName=";
        // Values are joined unencoded. A value containing & or = would add fields once the server
        // decodes extendData.
        String extendData = "token=" + token +
                "&loginfrom=wechat" +
                "&tvs1=" + tvs1 +
                "&s1=login_wx" +
                "&v=" + version +
                "&device_id=" + rawDeviceId +
                "&uuid=" + uuid +
                "&p2=" + p2 +
                "&hwver=" + device +
                "&isWechatSendVip=0" +
                "&entermode=" + enterMode;
        // Form-encoded body: sceneValue and extendData are each encoded once, so their own & and =
        // do not split the outer fields.
        String requestBodyString = "originalId=YOUR_WECHAT_ORIGINAL_ID" +
                "&makeShortUrl=false" +
                "&sceneValue=" + UrlUtils.urlEncode(sceneValue) +
                "&extendData=" + UrlUtils.urlEncode(extendData);
        AccountLogger.debug(TAG, "requestWxGzh requestBody = ", requestBodyString);
        // The callback is requested on CallbackThread.MAIN, and the HttpResponse is handed over
        // unparsed for the caller.
        HttpFactory.post("https://wechat.tvportal.example/apis/qrcode/bind")
                .requestName("requestWxGzhQr")
                .bodyString(requestBodyString)
                .callbackThread(CallbackThread.MAIN)
                .async(true)
                .execute(httpCallBack);
    }

    /**
     * 通过api生成登录二维码url
     *
     * @param token
     * @param tvs1
     * @return
     */
    public static String buildPhoneUrl(String token, String tvs1) {
        // Only builds a string; no request is sent. tvs1 is encoded twice, so if urlEncode turns &
        // into %26, the second pass makes %2526. The other values are appended without encoding.
        String enterMode = PingBack.getInstance().getPingbackInitParams().sEnterMode;
        String api = "https://cms.tvportal.example/common/tv/user/login.html";
        return api + "?token=" + token +
                "&s1=" + "loginQR" +
                "&tvs1=" + UrlUtils.urlEncode(UrlUtils.urlEncode(tvs1)) +
                "&v=" + Project.getInstance().getBuild().getVersionString() +
                "&device_id=" + DeviceUtils.getDeviceId() +
                "&uuid=" + Project.getInstance().getBuild().getVrsUUID() +
                "&p2=" + Project.getInstance().getBuild().getPingbackP2() +
                "&entermode=" + enterMode +
                "&hwver=" + Build.MODEL.replace(" ", "-")
                ;
    }

    /**
     * api请求解析url
     *
     * @param data
     * @return
     */
    public static String parseLongUrl(String data) {
        // Three outcomes: empty input or a missing data object gives "", a data object without
        // longUrl gives null from getString, and text that is not JSON lets fastjson's parse
        // exception reach the caller.
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        JSONObject json = JSONObject.parseObject(data);
        if (json != null) {
            json = json.getJSONObject("data");
            if (json != null) {
                return json.getString("longUrl");
            }
        }
        return "";
    }

    /**
     * 生成小程序二维码URL
     *
     * @param token    用户token
     * @param tvs1     来源
     * @param redirectUrl 跳转地址
     * @return 完整的小程序二维码URL
     */
    public static String buildXcxUrl(String token, String tvs1, String redirectUrl) {
        // Uses the raw device id, unlike bindWxGzh's sceneValue, and adds type=common to an
        // otherwise matching extendData.
        String deviceId = DeviceUtils.getDeviceId();
        String uuid = Project.getInstance().getBuild().getVrsUUID();
        String version = Project.getInstance().getBuild().getVersionString();
        String p2 = Project.getInstance().getBuild().getPingbackP2();
        String device = Build.MODEL.replace(" ", "-");
        String enterMode = PingBack.getInstance().getPingbackInitParams().sEnterMode;
        StringBuilder extendData = new StringBuilder();
        extendData.append("token=").append(token)
                .append("&loginfrom=wechat")
                .append("&tvs1=").append(tvs1)
                .append("&s1=login_wx")
                .append("&v=").append(version)
                .append("&device_id=").append(deviceId)
                .append("&uuid=").append(uuid)
                .append("&p2=").append(p2)
                .append("&hwver=").append(device)
                .append("&isWechatSendVip=").append("0")
                .append("&type=common")
                .append("&entermode=").append(enterMode);
        AccountLogger.info(TAG, "loadXcxQRBitmap extend params = ", extendData.toString());
        // extendData is encoded once as the query of the page path, then the whole path is encoded
        // again. In the final URL, extendData ends up double-encoded and the path's own ? and /
        // single-encoded.
        String path = "/pages/login/index?" + UrlUtils.urlEncode(extendData.toString());
        path = UrlUtils.urlEncode(path);
        // redirectUrl is appended as passed, so callers must encode it themselves if it contains &
        // or other reserved characters.
        return "https://cms.tvportal.example/mw?path=" + path + "&redirectUrl=" + redirectUrl;
    }
    /**
     * 检查微信小程序是否可用
     * 通过调用API检查用户是否关注了公众号以及设备是否订阅了相关内容
     *
     * @param source 来源（未使用）
     * @param callback 回调接口，用于返回检查结果
     */
    public static void checkWxXcxAvailable(String source, XcxAvailabilityCallback callback) {
        // 1. 构建请求参数
        String deviceId = DeviceUtils.getDeviceId();
        // Asks about one device id. The response maps are keyed by device id and looked up below
        // with this same unmodified value.
        String bodyString = "wechatId=YOUR_WECHAT_ORIGINAL_ID" +
                "&deviceIds=" + deviceId;

        // 2. 发起POST请求
        HttpFactory.post("https://wechat.tvportal.example/apis/wechat/batchGetOpenidByDeviceIds")
                .requestName("checkWxXcxAvailable")
                .bodyString(bodyString)
                .async(true)
                .execute(new HttpCallBack<String>() {
                    @Override
                    public void onFailure(ApiException e) {
                        // Any transport or server failure is reported as unavailable, with no
                        // retry.
                        AccountLogger.error(TAG, "checkWxXcxAvailable failed, ", e.getError(), ", ", e.getThrowable());
                        callback.onUnavailable();
                    }

                    @Override
                    public void onResponse(String responseData) {
                        AccountLogger.info(TAG, "checkWxXcxAvailable, onResponse : ", responseData);
                        try {
                            JSONObject response = JSON.parseObject(responseData);
                            if (response == null) {
                                AccountLogger.error(TAG, "checkWxXcxAvailable, responseData is null, onFailure");
                                // Routing through onFailure ends this path in
                                // callback.onUnavailable; the ApiException only carries the reason
                                // into the log.
                                onFailure(new ApiException(200, 0, "", "responseData is null", null, ""));
                                return;
                            }
                            //处理错误码问题
                            String code = response.getString("code");
                            // Only the exact code A00000 counts as success. A missing code reads
                            // as null and also fails.
                            if (!"A00000".equals(code)) {
                                AccountLogger.error(TAG, "checkWxXcxAvailable, code is ", code, ", onFailure");
                                onFailure(new ApiException(200, 0, "", "return code is not A00000", null, code));
                                return;
                            }
                            JSONObject data = response.getJSONObject("data");
                            JSONObject openIdJson = data.getJSONObject("deviceId_openId");
                            JSONObject subscribeJson = data.getJSONObject("deviceId_subscribe");
                            // If either map is missing, the device cannot be judged, so it is
                            // reported as unavailable rather than as an error.
                            if (openIdJson == null || subscribeJson == null) {
                                AccountLogger.error(TAG, "deviceId_openId or deviceId_subscribe is null");
                                callback.onUnavailable();
                                return;
                            }
                            Map<String, String> openIdMap = JSONObject.toJavaObject(openIdJson, Map.class);
                            Map<String, Integer> subscribeMap = JSONObject.toJavaObject(subscribeJson, Map.class);
                            if (openIdMap == null || subscribeMap == null) {
                                AccountLogger.error(TAG, "openIdMap or subscribeMap is null");
                                callback.onUnavailable();
                                return;
                            }
                            String openId = openIdMap.get(deviceId);
                            Integer subscribe = subscribeMap.get(deviceId);
                            // Available only if this device has a non-empty openId and a subscribe
                            // value of exactly 1. For example, openId "x" with subscribe 0 gives
                            // onUnavailable.
                            if (TextUtils.isEmpty(openId) || subscribe == null || subscribe != 1) {
                                AccountLogger.info(TAG, "User do not follow wechat account or device not subscribe");
                                callback.onUnavailable();
                                return;
                            }
                            AccountLogger.info(TAG, "Alread follow wechat account with device subscribed");
                            callback.onAvailable();
                        } catch (JSONException e) {
                            AccountLogger.error(TAG, "checkWxXcxAvailable, data parse exception, onFailure");
                            ThrowableExtension.printStackTrace(e);
                            onFailure(new ApiException(200, 0, "", "data parse exception", e, ""));
                        }
                    }
                });
    }
}
