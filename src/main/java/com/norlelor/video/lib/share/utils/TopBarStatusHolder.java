/*
 * Sends a subscribe or unsubscribe request for one qpid with the account's auth cookie, and after
 * any response, whatever its code, asks the subscription provider again for that qpid's state; a
 * failed request goes to the callback as a tv3 ApiException instead. Each action has two overloads
 * that differ only in what they send: the callback form sends an empty channel and no extra
 * parameters, and the other sends the channel and custom properties with no callback.
 */
package com.norlelor.video.lib.share.utils;

import android.content.Context;

import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.result.SubscribeStateResult;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

import java.util.Collections;
import java.util.Map;

/**
 * Sets and cancels the signed-in user's "remind me when it starts" subscription of a video on the
 * subscription server, then asks the server for the video's state again, so the subscription
 * provider tells the video's observers (and the callback) the new state.
 */
public class TopBarStatusHolder {
    private static final String TAG = "TopBarStatusHolder";

    public static void subscribe(Context context, String qpid, IApiCallback<SubscribeStateResult> callback) {
        request("dingyue/api/subscribe.action", qpid, "", null, callback);
    }

    public static void subscribe(Context context, String qpid, String chnId, Map<String, String> customProps) {
        request("dingyue/api/subscribe.action", qpid, chnId, customProps, null);
    }

    public static void cancelSubscribe(Context context, String qpid, IApiCallback<SubscribeStateResult> callback) {
        request("dingyue/api/unsubscribe.action", qpid, "", null, callback);
    }

    public static void cancelSubscribe(Context context, String qpid, String chnId, Map<String, String> customProps) {
        request("dingyue/api/unsubscribe.action", qpid, chnId, customProps, null);
    }

    /**
     * Every request goes to the collect base URL plus the path, with subType 2 and the qpid as
     * subKey; a null chnId is sent as an empty channelId.
     */
    private static void request(final String path, final String qpid, String chnId, Map<String, String> customProps,
                                final IApiCallback<SubscribeStateResult> callback) {
        // The same cookie value is sent twice: as authcookie and, hashed by StringUtils.md5, as
        // antiCsrf.
        String authCookie = GetInterfaceTools.getIGalaAccountManager().getAuthCookie();
        com.norlelor.tvapi.http.request.BaseRequest request = HttpFactory.get(BaseUrlHelper.collectUrl() + path)
                .requestName("subscribeChange")
                .param("subType", "2")
                .param("subKey", qpid)
                .param("channelId", chnId == null ? "" : chnId)
                .param("antiCsrf", StringUtils.md5(authCookie))
                .param("authcookie", authCookie);
        // A null map adds nothing; any given entries are added after the fixed parameters.
        if (customProps != null) {
            for (Map.Entry<String, String> entry : customProps.entrySet()) {
                request.param(entry.getKey(), entry.getValue());
            }
        }
        request.execute(new HttpCallBack<ApiResult>() {
            @Override
            public void onResponse(ApiResult result) {
                LogUtils.i(TAG, path, " ", qpid, " -> ", result == null ? null : result.code);
                // The result code is only logged; the state is fetched again even when the server
                // refused, so observers get the server's state rather than an assumed one.
                GetInterfaceTools.getISubscribeProvider().getSubscribeState(callback, Collections.singletonList(qpid));
            }

            @Override
            public void onFailure(ApiException exception) {
                super.onFailure(exception);
                LogUtils.w(TAG, path, " ", qpid, " failed ", exception);
                if (callback != null) {
                    // The HTTP code, the error code as text and the URL are carried over, with the
                    // original exception passed along; the callback-less overloads only log the
                    // failure.
                    callback.onException(new com.norlelor.tvapi.tv3.ApiException(exception.getHttpCode(),
                            String.valueOf(exception.getErrorCode()), exception.getUrl(), exception));
                }
            }
        });
    }
}
