/*
 * Runs a three-step device authorization against an HTTP service: a system step signed with a
 * timestamp, a set-top-box step keyed by the card serial number, and a service-code step keyed by
 * the openid. Each step is a blocking GET started from inside the previous step's response
 * handler, so the whole chain runs on the thread that calls run or authenticate. Each accepted
 * response is stored in the shared DeviceAuthModel singleton before the next request. Failures are
 * reported by posting the sticky name "third_auth_completed" on ExtendDataBus, and nothing else
 * posts it; parse errors and empty codes end the chain with only a log.
 */
package com.norlelor.video.app.tob.auth;

import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.tob.auth.model.DeviceAuthModel;
import com.norlelor.video.app.tob.auth.model.DeviceAuthSvcCodesData;
import com.norlelor.video.app.tob.auth.model.DeviceStbAuthData;
import com.norlelor.video.app.tob.auth.model.DeviceSysAuthData;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.network.check.NetWorkManager;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.MD5Util;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.SysPropUtils;
import com.norlelor.video.lib.framework.core.utils.io.HttpUtil;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DeviceAuthTask implements  Runnable{
    DeviceSysAuthData sysAuthData;
    DeviceStbAuthData stbAuthData;
    DeviceAuthSvcCodesData svcCodesAuthData;
    DeviceAuthModel authModel;

    /**
     * Service code sent in the third step, the same value for every device.
     */
    private String svcCodes = "HT00001";
    private String logTag = "Task/DeviceAuthTask";
    private String signKey = "YOUR_SIGN_KEY";
    private String bizCode = "YOUR_BIZ_CODE";
    private String baseUrl = "http://auth.operator.example:9090/AAA";
    /**
     * Path of the request in flight, which onResponse branches on. Because each next request
     * starts inside onResponse, this field has already moved on to a later path by the time an
     * outer onResponse call returns.
     */
    String requestPath;
    boolean requestFailed;
    private String deviceId;
    boolean requesting;

    /**
     * Only prepares state; no request is made until run or authenticate is called.
     */
    public DeviceAuthTask() {
        AppMethodBeat.i(33757);
        authModel = DeviceAuthModel.getInstance();
        deviceId = "";
        requesting = false;
        AppMethodBeat.o(33757);
    }

    @Override
    public void run() {
        AppMethodBeat.i(33761);
        authenticate();
        AppMethodBeat.o(33761);
    }

    /**
     * 线程运行方法
     */
    public void authenticate() {
        AppMethodBeat.i(33772);
        LogUtils.d(logTag, "invoke device auth task");
        // Without a card serial number no step can run, so the failure event is posted at once and
        // no request is made.
        if (StringUtils.isEmpty(getDeviceId())) {
            ExtendDataBus.getInstance().postStickyName("third_auth_completed");
            AppMethodBeat.o(33772);
            return;
        }
        deviceId = getDeviceId();
        // If the shared model already reports full success the chain is skipped; otherwise it
        // restarts from the system step every time.
        if (!authModel.isDevAuthSuccess()) {
            requestSysAuth();
        }
        AppMethodBeat.o(33772);
    }

    /**
     * The serial comes from the persist.sys.cardSN system property, or an empty string when it is
     * unset; the property is read twice, once only for the log.
     */
    private String getDeviceId() {
        AppMethodBeat.i(33775);
        LogUtils.d(logTag, "getDeviceId=" + SysPropUtils.get("persist.sys.cardSN", ""));
        String cardSn = SysPropUtils.get("persist.sys.cardSN", "");
        AppMethodBeat.o(33775);
        return cardSn;
    }

    private void requestSysAuth() {
        AppMethodBeat.i(33784);
        // A new formatter in the device's default time zone is made on each call; the 14-digit
        // yyyyMMddHHmmss string is both the businesskey parameter and the first half of the
        // signature input.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateNowStr = sdf.format(new Date());
        // The signature is the lower-cased MD5 of the timestamp followed by signKey, so the server
        // needs the same key and the timestamp sent alongside to check it.
        String sysAuthSign = dateNowStr + signKey;
        sysAuthSign = MD5Util.MD5(sysAuthSign).toLowerCase();

        Map<String, String> params = new HashMap<>();
        params.put("businesskey", dateNowStr);
        params.put("bizCode", bizCode);
        params.put("xSign", sysAuthSign);
        // On success this returns only after the later steps have also run, because onResponse
        // starts them synchronously.
        request("/ext/sysAuthen", params);
        AppMethodBeat.o(33784);
    }

    private void requestStbAuth() {
        AppMethodBeat.i(33789);
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", deviceId);
        request("/ext/stbAuthen", params);
        AppMethodBeat.o(33789);
    }

    //鉴权
    private void requestSvcCodes() {
        AppMethodBeat.i(33804);
        Map<String, String> params = new HashMap<>();
        // The openid is read from the model, where the set-top-box step stored its data just
        // before calling this method.
        params.put("openid", authModel.getOpenid());
        params.put("svcCodes", svcCodes);
        request("/ext/authtication", params);
        AppMethodBeat.o(33804);
    }

    /**
     * Records the failure but posts the event only while the network counts as available, so an
     * offline device gets no failure signal from this path.
     */
    private void onRequestFailed() {
        AppMethodBeat.i(33811);
        requestFailed = true;

        if (isNetworkAvailable()) {
            ExtendDataBus.getInstance().postStickyName("third_auth_completed");
        }
        AppMethodBeat.o(33811);
    }

    /**
     * Handles a 200 response for the step that requestPath names. In each branch, a parse
     * exception or a null result logs and stops, and an empty code stops without any event. A code
     * other than "0000" posts the failure event through checkCode, while "0000" stores the data in
     * the model and starts the next step.
     */
    private void onResponse(String repJson) {
        AppMethodBeat.i(33817);
        LogUtils.d(logTag, "request successful repJson=" + repJson);
        //sysAuth响应
        if (requestPath.equals("/ext/sysAuthen")) {
            try {
                sysAuthData = JSONObject.parseObject(repJson, DeviceSysAuthData.class);
                LogUtils.d(logTag, "deviceSysAuthModel=" + sysAuthData.code + "  " + sysAuthData.description);

            } catch (JSONException e) {
                LogUtils.d(logTag, "requestAndParsesysAuthInfo, JSONException ", e);
                AppMethodBeat.o(33817);
                return;
            } catch (Exception e) {
                LogUtils.d(logTag, "requestAndParsesysAuthInfo, exception ", e);
                AppMethodBeat.o(33817);
                return;
            }

            if (sysAuthData == null) {
                LogUtils.e(logTag, "parse sysAuth json, deviceSysAuthModel = null");
                AppMethodBeat.o(33817);
                return;
            }
            if (!StringUtils.isEmpty(sysAuthData.code)) {
                if (checkCode(sysAuthData.code, true)) {
                    authModel.setDeviceSysAuthData(sysAuthData);
                    LogUtils.e(logTag, "parse sysAuth json successful");
                    requestStbAuth();
                }
            }
        } else if (requestPath.equals("/ext/stbAuthen")) {
            try {
                LogUtils.d(logTag, "request successful repJson=" + repJson);
                stbAuthData = JSONObject.parseObject(repJson, DeviceStbAuthData.class);

            } catch (JSONException e) {
                LogUtils.d(logTag, "requestAndParse StbAuthInfo, JSONException ", e);
                AppMethodBeat.o(33817);
                return;
            } catch (Exception e) {
                LogUtils.d(logTag, "requestAndParseStbAuthInfo, exception ", e);
                AppMethodBeat.o(33817);
                return;
            }

            if (stbAuthData == null) {
                LogUtils.e(logTag, "parse Auth json, deviceStbAuthModel = null");
                AppMethodBeat.o(33817);
                return;
            }
            if (!StringUtils.isEmpty(stbAuthData.code)) {
                if (checkCode(stbAuthData.code, true)) {
                    authModel.setDeviceStbAuthData(stbAuthData);
                    LogUtils.e(logTag, "parse StbAuth json successful, openId = " + authModel.getOpenid());
                    requestSvcCodes();
                }
            }
        } else if (requestPath.equals("/ext/authtication")) {
            try {
                LogUtils.d(logTag, "request successful repJson=" + repJson);
                svcCodesAuthData = JSONObject.parseObject(repJson, DeviceAuthSvcCodesData.class);
            } catch (JSONException e) {
                LogUtils.d(logTag, "request And Parse AuthSvcCodesInfo, JSONException ", e);
                AppMethodBeat.o(33817);
                return;
            } catch (Exception e) {
                LogUtils.d(logTag, "requestAndParse AuthSvcCodes Info, exception ", e);
                AppMethodBeat.o(33817);
                return;
            }
            if (svcCodesAuthData == null) {
                LogUtils.e(logTag, "parse svcCodes json, deviceAuthSvcCodesModel = null");
                AppMethodBeat.o(33817);
                return;
            }
            if (!StringUtils.isEmpty(svcCodesAuthData.code)) {
                if (checkCode(svcCodesAuthData.code, true)) {
                    authModel.setDeviceAuthSvcCodesData(svcCodesAuthData);
                    LogUtils.d(logTag, "deviceAuthSvcCodesModel.code=" + svcCodesAuthData);
                    // After the last step the model is asked once more whether all results count
                    // as success, and only a log line follows.
                    if (authModel.isDevAuthSuccess()) {
                        LogUtils.d(logTag, "Device Auth all success go play");
                    }
                }
            }
        }
        AppMethodBeat.o(33817);
    }

    /**
     * 发起请求过程
     *
     * @param path   请求地址
     * @param params 参数map
     */
    private void request(String path, Map<String, String> params) {
        AppMethodBeat.i(33824);
        // Both are reset first so that the handler and the flag describe this request, not the
        // previous one.
        requestPath = path;
        requestFailed = false;
        String url = baseUrl + path;

        HttpUtil request = new HttpUtil();
        request.setUrl(url);
        HashMap<String, String> header = new HashMap<>();
        header.put("content-type", "application/json;charset:utf-8");
        // The access token is read from the model at the moment each request is built.
        header.put("accessToken", authModel.getAccessToken());
        request.setHeader(header);

        for (Map.Entry<String, String> entry : params.entrySet()) {
            request.addParams(entry.getKey(), entry.getValue());
        }

        String responseJson;


        //get请求
        HttpUtil.Response responseModel = request.getRequest();
        if (responseModel == null) {
            onRequestFailed();
            responseJson = "";
        } else {
            responseJson = responseModel.body;
            if (HttpURLConnection.HTTP_OK == responseModel.code) { // 请求成功
                onResponse(responseJson);
            } else { // 失败
                onRequestFailed();
            }
        }

        LogUtils.d(logTag, "request  flag=" + requesting + " reponseJson=" + responseJson);
        AppMethodBeat.o(33824);
    }

    /**
     * "0000" is the only accepted code. showDialog decides only whether a rejected code also posts
     * the failure event, and every call in this class passes true.
     */
    boolean checkCode(String dealCode, boolean showDialog) { // 网络请求是否成功
        AppMethodBeat.i(33828);
        LogUtils.d(logTag, "dealCode = " + dealCode + " mPath=" + requestPath);
        if (!"0000".equals(dealCode)) {
            if (showDialog) {
                ExtendDataBus.getInstance().postStickyName("third_auth_completed");
                LogUtils.d(logTag, "dealCode = " + dealCode + " postStickyEvent");
            }
            AppMethodBeat.o(33828);
            return false;
        }
        AppMethodBeat.o(33828);
        return true;
    }

    /**
     * 检查网络是否可用
     */
    boolean isNetworkAvailable() {
        AppMethodBeat.i(33837);
        boolean netWork_available = false;
        int netWorkState = NetWorkManager.getInstance().getNetState();
        // Only states 1 and 2 from NetWorkManager count as available; any other value is logged
        // and treated as offline.
        if (netWorkState == 2 || netWorkState == 1) {
            netWork_available = true;
        }
        if (!netWork_available) {
            Log.e(logTag, "network state is: " + netWorkState);
        }
        AppMethodBeat.o(33837);
        return netWork_available;
    }

}
