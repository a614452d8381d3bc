package com.norlelor.video.app.epg.feedback;

import android.content.Context;
import android.os.Build;

import com.norlelor.report.sdk.core.upload.SimpleFeedbackResultListener;
import com.norlelor.report.sdk.core.upload.feedback.NewFeedbackEntry;
import com.norlelor.report.sdk.core.upload.feedback.NewFeedbackType;
import com.norlelor.report.sdk.core.upload.recorder.NewRecorder;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.functionoptim.cloudconfig.tool.FunctionModeHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback.IFeedbackResultCallback;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.logrecord.ILogRecordProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.logrecord.collection.UploadExtraMap;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.logrecord.collection.UploadOptionMap;
import com.norlelor.video.lib.share.project.Project;

/**
 * Sends a user feedback through the log record: the form (entry, type, device, error code, mode
 * tag) to the feedback server, then the log zip under the feedback id it answers.
 */
public class FeedbackDispatcher {
    private static final String TAG = "FeedbackDispatcher";

    /**
     * uploadLogcat false leaves the log out of the zip (null counts as true); errorCode goes into
     * the form.
     */
    public static void sendFeedback(Context context, NewFeedbackEntry entry, NewFeedbackType type, Boolean uploadLogcat,
                                    final IFeedbackResultCallback.SourceType sourceType, String errorCode) {
        ILogRecordProvider provider = GetInterfaceTools.getILogRecordProvider();
        if (provider == null) {
            LogUtils.e(TAG, "no log record provider, feedback dropped");
            return;
        }
        UploadOptionMap optionMap = new UploadOptionMap();
        optionMap.setIsUploadlogcat(uploadLogcat == null || uploadLogcat);
        optionMap.setIsUploadtrace(true);
        UploadExtraMap extraMap = new UploadExtraMap();
        extraMap.setOtherInfo("sourceType:" + sourceType);
        NewRecorder recorder = FunctionModeHelper.attachModeTag(new NewRecorder.RecorderBuilder(entry, type,
                Project.getInstance().getBuild().getVersionString(), Build.MODEL.replace(" ", "-"),
                Project.getInstance().getBuild().getVrsUUID(), DeviceUtils.getMacAddr()).setErrorCode(errorCode)).build();
        provider.sendNewRecorder(context, provider.getUploadExtraInfoAndParse(extraMap),
                provider.getUploadOptionInfoAndParse(optionMap), recorder, new SimpleFeedbackResultListener() {
                    @Override
                    public void sendReportSuccess(String feedbackId, String code, String msg) {
                        LogUtils.i(TAG, "feedback sent, source=", sourceType, " fbid=", feedbackId, " code=", code);
                    }

                    @Override
                    public void sendReportFailed(String code, String msg) {
                        LogUtils.e(TAG, "feedback failed, source=", sourceType, " code=", code, " msg=", msg);
                    }
                });
    }
}
