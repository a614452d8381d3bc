/*
 * Requests api/playerMenus with this device's id and passes the answer text, unchanged, to the
 * player's common-setting sort consumer. A failure is only reported through
 * BaseTask.onRequestFailed under the name "playerMenus", and in that case the consumer is not
 * called.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;

/**
 * The daily request of the player's menu data (HomeDataTaskFactory.timedDataRequest, task
 * task_player_menus): the server's configuration of the player menu's common-setting items, handed
 * as text to the player's common-setting consumer (PlayerInterfaceProvider).
 */
public class TimedDataTask extends BaseTask {
    private static final String TAG = "TimedDataTask";

    @Override
    public void doWork() {
        // The request name "playerMenus" is the same name the failure report uses, so the log
        // lines of both paths can be matched.
        HttpFactory.get(BaseUrlHelper.baseUrl() + "api/playerMenus").requestName("playerMenus").param("deviceId", DeviceUtils.getDeviceId()).async(false).execute(new HttpCallBack<String>() {
            @Override
            public void onResponse(String json) {
                LogUtils.i(TAG, "player menus loaded");
                // Whatever text the server returns is accepted as it is; this task does no checks
                // on it.
                PlayerInterfaceProvider.getCommonSettingSortConsumer().accept(json);
            }

            @Override
            public void onFailure(com.norlelor.tvapi.api.ApiException apiException) {
                super.onFailure(apiException);
                // Rebuilds the tvapi.api exception as the tv3 ApiException that onRequestFailed
                // expects: the HTTP code and URL are kept, the error code becomes a string, and
                // the throwable is wrapped in a new Exception.
                TimedDataTask.this.onRequestFailed(new ApiException(apiException.getHttpCode(), String.valueOf(apiException.getErrorCode()), apiException.getUrl(), new Exception(apiException.getThrowable())), "playerMenus");
            }
        });
    }
}
