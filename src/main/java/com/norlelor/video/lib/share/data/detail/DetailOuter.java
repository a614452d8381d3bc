package com.norlelor.video.lib.share.data.detail;

import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.tv3.ApiResult;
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

    /** Adds the album (subscription type and key) to the signed-in user's favourites. */
    public void addFavLogin(Observer observer, String subType, String subKey, String authCookie, String chnId, boolean async) {
        favRequest("dingyue/api/subscribe.action", observer, subType, subKey, chnId, "authcookie", authCookie, async);
    }

    /** Adds the album to the favourites of this device's default user (not signed in). */
    public void addFavNormal(Observer observer, String subType, String subKey, String chnId, String userId, boolean async) {
        favRequest("dingyue/api/subscribe.action", observer, subType, subKey, chnId, "userId", userId, async);
    }

    /** Removes the album from the favourites of the user the id (auth cookie or default user id) names. */
    public void cancelFavLogin(Observer observer, String subType, String subKey, String chnId, String id, boolean async) {
        favRequest("dingyue/api/unsubscribe.action", observer, subType, subKey, chnId, "authcookie", id, async);
    }

    /** Removes the album from the favourites of this device's default user (not signed in). */
    public void cancelFavNormal(Observer observer, String subType, String subKey, String chnId, String userId, boolean async) {
        favRequest("dingyue/api/unsubscribe.action", observer, subType, subKey, chnId, "userId", userId, async);
    }

    /** Empties the signed-in user's favourites. */
    public void clearAllFavLogin(Observer observer, String authCookie, boolean async) {
        clearRequest(BaseUrlHelper.collectUrl(), "dingyue/api/unsubscribeAll.action", observer, "authcookie", authCookie, null, async);
    }

    /** Empties the favourites of this device's default user (the id given). */
    public void clearAllFavNormal(Observer observer, String userId, boolean async) {
        clearRequest(BaseUrlHelper.collectUrl(), "dingyue/api/unsubscribeAll.action", observer, "userId", userId, null, async);
    }

    /** Cancels every subscription (push of new episodes) of the user uid on the subscription server. */
    public void clearAllSubscribe(Observer observer, String uid, String deviceId, boolean async) {
        clearRequest(BaseUrlHelper.wechatUrl(), "apis/subscribe/clearAll", observer, "uid", uid, deviceId, async);
    }

    private void clearRequest(String baseUrl, String api, Observer observer, String idName, String id, String deviceId,
                              boolean async) {
        final String url = baseUrl + api;
        HttpFactory.get(url).requestName(api).param(idName, id).param("deviceId", deviceId == null ? "" : deviceId)
                .async(async).execute(callbackOf(observer, url));
    }

    private void favRequest(final String api, final Observer observer, String subType, String subKey, String chnId,
                            String idName, String id, boolean async) {
        final String url = BaseUrlHelper.collectUrl() + api;
        HttpFactory.get(url).requestName(api).param("subType", subType).param("subKey", subKey).param("channelId", chnId)
                .param(idName, id).async(async).execute(callbackOf(observer, url));
    }

    @SuppressWarnings("unchecked")
    private static HttpCallBack<ApiResult> callbackOf(final Observer observer, final String url) {
        return new HttpCallBack<ApiResult>() {
            @Override
            public void onResponse(ApiResult result) {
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
        };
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
