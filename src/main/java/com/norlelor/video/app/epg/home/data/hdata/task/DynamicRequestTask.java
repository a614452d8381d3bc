/*
 * Requests api/dynamic from the base URL with this device's id. On an answer it hands the text to
 * the dynamic data provider and then posts the "dynamic_request_completed" name on ExtendDataBus.
 * On a failure it only reports through BaseTask.onRequestFailed under the name "dynamic".
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

/**
 * Fetches the server's feature switches ("funcs") for this device and loads them into the dynamic
 * data provider (HomeDataTaskFactory.dynamicRequest, daily).
 */
public class DynamicRequestTask extends BaseTask {
    private static final String TAG = "DynamicRequestTask";

    @Override
    public void doWork() {
        HttpFactory.get(BaseUrlHelper.baseUrl() + "api/dynamic").requestName("dynamic").param("deviceId", DeviceUtils.getDeviceId()).async(false).execute(new HttpCallBack<String>() {
            @Override
            public void onResponse(String json) {
                LogUtils.i(TAG, "dynamic data loaded");
                // The body goes to the provider as the raw string; any parsing is left to
                // loadFuncsData.
                GetInterfaceTools.getIDynamicQDataProvider().loadFuncsData(json);
                // The home screen and the top bar wait for the server's switches (their
                // "dynamic_request_completed" observers).
                ExtendDataBus.getInstance().postStickyName("dynamic_request_completed");
            }

            @Override
            public void onFailure(com.norlelor.tvapi.api.ApiException apiException) {
                super.onFailure(apiException);
                // Rebuilds the tvapi.api exception as the tv3 ApiException that onRequestFailed
                // logs: the HTTP code and URL are kept, the numeric error code becomes a string,
                // and the throwable is wrapped in a new Exception. No completion event is posted
                // on this path, so waiting observers are not signalled.
                DynamicRequestTask.this.onRequestFailed(new ApiException(apiException.getHttpCode(), String.valueOf(apiException.getErrorCode()), apiException.getUrl(), new Exception(apiException.getThrowable())), "dynamic");
            }
        });
    }
}
