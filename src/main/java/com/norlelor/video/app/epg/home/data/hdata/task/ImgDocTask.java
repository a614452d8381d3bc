/*
 * Fetches the image-doc configuration from the api/imgDocs endpoint under the base URL, sending
 * the device id, and on a valid result spreads it through the app. A valid result is loaded into
 * the dynamic data provider and then passed to saveImgDocs. saveImgDocs stores the docs JSON as
 * dynamic web content, may schedule background loading, starts caching of dynamic resources and
 * queues a theme preload job. Both an invalid payload and a transport failure go to
 * onRequestFailed under the request name "imgDocs", as a tv3 ApiException. The delayed background
 * step reads its URLs from the same provider model that was loaded first.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import android.os.SystemClock;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.result.ApiResultImgDocs;
import com.norlelor.video.app.epg.home.data.apierror.HomeDataTaskFactory;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.job.JobManager;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.io.HttpUtil;
import com.norlelor.video.lib.share.bus.HomeObservableManager;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;
import com.norlelor.video.lib.share.ifimpl.dynamic.DynamicResManager;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.rxextend.RxDisposer;
import com.norlelor.video.lib.share.utils.ApiResultChecker;
import com.gitvvideo.letv.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ImgDocTask extends BaseTask {
    private final String tag = "ImgDocTask";

    @Override
    public void doWork() {
        AppMethodBeat.i(63401);
        // The request is built with async(false), and its only parameter is the device id.
        HttpFactory.get(BaseUrlHelper.baseUrl() + "api/imgDocs").requestName("imgDocs").param("deviceId", DeviceUtils.getDeviceId()).async(false).execute(new HttpCallBack<ApiResultImgDocs>() {
            @Override
            public void onResponse(ApiResultImgDocs apiResultImgDocs) {
                AppMethodBeat.i(76542);
                handleDocs(apiResultImgDocs);
                AppMethodBeat.o(76542);
            }

            public void handleDocs(ApiResultImgDocs apiResultImgDocs) {
                AppMethodBeat.i(76537);
                // The provider is loaded before saveImgDocs runs, because the later background
                // step reads the default background and guide-image URLs back out of that
                // provider's model.
                if (ApiResultChecker.isValid(apiResultImgDocs)) {
                    GetInterfaceTools.getIDynamicQDataProvider().loadImgDocs(apiResultImgDocs);
                    ImgDocTask.this.saveImgDocs(apiResultImgDocs);
                } else {
                    String code = ApiResultChecker.getCode(apiResultImgDocs);
                    String message = ApiResultChecker.getMessage(apiResultImgDocs);
                    // The transport succeeded here, so the exception carries HTTP code 200
                    // together with the server's own code and message taken from the payload.
                    ApiException apiException = new ApiException(200, code, new Exception(message));
                    ImgDocTask.this.onRequestFailed(apiException, "imgDocs");
                }
                AppMethodBeat.o(76537);
            }

            @Override
            public void onFailure(com.norlelor.tvapi.api.ApiException apiException) {
                AppMethodBeat.i(76539);
                super.onFailure(apiException);
                // Converts the transport-level exception into the tv3 type that onRequestFailed
                // expects. The integer error code becomes a string, for example 404 becomes "404",
                // and the URL and cause are kept.
                ApiException wrappedException = new ApiException(apiException.getHttpCode(), String.valueOf(apiException.getErrorCode()), apiException.getUrl(), new Exception(apiException.getThrowable()));
                ImgDocTask.this.onRequestFailed(wrappedException, "imgDocs");
                AppMethodBeat.o(76539);
            }
        });
        AppMethodBeat.o(63401);
    }

    private void saveImgDocs(ApiResultImgDocs apiResultImgDocs) {
        AppMethodBeat.i(63407);
        LogUtils.d("ImgDocTask", apiResultImgDocs.imgDocs != null ? apiResultImgDocs.imgDocs.toJSONString() : null);
        // A null imgDocs is only logged, and the previously stored dynamic content JSON is left
        // untouched.
        if (apiResultImgDocs.imgDocs != null) {
            GetInterfaceTools.getWebJsonParmsProvider().setDynamicContentJson(apiResultImgDocs.imgDocs.toJSONString());
        }
        // Background loading is scheduled only in function modes that support a global background.
        // Resource caching and the theme preload job below run in every case.
        if (FunctionModeTool.get().isSupportGlobalBackground()) {
            delayLoadBackground();
        }
        DynamicResManager.get().downloadNeedCacheRes();
        JobManager.getInstance().enqueue(HomeDataTaskFactory.backgroundPreloadRequest(R.id.task_theme));
        AppMethodBeat.o(63407);
    }

    // Applies the cloud background 3s after the first page has finished, on an io thread.
    private void delayLoadBackground() {
        AppMethodBeat.i(63411);
        // The first-page-finished signal is delayed by 3000 ms and observed on an io thread. The
        // emitted Boolean is passed along but never examined.
        Disposable disposable = HomeObservableManager.getInstance().firstPageFinishedObservable.create().delay(3000, TimeUnit.MILLISECONDS).observeOn(Schedulers.io()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean bool) {
                AppMethodBeat.i(26268);
                loadImageAsync(bool);
                AppMethodBeat.o(26268);
            }

            public void loadImageAsync(Boolean bool) {
                AppMethodBeat.i(26262);
                LogUtils.i("ImgDocTask", "loadImageAsync");
                // The default background is set first. Then the guide-image config is downloaded,
                // which runs a blocking HTTP get on this io thread.
                GetInterfaceTools.getIBackgroundManager().setCloudDefaultBackground(GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getDefaultBackgroundPicUrl());
                ImgDocTask.this.downloadAndPreload(GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getAIRadarFixGuideImg(), "AIRadarFixGuideImg");
                AppMethodBeat.o(26262);
            }
        }, RxDisposer.errorHandler());
        // The subscription is handed to the shared manager so that it can be disposed together
        // with other home subscriptions. Errors in the chain go to the shared handler instead of
        // being left unhandled.
        HomeObservableManager.getInstance().addDisposable(disposable);
        AppMethodBeat.o(63411);
    }

    private void downloadAndPreload(String url, String key) {
        AppMethodBeat.i(63416);
        // The start time is taken before the empty-URL check, but the cost is logged only after a
        // download is attempted.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // An empty URL is only warned about. The exit trace marker is written before the early
        // return so that it still pairs with the entry marker.
        if (StringUtils.isEmpty(url)) {
            LogUtils.w("ImgDocTask", key, " url is empty!");
            AppMethodBeat.o(63416);
            return;
        }
        // The response body is fetched as a string, and an empty body counts as a failed download.
        String json = new HttpUtil(url).get();
        if (StringUtils.isEmpty(json)) {
            LogUtils.w("ImgDocTask", key, " download fail, json is empty");
        } else {
            // Only the "AIRadarFixGuideImg" key feeds its JSON to the player's AI recognition
            // preload. For any other key, a success is just logged.
            if (StringUtils.equals("AIRadarFixGuideImg", key)) {
                PlayerInterfaceProvider.getPlayUtil().getAIRecognizeManager().preloadFixedImgFromConfigJson(json);
            }
            LogUtils.d("ImgDocTask", key, " download success, url -> ", url);
        }
        // The cost is logged whether the download succeeded or failed. For example, a start of
        // 10000 and an end of 10250 log 250 ms.
        LogUtils.d("ImgDocTask", key, " download cost time ", Long.valueOf(SystemClock.elapsedRealtime() - elapsedRealtime), "ms.");
        AppMethodBeat.o(63416);
    }
}
