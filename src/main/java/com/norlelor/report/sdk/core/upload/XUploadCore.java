/*
 * Runs uploads of tracker logs and user feedback on one UploadExecutor. Each public send wraps its
 * work in a Runnable, and execute hands that to the executor as an UploadTask. A tracker send is
 * counted against config.sendToTrackerMaxTimes, goes out through TrackerSender and is followed by
 * a TRACKER_LOG pingback. A feedback send posts the form, checks its code against
 * Constants.SUCCESS_CODE, then uploads the log and any entry files under the returned feedback id,
 * with a pingback after each step. Without init, the defaults of UploadCoreConfig apply.
 */
package com.norlelor.report.sdk.core.upload;

import android.content.Context;

import app.log.LogHelper;
import app.net.HttpResult;
import app.net.UploadExecutor;
import app.report.PingbackBuilder;
import app.util.LogConfig;
import app.xlog.XLogManager;
import feedback.data.FeedbackInfo;
import feedback.upload.FeedbackSender;

import com.norlelor.report.logs.XLogMode;
import com.norlelor.report.sdk.config.Constants;
import com.norlelor.report.sdk.config.UploadCoreConfig;
import com.norlelor.report.sdk.core.log.LogRecordPingbackType;
import com.norlelor.report.sdk.core.log.XLogCore;
import com.norlelor.report.sdk.core.upload.config.UploadExtraInfo;
import com.norlelor.report.sdk.core.upload.config.UploadOption;
import com.norlelor.report.sdk.core.upload.config.UploadOptionImpl;
import com.norlelor.report.sdk.core.upload.recorder.NewRecorder;
import com.norlelor.report.sdk.core.upload.recorder.Recorder;
import com.norlelor.report.sdk.core.upload.tracker.TrackerSender;

/**
 * The upload core: sends Recorders to the tracker and NewRecorders (user feedback) to the
 * feedback server, one at a time on the upload thread, and tells the listener how each ended.
 */
public class XUploadCore {
    private static final String TAG = "XUploadCore";
    /**
     * Shared by both kinds of send.
     */
    private static final UploadExecutor executor = new UploadExecutor("logrecord-upload");
    /**
     * Volatile, so a config replaced by init is seen by upload tasks that read it later.
     */
    private static volatile UploadCoreConfig config = new UploadCoreConfig();
    /**
     * Counts tracker sends since the class loaded. It is only read and raised under the class lock
     * and is never reset, so with the default maximum of 10, the eleventh tracker send fails with
     * code -1 and sends nothing.
     */
    private static int trackerSendCount = 0;

    /**
     * Takes the server's upload settings: trace size, upload interval and MAC sampling go into
     * LogConfig; sendToTrackerMaxTimes caps the tracker sends of this run.
     */
    public static void init(Context context, UploadCoreConfig uploadCoreConfig) {
        config = uploadCoreConfig;
        // LogcatController sizes its ring from maxBufferSize on its next start, so traceSize also
        // bounds the logcat kept.
        LogConfig.maxBufferSize = uploadCoreConfig.traceSize;
        LogConfig.uploadIntervalSeconds = uploadCoreConfig.intervalTime;
        // A null macSampling keeps the current LogConfig.digitList.
        if (uploadCoreConfig.macSampling != null) {
            LogConfig.digitList = uploadCoreConfig.macSampling;
        }
        // LogConfig is set up here only while filesDirPath is still empty, so paths that are
        // already set are left as they are.
        if (context != null && LogConfig.filesDirPath.length() == 0) {
            LogConfig.init(context, null);
        }
    }

    /**
     * Sends the recorder's tracker: the collect form, then the log under the id it answers.
     */
    public static void sendRecorder(final UploadExtraInfo extraInfo, final UploadOption option, final Recorder recorder,
                                    final IFeedbackResultListener listener) {
        execute(new Runnable() {
            @Override
            public void run() {
                synchronized (XUploadCore.class) {
                    // The count is raised before sending, so a send that then fails still uses up
                    // one of the allowed times.
                    if (trackerSendCount >= config.sendToTrackerMaxTimes) {
                        LogHelper.error(TAG, "tracker send times over ", config.sendToTrackerMaxTimes);
                        notifyFailed(listener, "-1", "send to tracker max times " + config.sendToTrackerMaxTimes);
                        return;
                    }
                    trackerSendCount++;
                }
                FeedbackInfo info = new FeedbackInfo();
                HttpResult result;
                try {
                    // Only an UploadOptionImpl carries a log size; any other option passes 0.
                    int logSize = option instanceof UploadOptionImpl ? ((UploadOptionImpl) option).getUploadLogSize() : 0;
                    result = TrackerSender.getInstance().send(recorder.getTracker(), info, extraInfo, option, null, false, logSize);
                } catch (Throwable t) {
                    // Any Throwable becomes a result carrying its text as the message, so the
                    // pingback and the listener still run.
                    result = HttpResult.create().appendMessage(String.valueOf(t));
                }
                // Sent for success and failure alike. The feedback id is read from info after it
                // was passed to TrackerSender.
                XLogCore.getInstance().sendPingback(PingbackBuilder.create(LogRecordPingbackType.TRACKER_LOG)
                        .setFbid(info.getFeedbackId()).setResult(result.success).setErrorReason(result.getMsg()));
                if (result.success) {
                    notifySuccess(listener, info.getFeedbackId(), info.getShortCode(), result.getDataString());
                } else {
                    notifyFailed(listener, "-1", result.getMsg());
                }
            }
        });
    }

    public static void sendRecorder(UploadExtraInfo extraInfo, UploadOption option, NewRecorder recorder,
                                    IFeedbackResultListener listener) {
        // Same as the five-argument send, with a null zip name.
        sendRecorder(null, extraInfo, option, recorder, listener);
    }

    /**
     * Posts the feedback form, then uploads the log zip (named zipName when given, the disk logs in
     * disk mode) and the snapped error logs under the feedback id.
     */
    public static void sendRecorder(final String zipName, final UploadExtraInfo extraInfo, final UploadOption option,
                                    final NewRecorder recorder, final IFeedbackResultListener listener) {
        execute(new Runnable() {
            @Override
            public void run() {
                FeedbackInfo info;
                try {
                    info = FeedbackSender.sendFeedback(recorder.getFeedback(), extraInfo, option);
                } catch (Throwable t) {
                    // On a throw, the form gets code -300 and the throwable's text is stored as
                    // the feedback id. The pingback and the listener then report that text as the
                    // reason.
                    info = new FeedbackInfo();
                    info.setCode("-300");
                    info.setFeedbackId(String.valueOf(t));
                }
                // Success needs exactly the code A00000. equals is called on the constant, so a
                // null code counts as a failure.
                boolean formOk = Constants.SUCCESS_CODE.equals(info.getCode());
                XLogCore.getInstance().sendPingback(PingbackBuilder.create(LogRecordPingbackType.FEEDBACK_FORM)
                        .setFeedbackType(recorder.getEntry() == null ? 0 : recorder.getEntry().getType())
                        .setResult(formOk).setErrorReason(formOk ? null : info.getFeedbackId()));
                // A failed form skips the log upload entirely. The listener gets the form's code
                // and whatever its feedback id holds.
                if (!formOk) {
                    notifyFailed(listener, info.getCode(), info.getFeedbackId());
                    return;
                }
                HttpResult result;
                try {
                    // In disk mode the disk log root is sent; otherwise uploadLogFile gets
                    // zipName, which is null for the four-argument send.
                    if (XLogManager.getMode() == XLogMode.COMPRESS_DISK) {
                        result = FeedbackSender.uploadFeedback(LogConfig.diskRootPath, info, extraInfo, option);
                    } else {
                        result = FeedbackSender.uploadLogFile(info.getFeedbackId(), extraInfo, option, zipName);
                    }
                    // Entry files go under the same feedback id. result reflects only the log
                    // upload, unless uploadEntry throws and the catch replaces it.
                    if (recorder.getEntry() != null) {
                        FeedbackSender.uploadEntry(info.getFeedbackId(), recorder.getEntry());
                    }
                } catch (Throwable t) {
                    result = HttpResult.create().appendMessage(String.valueOf(t));
                }
                XLogCore.getInstance().sendPingback(PingbackBuilder.create(LogRecordPingbackType.FEEDBACK_LOG)
                        .setFbid(info.getFeedbackId()).setResult(result.success).setErrorReason(result.getMsg()));
                if (result.success) {
                    notifySuccess(listener, info.getFeedbackId(), info.getShortCode(), result.getDataString());
                } else {
                    // info's code here is always the success code, because failed forms returned
                    // earlier; the message comes from the upload.
                    notifyFailed(listener, info.getCode(), result.getMsg());
                }
            }
        });
    }

    private static void execute(final Runnable runnable) {
        // before always returns true and after does nothing, so each task is just the runnable's
        // body.
        executor.execute(new UploadExecutor.UploadTask() {
            @Override
            public boolean before() {
                return true;
            }

            @Override
            public void upload() {
                runnable.run();
            }

            @Override
            public void after() {
            }
        });
    }

    private static void notifySuccess(IFeedbackResultListener listener, String feedbackId, String code, String msg) {
        LogHelper.info(TAG, "send success fbid=", feedbackId);
        if (listener != null) {
            listener.sendReportSuccess(feedbackId, code, msg);
        }
    }

    private static void notifyFailed(IFeedbackResultListener listener, String code, String msg) {
        LogHelper.error(TAG, "send failed code=", code, " msg=", msg);
        if (listener != null) {
            listener.sendReportFailed(code, msg);
        }
    }
}
