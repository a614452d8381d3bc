/*
 * Registers the device with the backend and records the outcome in the shared StartupEventHolder
 * singleton, which later startup steps read. The check is skipped when the holder reports that no
 * device check is needed. On a response, the network is marked as up, and the authorization from
 * ITVApiDataProvider plus the register fields are copied into the holder. A missing authorization
 * or a null result is recorded as a data-null error. On failure, the exception is wrapped and
 * reported through pingbacks, the startup data loader is stopped, the error model and event are
 * stored, authorization is cleared and a log file save is requested.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import android.os.SystemClock;
import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.result.RegisterResult;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.tvapi.utils.ITVApiDataProvider;
import com.norlelor.tvapi.utils.RegisterUtil;
import com.norlelor.video.app.epg.home.data.apierror.ApiExceptionUtils;
import com.norlelor.video.app.homeaivoice.HomeaiVoiceMMProvider;
import com.norlelor.video.lib.framework.core.network.check.NetWorkManager;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.norlelor.video.lib.share.performance.StartPerformance;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.pingback.PingbackReporter;
import com.norlelor.video.lib.share.startup.StartupEventHolder;
import com.norlelor.video.lib.share.uikit2.data.data.Model.ApiExceptionModel;
import com.norlelor.video.lib.share.uikit2.data.data.Model.ErrorEvent;

public class NewDeviceCheckTask extends BaseTask {
    /**
     * The task id is appended to the tag, so id 3 gives "Task/NewDeviceCheckTask@3", which keeps
     * instances apart in the logs.
     */
    private String taskTag;

    public NewDeviceCheckTask(int id) {
        AppMethodBeat.i(75297);
        this.taskTag = "Task/NewDeviceCheckTask";
        this.taskTag += "@" + id;
        AppMethodBeat.o(75297);
    }

    @Override
    public void doWork() {
        AppMethodBeat.i(75299);
        // The recorded cost runs from here until register returns. On the skip path, no cost is
        // recorded.
        long uptimeMillis = SystemClock.uptimeMillis();
        LogUtils.d(this.taskTag, "invoke device check task");
        if (!StartupEventHolder.getInstance().needsDeviceCheck()) {
            LogUtils.d(this.taskTag, "new  device check has been success!,do not need to check repeated");
            AppMethodBeat.o(75299);
            return;
        }
        RegisterUtil.register(new HttpCallBack<RegisterResult>() {
            @Override
            public void onResponse(RegisterResult registerResult) {
                AppMethodBeat.i(82449);
                handleResult(registerResult);
                AppMethodBeat.o(82449);
            }

            public void handleResult(RegisterResult registerResult) {
                AppMethodBeat.i(82445);
                LogUtils.i(NewDeviceCheckTask.this.taskTag, "fetch device success!");
                // Any response, even an empty one, marks the network as reachable before the
                // result is examined.
                NetWorkManager.getInstance().setNetStaus(true);
                NewDeviceCheckTask.this.saveRegisterResult(registerResult);
                AppMethodBeat.o(82445);
            }

            @Override
            public void onFailure(com.norlelor.tvapi.api.ApiException apiException) {
                AppMethodBeat.i(82447);
                super.onFailure(apiException);
                LogUtils.e(NewDeviceCheckTask.this.taskTag, "fetch device failed!");
                // The integer error code becomes a string, and getError supplies the cause. The
                // wrapped exception is reported first and then recorded by reportRegisterFailure.
                ApiException wrappedException = new ApiException(apiException.getHttpCode(), String.valueOf(apiException.getErrorCode()), apiException.getUrl(), new Exception(apiException.getError()));
                PingbackReporter.report("200", wrappedException);
                NewDeviceCheckTask.this.reportRegisterFailure(wrappedException);
                AppMethodBeat.o(82447);
            }
        });
        StartPerformance.setDeviceCheckCost(SystemClock.uptimeMillis() - uptimeMillis);
        AppMethodBeat.o(75299);
    }

    private void saveRegisterResult(RegisterResult registerResult) {
        AppMethodBeat.i(75302);
        StartupEventHolder instance = StartupEventHolder.getInstance();
        // Authorization comes from the API data provider, not from the register result, so both
        // sources must be present for a success.
        String authorization = ITVApiDataProvider.getInstance().getAuthorization();
        // If either authorization or the result is missing, the model and the holder both get
        // C_ERROR_DATAISNULL, and authorization is set to null so that no stale token remains.
        if (TextUtils.isEmpty(authorization) || registerResult == null) {
            String tag = this.taskTag;
            LogUtils.d(tag, "fetch device check is success,but there is no result");
            ApiExceptionModel apiExceptionModel = new ApiExceptionModel();
            apiExceptionModel.setErrorEvent(ErrorEvent.C_ERROR_DATAISNULL);
            instance.setErrorModel(apiExceptionModel);
            instance.setErrorEvent(ErrorEvent.C_ERROR_DATAISNULL);
            instance.setAuthorization(null);
        } else {
            instance.setAuthorization(authorization);
            instance.setCode(registerResult.code);
            instance.setMsg(registerResult.msg);
            instance.setDrmEnabled(registerResult.drmEnabled);
            instance.setExpiredIn(registerResult.expiredIn);
            instance.setSecret(registerResult.secret);
            instance.setUniqueId(registerResult.uniqueId);
            // The success event is set after all the result fields, so a reader that sees
            // C_SUCCESS sees the fields already filled in.
            instance.setErrorEvent(ErrorEvent.C_SUCCESS);
            // The DRM flag is also written to the register data cache, in addition to the holder.
            ApiDataCache.getRegisterDataCache().putDrmEnableFlag(registerResult.drmEnabled);
            // App info is sent to the voice module only on success and only when that module is
            // supported.
            if (ModuleConfig.isSupportHomeaiVoice()) {
                HomeaiVoiceMMProvider.INSTANCE.getVoiceApi().sendAppInfo();
            }
        }
        AppMethodBeat.o(75302);
    }

    private void reportRegisterFailure(ApiException apiException) {
        String code;
        AppMethodBeat.i(75305);
        // Startup data loading is stopped before anything is reported, because registration
        // failed.
        GetInterfaceTools.getStartupDataLoader().stop();
        // A fresh event id is set before the two pingbacks below are posted.
        LogRecordUtils.setEventID(PingBackUtils.createEventId());
        String empty = "";
        // When apiException is null, the code and URL fields fall back to empty strings instead of
        // failing.
        PingBack.getInstance().postPingBackToLongYuan(new PingBackParams().add("ec", "315008").add("pfec", apiException == null ? empty : apiException.getCode()).add("errurl", apiException == null ? empty : apiException.getUrl()).add("apiname", "registerApi").add("activity", "HomeActivity").add("t", "0").build());
        StartupEventHolder instance = StartupEventHolder.getInstance();
        ApiExceptionModel model = ApiExceptionUtils.toApiExceptionModel(apiException);
        // The error event comes from the exception and is recorded in the holder, so the failure
        // replaces an earlier step's state.
        ErrorEvent errorEvent = ApiExceptionUtils.toErrorEvent(model);
        instance.setErrorEvent(errorEvent);
        model.setErrorEvent(errorEvent);
        instance.setErrorModel(model);
        // The event is now an error event, so authorization is cleared.
        if (instance.getErrorEvent() != ErrorEvent.C_SUCCESS) {
            instance.setAuthorization(null);
        }
        // The log file save is requested after the error state has been recorded in the holder.
        GetInterfaceTools.getILogRecordProvider().notifySaveLogFile();
        // A second pingback carries the exception code as "st", or an empty string when there is
        // no exception.
        PingBackParams add = new PingBackParams().add("t", "16").add("r", "00001").add("rt", "13");
        if (apiException != null) {
            code = apiException.getCode();
        } else {
            code = empty;
        }
        PingBack.getInstance().postPingBackToLongYuan(add.add("st", code).build());
        // The detailed failure log, including the resulting error event, is written only when an
        // exception exists.
        if (apiException != null) {
            LogUtils.e(this.taskTag, "Register failed! code=", apiException.getCode(), " httpCode=", Integer.valueOf(apiException.getHttpCode()), " url=", apiException.getUrl(), " errorEvent=", instance.getErrorEvent());
        }
        AppMethodBeat.o(75305);
    }

    @Override
    public void doAfterJob() {
        AppMethodBeat.i(75307);
        // The base class's after-job handling runs before the completion log.
        super.doAfterJob();
        LogUtils.d(this.taskTag, "device check finished");
        AppMethodBeat.o(75307);
    }
}
