/*
 * Runs the A/B request with async(false) inside doWork, so the job ends only after the answer has
 * been handled. A successful answer's "data" object is copied key by key into the local stores. A
 * failure is converted to the tv3 ApiException and reported through onRequestFailed under the name
 * "abtest".
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.topbar2.vip.guide.VipGuideShowPolicy;
import com.norlelor.video.lib.share.database.AbTestStore;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;

/**
 * Fetches the A/B test values of this device (HomeDataTaskFactory.abTestRequest) and stores them
 * in the local A/B store (AbTestStore, and the top bar VIP guide's value), where their readers
 * look. A value the answer lacks (null) is not written, so the stored one stays.
 */
public class ABTestTask extends BaseTask {
    private static final String TAG = "ABTestTask";

    @Override
    public void doWork() {
        // The request sends only the device id. The base URL is read from BaseUrlHelper on each
        // run.
        HttpFactory.get(BaseUrlHelper.baseUrl() + "api/abtest").requestName("abtest").param("deviceId", DeviceUtils.getDeviceId()).async(false).execute(new HttpCallBack<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                // A null body, or one without a "data" object, is logged and nothing is saved, so
                // every earlier value stays.
                JSONObject data = json != null ? json.getJSONObject("data") : null;
                LogUtils.i(TAG, "ab test values: ", data);
                if (data != null) {
                    // The stores are handed the application context.
                    save(AppRuntimeEnv.get().getApplicationContext(), data);
                }
            }

            @Override
            public void onFailure(com.norlelor.tvapi.api.ApiException apiException) {
                super.onFailure(apiException);
                // Converts the tvapi.api exception into the tv3 ApiException that onRequestFailed
                // takes: the numeric error code becomes a string and the throwable is wrapped in a
                // new Exception.
                ABTestTask.this.onRequestFailed(new ApiException(apiException.getHttpCode(), String.valueOf(apiException.getErrorCode()), apiException.getUrl(), new Exception(apiException.getThrowable())), "abtest");
            }
        });
    }

    private static void save(Context context, JSONObject data) {
        AbTestStore store = AbTestStore.getInstance();
        // Each value is read with getString, so a key the answer lacks comes back null. The saves
        // are independent, so one missing key doesn't stop the others.
        store.saveFullScreenLoginGuideABTest(context, data.getString("fullScreenLoginGuide"));
        store.saveLoginQYABTest(context, data.getString("loginQY"));
        store.saveTopBarMyQRABTest(context, data.getString("topBarMyQR"));
        store.saveTopBarExperimentAB(context, data.getString("topBarExperiment"));
        store.saveTopBarVipCountdownAB(context, data.getString("topBarVipCountdown"));
        store.saveSearchAdvancedCardShow(context, data.getString("searchAdvancedCardShow"));
        store.saveNewFeedWinABTest(context, data.getString("newFeedWin"));
        VipGuideShowPolicy.INSTANCE.saveTopBarVipGuideAB(context, data.getString("topBarVipGuide"));
    }
}
