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
import com.norlelor.video.lib.share.detail.data.model.RankingEntity;
import com.norlelor.video.lib.share.detail.data.response.DetailTopInfo;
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

    /**
     * The album's place in its ranking lists (api/bi/rank/top), as the rank label shows it: the
     * first list it is ranked in. The listener gets null when it is in none or the request fails.
     */
    public void requestRank(String qipuId, String chnId, final DetailResultListener<RankingEntity> listener) {
        HttpFactory.get(BaseUrlHelper.baseUrl() + "api/bi/rank/top").requestName("detailRank")
                .param("qipuId", qipuId).param("chnId", chnId).callbackThread(CallbackThread.MAIN)
                .execute(new HttpCallBack<DetailTopInfo>() {
                    @Override
                    public void onResponse(DetailTopInfo result) {
                        if (result == null || result.getData() == null || result.getData().isEmpty()) {
                            listener.onResult(null);
                            return;
                        }
                        RankingEntity rank = new RankingEntity();
                        rank.rankName = result.getData().get(0).getShortTitle();
                        rank.rankOrder = result.getData().get(0).getRank();
                        listener.onResult(rank);
                    }

                    @Override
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

    /** Answer of the detail banner service: the banner (buttons and covers) of the album, none when absent. */
    public static class BannerResult extends ApiResult {
        public com.norlelor.video.lib.share.detail.data.model.BannerEntity data;
    }

    /**
     * The banner of the detail page of album id (its type albumType, channel chnId, album albumQid):
     * the marketing buttons and covers the VIP button shows. The listener gets null when there is
     * none or the request fails.
     */
    public void requestBanner(boolean isSeriesThumbnailUpdate, boolean isDisplaySpecialVideo, String authCookie, String id,
                              String albumType, String chnId, String albumQid, String authorRate, final DetailResultListener listener) {
        HttpFactory.get(BaseUrlHelper.baseUrl() + "api/detail/banner").requestName("detailBanner")
                .param("id", id).param("type", albumType).param("chnId", chnId).param("albumQid", albumQid)
                .param("authcookie", authCookie == null ? "" : authCookie).param("authorRate", authorRate)
                .param("seriesThumbnailUpdate", isSeriesThumbnailUpdate ? "1" : "0")
                .param("displaySpecialVideo", isDisplaySpecialVideo ? "1" : "0").callbackThread(CallbackThread.MAIN)
                .execute(new HttpCallBack<BannerResult>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onResponse(BannerResult result) {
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
     * A mixed detail request: each key's part (the album, its episode list, a cloud film's
     * pre-sale) is loaded in turn on the calling thread, and the listener gets them together.
     */
    public void requestMix(com.norlelor.video.lib.share.detail.data.mix.MixKey[] keys,
                           DetailResultListener<com.norlelor.video.lib.share.detail.data.mix.MixResult> listener) {
        requestMixList(keys == null ? new java.util.ArrayList<com.norlelor.video.lib.share.detail.data.mix.MixKey>()
                : java.util.Arrays.asList(keys), listener);
    }

    /** requestMix for a list of keys. */
    public void requestMixList(java.util.List<com.norlelor.video.lib.share.detail.data.mix.MixKey> keys,
                               final DetailResultListener<com.norlelor.video.lib.share.detail.data.mix.MixResult> listener) {
        final com.norlelor.video.lib.share.detail.data.mix.MixResult mix = new com.norlelor.video.lib.share.detail.data.mix.MixResult();
        for (final com.norlelor.video.lib.share.detail.data.mix.MixKey key : keys) {
            if (key instanceof com.norlelor.video.lib.share.detail.data.mix.SingleMixKey) {
                HttpFactory.get(BaseUrlHelper.baseUrl() + "api/epgInfo/" + key.id).requestName("mixAlbum").async(false)
                        .execute(new HttpCallBack<com.norlelor.tvapi.tv3.result.EpgInfoResult>() {
                            @Override
                            public void onResponse(com.norlelor.tvapi.tv3.result.EpgInfoResult result) {
                                if (result != null && result.isSuccess() && result.data != null) {
                                    mix.album = result.data.toAlbum();
                                } else {
                                    LogUtils.w(TAG, "requestMix album ", key.id, " failed");
                                }
                            }
                        });
            } else if (key instanceof com.norlelor.video.lib.share.detail.data.mix.AlbumMixKey) {
                HttpFactory.get(BaseUrlHelper.baseUrl() + "api/episodes").requestName("mixEpisodes").param("qipuId", key.id).async(false)
                        .execute(new HttpCallBack<com.norlelor.video.lib.share.detail.data.DetailShareDataManager.EpisodesResult>() {
                            @Override
                            public void onResponse(com.norlelor.video.lib.share.detail.data.DetailShareDataManager.EpisodesResult result) {
                                if (result == null || !result.isSuccess() || result.data == null) {
                                    LogUtils.w(TAG, "requestMix episodes ", key.id, " failed");
                                    return;
                                }
                                com.norlelor.video.lib.share.detail.data.response.EpisodeListData list =
                                        new com.norlelor.video.lib.share.detail.data.response.EpisodeListData();
                                java.util.List<com.norlelor.video.lib.share.detail.data.response.EpisodeListData.EpgBean> beans = new java.util.ArrayList<>();
                                for (com.norlelor.tvapi.tv3.result.model.EPGData epg : result.data) {
                                    com.norlelor.video.lib.share.detail.data.response.EpisodeListData.EpgBean bean =
                                            new com.norlelor.video.lib.share.detail.data.response.EpisodeListData.EpgBean();
                                    bean.setMain(epg);
                                    beans.add(bean);
                                    if (list.getChnName() == null && epg != null) {
                                        list.setChnId(epg.chnId);
                                        list.setChnName(epg.chnName);
                                    }
                                }
                                list.setEpg(beans);
                                list.setTotal(result.total);
                                list.setHasMore(beans.size() < result.total);
                                list.setPos(0);
                                list.setAlbumName(mix.album == null ? null : mix.album.name);
                                mix.episodeListData = list;
                            }
                        });
            } else if (key instanceof com.norlelor.video.lib.share.detail.data.mix.CloudMovieMixKey) {
                HttpFactory.get(BaseUrlHelper.baseUrl() + "api/cloud/presale").requestName("mixCloudMovie").param("id", key.id).async(false)
                        .execute(new HttpCallBack<PresaleResult>() {
                            @Override
                            public void onResponse(PresaleResult result) {
                                mix.cloudMovieInfo = result == null || !result.isSuccess() ? null : result.data;
                            }
                        });
            }
        }
        listener.onResult(mix);
    }
}
