package com.norlelor.video.app.albumdetail.data.job;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.lib.share.detail.data.callback.DetailDataObserver;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;

import java.util.List;

/**
 * Fetches the episode to follow in an album that is still being updated: the latest episode the
 * album's episode list holds. The observer gets it (or null when there is none or the request
 * fails) on the main thread.
 */
public class FollowEpisodeJob {
    private final String TAG = LogUtils2.buildTag("FollowEpisodeJob", this);
    private final Activity mActivity;
    private final String mQpId;
    private final String mTvId;

    /** Answer of api/episodes: the album's episodes in order. */
    public static class EpisodesResult extends ApiResult {
        public List<EPGData> data;
        public int total;
    }

    public FollowEpisodeJob(Activity activity, String qpId, String tvId) {
        this.mActivity = activity;
        this.mQpId = qpId;
        this.mTvId = tvId;
    }

    public void fetch(final DetailDataObserver<EPGData> observer) {
        final Handler main = new Handler(Looper.getMainLooper());
        HttpFactory.get(BaseUrlHelper.baseUrl() + "api/episodes").requestName("followEpisode").param("qipuId", mQpId).execute(new HttpCallBack<EpisodesResult>() {
            @Override
            public void onResponse(EpisodesResult result) {
                EPGData latest = null;
                if (result != null && result.isSuccess() && result.data != null && !result.data.isEmpty()) {
                    latest = result.data.get(result.data.size() - 1);
                }
                LogUtils2.info(TAG, "fetch follow episode of ", mQpId, " tvId ", mTvId, " -> ", latest == null ? null : Long.valueOf(latest.qipuId));
                deliver(main, observer, latest);
            }

            @Override
            public void onFailure(ApiException exception) {
                LogUtils2.error(TAG, "fetch follow episode failed ", exception);
                deliver(main, observer, null);
            }
        });
    }

    private void deliver(Handler main, final DetailDataObserver<EPGData> observer, final EPGData data) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (mActivity != null && mActivity.isFinishing()) {
                    return;
                }
                observer.onChange(data);
            }
        });
    }
}
