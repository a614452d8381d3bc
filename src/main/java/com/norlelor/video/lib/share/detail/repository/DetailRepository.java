package com.norlelor.video.lib.share.detail.repository;

import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.rxjava2.CallbackThread;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.result.SubscribeStateResult;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.detail.data.entity.AdEntity;
import com.norlelor.video.lib.share.detail.data.entity.CreatorEntity;
import com.norlelor.video.lib.share.detail.data.model.DetailAlbumInfo;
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

    /** Answer of the uploader detail service (api/hao/detail). */
    public static class CreatorResult extends ApiResult {
        public CreatorEntity data;
    }

    /**
     * Who the album's creator (uploader uid) is, from the uploader detail service. The listener
     * gets null when the request fails.
     */
    public void requestCreatorInfo(final long uid, final DetailResultListener listener) {
        HttpFactory.get(BaseUrlHelper.baseUrl() + "api/hao/detail").requestName("creatorInfo")
                .param("uid", String.valueOf(uid)).callbackThread(CallbackThread.MAIN)
                .execute(new HttpCallBack<CreatorResult>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onResponse(CreatorResult result) {
                        if (result == null || !result.isSuccess() || result.data == null) {
                            LogUtils.w(TAG, "requestCreatorInfo ", uid, " failed ", result == null ? null : result.code);
                            listener.onResult(null);
                            return;
                        }
                        listener.onResult(result.data);
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onFailure(com.norlelor.tvapi.api.ApiException exception) {
                        super.onFailure(exception);
                        listener.onResult(null);
                    }
                });
    }

    /** Answer of the detail banner ad service. */
    public static class AdResult extends ApiResult {
        public AdEntity data;
    }

    /** Answer of the cloud film pre-sale service. */
    public static class PresaleResult extends ApiResult {
        public DetailAlbumInfo data;
    }

    /**
     * The banner ad of the detail page of album id (episode qid, channel chnId). The listener gets
     * null when there is no ad or the request fails.
     */
    public void requestAd(String id, String chnId, String qid, final DetailResultListener listener) {
        HttpFactory.get(BaseUrlHelper.baseUrl() + "api/ad/detailBanner").requestName("detailAd")
                .param("id", id).param("chnId", chnId).param("qid", qid).callbackThread(CallbackThread.MAIN)
                .execute(new HttpCallBack<AdResult>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onResponse(AdResult result) {
                        listener.onResult(result == null || !result.isSuccess() ? null : result.data);
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onFailure(com.norlelor.tvapi.api.ApiException exception) {
                        super.onFailure(exception);
                        listener.onResult(null);
                    }
                });
    }

    /**
     * The pre-sale information of cloud film id (its feature's id). The listener gets null when
     * the film is not on pre-sale or the request fails.
     */
    public void requestData(final String id, final DetailResultListener<DetailAlbumInfo> listener) {
        HttpFactory.get(BaseUrlHelper.baseUrl() + "api/cloud/presale").requestName("cloudPresale")
                .param("id", id).callbackThread(CallbackThread.MAIN)
                .execute(new HttpCallBack<PresaleResult>() {
                    @Override
                    public void onResponse(PresaleResult result) {
                        if (result == null || !result.isSuccess() || result.data == null) {
                            LogUtils.w(TAG, "requestData ", id, " failed ", result == null ? null : result.code);
                            listener.onResult(null);
                            return;
                        }
                        listener.onResult(result.data);
                    }

                    @Override
                    public void onFailure(com.norlelor.tvapi.api.ApiException exception) {
                        super.onFailure(exception);
                        listener.onResult(null);
                    }
                });
    }
}
