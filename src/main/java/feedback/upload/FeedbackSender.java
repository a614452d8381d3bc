/*
 * Submits a feedback form and forwards log, entry and file uploads through one shared priority
 * proxy. sendFeedback first makes sure the form has an IP, then reads the annotated fields and
 * posts them. It parses the reply into a FeedbackInfo carrying either the server's code and ids or
 * "-300" with error text in the feedbackId field.
 */
package feedback.upload;

import android.text.TextUtils;

import com.norlelor.report.sdk.config.Constants;
import com.norlelor.report.sdk.core.upload.config.UploadExtraInfo;
import com.norlelor.report.sdk.core.upload.config.UploadOption;
import com.norlelor.report.sdk.core.upload.feedback.NewFeedback;
import com.norlelor.report.sdk.core.upload.feedback.NewFeedbackEntry;
import com.norlelor.report.sdk.core.upload.feedback.NewFeedbackNetProxy;

import app.log.LogHelper;
import app.net.HttpResult;
import app.net.IpAddressHelper;
import app.util.StringUtils2;
import feedback.data.FeedbackInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackSender {
    /**
     * The same proxy instance handles posting, uploads and the IP lookup in ensureIp.
     */
    public static final NewFeedbackNetProxy proxy = new FeedbackNetProxyPriority();

    public static FeedbackInfo sendFeedback(NewFeedback form, UploadExtraInfo extra, UploadOption option) {
        // Runs before the null check so that a fetched IP is already on the form when info copies
        // it below.
        ensureIp(form);

        String feedbackCode = "";
        String shortCode = "";

        FeedbackInfo info = new FeedbackInfo();
        if (form != null && !StringUtils2.isEmpty(form.getIP())) {
            info.setIp(form.getIP());
            LogHelper.info("NewFeedbackSender", "form.getIP() = " + form.getIP());
        }

        if (form == null) {
            LogHelper.info("NewFeedbackSender", "report form is null");
            info.setCode("-300");
            info.setFeedbackId("report form is null");
            return info;
        }

        Map<String, String> keyValues = FeedbackFieldReader.getKeyValues(form);
        // keyValues can be null when the form class declares no fields, and it is passed to the
        // proxy unchanged.
        String response = proxy.postFeedback(FeedbackUrls.getFeedbackUrl(), keyValues);
        if (TextUtils.isEmpty(response)) {
            LogHelper.error("NewFeedbackSender", "report response is null");
            info.setCode("-300");
            info.setFeedbackId("report response is null");
            return info;
        }
        // 成功时 data 中带 shortCode 和 feedbackId，失败时带 msg
        try {
            JSONObject json = new JSONObject(response);
            String code = json.getString("code");

            // On success, data must hold both shortCode and feedbackId, because getString throws
            // when either is missing and the catch then reports "-300".
            if (TextUtils.equals(code, Constants.SUCCESS_CODE)) {
                JSONObject data = json.getJSONObject("data");
                if (data != null) {
                    shortCode = data.getString("shortCode");
                    feedbackCode = data.getString("feedbackId");
                }

                info.setCode(code);
                info.setFeedbackId(feedbackCode);
                info.setShortCode(shortCode);
            } else {
                LogHelper.error("NewFeedbackSender", "form response error : ", response);
                String msg = json.getString("msg");

                info.setCode(code);
                // Failure text is stored as code and msg joined by a colon, for example "E1:bad
                // form" for code "E1" and msg "bad form".
                info.setFeedbackId(code + ":" + msg);
            }
        } catch (JSONException e) {
            LogHelper.error("NewFeedbackSender", "json exception : ", e.getMessage());
            LogHelper.error("NewFeedbackSender", "response=", response);

            info.setCode("-300");
            // The raw response is appended to the id text so callers can see what failed to parse.
            info.setFeedbackId("report json exception," + response);
            LogHelper.error("NewFeedbackSender", "report json exception");
            return info;
        }

        return info;
    }

    public static void ensureIp(NewFeedback form) {
        if (form == null) {
            return;
        }

        if (StringUtils2.isEmpty(form.getIP())) {
            // Only asked when the form has no IP yet, and the result is written back onto the
            // caller's form.
            String ip = IpAddressHelper.fetchIp(false, proxy);
            form.setIP(ip);
        }
    }

    public static HttpResult uploadLogFile(String fbid, UploadExtraInfo extra, UploadOption option, String el) {
        HttpResult result = proxy.uploadLogFile(fbid, extra, option, el);
        return result;
    }

    public static HttpResult uploadFeedback(String fbid, FeedbackInfo info, UploadExtraInfo extra, UploadOption option) {
        HttpResult result = proxy.uploadFeedback(fbid, info, extra, option);
        return result;
    }

    /**
     * synchronized on the class, so concurrent entry uploads run one at a time, while the other
     * upload methods do not lock.
     */
    public synchronized static HttpResult uploadEntry(String fbid, NewFeedbackEntry entry) {
        HttpResult result = proxy.uploadEntry(fbid, entry);
        return result;
    }

    public static HttpResult uploadFiles(String fbid, String param, List<String> files) {
        LogHelper.info("NewFeedbackSender", "uploadFiles fbid=", fbid, ",filename=", param, ",filesize=", files == null ? null : files.size());
        if (files == null || files.size() == 0) {
            // An empty or null list returns a result built locally with a message, without
            // contacting either proxy.
            return HttpResult.create().appendMessage("uploadFiles fileList is empty");
        }

        HttpResult result = proxy.uploadFiles(fbid, param, files);
        return result;
    }

}
