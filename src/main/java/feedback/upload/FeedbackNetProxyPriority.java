/*
 * Sends each feedback request through the system network proxy first and tries the uniapi proxy
 * only when that attempt fails. For string results, failure means null or empty. For HttpResult
 * results, it means a false success flag. The fallback's answer is returned as is, even if it also
 * failed, so callers must check the result themselves.
 */
package feedback.upload;

import android.text.TextUtils;

import com.norlelor.report.sdk.core.upload.config.UploadExtraInfo;
import com.norlelor.report.sdk.core.upload.config.UploadOption;
import com.norlelor.report.sdk.core.upload.feedback.NewFeedbackEntry;
import com.norlelor.report.sdk.core.upload.feedback.NewFeedbackNetProxy;
import com.norlelor.report.sdk.core.upload.feedback.NewFeedbackNetProxySystem;
import com.norlelor.report.sdk.core.upload.feedback.NewFeedbackNetProxyUniapi;

import app.log.LogHelper;
import app.net.HttpResult;
import feedback.data.FeedbackInfo;

import java.util.List;
import java.util.Map;

/**
 * 应用环境默认网络优先级处理器：先走系统网络，失败后再走 uniapi
 */
public class FeedbackNetProxyPriority extends NewFeedbackNetProxy {

        /**
         * A new proxy is built on every call, so no connection or state is kept between requests
         * or shared between the two attempts.
         */
        public final NewFeedbackNetProxySystem getSystemProxy() {
            return new NewFeedbackNetProxySystem();
        }

        public final NewFeedbackNetProxyUniapi getUniapiProxy() {
            return new NewFeedbackNetProxyUniapi();
        }

        @Override
        public String getName() {
            return "NewFeedbackNetProxyPriority";
        }

        @Override
        public String getServiceUrl(String service) {
            // An empty or null service URL from the system proxy triggers the uniapi lookup; a
            // non-empty one is returned without consulting uniapi.
            String ret = getSystemProxy().getServiceUrl(service);
            if (TextUtils.isEmpty(ret)) {
                ret = getUniapiProxy().getServiceUrl(service);
            }
            return ret;
        }

        @Override
        public String postFeedback(String url, Map<String, String> params) {
            String ret = getSystemProxy().postFeedback(url, params);
            if (TextUtils.isEmpty(ret)) {
                ret = getUniapiProxy().postFeedback(url, params);
            }
            return ret;
        }

        @Override
        public HttpResult uploadFeedback(String url, FeedbackInfo info, UploadExtraInfo extra, UploadOption option) {
            HttpResult ret = getSystemProxy().uploadFeedback(url, info, extra, option);
            // Relies on the system proxy returning a non-null HttpResult, since success is read
            // without a null check.
            if (!ret.success) {
                ret = getUniapiProxy().uploadFeedback(url, info, extra, option);
            }
            return ret;
        }

        @Override
        public HttpResult uploadLogFile(String url, UploadExtraInfo extra, UploadOption option, String el) {
            HttpResult ret = getSystemProxy().uploadLogFile(url, extra, option, el);
            if (!ret.success) {
                // Only this log upload path logs the fallback; the other upload paths switch
                // proxies silently.
                LogHelper.error(TAG, "uploadNormalFeedbackLogFile failed");
                ret = getUniapiProxy().uploadLogFile(url, extra, option, el);
            }
            return ret;
        }

        @Override
        public HttpResult uploadEntry(String url, NewFeedbackEntry entry) {
            HttpResult ret = getSystemProxy().uploadEntry(url, entry);
            if (!ret.success) {
                ret = getUniapiProxy().uploadEntry(url, entry);
            }
            return ret;
        }

        @Override
        public HttpResult uploadFiles(String url, String p2, List<String> files) {
            HttpResult ret = getSystemProxy().uploadFiles(url, p2, files);
            if (!ret.success) {
                ret = getUniapiProxy().uploadFiles(url, p2, files);
            }
            return ret;
        }
    }
