/*
 * Checks whether this device is bound to each of two WeChat accounts and publishes each answer
 * into the pingback init parameters. doWork issues one blocking request per account. The HTTP
 * callback reduces the server reply to "1" or "0", writes it into the shared PingBackInitParams
 * field chosen by the request name, and re-initializes PingBack with those params.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.tv3.result.CheckBindWeChatIdResult;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;

public class WeChatBindTask extends BaseTask {
    private static final String TAG;

    static {
        AppMethodBeat.i(53940);
        // TAG is only used as the log tag in checkWeChatBind.
        TAG = WeChatBindTask.class.getSimpleName();
        AppMethodBeat.o(53940);
    }

    @Override // com.norlelor.video.app.epg.home.data.hdata.task.BaseTask
    public void doWork() {
        AppMethodBeat.i(53930);
        checkWeChatBind("checkBindWeChatDeviceId1", "<WECHAT_ACCOUNT_ID_1>", DeviceUtils.getDeviceId());
        // The requests run synchronously in this order; the first account's result goes to
        // sWXBound, the second's to sWXBound1.
        checkWeChatBind("checkBindWeChatDeviceId2", "<WECHAT_ACCOUNT_ID_2>", DeviceUtils.getDeviceId());
        AppMethodBeat.o(53930);
    }

    // Synchronously asks the server whether this device is bound to the given WeChat account
    // and stores the result ("1" bound, "0" otherwise) in the pingback init params.
    private void checkWeChatBind(String requestName, final String wechatId, String deviceId) {
        AppMethodBeat.i(53935);
        LogUtils.d(TAG, "checkBindWeChatDeviceId " + requestName);
        // requestName also drives reportBindStatus, so the literal passed by doWork must match the
        // one compared there or the result lands in the other field.
        HttpFactory.get(BaseUrlHelper.wechatUrl() + "apis/wechat/isDeviceBind").requestName(requestName).param("wechatId", wechatId).param("deviceId", deviceId).async(false).execute(new HttpCallBack() {

            @Override
            public void onResponse(Object object) {
                AppMethodBeat.i(42527);
                // The cast relies on the response for this request being a
                // CheckBindWeChatIdResult.
                checkBindResult((CheckBindWeChatIdResult) object);
                AppMethodBeat.o(42527);
            }

            public void checkBindResult(CheckBindWeChatIdResult checkBindWeChatIdResult) {
                AppMethodBeat.i(42489);
                // A missing result or any code other than "A00000" is treated as not bound.
                if (checkBindWeChatIdResult == null || !"A00000".equals(checkBindWeChatIdResult.code)) {
                    reportBindStatus("0");
                } else if (checkBindWeChatIdResult.data == null || checkBindWeChatIdResult.data.bind != 1) {
                    reportBindStatus("0");
                } else {
                    reportBindStatus("1");
                }
                AppMethodBeat.o(42489);
            }

            @Override // com.norlelor.tvapi.http.callback.HttpCallBack
            public void onFailure(ApiException apiException) {
                AppMethodBeat.i(42500);
                super.onFailure(apiException);
                // A failed request reports "0", so failure looks the same as not bound.
                reportBindStatus("0");
                AppMethodBeat.o(42500);
            }

            private void reportBindStatus(String status) {
                AppMethodBeat.i(42514);
                PingBack.PingBackInitParams pingbackInitParams = PingBack.getInstance().getPingbackInitParams();
                // Any request name other than "checkBindWeChatDeviceId1" writes sWXBound1.
                if ("checkBindWeChatDeviceId1".equals(requestName)) {
                    pingbackInitParams.sWXBound = status;
                } else {
                    pingbackInitParams.sWXBound1 = status;
                }
                // PingBack is re-initialized after every write so the updated field takes effect,
                // which happens once per account check.
                PingBack.getInstance().initialize(AppRuntimeEnv.get().getApplicationContext(), pingbackInitParams);
                AppMethodBeat.o(42514);
            }
        });
        AppMethodBeat.o(53935);
    }
}
