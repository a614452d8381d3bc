/*
 * Sends tracker uploads, log posts, multipart requests and form requests through a system-backed
 * proxy. When that proxy's HttpResult reports failure, the same call is repeated with identical
 * arguments through a uniapi proxy. Both proxies are created fresh for every request, so no
 * connection state is shared between calls or kept in this object. The fallback's result is
 * returned as it is, even when it also fails, and the first failure is discarded.
 */
package app.tracker.config;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.report.sdk.core.upload.config.UploadExtraInfo;
import com.norlelor.report.sdk.core.upload.config.UploadOption;
import com.norlelor.report.sdk.core.upload.tracker.Tracker;
import com.norlelor.report.sdk.core.upload.tracker.TrackerNetProxy;
import com.norlelor.report.sdk.core.upload.tracker.TrackerNetProxySystem;
import com.norlelor.report.sdk.core.upload.tracker.TrackerNetProxyUniapi;
import com.draviria.log.KiwiLogStream;

import app.net.HttpResult;
import feedback.data.FeedbackInfo;

import java.io.File;
import java.util.Map;

/** Tries the system proxy first and falls back to the uniapi proxy when it fails. */
public class PriorityTrackerNetProxy extends TrackerNetProxy {
    @Override
    public String getTag() {
        return "TrackerNetProxyPriority";
    }

    /**
     * Not final, unlike createSystemProxy, so a subclass can swap the fallback proxy while the
     * first attempt still goes through TrackerNetProxySystem.
     */
    public TrackerNetProxyUniapi createUniapiProxy() {
        AppMethodBeat.i(27121);
        TrackerNetProxyUniapi trackerNetProxyUniapi = new TrackerNetProxyUniapi();
        AppMethodBeat.o(27121);
        return trackerNetProxyUniapi;
    }

    public final TrackerNetProxySystem createSystemProxy() {
        AppMethodBeat.i(27162);
        TrackerNetProxySystem trackerNetProxySystem = new TrackerNetProxySystem();
        AppMethodBeat.o(27162);
        return trackerNetProxySystem;
    }

    /**
     * An exception thrown by the system proxy is not caught here, so it propagates without the
     * fallback being tried; only a returned result with success false triggers the second attempt.
     */
    @Override
    public HttpResult createUploadRequest(Tracker tracker, FeedbackInfo uploadInfo, UploadExtraInfo uploadExtraInfo, UploadOption uploadOption, File csv, boolean isRuntimeLog, int uploadLogSize) {
        AppMethodBeat.i(27140);
        HttpResult createUploadRequest = createSystemProxy().createUploadRequest(tracker, uploadInfo, uploadExtraInfo, uploadOption, csv, isRuntimeLog, uploadLogSize);
        if (!createUploadRequest.success) {
            createUploadRequest = createUniapiProxy().createUploadRequest(tracker, uploadInfo, uploadExtraInfo, uploadOption, csv, isRuntimeLog, uploadLogSize);
        }
        AppMethodBeat.o(27140);
        return createUploadRequest;
    }

    @Override
    public HttpResult createLogRequest(String requestUrl, KiwiLogStream content) {
        AppMethodBeat.i(27147);
        HttpResult createLogRequest = createSystemProxy().createLogRequest(requestUrl, content);
        if (!createLogRequest.success) {
            createLogRequest = createUniapiProxy().createLogRequest(requestUrl, content);
        }
        AppMethodBeat.o(27147);
        return createLogRequest;
    }

    /**
     * maxThread is forwarded unchanged to both attempts; this class does no threading of its own.
     */
    @Override
    public HttpResult createMultipartRequest(String baseUrl, Map<String, String> form, Map<String, String> files, int maxThread) {
        AppMethodBeat.i(27156);
        HttpResult createMultipartRequest = createSystemProxy().createMultipartRequest(baseUrl, form, files, maxThread);
        if (!createMultipartRequest.success) {
            createMultipartRequest = createUniapiProxy().createMultipartRequest(baseUrl, form, files, maxThread);
        }
        AppMethodBeat.o(27156);
        return createMultipartRequest;
    }

    /**
     * Example: if the system proxy returns success false for a form post, the uniapi proxy
     * receives the same baseUrl and form map, and its result, success or not, is what the caller
     * sees.
     */
    @Override
    public HttpResult createFormRequest(String baseUrl, Map<String, String> form) {
        AppMethodBeat.i(27132);
        HttpResult createFormRequest = createSystemProxy().createFormRequest(baseUrl, form);
        if (!createFormRequest.success) {
            createFormRequest = createUniapiProxy().createFormRequest(baseUrl, form);
        }
        AppMethodBeat.o(27132);
        return createFormRequest;
    }
}
