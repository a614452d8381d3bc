package com.norlelor.video.lib.share.detail.repository;

import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.rxjava2.CallbackThread;
import com.norlelor.tvapi.tv3.result.SubscribeStateResult;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;

/**
 * The detail page's requests to the content and subscription servers. Listeners are called on
 * the main thread.
 */
public class DetailRepository {
    private static final String TAG = "DetailRepository";

    /**
     * Whether the album (subscription type and key) is among the user's favourites. login tells
     * whether id is the signed-in user's auth cookie or the device's default user id. The
     * listener gets null when the request fails.
     */
    public void fetchFavStatus(boolean login, String subType, final String subKey, String id, String chnId,
                               final DetailResultListener<Boolean> listener) {
        HttpFactory.get(BaseUrlHelper.collectUrl() + "dingyue/api/isSubscribed.action").requestName("checkFavStatus")
                .param("subType", subType).param("subKey", subKey).param("channelId", chnId)
                .param(login ? "authcookie" : "userId", id).callbackThread(CallbackThread.MAIN)
                .execute(new HttpCallBack<SubscribeStateResult>() {
                    @Override
                    public void onResponse(SubscribeStateResult result) {
                        if (result == null || !result.isSuccess() || result.data == null) {
                            LogUtils.w(TAG, "fetchFavStatus failed ", result == null ? null : result.code);
                            listener.onResult(null);
                            return;
                        }
                        listener.onResult(Boolean.valueOf(result.data.getIntValue(subKey) == 1));
                    }

                    @Override
                    public void onFailure(com.norlelor.tvapi.api.ApiException exception) {
                        super.onFailure(exception);
                        listener.onResult(null);
                    }
                });
    }

    /**
     * Whether the album qpId (episode tvId) is among the user's favourites: its favourite key is
     * the album id. The listener gets null when the request fails.
     */
    public void checkFavorite(boolean login, String tvId, String qpId, String id, String chnId,
                              final DetailResultListener<Boolean> listener) {
        LogUtils.d(TAG, "checkFavorite qpId ", qpId, " tvId ", tvId);
        fetchFavStatus(login, "", qpId, id, chnId, listener);
    }
}
