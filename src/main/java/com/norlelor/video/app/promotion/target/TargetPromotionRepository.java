/*
 * Fetches per-position promotion data from the targetActivity endpoint and turns it into a
 * PromotionResult for one position key. The reactive path builds one shared request, reports each
 * received position, then maps the parsed response to the result for key "001" or "004". Any
 * failure along that path becomes PromotionResult.empty(). A separate static method sends the same
 * request with callbacks and does not touch the shared stream. Every method brackets its body with
 * AppMethodBeat.i and AppMethodBeat.o using the same number, and each return or throw calls o
 * first.
 */
package com.norlelor.video.app.promotion.target;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.config.TvApiConfig;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.http.response.HttpResponse;
import com.norlelor.tvapi.rxjava2.CallbackThread;
import com.norlelor.tvapi.utils.ResponseUtils;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;
import com.norlelor.video.lib.share.home.promotion.PromotionPositionKeys;
import com.norlelor.video.lib.share.home.promotion.PromotionResult;
import com.norlelor.video.lib.share.home.promotion.TargetPromotionModel;
import com.norlelor.video.lib.share.ifimpl.dynamic.DynamicQDataProviderCreator;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.project.Project;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;

import java.util.Map;
import java.util.Set;

/**
 * Holds the current shared response stream; the top-bar request replaces it, while the exit-dialog
 * request and getResponseObservable read whatever stream is current at that moment.
 */
class TargetPromotionRepository {
    /**
     * Built with replay().autoConnect(), so the HTTP request starts on the first subscription and
     * later subscribers get the cached response instead of a new request.
     */
    private Observable<ResponseUtils.CallbackResponse<TargetPromotionModel>> responseObservable;

    public TargetPromotionRepository() {
        AppMethodBeat.i(5227);
        // Building the stream here costs no network call, because autoConnect waits for the first
        // subscriber.
        this.responseObservable = createTargetPromotionObservable().replay().autoConnect();
        AppMethodBeat.o(5227);
    }

    /**
     * Returns the current shared stream, so the caller gets the cached response if one has already
     * arrived.
     */
    Observable<ResponseUtils.CallbackResponse<TargetPromotionModel>> getResponseObservable() {
        AppMethodBeat.i(5234);
        LogUtils.i("TargetPromotionRepo", "requestAiRegData");
        Observable<ResponseUtils.CallbackResponse<TargetPromotionModel>> observable = this.responseObservable;
        AppMethodBeat.o(5234);
        return observable;
    }

    /**
     * Returns a single empty result at once when promotion is disabled; otherwise it starts a new
     * shared request and maps it for position "001".
     */
    Observable<PromotionResult> requestPromotionTopBarData() {
        AppMethodBeat.i(5251);
        boolean isPromotionDisabled = isPromotionDisabled();
        LogUtils.i("TargetPromotionRepo", "requestPromotionTopBarData, disablePromotion: ", Boolean.valueOf(isPromotionDisabled));
        if (isPromotionDisabled) {
            Observable<PromotionResult> just = Observable.just(PromotionResult.empty());
            AppMethodBeat.o(5251);
            return just;
        }
        // Re-create the shared request so the top bar always gets fresh data
        this.responseObservable = createTargetPromotionObservable().replay().autoConnect();
        // The field is replaced before this call, so the mapped stream subscribes to the new
        // request and not to an older cached one.
        Observable<PromotionResult> requestTargetPromotionEvent = requestTargetPromotionEvent("001");
        AppMethodBeat.o(5251);
        return requestTargetPromotionEvent;
    }

    /**
     * Unlike the top-bar path, this does not rebuild the stream; it reuses the cached response
     * from the constructor or from the latest top-bar request.
     */
    Observable<PromotionResult> requestExitDialogData() {
        AppMethodBeat.i(5259);
        boolean isPromotionDisabled = isPromotionDisabled();
        LogUtils.i("TargetPromotionRepo", "requestExitDialogData, disablePromotion: ", Boolean.valueOf(isPromotionDisabled));
        if (isPromotionDisabled) {
            Observable<PromotionResult> just = Observable.just(PromotionResult.empty());
            AppMethodBeat.o(5259);
            return just;
        }
        Observable<PromotionResult> requestTargetPromotionEvent = requestTargetPromotionEvent("004");
        AppMethodBeat.o(5259);
        return requestTargetPromotionEvent;
    }

    /**
     * Maps the shared response to the result for position key str; onErrorReturnItem turns every
     * error, whether thrown below or emitted upstream, into a single PromotionResult.empty(), so
     * subscribers never get onError.
     */
    private Observable<PromotionResult> requestTargetPromotionEvent(final String str) {
        AppMethodBeat.i(5264);
        LogUtils.i("TargetPromotionRepo", "getTargetPromotionEvent, positionKey: ", str);
        Observable<PromotionResult> onErrorReturnItem = this.responseObservable.map(new Function<ResponseUtils.CallbackResponse<TargetPromotionModel>, PromotionResult>() {

            @Override
            public PromotionResult apply(ResponseUtils.CallbackResponse<TargetPromotionModel> callbackResponse) {
                AppMethodBeat.i(4858);
                PromotionResult applyResponse = applyResponse(callbackResponse);
                AppMethodBeat.o(4858);
                return applyResponse;
            }

            public PromotionResult applyResponse(ResponseUtils.CallbackResponse<TargetPromotionModel> callbackResponse) {
                AppMethodBeat.i(4851);
                LogUtils.i("TargetPromotionRepo", "getTargetPromotionEvent, apply, positionKey: ", str);
                // Checks run in order: API error, missing body, missing data map, missing entry
                // for str; each throws, and the error handler above turns it into an empty result.
                if (callbackResponse.apiException != null) {
                    // Exceptions.propagate wraps a checked throwable in a RuntimeException so it
                    // can be thrown from apply.
                    RuntimeException propagate = Exceptions.propagate(callbackResponse.apiException.getThrowable());
                    AppMethodBeat.o(4851);
                    throw propagate;
                } else if (callbackResponse.body == null) {
                    NullPointerException missingBodyException = new NullPointerException("response.body == null");
                    AppMethodBeat.o(4851);
                    throw missingBodyException;
                } else if (callbackResponse.body.data == null) {
                    NullPointerException missingDataException = new NullPointerException("response.body.data == null");
                    AppMethodBeat.o(4851);
                    throw missingDataException;
                } else {
                    Map<String, TargetPromotionModel.PositionValues> map = callbackResponse.body.data;
                    // Example: if data is {"001": v} and str is "004", get returns null, the
                    // NullPointerException becomes an empty result, and the exit dialog shows
                    // nothing.
                    if (map.get(str) == null) {
                        NullPointerException missingPositionException = new NullPointerException("the posValue of " + str + " is null");
                        AppMethodBeat.o(4851);
                        throw missingPositionException;
                    }
                    // The result carries the key, that key's values and the response code from the
                    // body.
                    PromotionResult create = PromotionResult.create(str, map.get(str), callbackResponse.body.code);
                    AppMethodBeat.o(4851);
                    return create;
                }
            }
        }).onErrorReturnItem(PromotionResult.empty());
        AppMethodBeat.o(5264);
        return onErrorReturnItem;
    }

    /**
     * Sends the same query with callbacks on the main thread; it always calls httpCallBack exactly
     * once, with onResponse for null or missing data and onFailure for API errors.
     */
    public static void requestPromotionApi(final String str, final HttpCallBack<PromotionResult> httpCallBack) {
        AppMethodBeat.i(5267);
        String positionKeys = PromotionPositionKeys.getPositionKeys();
        LogUtils.i("TargetPromotionRepo", "reqPromotionApi, positionKeys: ", positionKeys);
        // The query parameters match createTargetPromotionObservable; the position keys are read
        // again on each call.
        HttpFactory.get(BaseUrlHelper.baseUrl() + "api/targetActivity").requestName("targetActivity").param("uid", GetInterfaceTools.getIGalaAccountManager().getUID()).param("deviceId", TvApiConfig.get().getPassportId()).param("positionKey", positionKeys).param("deviceNo", AppRuntimeEnv.get().getDefaultUserId()).param("P00001", GetInterfaceTools.getIGalaAccountManager().getAuthCookie()).async(true).callbackThread(CallbackThread.MAIN).execute(new HttpCallBack<TargetPromotionModel>() {

            @Override
            public void onResponse(TargetPromotionModel targetPromotionModel) {
                AppMethodBeat.i(6087);
                handleModel(targetPromotionModel);
                AppMethodBeat.o(6087);
            }

            private void handleModel(TargetPromotionModel targetPromotionModel) {
                AppMethodBeat.i(6058);
                // A null model is reported as an empty result, not as a failure.
                if (targetPromotionModel == null) {
                    LogUtils.i("TargetPromotionRepo", "reqPromotionApi, onResponse, model is null");
                    httpCallBack.onResponse(PromotionResult.empty());
                    AppMethodBeat.o(6058);
                    return;
                }
                LogUtils.i("TargetPromotionRepo", "reqPromotionApi, onResponse, ", "targetPromotionModel.code = ", targetPromotionModel.code, "，", "targetPromotionModel.data = ", targetPromotionModel.data);
                Map<String, TargetPromotionModel.PositionValues> map = targetPromotionModel.data;
                // Either a missing data map or a missing entry for str gives an empty result.
                if (map == null || map.get(str) == null) {
                    LogUtils.i("TargetPromotionRepo", "reqPromotionApi, the posValue of " + str + " is null");
                    httpCallBack.onResponse(PromotionResult.empty());
                    AppMethodBeat.o(6058);
                    return;
                }
                httpCallBack.onResponse(PromotionResult.create(str, map.get(str), targetPromotionModel.code));
                AppMethodBeat.o(6058);
            }

            @Override
            public void onFailure(ApiException apiException) {
                AppMethodBeat.i(6079);
                // The base-class handling runs first, then the error goes on unchanged to the
                // caller's callback.
                super.onFailure(apiException);
                httpCallBack.onFailure(apiException);
                AppMethodBeat.o(6079);
            }
        });
        AppMethodBeat.o(5267);
    }

    /**
     * Builds a cold, single-use request stream; it runs only when subscribed and, through the
     * constructor and top-bar paths, is always wrapped in replay().autoConnect().
     */
    private Observable<ResponseUtils.CallbackResponse<TargetPromotionModel>> createTargetPromotionObservable() {
        AppMethodBeat.i(5271);
        // The position keys are read when the stream is built, not when it is subscribed.
        final String positionKeys = PromotionPositionKeys.getPositionKeys();
        LogUtils.i("TargetPromotionRepo", "targetPromotionApi, positionKeys: ", positionKeys);
        final String str = BaseUrlHelper.baseUrl() + "api/targetActivity";
        // onErrorReturn turns a transport error into a normal HttpResponse item, so the parsing
        // step below always runs and the error reaches later stages as parsed data, not as
        // onError.
        Observable map = HttpFactory.get(str).requestName("targetActivity").param("uid", GetInterfaceTools.getIGalaAccountManager().getUID()).param("deviceId", TvApiConfig.get().getPassportId()).param("positionKey", positionKeys).param("deviceNo", AppRuntimeEnv.get().getDefaultUserId()).param("P00001", GetInterfaceTools.getIGalaAccountManager().getAuthCookie()).createObservable().onErrorReturn(new Function<Throwable, HttpResponse>() {

            public HttpResponse handleError(Throwable th) {
                AppMethodBeat.i(4999);
                LogUtils.d("TargetPromotionRepo", "targetPromotionApi, onErrorReturn: ", th);
                // The default error response uses 0 for both numeric fields, the request URL and
                // the throwable's message.
                HttpResponse defaultErrorResponse = HttpResponse.getDefaultErrorResponse(0, 0, str, th.getMessage());
                AppMethodBeat.o(4999);
                return defaultErrorResponse;
            }

            @Override
            public HttpResponse apply(Throwable th) {
                AppMethodBeat.i(5009);
                HttpResponse handleError = handleError(th);
                AppMethodBeat.o(5009);
                return handleError;
            }
        }).map(new Function<HttpResponse, ResponseUtils.CallbackResponse<TargetPromotionModel>>() {

            public ResponseUtils.CallbackResponse<TargetPromotionModel> parseHttpResponse(HttpResponse httpResponse) {
                AppMethodBeat.i(3415);
                LogUtils.d("TargetPromotionRepo", "targetPromotionApi, httpResponse: ", httpResponse);
                // Parses the body into TargetPromotionModel, passing 200 as the third argument to
                // ResponseUtils.parseResponse.
                ResponseUtils.CallbackResponse<TargetPromotionModel> parseResponse = ResponseUtils.parseResponse(httpResponse, TargetPromotionModel.class, 200);
                // Ping-backs are sent only when the parsed body has a non-empty data map.
                if (!(parseResponse == null || parseResponse.body == null || parseResponse.body.data == null)) {
                    Map<String, TargetPromotionModel.PositionValues> map = parseResponse.body.data;
                    if (map != null && map.size() > 0) {
                        Set<String> keySet = map.keySet();
                        if (keySet != null && keySet.size() > 0) {
                            // Report every received activity position
                            for (String positionKey : keySet) {
                                TargetPromotionModel.PositionValues positionValues = map.get(positionKey);
                                if (positionValues != null) {
                                    // Sends one ping-back for each position with non-null values,
                                    // using the position key as block and the activity id as
                                    // rseat, so a map with three non-null entries sends three
                                    // ping-backs.
                                    PingBack.getInstance().postPingBackToLongYuan(new PingBackParams().add("t", "11").add("block", positionKey).add("rseat", String.valueOf(positionValues.activityId)).add("ct", "201218_getactivity").build());
                                }
                            }
                        }
                    }
                }
                // The parsed response is returned even when it has an API error or empty data; the
                // mapping in requestTargetPromotionEvent decides what to do with it.
                LogUtils.d("TargetPromotionRepo", "targetPromotionApi, result.body = ", parseResponse.body, " , result.apiException = ", parseResponse.apiException);
                AppMethodBeat.o(3415);
                return parseResponse;
            }

            @Override
            public ResponseUtils.CallbackResponse<TargetPromotionModel> apply(HttpResponse httpResponse) {
                AppMethodBeat.i(3426);
                ResponseUtils.CallbackResponse<TargetPromotionModel> parseHttpResponse = parseHttpResponse(httpResponse);
                AppMethodBeat.o(3426);
                return parseHttpResponse;
            }
        });
        AppMethodBeat.o(5271);
        return map;
    }

    /**
     * Returns true only on an operator build whose dynamic data model exists and reports
     * getNoActivityEvent() as false; every other case returns false.
     */
    private boolean isPromotionDisabled() {
        AppMethodBeat.i(5283);
        if (Project.getInstance().getBuild().isOperatorVersion()) {
            IDynamicResult dynamicQDataModel = DynamicQDataProviderCreator.create().getDynamicQDataModel();
            // A null model on an operator build leaves promotion enabled.
            if (!(dynamicQDataModel == null || dynamicQDataModel.getNoActivityEvent())) {
                AppMethodBeat.o(5283);
                return true;
            }
        }
        AppMethodBeat.o(5283);
        return false;
    }
}
