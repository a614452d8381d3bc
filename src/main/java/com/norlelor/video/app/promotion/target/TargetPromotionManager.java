/*
 * Fetches targeted promotion data and drives the promotion dialog through the shared
 * PriorityPopManager queue under the key "inactive_user_dialog". init must run first: it keeps a
 * weak context reference, creates the repository and starts a background request whose body is
 * kept as JSON, and until it runs the two request methods return an empty result.
 * startNormalDialogTask asks the promotion API for the dialog, and showPromotionDialog uses
 * PromotionDialogPrefs to either queue a PromotionDialogRunnable or cancel the pop. The runnable
 * loads the image and shows the dialog, and PromotionDialogListener routes the confirm key to a
 * destination and reports the click.
 */
package com.norlelor.video.app.promotion.target;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.utils.ResponseUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.helper.GalaContextCompatHelper;
import com.norlelor.video.lib.share.home.promotion.PromotionResult;
import com.norlelor.video.lib.share.home.promotion.TargetPromotionModel;
import com.norlelor.video.lib.share.ifimpl.web.utils.WebUtils;
import com.norlelor.video.lib.share.ifmanager.CreateInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.pingback.ImagePingBackProvider;
import com.norlelor.video.lib.share.prioritypop.PriorityPopManager;
import com.norlelor.video.lib.share.rxextend.RxSchedulers;
import com.norlelor.video.lib.share.rxextend.RxUtil;
import com.norlelor.video.lib.share.uikit2.action.ActionRouter2;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class TargetPromotionManager {
    /**
     * Weak so the manager does not keep the context alive. The runnable and listener receive this
     * same reference object, so clearing it in release also empties it for them.
     */
    private WeakReference<Context> contextRef;
    private TargetPromotionRepository repo;
    /**
     * Written on the Rx scheduler thread with the fastjson serialization of each response body
     * from requestAiRegData.
     */
    private String responseJson;
    /**
     * Holds the requestAiRegData subscription so release can dispose it.
     */
    private final CompositeDisposable disposables;

    public TargetPromotionManager() {
        AppMethodBeat.i(3947);
        disposables = new CompositeDisposable();
        AppMethodBeat.o(3947);
    }

    /**
     * Disposing stops a pending response from writing responseJson. Clearing the reference makes a
     * queued PromotionDialogRunnable find a null context and cancel its pop instead of showing.
     */
    public void release() {
        AppMethodBeat.i(3965);
        RxUtil.dispose(disposables);
        WeakReference<Context> weakReference = contextRef;
        if (weakReference != null) {
            weakReference.clear();
        }
        AppMethodBeat.o(3965);
    }

    /**
     * Each call replaces the context reference and the repository and starts another background
     * request. The new request is added to the same disposables, so release disposes all of them
     * together.
     */
    public void init(Context context) {
        AppMethodBeat.i(3959);
        LogUtils.i("TargetPromotionManager", "init");
        contextRef = new WeakReference<>(context);
        repo = new TargetPromotionRepository();
        requestAiRegData();
        AppMethodBeat.o(3959);
    }

    private WeakReference<Context> getContextRef() {
        return this.contextRef;
    }

    /**
     * Never returns null: a missing repository and a null observable from the repository both
     * become a single empty PromotionResult, so subscribers need no null check.
     */
    public Observable<PromotionResult> requestTopBarData() {
        AppMethodBeat.i(3987);
        if (repo == null) {
            LogUtils.e("TargetPromotionManager", "requestPromotionTopBarData failed cause repo == null");
            Observable<PromotionResult> emptyObservable = Observable.just(PromotionResult.empty());
            AppMethodBeat.o(3987);
            return emptyObservable;
        } else {
            Observable<PromotionResult> o =
                    repo.requestPromotionTopBarData();
            if (o == null) {
                LogUtils.e("TargetPromotionManager", "requestPromotionTopBarData failed cause repo.requestPromotionTopBarData() == null");
                o = Observable.just(PromotionResult.empty());
                AppMethodBeat.o(3987);
                return o;
            } else {
                LogUtils.i("TargetPromotionManager", "requestPromotionTopBarData, return ", o);
                AppMethodBeat.o(3987);
                return o;
            }
        }
    }

    /**
     * Same empty fallback as requestTopBarData. The repository method is invoked once for the null
     * check and again for the observable that is returned.
     */
    public Observable<PromotionResult> requestExitDialogData() {
        AppMethodBeat.i(3996);
        if (repo == null) {
            LogUtils.e("TargetPromotionManager", "requestExitDialogData failed cause repo == null");
            Observable<PromotionResult> emptyObservable = Observable.just(PromotionResult.empty());
            AppMethodBeat.o(3996);
            return emptyObservable;
        } else if (repo.requestExitDialogData() == null) {
            LogUtils.e("TargetPromotionManager", "requestExitDialogData failed cause repo.requestExitDialogData() == null");
            Observable<PromotionResult> emptyObservable = Observable.just(PromotionResult.empty());
            AppMethodBeat.o(3996);
            return emptyObservable;
        } else {
            LogUtils.i("TargetPromotionManager", "requestPromotionTopBarData");
            Observable<PromotionResult> o =
                    repo.requestExitDialogData();
            AppMethodBeat.o(3996);
            return o;
        }
    }

    /**
     * Subscribes on the shared Rx scheduler and stores each emitted body as JSON. Errors go to
     * RxUtil's error consumer tagged with the class name, so a failed request only leaves
     * responseJson unchanged.
     */
    private void requestAiRegData() {
        AppMethodBeat.i(4007);
        if (repo == null) {
            LogUtils.e("TargetPromotionManager", "requestAiRegData failed cause repo == null");
            AppMethodBeat.o(4007);
            return;
        }
        LogUtils.i("TargetPromotionManager", "requestAiRegData");
        Observable<ResponseUtils.CallbackResponse<TargetPromotionModel>> responseObservable = repo.getResponseObservable();
        disposables.add(
            responseObservable
                .subscribeOn(RxSchedulers.getScheduler())
                .subscribe(new Consumer<ResponseUtils.CallbackResponse<TargetPromotionModel>>() {
                    @Override
                    public void accept(ResponseUtils.CallbackResponse<TargetPromotionModel> callbackResponse) {
                        AppMethodBeat.i(4179);
                        saveResponseJson(callbackResponse);
                        AppMethodBeat.o(4179);
                    }

                    public void saveResponseJson(ResponseUtils.CallbackResponse<TargetPromotionModel> callbackResponse) {
                        AppMethodBeat.i(4169);
                        responseJson = JSON.toJSONString(callbackResponse.body);
                        AppMethodBeat.o(4169);
                    }
                }, RxUtil.errorConsumer("TargetPromotionManager"))
        );
        AppMethodBeat.o(4007);
    }

    /**
     * Asynchronous: the pop key is later settled either by queuing a dialog or by cancelling it,
     * on every response and on failure.
     */
    public void startNormalDialogTask() {
        AppMethodBeat.i(4016);
        LogUtils.i("TargetPromotionManager", "startNormalDialogTask");
        TargetPromotionRepository.requestPromotionApi("003", new HttpCallBack<PromotionResult>() {
            @Override
            public void onResponse(PromotionResult response) {
                AppMethodBeat.i(5694);
                handleDialogResponse(response);
                AppMethodBeat.o(5694);
            }

            public void handleDialogResponse(PromotionResult response) {
                AppMethodBeat.i(5675);
                LogUtils.i("TargetPromotionManager", "startNormalDialogTask, dialog - 003 response, ", response);
                // A dialog is considered only when position values are present, the status is not
                // "none" and PromotionValueHelper.isValid accepts the response. Any other response
                // cancels the pending pop so the priority queue is not left waiting for it.
                if (response.positionValues != null
                        && !"none".equals(response.status)
                        && PromotionValueHelper.isValid(response)) {
                    showPromotionDialog(response.positionValues);
                } else {
                    PriorityPopManager.getInstance().cancelPop("inactive_user_dialog");
                }
                AppMethodBeat.o(5675);
            }

            @Override
            public void onFailure(ApiException apiException) {
                AppMethodBeat.i(5683);
                LogUtils.i("TargetPromotionManager", "startNormalDialogTask, dialog - 003 onFailure, ", apiException);
                // Runs the base callback's failure handling first, then cancels the pop just as an
                // unusable response does.
                super.onFailure(apiException);
                PriorityPopManager.getInstance().cancelPop("inactive_user_dialog");
                AppMethodBeat.o(5683);
            }
        });
        AppMethodBeat.o(4016);
    }

    /**
     * The runnable is built up front but only queued, with priority 1, on the branches that show.
     * Every other branch cancels the pop. The prefs are updated at queue time, so a dialog that
     * later fails to load still counts as shown.
     */
    private void showPromotionDialog(TargetPromotionModel.PositionValues values) {
        AppMethodBeat.i(4045);
        LogUtils.i("TargetPromotionManager", "showPromotionDialog, promotionValue = ", values);
        PromotionDialogRunnable runnable = new PromotionDialogRunnable(getContextRef(), values, "inactive_user_dialog");
        // A new activity id is shown regardless of alertTimes. initDialogState then sets the count
        // to 0 and the time to now, and the increment makes the count 1.
        if (PromotionDialogPrefs.isNewActivity(values.activityId)) {
            PriorityPopManager.getInstance().addPop("inactive_user_dialog", runnable, 1);
            PromotionDialogPrefs.initDialogState(values.activityId);
            int count = PromotionDialogPrefs.increaseDialogCount();
            LogUtils.i("TargetPromotionManager", "actid:", Long.valueOf(values.activityId), " actname:", values.activityName, " alertTimes:", Integer.valueOf(values.alertTimes), " curCount:", Integer.valueOf(count));
            AppMethodBeat.o(4045);
        } else if (PromotionDialogPrefs.isDialogGapDay()) {
            //递增计数器
            if (PromotionDialogPrefs.getDialogCount() < values.alertTimes) {
                // Example with alertTimes 3: day one of the activity sets count 1, and later days
                // reach 2 and then 3. On the next new day, 3 < 3 fails and the pop is cancelled. A
                // second request on the same day never reaches this check.
                PriorityPopManager.getInstance().addPop("inactive_user_dialog", runnable, 1);
                PromotionDialogPrefs.updateDialogLastTime();
                int count = PromotionDialogPrefs.increaseDialogCount();
                LogUtils.i("TargetPromotionManager", "actid:", Long.valueOf(values.activityId), " actname:", values.activityName, " alertTimes:", Integer.valueOf(values.alertTimes), " curCount:", Integer.valueOf(count));
                AppMethodBeat.o(4045);
                return;
            }
            // The count for this activity has reached alertTimes, so nothing more is shown for it.
            PriorityPopManager.getInstance().cancelPop("inactive_user_dialog");
            LogUtils.i("TargetPromotionManager", "actid:", Long.valueOf(values.activityId), " actname:", values.activityName, " alertTimes:", Integer.valueOf(values.alertTimes), " already exceeded alertTimes");
            AppMethodBeat.o(4045);
        } else {
            // Same activity and same server day as the last show.
            LogUtils.i("TargetPromotionManager", "cancel dialog");
            PriorityPopManager.getInstance().cancelPop("inactive_user_dialog");
            AppMethodBeat.o(4045);
        }
    }

    /**
     * Queued in PriorityPopManager under dialogKey. Every path that does not end with a shown
     * dialog calls cancelPop with that key, so the queue can move on.
     */
    private static class PromotionDialogRunnable implements Runnable {
        private WeakReference<Context> contextRef;
        private TargetPromotionModel.PositionValues values;
        private String dialogKey;


        PromotionDialogRunnable(WeakReference<Context> weakReference, TargetPromotionModel.PositionValues positionValues, String dialogKey) {
            this.contextRef = weakReference;
            this.values = positionValues;
            this.dialogKey = dialogKey;
        }

        @Override
        public void run() {
            AppMethodBeat.i(5805);
            // The reference may have been cleared by release or the context collected since the
            // runnable was queued.
            if (contextRef == null || contextRef.get() == null) {
                LogUtils.i("TargetPromotionManager", "DialogRunnable start failed, cause context == null");
                PriorityPopManager.getInstance().cancelPop(dialogKey);
                AppMethodBeat.o(5805);
            } else if (values == null || StringUtils.isEmpty(values.pic1)) {
                LogUtils.i("TargetPromotionManager", "DialogRunnable start failed, cause promotionValue is illegal, promotionValue = ", values);
                PriorityPopManager.getInstance().cancelPop(dialogKey);
                AppMethodBeat.o(5805);
            } else {
                final Context context = contextRef.get();
                // The dialog needs an Activity for its FragmentManager and for image loading, so a
                // non-Activity context is treated as a failure.
                final Activity activity = GalaContextCompatHelper.toActivity(context);
                if (activity == null) {
                    LogUtils.i("TargetPromotionManager", "DialogRunnable start failed, cause context ", context, " is not instance of Activity");
                    PriorityPopManager.getInstance().cancelPop(dialogKey);
                    AppMethodBeat.o(5805);
                    return;
                }
                String picUrl = values.pic1;
                ImageRequest imageRequest = new ImageRequest(picUrl);
                imageRequest.setPingBackProvider(new ImagePingBackProvider(imageRequest.getUrl()));
                imageRequest.setShouldBeKilled(false);
                // Loading is asynchronous, so run returns before the dialog appears. The callback
                // below settles the pop on each outcome.
                ImageProviderApi.getImageProvider().loadImage(imageRequest, activity, new IImageCallbackV2() {
                    @Override
                    public void onFailure(ImageRequest request, Exception exc) {
                        AppMethodBeat.i(3310);
                        LogUtils.i("TargetPromotionManager", "DialogRunnable load bitmap failed, url ", request.getUrl(), " error: ", exc);
                        PriorityPopManager.getInstance().cancelPop(dialogKey);
                        AppMethodBeat.o(3310);
                    }

                    @Override
                    public void onSuccess(ImageRequest request, Bitmap bitmap) {
                        AppMethodBeat.i(3302);
                        if (bitmap == null) {
                            LogUtils.d("TargetPromotionManager", "DialogRunnable load bitmap success, bitmap == null");
                            PriorityPopManager.getInstance().cancelPop(dialogKey);
                            AppMethodBeat.o(3302);
                            return;
                        }
                        LogUtils.d("TargetPromotionManager", "DialogRunnable load bitmap success");
                        // A finishing activity, or show returning false, falls through to
                        // cancelPop just like a null bitmap above.
                        if (!activity.isFinishing()) {
                            TargetPromotionDialog.Callback listener = new PromotionDialogListener(contextRef, values);
                            boolean shown = TargetPromotionDialog.show(activity.getFragmentManager(), bitmap, listener, values);
                            if (shown) {
                                // The show is reported only when the dialog was actually
                                // displayed.
                                PromotionReporter.reportShow(values);
                                AppMethodBeat.o(3302);
                                return;
                            }
                        }
                        PriorityPopManager.getInstance().cancelPop(dialogKey);
                        AppMethodBeat.o(3302);
                    }
                });
                AppMethodBeat.o(5805);
            }
        }
    }

    /**
     * Handles key input from the shown dialog using the same weak context reference as the
     * runnable that created it.
     */
    private static class PromotionDialogListener implements TargetPromotionDialog.Callback {
        private WeakReference<Context> contextRef;
        private TargetPromotionModel.PositionValues values;


        PromotionDialogListener(WeakReference<Context> weakReference, TargetPromotionModel.PositionValues positionValues) {
            this.contextRef = weakReference;
            this.values = positionValues;
        }

        @Override
        public void onCentreKeyDown() {
            AppMethodBeat.i(5211);
            // 取出权益的 resourceGroupId
            String resourceGroupId = PromotionValueHelper.getValue(values, "resourceGroupId");
            // Action type 1 goes through ActionRouter2. The fc entry is written into
            // values.action.query in place, so the change stays on values for later presses.
            if (values.action != null && values.action.type == 1) {
                LogUtils.d("TargetPromotionManager", "onCentreKeyDown handle router action, path == ", values.action.path, " , query == ", values.action.query);
                if (values.action.query == null || values.action.query.isEmpty()) {
                    values.action.query = new HashMap<>(1);
                    values.action.query.put("fc", "a2723945aba2c03b");
                } else {
                    // With a pageUrl entry, fc is added only if that URL has no fc parameter: a
                    // pageUrl ending "?fc=x" leaves the query as it is, and a pageUrl without fc
                    // gets the entry.
                    String pageUrl = values.action.query.get("pageUrl");
                    if (StringUtils.isEmpty(pageUrl)) {
                        values.action.query.put("fc", "a2723945aba2c03b");
                    } else if (StringUtils.isEmpty(Uri.parse(pageUrl).getQueryParameter("fc"))) {
                        values.action.query.put("fc", "a2723945aba2c03b");
                    }
                }
                ActionRouter2.getInstance().route(contextRef.get(), values.action);
            } else if ("home".equals(values.activityUrl) && !TextUtils.isEmpty(resourceGroupId)) {
                CreateInterfaceTools.createEpgEntry().startHomeTabByGroupId(contextRef.get(), resourceGroupId);
            } else if ("1".equals(PromotionValueHelper.getValue(values, "route"))
                    && !TextUtils.isEmpty(values.activityUrl)) {
                Uri uri = Uri.parse(values.activityUrl);
                String queryParameter = uri.getQueryParameter("fc");
                Postcard postcard = ARouter.getInstance().build(uri);
                if (StringUtils.isEmpty(queryParameter)) {
                    postcard.withString("fc", "a2723945aba2c03b");
                }
                postcard.navigation(contextRef.get());
            } else {
                // Default branch: the URL opens in the common web page. fc is merged into the URL
                // by WebUtils only when it is missing. The from extra is built from the activity
                // id, so id 42 gives "sytc_sign_42".
                String fc = Uri.parse(values.activityUrl).getQueryParameter("fc");
                String activityUrl = values.activityUrl;
                if (StringUtils.isEmpty(fc)) {
                    HashMap<String, String> hashMap = new HashMap<>(1);
                    hashMap.put("fc", "a2723945aba2c03b");
                    activityUrl = WebUtils.generatePageUrl(activityUrl, hashMap);
                }
                ARouter.getInstance()
                        .build("/web/common")
                        .withString("pageUrl", activityUrl)
                        .withString("from", "sytc_sign_" + values.activityId)
                        .withString("businessParams", WebUtils.generateBusinessParams("distributionActivity", "activityDetail", values))
                        .navigation(contextRef.get());
                LogUtils.i("TargetPromotionManager", "goto inactive act page, pageUrl = ", values.activityUrl);
            }
            // Reached after any of the four branches, so every confirm press is reported as a
            // click.
            PromotionReporter.reportClick(values);
            AppMethodBeat.o(5211);
        }

        @Override
        public void onKeyEvent(KeyEvent keyEvent) {
            AppMethodBeat.i(5218);
            // Every other key event goes to the feedback key processor along with the current
            // context.
            GetInterfaceTools.getIFeedbackKeyProcess().dispatchKeyEvent(keyEvent, contextRef.get());
            AppMethodBeat.o(5218);
        }
    }
}
