package com.norlelor.video.lib.share.data.detail;

import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.tv3.result.SubcribeResult;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.lib.share.data.Observer;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;

/**
 * Requests about the user and this device on the subscription (WeChat push) server: binding the
 * signed-in uid to the device so pushes reach it, and unbinding it at logout. The observer gets the
 * answer (code "A00000" on success) or the failure.
 */
public class DetailOuter {
    public void bindUidWithDeviceId(Observer observer, String uid, String deviceId, boolean async) {
        request("apis/device/bindUid", observer, uid, deviceId, async);
    }

    public void unBindUidWithDeviceId(Observer observer, String uid, String deviceId, boolean async) {
        request("apis/device/unbindUid", observer, uid, deviceId, async);
    }

    @SuppressWarnings("unchecked")
    private void request(final String api, final Observer observer, String uid, String deviceId, boolean async) {
        final String url = BaseUrlHelper.wechatUrl() + api;
        HttpFactory.get(url).requestName(api).param("uid", uid).param("deviceId", deviceId).async(async)
                .execute(new HttpCallBack<SubcribeResult>() {
                    @Override
                    public void onResponse(SubcribeResult result) {
                        if (observer == null) {
                            return;
                        }
                        if (result != null && result.isSuccess()) {
                            observer.onComplete(result);
                        } else {
                            String code = result == null ? "" : result.code;
                            observer.onError(new ApiException("request failed", code, "200", url, null));
                        }
                    }

                    @Override
                    public void onFailure(com.norlelor.tvapi.api.ApiException exception) {
                        super.onFailure(exception);
                        if (observer != null) {
                            observer.onError(new ApiException(exception.getError(), String.valueOf(exception.getErrorCode()),
                                    String.valueOf(exception.getHttpCode()), url, exception));
                        }
                    }
                });
    }
}
