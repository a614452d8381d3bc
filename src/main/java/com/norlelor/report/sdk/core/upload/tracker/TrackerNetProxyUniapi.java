/*
 * Carries out the same proxy requests through UniversalApiHttpUtils. Form and multipart params are
 * sent as JSON bodies. Uploads hand prepared bytes to a TrackerContentCallback instead of
 * streaming them from a FilePart. createUploadRequest builds all content before sending and
 * deletes the crash file only after a successful result. createLogRequest first drains the log
 * stream into memory.
 */
package com.norlelor.report.sdk.core.upload.tracker;

import app.net.HttpResult;
import feedback.data.FeedbackInfo;
import app.tracker.config.LogUrlConfig;
import app.log.LogHelper;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.report.sdk.core.upload.config.UploadExtraInfo;
import com.norlelor.report.sdk.core.upload.config.UploadOption;
import com.norlelor.report.sdk.network.HttpUtils;
import com.norlelor.report.sdk.network.UniversalApiHttpUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.draviria.log.KiwiLogStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class TrackerNetProxyUniapi extends TrackerNetProxy {

    @Override
    public String getTag() {
        AppMethodBeat.i(14627);
        String tag = "TrackerNetProxyUniapi@" + Integer.toHexString(hashCode());
        AppMethodBeat.o(14627);
        return tag;
    }

    @Override
    public HttpResult createFormRequest(String sUrl, Map<String, String> params) {
        AppMethodBeat.i(14637);
        // The double-brace HashMap sets a JSON content type to match the body that mapToJson
        // builds from params.
        HttpResult requestRst = UniversalApiHttpUtils.post(LogUrlConfig.getCollectLogUrl(), new HashMap<String, String>() {
            {
                AppMethodBeat.i(25687);
                put("Content-Type", "application/json");
                AppMethodBeat.o(25687);
            }
        }, HttpUtils.mapToJson(params));
        AppMethodBeat.o(14637);
        return requestRst;
    }

    @Override
    public HttpResult createUploadRequest(Tracker tracker, FeedbackInfo feedbackInfo, UploadExtraInfo extraInfo, UploadOption option, File crashFile, boolean isCrash, int uploadLogSize) {
        AppMethodBeat.i(14643);
        LogHelper.info(this.logTag, "updateTrackerContent2()");
        // The upload starts from an empty result, so a failure in prepareData still returns an
        // object that carries the error message.
        HttpResult requestRst = HttpResult.create();
        TrackerContentCallback dataCallback = new TrackerContentCallback();
        try {
            // All content is prepared before the request, so an IOException here skips the upload
            // entirely.
            dataCallback.prepareData(1, extraInfo, option, isCrash, crashFile, uploadLogSize);
            requestRst = UniversalApiHttpUtils.upload(String.format("%s?id=%s&bizType=%s", LogUrlConfig.getUploadUrl(), feedbackInfo.getFeedbackId(), tracker.getBizType().toString()), getRequestHeaders(), null, dataCallback, new TrackerUploadCallback());
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            requestRst.appendMessage(e.getMessage());
        }
        // The crash file goes only once its upload is accepted; a failed one keeps it.
        if (isCrash && requestRst.success && crashFile != null && crashFile.exists()) {
            crashFile.delete();
        }
        // The result is logged at error level whatever the outcome.
        LogHelper.error(this.logTag, "uploadFileResult:", requestRst.toString());
        AppMethodBeat.o(14643);
        return requestRst;
    }

    @Override
    public HttpResult createLogRequest(String sUrl, KiwiLogStream stream) {
        AppMethodBeat.i(14651);
        // The whole stream is buffered in memory until read returns zero or less. Only then is the
        // upload started with those bytes as source data.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        HttpResult requestRst = HttpResult.create();
        try {
            byte[] buffer = new byte[128];
            LogHelper.info(this.logTag, "pushUploadNew len=", stream.length());
            while (true) {
                int len = stream.read(buffer);
                if (len <= 0) {
                    break;
                }
                output.write(buffer, 0, len);
            }
            output.flush();
            TrackerContentCallback dataCallback = new TrackerContentCallback();
            dataCallback.setSourceData(output.toByteArray());
            Map<String, String> headers = getRequestHeaders();
            // Content-Encoding is taken out of the headers for this upload only, unlike
            // createUploadRequest.
            headers.remove("Content-Encoding");
            HttpResult uploadResult = UniversalApiHttpUtils.upload(sUrl, headers, null, dataCallback, new TrackerUploadCallback());
            return uploadResult;
        } catch (Exception e2) {
            requestRst.appendMessage(e2.getMessage());
            return requestRst;
        } finally {
            try {
                // The buffer is closed in all cases, and a close failure is ignored.
                output.close();
            } catch (IOException e4) {
            }
            AppMethodBeat.o(14651);
        }
    }

    @Override
    public HttpResult createMultipartRequest(String sUrl, Map<String, String> headers, Map<String, String> params, int retries) {
        AppMethodBeat.i(14656);
        // Params are sent as a JSON body, and retries are passed through.
        HttpResult httpResult = UniversalApiHttpUtils.request(sUrl, headers, HttpUtils.mapToJson(params), 2, retries);
        AppMethodBeat.o(14656);
        return httpResult;
    }
}
