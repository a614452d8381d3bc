package com.norlelor.report.sdk.core.upload.tracker;

import android.text.TextUtils;

import app.log.LogHelper;
import app.net.HttpResult;
import app.net.IpAddressHelper;
import app.tracker.config.LogUrlConfig;
import app.tracker.config.PriorityTrackerNetProxy;
import app.tracker.config.UploadLogParams;
import feedback.data.FeedbackInfo;
import feedback.upload.FeedbackSender;

import com.draviria.log.KiwiLogStream;
import com.norlelor.report.sdk.config.Constants;
import com.norlelor.report.sdk.core.upload.config.UploadExtraInfo;
import com.norlelor.report.sdk.core.upload.config.UploadOption;
import com.norlelor.report.sdk.network.HttpUtils;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends trackers in two steps: the collect form (the tracker's fields) is posted to get an upload
 * id, then the log is uploaded under that id. Both go through the system route first and the
 * UniversalApi route when it fails (PriorityTrackerNetProxy).
 */
public class TrackerSender {
    private static final String TAG = "TrackerSender";
    private static final TrackerSender INSTANCE = new TrackerSender();

    public final TrackerNetProxy proxy = new PriorityTrackerNetProxy();

    public static TrackerSender getInstance() {
        return INSTANCE;
    }

    public UploadLogParams buildUploadParams(Tracker tracker) {
        UploadLogParams params = new UploadLogParams();
        params.setBizType(tracker.getBizType() == null ? null : tracker.getBizType().toString());
        params.setLogType(tracker.logType);
        params.setVersionCode(tracker.versionCode);
        params.setHardwareInfo(tracker.hardwareInfo);
        params.setUuid(tracker.uuid);
        params.setMacAddress(tracker.macAddress);
        params.setCrashType(tracker.crashType);
        params.setErrorCode(tracker.errorCode);
        params.setApiName(tracker.apiName);
        params.setLogContent(tracker.logContent);
        params.setCrashDetail(tracker.errorMessage);
        params.putParam("quesType", tracker.quesType);
        params.putParam("iddRecord", tracker.iddRecord);
        if (tracker.keyValues != null) {
            for (Map.Entry<String, String> entry : tracker.keyValues.entrySet()) {
                params.putParam(entry.getKey(), entry.getValue());
            }
        }
        return params;
    }

    /**
     * Posts the form; null params (a form without bizType or log type) fail without a request.
     */
    public HttpResult post(String url, Map<String, String> params, int timeout) {
        if (params == null) {
            return HttpResult.create().appendMessage("upload params invalid");
        }
        return HttpUtils.postForm(url, params, timeout);
    }

    public HttpResult uploadStream(String url, KiwiLogStream stream) {
        return proxy.createLogRequest(url, stream);
    }

    /**
     * The client address as the IP lookup answered it; looked up once when still unknown.
     */
    public String getCdnInfo() {
        if (TextUtils.isEmpty(IpAddressHelper.getIp())) {
            IpAddressHelper.fetchIp(false, FeedbackSender.proxy);
        }
        return IpAddressHelper.getIp();
    }

    /**
     * Both steps for one tracker. The upload id goes into info; the result is the failed step's,
     * or the upload's.
     */
    public HttpResult send(Tracker tracker, FeedbackInfo info, UploadExtraInfo extraInfo, UploadOption option,
                           File crashFile, boolean isCrash, int uploadLogSize) {
        Map<String, String> params = buildUploadParams(tracker).getValidParams();
        if (params == null) {
            return HttpResult.create().appendMessage("upload params invalid");
        }
        HttpResult form = proxy.createFormRequest(LogUrlConfig.getCollectLogUrl(), params);
        if (!form.success) {
            LogHelper.error(TAG, "form failed ", form);
            return form;
        }
        String id = parseId(form.getDataString());
        if (TextUtils.isEmpty(id)) {
            form.success = false;
            form.appendMessage("no upload id in " + form.getDataString());
            return form;
        }
        info.setFeedbackId(id);
        info.setCode(Constants.SUCCESS_CODE);
        return proxy.createUploadRequest(tracker, info, extraInfo, option, crashFile, isCrash, uploadLogSize);
    }

    private static String parseId(String json) {
        try {
            JSONObject root = new JSONObject(json);
            if (!Constants.SUCCESS_CODE.equals(root.optString("code"))) {
                return null;
            }
            JSONObject data = root.optJSONObject("data");
            return data == null ? null : data.optString(Constants.KEY_ID);
        } catch (JSONException e) {
            return null;
        }
    }
}
