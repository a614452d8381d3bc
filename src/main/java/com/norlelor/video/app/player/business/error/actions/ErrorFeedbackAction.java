/*
 * Turns a playback error shown on the error panel into a feedback report along two paths. At
 * construction it builds a PlayerFeedbackModel from the panel's SDK error and, when log recording
 * is enabled, uploads a tracker record with logs once a network diagnosis has reported back. run()
 * later hands the same model to the FeedbackService. The model, otherInfo and the upload maps are
 * shared between the constructor's upload path and the asynchronous diagnosis and send callbacks.
 * When the panel has no SDK error, no model exists and both paths only log an error.
 */
package com.norlelor.video.app.player.business.error.actions;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.report.sdk.core.upload.SimpleFeedbackResultListener;
import com.norlelor.report.sdk.core.upload.config.UploadExtraInfo;
import com.norlelor.report.sdk.core.upload.config.UploadExtraInfoType;
import com.norlelor.report.sdk.core.upload.config.UploadOption;
import com.norlelor.report.sdk.core.upload.feedback.FeedbackType;
import com.norlelor.report.sdk.core.upload.recorder.Recorder;
import com.norlelor.report.sdk.core.upload.recorder.RecorderLogType;
import com.norlelor.report.sdk.core.upload.recorder.RecorderType;
import com.norlelor.report.sdk.core.upload.tracker.TrackerRecord;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.UniPlayerSdk;
import com.norlelor.video.app.player.base.data.PlayerFeedbackModel;
import com.norlelor.video.app.player.business.controller.overlay.panels.ErrorPanelModel;
import com.norlelor.video.app.player.business.error.SdkErrorWrapper;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.utils.LogTagUtils;
import com.norlelor.video.app.player.utils.PlayerNativeLogUtils;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.helper.GalaContextCompatHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback.FeedBackModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback.FeedbackService;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.errorcode.ErrorCodeModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.logrecord.collection.UploadExtraMap;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.logrecord.collection.UploadOptionMap;
import com.norlelor.video.lib.share.network.netdiagnose.NetDiagnoseHelper;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.web.subject.play.PlayerErrorUtils;
import com.norvabex.ads.AdsClient;

import java.util.HashMap;
import java.util.Map;

public class ErrorFeedbackAction extends BaseErrorAction {
    /**
     * Starts empty and collects the error trace in uploadTracker; the diagnosis callback reads it
     * again and puts it in front of the diagnosis text.
     */
    private String otherInfo = "";
    private final ErrorPanelModel errorPanelModel;
    private final FeedbackService feedbackService;
    /**
     * Built once in the constructor; it is null when the panel has no SDK error, and then both the
     * upload and run() only log.
     */
    private final PlayerFeedbackModel feedbackModel;
    private final String logTag = LogTagUtils.buildTag(this);

    public ErrorFeedbackAction(OverlayContext overlayContext, FeedbackService feedbackService, ErrorPanelModel errorPanelModel) {
        super(overlayContext);
        AppMethodBeat.i(74746);
        this.feedbackService = feedbackService;
        this.errorPanelModel = errorPanelModel;
        // Creating the action already starts the tracker upload below; run() only opens the
        // feedback flow with the same model.
        this.feedbackModel = createFeedbackModel();
        if (this.feedbackModel != null) {
            feedbackService.setEventId(UniPlayerSdk.getInstance().getCurrentEventId());
            uploadTracker(this.feedbackModel);
        } else {
            LogUtils.e(this.logTag, "feedbackModel is null , can not execute upload tracker process !");
        }
        AppMethodBeat.o(74746);
    }

    @Override
    public void run() {
        AppMethodBeat.i(74749);
        if (this.feedbackModel != null) {
            // Sets the event id again instead of keeping the constructor's value, so the feedback
            // carries the id that is current when the action runs.
            this.feedbackService.setEventId(UniPlayerSdk.getInstance().getCurrentEventId());
            this.feedbackService.startFeedback(this.overlayContext.getContext(), this.feedbackModel);
        } else {
            LogUtils.e(this.logTag, "feedbackModel is null , can not execute feedback process !");
        }
        AppMethodBeat.o(74749);
    }

    /**
     * Returns null only when the panel has no SDK error; otherwise the model combines the tracker
     * record, the unique error code, the QR message, the error-code content and the logcat flag.
     */
    private PlayerFeedbackModel createFeedbackModel() {
        AppMethodBeat.i(74751);
        ISdkError sdkErrorWrapper = this.errorPanelModel.getSdkErrorWrapper();
        if (sdkErrorWrapper == null) {
            AppMethodBeat.o(74751);
            return null;
        }
        ErrorCodeModel errorCodeModel = this.errorPanelModel.getErrorCodeModel();
        PlayerFeedbackModel playerFeedbackModel = new PlayerFeedbackModel();
        TrackerRecord buildTrackerRecord = buildTrackerRecord(this.errorPanelModel.getSdkErrorWrapper(), this.errorPanelModel.isPushSourceType());
        playerFeedbackModel.setRecord(buildTrackerRecord);
        // The api name is copied only when it has non-whitespace text, so a record whose api name
        // is "  " leaves the model's api name unset.
        if (buildTrackerRecord != null && !StringUtils.isEmpty(buildTrackerRecord.getApiName()) && !StringUtils.isEmpty(buildTrackerRecord.getApiName().trim())) {
            playerFeedbackModel.setApiName(buildTrackerRecord.getApiName());
        }
        playerFeedbackModel.setErrorCode(sdkErrorWrapper.toUniqueCode());
        playerFeedbackModel.setQrMessage(this.errorPanelModel.getQrMsg());
        // The error log is the QR message and the panel's error log joined by a newline; for
        // example "qr" and "log" give "qr\nlog".
        playerFeedbackModel.setErrorLog(this.errorPanelModel.getQrMsg() + "\n" + this.errorPanelModel.getErrorLog());
        playerFeedbackModel.setErrorMsg(errorCodeModel.getContent());
        playerFeedbackModel.setNeedLogcat(this.errorPanelModel.isNeedLogcat());
        playerFeedbackModel.setPlayerErrorModel(PlayerErrorUtils.toFeedbackErrorModel(sdkErrorWrapper));
        AppMethodBeat.o(74751);
        return playerFeedbackModel;
    }

    private TrackerRecord buildTrackerRecord(SdkErrorWrapper sdkErrorWrapper, boolean isPushSource) {
        String apiName;
        AppMethodBeat.i(74753);
        String uniqueCode = sdkErrorWrapper.toUniqueCode();
        // Stays empty when there is no context or the context cannot be resolved to an Activity;
        // otherwise it becomes that Activity's simple class name.
        String pageName = "";
        // Only data modules carry the failing api name in extra1
        switch (sdkErrorWrapper.getModule()) {
            case 201:
            case 202:
            case 203:
            case 205:
                apiName = sdkErrorWrapper.getExtra1();
                break;
            default:
                apiName = "";
                break;
        }
        TrackerRecord.ECTYPE ectype = toEcType(sdkErrorWrapper.getModule());
        Context context = this.overlayContext.getContext();
        if (context != null) {
            Activity activity = GalaContextCompatHelper.toActivity(context);
            if (activity != null) {
                pageName = activity.getClass().getSimpleName();
            }
        }
        // The record combines the unique code, the full error string, the api name (empty outside
        // modules 201, 202, 203 and 205), the type from toEcType, the page name and the key-value
        // map.
        TrackerRecord build = new TrackerRecord.Builder().setErroCode(uniqueCode).setErrorMessage(sdkErrorWrapper.getFullString()).setErrorApiName(apiName).setErrorModule(TrackerRecord.ECMODULE.PLAYER).setErrorType(ectype).setErrorPage(pageName).setKeyValueMaps(buildKeyValueMap(sdkErrorWrapper, isPushSource)).build();
        LogUtils.d(this.logTag, "errCode=", uniqueCode, ", apiName=", apiName);
        AppMethodBeat.o(74753);
        return build;
    }

    // Maps an error module to the tracker's error type
    private TrackerRecord.ECTYPE toEcType(int module) {
        // Module 0 and any unlisted value both give OTHER; for example, 203 gives ERROR_DATA and
        // 106 gives ERROR_NATIVEPLAYER.
        switch (module) {
            case 0:
                return TrackerRecord.ECTYPE.OTHER;
            case 102:
                return TrackerRecord.ECTYPE.ERROR_SYSTEMPLAYER;
            case 106:
                return TrackerRecord.ECTYPE.ERROR_NATIVEPLAYER;
            case 201:
            case 202:
            case 203:
            case 205:
                return TrackerRecord.ECTYPE.ERROR_DATA;
            default:
                return TrackerRecord.ECTYPE.OTHER;
        }
    }

    /**
     * sgti is the error's unique id, src is the player profile source, vt is "2" for push-sourced
     * playback and "0" otherwise, and eventId is the SDK's current event id at the time the map is
     * built.
     */
    private Map<String, String> buildKeyValueMap(ISdkError iSdkError, boolean isPushSource) {
        AppMethodBeat.i(74758);
        HashMap hashMap = new HashMap();
        hashMap.put("sgti", iSdkError.getUniqueId());
        hashMap.put("src", this.overlayContext.getConfigProvider().getPlayerProfile().getSource());
        hashMap.put("vt", isPushSource ? "2" : "0");
        // Only module 202 adds tmts_url, taken from the error's second extra field.
        if (iSdkError.getModule() == 202) {
            hashMap.put("tmts_url", iSdkError.getExtra2());
        }
        hashMap.put("eventId", UniPlayerSdk.getInstance().getCurrentEventId());
        AppMethodBeat.o(74758);
        return hashMap;
    }

    /**
     * Does nothing when log recording is disabled. Otherwise it fills the extra and option maps
     * and builds a Recorder from the model. Parsing the extras and sending wait until
     * NetDiagnoseHelper reports back, so the diagnosis text can still be merged into otherInfo.
     */
    private void uploadTracker(FeedBackModel feedBackModel) {
        String iddRecord;
        String eventId;
        AppMethodBeat.i(74762);
        if (!GetInterfaceTools.getILogRecordProvider().isLogcoreEnable()) {
            LogUtils.i(this.logTag, "uploadTracker failed , isLogcoreEnable=false");
            AppMethodBeat.o(74762);
            return;
        }
        final UploadExtraMap uploadExtraMap = new UploadExtraMap();
        final UploadOptionMap uploadOptionMap = new UploadOptionMap();
        // Only the constructor calls this method, so otherInfo holds at most one trace; with no
        // player error model it stays empty.
        if (feedBackModel.getPlayerErrorModel() != null) {
            this.otherInfo += feedBackModel.getPlayerErrorModel().getErrorTrace();
        }
        uploadExtraMap.setOtherInfo(this.otherInfo);
        LogUtils.d(this.logTag, "mFeedBackModel.isNeedLogcat() = ", Boolean.valueOf(feedBackModel.isNeedLogcat()));
        // Logcat upload follows the model's flag, while trace and ads-log upload are requested in
        // every case.
        uploadOptionMap.setIsUploadlogcat(feedBackModel.isNeedLogcat());
        LogUtils.i(this.logTag, "add extra info");
        uploadOptionMap.setIsUploadtrace(true);
        uploadExtraMap.setClog("");
        uploadOptionMap.setIsUploadAdsLog(true);
        String pumaLog3 = PlayerNativeLogUtils.getPumaLog3();
        LogUtils.d(this.logTag, ">>>>> Ads LogC content - ", pumaLog3);
        String feedbackLog = AdsClient.getFeedbackLog();
        LogUtils.d(this.logTag, ">>>>> Ads LogJ content - ", feedbackLog);
        uploadExtraMap.setAdsLog(pumaLog3, feedbackLog);
        String extraInfo = uploadExtraMap.getExtraInfo();
        // A null extra info is turned into an empty string before it is stored back.
        if (extraInfo == null) {
            extraInfo = "";
        }
        uploadExtraMap.setExtraInfo(extraInfo);
        uploadExtraMap.setUploadInfo(UploadExtraInfoType.HCDNINFO.getValue(), "");
        uploadExtraMap.setUploadInfo(UploadExtraInfoType.PLAYERKEY.getValue(), PlayerNativeLogUtils.getPlayerLog3(5));
        // The options are parsed now, but the extras are parsed only inside the diagnosis
        // callback, after otherInfo may have changed.
        final UploadOption uploadOptionInfoAndParse = GetInterfaceTools.getILogRecordProvider().getUploadOptionInfoAndParse(uploadOptionMap);
        Map<String, String> keyValues = null;
        if (feedBackModel.getRecord() != null) {
            iddRecord = feedBackModel.getRecord().getIDDRecord();
            keyValues = feedBackModel.getRecord().getKeyValues();
        } else {
            iddRecord = "";
        }
        String errorCode = feedBackModel.getErrorCode();
        String errorMsg = feedBackModel.getErrorMsg();
        String apiName = feedBackModel.getApiName();
        final String errorLog = feedBackModel.getErrorLog();
        // The event id is read from the record's key values under "eventId"; it is empty when the
        // model has no record or the record has no key values.
        if (keyValues != null) {
            eventId = keyValues.get("eventId");
        } else {
            eventId = "";
        }
        LogUtils.i(this.logTag, "errorCode = " + errorCode);
        LogUtils.i(this.logTag, "errorMessage = " + errorMsg);
        LogUtils.i(this.logTag, "errorApiname = " + apiName);
        // Messages of 250 characters or more are cut to their first 250; for example, a
        // 300-character message keeps characters 0 to 249, and one of exactly 250 stays whole.
        if (errorMsg != null && errorMsg.length() >= 250) {
            errorMsg = errorMsg.substring(0, 250);
        }
        // In the device model, spaces are replaced by hyphens, so "Box Model 2" becomes
        // "Box-Model-2".
        final Recorder build = new Recorder.RecorderBuilder(RecorderType._ERROR, RecorderLogType.LOGRECORD_CLICK_FEEDBACK, Project.getInstance().getBuild().getVersionString(), Build.MODEL.replace(" ", "-"), Project.getInstance().getBuild().getVrsUUID(), DeviceUtils.getMacAddr()).setQuesType(FeedbackType.COMMON).setIddRecord(iddRecord).setLogContent(errorLog).setKeyValueMaps(keyValues).setErrorCode(errorCode).setErrorMessagec(errorMsg).setApiName(apiName).build();
        // Copied into a final local so the anonymous callback can capture it.
        final String finalEventId = eventId;
        // Run a network diagnosis first and attach its result before sending the record
        NetDiagnoseHelper.diagnose(feedBackModel.getPlayerErrorModel(), feedBackModel.getErrorCode(), feedBackModel.getUrl(), new NetDiagnoseHelper.Callback() {
            @Override
            public void onResult(String diagnoseInfo) {
                AppMethodBeat.i(85037);
                // Diagnosis text that isn't empty replaces otherInfo in the extra map with the
                // trace, a banner line and the diagnosis; empty or null text leaves otherInfo as
                // it was set earlier.
                if (!TextUtils.isEmpty(diagnoseInfo)) {
                    uploadExtraMap.setOtherInfo(ErrorFeedbackAction.this.otherInfo + "\n ********* NET DIAGNOSE INFO *********** \n" + diagnoseInfo);
                }
                // Parsing only here, after the merge, is what puts the diagnosis into the uploaded
                // extras.
                UploadExtraInfo uploadExtraInfoAndParse = GetInterfaceTools.getILogRecordProvider().getUploadExtraInfoAndParse(uploadExtraMap);
                ErrorFeedbackAction.this.sendRecorder2(uploadExtraInfoAndParse, uploadOptionInfoAndParse, build, finalEventId);
                AppMethodBeat.o(85037);
            }
        });
        AppMethodBeat.o(74762);
    }

    /**
     * Sends the record with the parsed extras and options; on success it posts a feedback
     * pingback, and NetDiagnoseHelper is reset on both success and failure.
     */
    private void sendRecorder2(UploadExtraInfo uploadExtraInfo, UploadOption uploadOption, Recorder recorder, final String eventId) {
        AppMethodBeat.i(74764);
        GetInterfaceTools.getILogRecordProvider().sendRecorder(this.overlayContext.getContext(), uploadExtraInfo, uploadOption, recorder, new SimpleFeedbackResultListener() {
            @Override
            public void sendReportSuccess(String feedbackId, String code, String msg) {
                AppMethodBeat.i(84446);
                LogUtils.d(ErrorFeedbackAction.this.logTag, ">>>>> logrecord 'error_type' send pingback, eventid=", eventId);
                PingBackParams params = new PingBackParams();
                // The pingback marks the report as an error feedback with empty ec and pfec, and
                // carries the returned feedback id and the event id read from the record's key
                // values.
                params.add("t", "11").add("st", "0").add("ct", "150721_feedback").add("ec", "").add("pfec", "").add("e", eventId).add("feedbackid", feedbackId).add("fbtype", "error");
                PingBack.getInstance().postPingBackToLongYuan(params.build());
                NetDiagnoseHelper.reset();
                AppMethodBeat.o(84446);
            }

            @Override
            public void sendReportFailed(String code, String msg) {
                AppMethodBeat.i(84447);
                NetDiagnoseHelper.reset();
                AppMethodBeat.o(84447);
            }
        });
        AppMethodBeat.o(74764);
    }
}
