package com.norlelor.video.lib.share.detail.data;

import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.result.EpgInfoResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.detail.data.entity.EpisodePage;
import com.norlelor.video.lib.share.detail.data.observer.DetailDataObserver;
import com.norlelor.video.lib.share.detail.utils.DetailDataCache;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data the detail pages share: the episode lists of albums, from the content server (api/episodes)
 * or, when the caller allows it, from the copy an earlier request kept.
 */
public class DetailShareDataManager {
    private static final String TAG = "DetailShareDataManager";
    private static final DetailShareDataManager sInstance = new DetailShareDataManager();
    private final Map<String, EpisodePage> mEpisodeCache = new HashMap<>();

    /** Answer of api/episodes: the album's episodes in order. */
    public static class EpisodesResult extends ApiResult {
        public List<EPGData> data;
        public int total;
    }

    public static DetailShareDataManager getInstance() {
        return sInstance;
    }

    /**
     * The episodes of album qpId. useCache lets a kept copy answer at once; async false runs the
     * request on the calling thread. The observer gets null when the request fails.
     */
    public void requestEpisodes(final String qpId, boolean useCache, boolean async, final DetailDataObserver observer) {
        if (useCache) {
            EpisodePage cached;
            synchronized (mEpisodeCache) {
                cached = mEpisodeCache.get(qpId);
            }
            if (cached != null) {
                observer.onChange(cached);
                return;
            }
        }
        HttpFactory.get(BaseUrlHelper.baseUrl() + "api/episodes").requestName("detailEpisodes").param("qipuId", qpId)
                .async(async).execute(new HttpCallBack<EpisodesResult>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onResponse(EpisodesResult result) {
                        if (result == null || !result.isSuccess() || result.data == null) {
                            LogUtils.w(TAG, "requestEpisodes ", qpId, " failed ", result == null ? null : result.code);
                            observer.onChange(null);
                            return;
                        }
                        EpisodePage page = new EpisodePage();
                        page.mData = result.data;
                        page.total = result.total;
                        page.isLast = true;
                        synchronized (mEpisodeCache) {
                            mEpisodeCache.put(qpId, page);
                        }
                        observer.onChange(page);
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onFailure(com.norlelor.tvapi.api.ApiException exception) {
                        super.onFailure(exception);
                        observer.onChange(null);
                    }
                });
    }

    /**
     * The detail data of album albumId (api/epgInfo). useCache lets the detail data cache answer
     * at once; async false runs the request on the calling thread. The observer gets null when
     * the request fails.
     */
    public void loadData(final String albumId, boolean useCache, boolean async,
                         final DetailDataObserver<com.norlelor.video.lib.share.data.detail.EPGData> observer) {
        if (useCache) {
            Object cached = DetailDataCache.getInstance().getData(albumId);
            if (cached instanceof com.norlelor.video.lib.share.data.detail.EPGData) {
                observer.onChange((com.norlelor.video.lib.share.data.detail.EPGData) cached);
                return;
            }
        }
        HttpFactory.get(BaseUrlHelper.baseUrl() + "api/epgInfo/" + albumId).requestName("detailData")
                .async(async).execute(new HttpCallBack<EpgInfoResult>() {
                    @Override
                    public void onResponse(EpgInfoResult result) {
                        if (result == null || !result.isSuccess() || result.data == null) {
                            LogUtils.w(TAG, "loadData ", albumId, " failed ", result == null ? null : result.code);
                            observer.onChange(null);
                            return;
                        }
                        observer.onChange(new com.norlelor.video.lib.share.data.detail.EPGData(result.data.toAlbum(), result.data));
                    }

                    @Override
                    public void onFailure(com.norlelor.tvapi.api.ApiException exception) {
                        super.onFailure(exception);
                        observer.onChange(null);
                    }
                });
    }
}
